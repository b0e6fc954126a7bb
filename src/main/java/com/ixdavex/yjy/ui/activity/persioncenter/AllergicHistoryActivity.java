/*
 * Lists the current patient's allergy entries in a pull-down-refresh list with a swipe-to-delete
 * menu, and adds new entries typed into a text field. The patient id and name come from UserDao,
 * and the list is fetched through UserTask at start and on each pull down. Adds and deletes go to
 * the server first; on success the adapter is changed locally instead of refetching. needRefresh
 * records any change, so leaving the screen reports RESULT_OK to the caller.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.AlertUtil;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.AllergicHistoryAdapter;
import com.ixdavex.yjy.bean.AddAllergicResult;
import com.ixdavex.yjy.bean.UserAllergicBean;
import com.ixdavex.yjy.net.UserTask;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipemenuListView;

import java.util.List;

public class AllergicHistoryActivity extends BaseTitleActivity {

	public static final String EXTRA_LIST = "list";
	private PullToRefreshSwipemenuListView listview;
	private EditText etAllergic;
	private View layoutAdd;
	private AllergicHistoryAdapter adapter;
	/**
	 * Set after any successful add or delete; read only in onBackPressed.
	 */
	private boolean needRefresh = false;
	private String patientId, patientName;
	private Context mContext;
	private SwipeMenuListView swipeMenuListView;
	/**
	 * Row index of the entry chosen for deletion. It is kept because the confirm dialog and the
	 * network reply arrive later, and deleteAllergic's success callback removes this row.
	 */
	private int location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allergic_history);
	}

	private void initParams() {
		this.mContext = this;
		patientId = UserDao.getPatientId();
		patientName = UserDao.getPatientName();
	}

	@Override
	public void initView() {
		super.initView();
		// Must run before the menu creator and initData use mContext, and before any request uses
		// patientId.
		initParams();
		setTopTxt("过敏史");
		listview = (PullToRefreshSwipemenuListView) findViewById(R.id.listview);
		// Only pull-down is enabled, so the empty onPullUpToRefresh is not reached in this mode.
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		etAllergic = (EditText) findViewById(R.id.et_allergic);
		layoutAdd = findViewById(R.id.layout_add);
		// 创建侧滑删除菜单
		SwipeMenuCreator menuCreater = new SwipeMenuCreator() {
			@Override
			public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
				// The menu has a single item, which the click listener sees as index 0.
				SwipeMenuItem item = new SwipeMenuItem(mContext);
				item.setWidth(mContext.getResources()
						.getDimensionPixelSize(R.dimen.item_close_button_width));
				item.setTitleSize(16);
				item.setTitle("删除");
				item.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.item_delete_button_bg)));
				item.setTitleColor(mContext.getResources().getColor(R.color.txt_white));
				menu.addMenuItem(item);
			}
		};
		swipeMenuListView = (SwipeMenuListView) listview.getRefreshableView();
		swipeMenuListView.setMenuCreator(menuCreater);
	}

	@Override
	public void initListener() {
		super.initListener();
		layoutAdd.setOnClickListener(this);
		// The back button is routed to onClick, so it goes through onBackPressed and its result
		// code.
		backBtn.setOnClickListener(this);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getAllergicList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // 删除过敏史
                    case 0:
                        UserAllergicBean allergicBean = (UserAllergicBean) adapter.getItem(position);
                        location = position;
                        confirmDelete(allergicBean.getAllergicId());
                        break;
                }
                return true;
            }
        });
	}

    /**
     * 删除过敏史确认
     *
     * @param allergicId
     */
    private void confirmDelete(final String allergicId) {
        AlertUtil.showDialog(this, "提示", "确定要删除该过敏史？", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the button reported as 1 deletes; any other choice closes without a
                // request.
                if (which == 1) {
                    deleteAllergic(allergicId);
                }
            }
        });
    }

	@Override
	public void initData() {
		super.initData();
		adapter = new AllergicHistoryAdapter(mContext);
		listview.setAdapter(adapter);
	}

	@Override
	public void requestDataFromNet() {
		super.requestDataFromNet();
		getAllergicList();
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first; the cases here handle back and add.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back_btn:
				onBackPressed();
				break;

			case R.id.layout_add:
				// The text is sent untrimmed; input that StringUtils.isBlank treats as blank only
				// shows a toast.
				final String allergic = etAllergic.getText().toString();
				if (StringUtils.isBlank(allergic)) {
					showToast("请输入过敏史");
				} else {
					addAllergic(allergic);
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		if (needRefresh) {
			// -1 is RESULT_OK; if nothing changed, no result is set and the caller gets the
			// default.
			setResult(-1);
		}
		super.onBackPressed();
	}

	/**
	 * 添加过敏史
	 *
	 * @param allergicName
	 */
	private void addAllergic(final String allergicName) {
		UserTask.addPatientAllertic(patientId, allergicName, patientId, patientName, new ApiCallBack2<AddAllergicResult>(AllergicHistoryActivity.this) {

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

			@Override
			public void onMsgSuccess(AddAllergicResult param) {
				super.onMsgSuccess(param);
				PopupUtil.toast("提交成功");
				etAllergic.setText(null);
				// The new row is built locally from the submitted name, the patient name, and the
				// id and date the server returned, so it can be deleted right away without a
				// reload.
				UserAllergicBean allergicBean = new UserAllergicBean();
				allergicBean.setAllergic(allergicName);
				allergicBean.setIsPatient("1");
				allergicBean.setCreateManName(patientName);
				allergicBean.setAllergicId(param.getAllergicId());
				allergicBean.setCreateDatetime(param.getCreateDate());
				adapter.addReserveOrder(allergicBean);
				needRefresh = true;
			}
		});
	}

	/**
	 * 删除过敏史
	 *
	 * @param allergicId
	 */
	private void deleteAllergic(String allergicId) {
		UserTask.deletePatientAllergic(allergicId, new ApiCallBack2<Object>(AllergicHistoryActivity.this) {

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

			@Override
			public void onMsgSuccess(Object param) {
				super.onMsgSuccess(param);
				needRefresh = true;
				// Removes by the stored position, not by allergicId.
				adapter.removeItem(location);
				PopupUtil.toast("删除成功");
			}
		});
	}

	/**
	 * 获取过敏史列表
	 */
	private void getAllergicList() {
		UserTask.queryPatientAllergic(patientId, new ApiCallBack2<List<UserAllergicBean>>(AllergicHistoryActivity.this) {

			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideWaitDialog();
				// Stops the pull-down indicator once the request finishes.
				listview.onRefreshComplete();
			}

			@Override
			public void onMsgSuccess(List<UserAllergicBean> param) {
				super.onMsgSuccess(param);
				// A successful fetch replaces the whole list, and an empty or null reply clears
				// it, so the list mirrors the latest reply.
				adapter.clear();
				adapter.addAll(param);
			}

			@Override
			public void onResultNullOrEmptyList(ApiResult<List<UserAllergicBean>> t) {
				super.onResultNullOrEmptyList(t);
				adapter.clear();
			}
		});
	}
}
