/*
 * Shows the current patient's name and masked ID number from UserDao above a pull-to-refresh list
 * of linked doctors fetched with ReviewTask.getRevisDoctorList. Depending on the isRight extra,
 * initData either loads the list at once or first re-submits the stored name and ID number via
 * saveIdCardNo. If that returns no outpatient number, it falls back to a no-data panel. Editing
 * the card opens ReviewBindActivity for a result, and result 111 reloads the header and list.
 * Tapping an online doctor sets up EaseUI for the patient and opens ChatActivity. The adapter
 * created in initData is shared by every callback, which reads its page index and item count to
 * choose between resetting, appending, and showing empty or error views.
 */
package com.ixdavex.yjy.ui.activity.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.ReviewDoctorListAdapter;
import com.ixdavex.yjy.bean.ReviewDoctorListBaen;
import com.ixdavex.yjy.bean.ReviewSaveIdcard;
import com.ixdavex.yjy.net.ReviewTask;
import com.ixdavex.yjy.ui.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * Description： 就诊人关联的医生列表.
 */
public class ReviewDoctorListActivity extends BaseTitleActivity implements
        View.OnClickListener {
    /**
     * isRight true means the card was just confirmed, so initData skips saveIdCardNo and loads the
     * doctor list directly.
     */
    public static void start(Context ctx, boolean isRight) {
        ctx.startActivity(new Intent(ctx, ReviewDoctorListActivity.class)
                .putExtra("isRight", isRight));
    }

    protected MyPullToRefreshListView listview;
    protected LinearLayout layout;
    protected LinearLayout llData;
    protected LinearLayout llNodata;
    protected TextView tvName;
    protected TextView tvIdcard;
    protected ImageView ivEdit;
    private ReviewDoctorListAdapter adapter;

    protected ImageView ivNotice;

    private boolean isRight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review_doctor_list);
        setTopTxt("线上问诊");

    }

    @Override
    public void initView() {
        super.initView();
        listview = ((MyPullToRefreshListView) findViewById(R.id.listview));
        layout = ((LinearLayout) findViewById(R.id.layout));
        llData = ((LinearLayout) findViewById(R.id.llData));
        llNodata = ((LinearLayout) findViewById(R.id.llNodata));
        tvName = ((TextView) findViewById(R.id.tv_name));
        tvIdcard = ((TextView) findViewById(R.id.tv_idcard));
        ivEdit = ((ImageView) findViewById(R.id.iv_edit));
        ivEdit.setOnClickListener(this);

        ivNotice = ((ImageView) findViewById(R.id.iv_notice));
        ivNotice.setOnClickListener(this);

        // The whole content area stays hidden until a request finishes or the card check fails, so
        // no empty header or list shows before data arrives.
        layout.setVisibility(View.GONE);

        // Only pull-down refresh is enabled; the failure paths in getData set this same mode
        // again.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void initListener() {
        super.initListener();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Setting page 1 makes the success callback reset the adapter before adding rows,
                // so a pull-down refresh replaces the list instead of appending to it.
                adapter.setPageIndex(1);
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }
        });

        // handle empty layout listener
        listview.setBtnAgainFreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the list's empty or error view resets the adapter before
                // fetching again.
                adapter.reset();
                getData();
            }
        });

        // handle list view item click listener
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Looks the row up by its id rather than its position. Only doctors whose isOnline
                // value equals the string "1" open a chat; taps on other rows do nothing.
                ReviewDoctorListBaen.DoctorList item = (ReviewDoctorListBaen.DoctorList) adapter.getItemAt(id);

                if (StringUtils.isEqual("1", item.getIsOnline())) {
                    // 在线 才能进入聊天
                    toChat(item.getDoctorId(), item.getDoctorName(),
                            item.getMainUserId());
                }

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        tvName.setText(UserDao.getPatientName());

        String idCard = UserDao.getCertificateId();
        try {
            // Masks the middle twelve of eighteen digits, e.g. 123456789012345678 becomes
            // 123************678. A value without eighteen consecutive digits, such as one ending
            // in X, is shown unchanged. A null value throws a NullPointerException that the catch
            // swallows, leaving the field as it was.
            tvIdcard.setText(idCard.replaceAll("(\\d{3})\\d{12}(\\d{3})",
                    "$1************$2"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter must exist before getData or saveIdCardNo runs, because every response
        // callback reads it.
        adapter = new ReviewDoctorListAdapter(this);
        listview.setAdapter(adapter);

        isRight = getIntent().getBooleanExtra("isRight", false);

        if (isRight) {
            getData();
        } else {
            saveIdCardNo();
        }
    }

    /**
     * EaseUI is initialised and given the patient id as its current user name before each chat
     * launch. userId is the doctor id and ixdavex_userId the doctor's main user id from the tapped
     * row.
     */
    private void toChat(String userId, String userName, String ixdavex_userId) {
        EaseUI.getInstance().init(this);
        EaseUI.getInstance().setCurrentUserName(UserDao.getPatientId());

        final Intent intent = new Intent(this, ChatActivity.class);

        intent.putExtra("userId", userId);
        intent.putExtra("ixdavex_userId", ixdavex_userId);
        intent.putExtra("userName", userName);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 111: the request code comes from onClick, and the result code is what
        // ReviewBindActivity returns after a successful bind when launched with type 1. The header
        // is reread from UserDao because that screen has just stored the new values.
        if (requestCode == 111 && resultCode == 111) {
            // 重新获取数据
            tvName.setText(UserDao.getPatientName());
            String idCard = UserDao.getCertificateId();
            try {
                tvIdcard.setText(idCard.replaceAll("(\\d{3})\\d{12}(\\d{3})",
                        "$1************$2"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The data panel is forced visible again because saveIdCardNo may have switched to the
            // no-data panel before the card was edited.
            llData.setVisibility(View.VISIBLE);
            llNodata.setVisibility(View.GONE);
            adapter.reset();
            getData();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_edit) {
            // Request code 111 and toWhere 1 make ReviewBindActivity return result 111 here
            // instead of opening a second doctor list.
            ReviewBindActivity.startForResult(ReviewDoctorListActivity.this,
                    111, 1);
        } else if (view.getId() == R.id.iv_notice) {
            ReviewNoticeActivity.startToFinish(this, false);
        }
    }

    private void getData() {
        ReviewTask.getRevisDoctorList(UserDao.getPatientId(),
                new ApiCallBack2<ReviewDoctorListBaen>(this) {
                    @Override
                    public void onMsgSuccess(ReviewDoctorListBaen param) {
                        super.onMsgSuccess(param);

                        // 缓存医生列表
                        UserDao.setReviewDoctorListBaen(GsonUtil.toJson(param));

                        layout.setVisibility(View.VISIBLE);
                        llData.setVisibility(View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                        listview.setShowContent(EmptyModelType.HIDE_LAYOUT,
                                null, 0);
                        // On page 1 the old rows are dropped before the new page is added, so
                        // refreshes replace rather than duplicate the list.
                        if (1 == adapter.getPageIndex()) {
                            adapter.reset();
                        }
                        adapter.addPageSync(param.getDoctorList());
                    }

                    @Override
                    public void onResultNullOrEmptyList(
                            ApiResult<ReviewDoctorListBaen> t) {
                        super.onResultNullOrEmptyList(t);

                        if (1 == adapter.getPageIndex()) {
                            adapter.reset();
                        }
                        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        // The no-data view appears only when the adapter holds nothing after the
                        // optional reset; otherwise the existing rows stay on screen.
                        if (adapter.getCount() == 0) {
                            listview.setShowContent(
                                    EmptyModelType.NODATA,
                                    getResources().getString(
                                            R.string.empty_view_default),
                                    R.drawable.icon_app_nodata);
                        }
                    }

                    @Override
                    public void onMsgFailure(String errMsg) {
                        super.onMsgFailure(errMsg);
                        // With rows already shown, a server failure only raises a toast, so the
                        // list stays usable. With none, the list shows the service-error view;
                        // onError2 below follows the same rule for network errors.
                        if (adapter.getCount() == 0) {
                            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            listview.setShowContent(
                                    EmptyModelType.SERVICE_ERROR, null, 0);
                        } else {
                            showToast(getResources().getString(
                                    R.string.error_view_service_error));
                        }
                    }

                    @Override
                    public void onError2(MyException ex) {
                        super.onError2(ex);
                        if (adapter.getCount() == 0) {
                            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            listview.setShowContent(
                                    EmptyModelType.NETWORK_ERROR, null, 0);
                        } else {
                            showToast(getResources().getString(
                                    R.string.error_view_network_error));
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showWaitDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after every outcome. It ends the refresh animation and makes the
                        // header and data panel visible, overriding the hidden state set in
                        // initView.
                        listview.onRefreshComplete();
                        layout.setVisibility(View.VISIBLE);
                        llData.setVisibility(View.VISIBLE);
                        llNodata.setVisibility(View.GONE);
                        hideWaitDialog();
                    }
                });
    }

    /**
     * Re-sends the stored name and ID number. A non-blank outpatient number is saved and the
     * doctor list loaded, while a blank one shows only the no-data panel with the data panel
     * hidden.
     */
    private void saveIdCardNo() {
        ReviewTask.saveIdCardNo(UserDao.getPatientName(),
                UserDao.getCertificateId(),
                new ApiCallBack2<ReviewSaveIdcard>(this) {
                    @Override
                    public void onMsgSuccess(ReviewSaveIdcard param) {
                        super.onMsgSuccess(param);

                        if (StringUtils.isNotBlank(param.getOutpatientNumber())) {
                            UserDao.setOutpatientNumber(param
                                    .getOutpatientNumber());
                            getData();
                        } else {
                            layout.setVisibility(View.VISIBLE);
                            llData.setVisibility(View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showWaitDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                    }
                });
    }
}
