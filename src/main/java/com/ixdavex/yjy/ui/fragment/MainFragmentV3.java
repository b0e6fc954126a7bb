/*
 * Builds a home screen inside a pull-to-refresh scroll view, with a banner carousel, a horizontal
 * strip of recommended doctors and a list of health news. The first data request and each
 * pull-down call getMainPage. getMainPage sends the user id and stored location. On success it
 * caches the response in MainDao, stores the customer telephone in UserDao, keeps it in mainbean
 * and renders it through showMainView. The click listeners later read mainbean and
 * bannerModelList, so they act on the most recent response. Taps open news details, doctor
 * details, banner links in a web activity, or the full lists. The consult entry first asks the
 * server whether the review notice has been read.
 */
package com.ixdavex.yjy.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseFragment;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.ActivityUtil;
import com.ixdavex.bybaselib.util.HorizontalListView;
import com.ixdavex.bybaselib.util.LoginJumpUtil;
import com.ixdavex.bybaselib.util.SScreen;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.MyPagerGalleryView;
import com.ixdavex.bybaselib.view.MyPullToRefreshScrollView;
import com.ixdavex.bybaselib.view.NoScrollListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.HealthNews2Adapter;
import com.ixdavex.yjy.adapter.MainPageTuiJianDoctorAdapter;
import com.ixdavex.yjy.app.BYConstans;
import com.ixdavex.yjy.bean.DynamicPictureInfo;
import com.ixdavex.yjy.bean.HealthNewsBean;
import com.ixdavex.yjy.bean.MainBean;
import com.ixdavex.yjy.bean.ReviewIsFirst;
import com.ixdavex.yjy.dao.MainDao;
import com.ixdavex.yjy.net.MainTask;
import com.ixdavex.yjy.net.ReviewTask;
import com.ixdavex.yjy.ui.activity.MainActivity;
import com.ixdavex.yjy.ui.activity.WebViewActivityToTitle;
import com.ixdavex.yjy.ui.activity.doctor.DoctorDetailActivity;
import com.ixdavex.yjy.ui.activity.doctor.TuiJianDoctorListActivity;
import com.ixdavex.yjy.ui.activity.news.NewsDetailActivity;
import com.ixdavex.yjy.ui.activity.news.NewsMainActivity;
import com.ixdavex.yjy.ui.activity.review.ReviewDoctorListActivity;
import com.ixdavex.yjy.ui.activity.review.ReviewNoticeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentV3 extends BaseFragment implements View.OnClickListener {

    private MyPagerGalleryView gallery;
    private TextView adgallerytxt;
    private LinearLayout ovalLayout;
    private HorizontalListView gridHorizontal;
    protected NoScrollListView listviewJiankangzixun;
    private MainPageTuiJianDoctorAdapter tuiJianDoctorAdapter;
    private HealthNews2Adapter newsAdapter;
    protected MyPullToRefreshScrollView pullscrollview;
    protected LinearLayout llBanner;
    protected RelativeLayout rlScrollbar;
    protected LinearLayout llZixun;
    protected LinearLayout llTuijianyisheng;
    protected LinearLayout llJiankangzixuntitle;
    protected LinearLayout llJiankangzixun;
    protected TextView tvToMoreDoctor;
    protected TextView tvToJiankangzixun;
    private MainBean mainbean;
    protected View rootView;
    List<String> advimageurls;
    List<DynamicPictureInfo> bannerModelList;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_v3;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        gallery = (MyPagerGalleryView) rootView.findViewById(R.id.adgallery);
        llBanner = (LinearLayout) rootView.findViewById(R.id.ll_banner);
        adgallerytxt = (TextView) rootView.findViewById(R.id.adgallerytxt);
        ovalLayout = (LinearLayout) rootView.findViewById(R.id.ovalLayout1);

        rlScrollbar = (RelativeLayout) rootView.findViewById(R.id.rl_scrollbar);
        gridHorizontal = (HorizontalListView) rootView.findViewById(R.id.grid_horizontal);
        listviewJiankangzixun = (NoScrollListView) rootView.findViewById(R.id.listview_jiankangzixun);
        pullscrollview = (MyPullToRefreshScrollView) rootView.findViewById(R.id.pullscrollview);

        llZixun = (LinearLayout) rootView.findViewById(R.id.ll_zixun);
        llZixun.setOnClickListener(this);
        llTuijianyisheng = (LinearLayout) rootView.findViewById(R.id.ll_tuijianyisheng);
        llJiankangzixuntitle = (LinearLayout) rootView.findViewById(R.id.ll_jiankangzixuntitle);
        llJiankangzixuntitle.setOnClickListener(this);
        llJiankangzixun = (LinearLayout) rootView.findViewById(R.id.ll_jiankangzixun);
        tvToMoreDoctor = (TextView) rootView.findViewById(R.id.tv_to_more_doctor);
        tvToMoreDoctor.setOnClickListener(this);
        tvToJiankangzixun = (TextView) rootView.findViewById(R.id.tv_to_jiankangzixun);
        tvToJiankangzixun.setOnClickListener(this);

        // The list sits inside the scroll view, and this keeps the list itself from taking focus.
        listviewJiankangzixun.setFocusable(false);
        adgallerytxt.setVisibility(View.GONE);
        // Placeholder background shown until banner images are loaded.
        gallery.setBackgroundResource(R.drawable.icon_v2_loading_bg);
        // The banner area is 15/32 of the screen width, using integer division; for example, a
        // width of 1080 px gives 16200 / 32 = 506 px.
        int imagehigh = SScreen.getInstance().widthPx * 15 / 32;
        rlScrollbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imagehigh));
    }

    @Override
    public void initListener() {
        super.initListener();
        pullscrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads the page and asks the host for its message count. The cast requires the
                // host activity to be a MainActivity. Pull-up does nothing.
                getMainPage();
                ((MainActivity) getActivity()).getMessageStatusToOneCount();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        listviewJiankangzixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the row id as the index into newsAdapter, so it relies on ids matching
                // positions; a negative id, such as -1 for header rows, is ignored.
                if (l >= 0) {
                    HealthNewsBean bean = newsAdapter.getItem((int) l);
                    // Content type "1" opens the built-in detail URL, made from the constant plus
                    // the content id. Any other type opens the item's own link URL.
                    if (StringUtils.isEqual("1", bean.getConType())) {
                        NewsDetailActivity.start(getActivity(), bean.getConId(), BYConstans.NEWS_DETAIL_URL + bean.getConId());
                    } else {
                        NewsDetailActivity.start(getActivity(), bean.getConId(), bean.getConLinkUrl());
                    }
                }
            }
        });
    }


    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        getMainPage();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the news title row and the "more" link open the same news list.
        if (v.getId() == R.id.ll_zixun) {
            goReview();
        } else if (v.getId() == R.id.ll_jiankangzixuntitle) {
            NewsMainActivity.start(getActivity(), "健康资讯", BYConstans.HEALTH_NEWS_CODE);
        } else if (v.getId() == R.id.tv_to_more_doctor) {
            ActivityUtil.start(getActivity(), TuiJianDoctorListActivity.class);
        } else if (v.getId() == R.id.tv_to_jiankangzixun) {
            NewsMainActivity.start(getActivity(), "健康资讯", BYConstans.HEALTH_NEWS_CODE);
        }
    }


    /**
     * 请求首页
     */
    public void getMainPage() {
        // A missing or blank stored location is sent as empty strings rather than null.
        String provinceName = "";
        String cityName = "";
        if (StringUtils.isNotBlank(UserDao.getDingWeiprovince())) {
            provinceName = UserDao.getDingWeiprovince();
        }
        if (StringUtils.isNotBlank(UserDao.getDingWeicity())) {
            cityName = UserDao.getDingWeicity();
        }
        MainTask.initPatientHomePage2(UserDao.getUserId(), "5", provinceName, cityName, new ApiCallBack2<MainBean>(this) {
            @Override
            public void onMsgSuccess(MainBean param) {
                super.onMsgSuccess(param);
                // The response can arrive after the fragment has detached. In that case nothing is
                // cached or rendered.
                if (getActivity() != null) {
                    mainbean = param;
                    MainDao.setMainPageDataBean(param);
                    UserDao.setCustomerTelephone(param.getCustomerTelephone());
                    showMainView(true);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner after success or failure, unless the fragment
                // has detached.
                if (getActivity() != null) {
                    pullscrollview.onRefreshComplete();
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                // Failures leave mainbean and the cached data as they were; showMainView(false)
                // only sets the section visibility.
                showMainView(false);
            }

            @Override
            public void onError2(MyException ex) {
                showMainView(false);
            }
        });
    }

    /**
     * With isNetSuccess true, the banner is rebuilt only when the response has pictures; otherwise
     * the previous banner keeps running.
     */
    public void showMainView(boolean isNetSuccess) {
        if (isNetSuccess) {
            if (mainbean != null) {
                if (mainbean.getMesDynamicPictures() != null && mainbean.getMesDynamicPictures().size() > 0) {
                    // Kept in the same order as advimageurls, so the gallery's curIndex maps
                    // straight back to the clicked model.
                    bannerModelList = mainbean.getMesDynamicPictures();
                    advimageurls = new ArrayList<>();
                    for (DynamicPictureInfo pitem :
                            mainbean.getMesDynamicPictures()) {
                        advimageurls.add(pitem.getPicUrl());
                    }
                    gallery.start(getActivity(), advimageurls.toArray(new String[advimageurls.size()]), null, 5000, ovalLayout, R.drawable.dot_focused, R.drawable.dot_normal, adgallerytxt, null);
                    gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                        @Override
                        public void onItemClick(int curIndex) {
                            DynamicPictureInfo model = bannerModelList.get(curIndex);
                            //是否需要登录
                            if (!StringUtils.isEqual("1", model.getOpen_NO_AUTH()) || LoginJumpUtil.isLoginToJump(getContext())) {
                                if (model.getPicLinkUrl() != null && model.getPicLinkUrl().startsWith("http")) {
                                    WebViewActivityToTitle.start(getActivity(), model.getTitle(), model.getPicLinkUrl(), true);
                                }
                            }
                        }
                    });
                    // Started after the click listener is attached, so taps during autoplay are
                    // already handled.
                    gallery.startTimer();
                }
            }

            // A new adapter is built on each refresh. The click handler reads mainbean at tap time
            // and uses the row id as the list index.
            if (mainbean.getDocRecommands() != null && mainbean.getDocRecommands().size() > 0) {
                llTuijianyisheng.setVisibility(View.VISIBLE);
                tuiJianDoctorAdapter = new MainPageTuiJianDoctorAdapter(getActivity());
                tuiJianDoctorAdapter.addAll(mainbean.getDocRecommands());
                gridHorizontal.setAdapter(tuiJianDoctorAdapter);

                gridHorizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        DoctorDetailActivity.start(getActivity(), mainbean.getDocRecommands().get((int) l).getDoctorId());
                    }
                });
            } else {
                llTuijianyisheng.setVisibility(View.VISIBLE);
            }

            if (mainbean.getResGetHealInfo() != null && mainbean.getResGetHealInfo().size() > 0) {
                llJiankangzixun.setVisibility(View.VISIBLE);
                // The news adapter is created and attached once. Later refreshes call reset before
                // addAll, so new items replace the old ones rather than being appended.
                if (newsAdapter != null) {
                    newsAdapter.reset();
                } else {
                    newsAdapter = new HealthNews2Adapter(getActivity());
                    listviewJiankangzixun.setAdapter(newsAdapter);
                }
                newsAdapter.addAll(mainbean.getResGetHealInfo());
            } else {
                llJiankangzixun.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure both sections are shown with whatever content they already held.
            llTuijianyisheng.setVisibility(View.VISIBLE);
            llJiankangzixun.setVisibility(View.VISIBLE);
        }
    }

    private void goReview() {
        // A readFlag of "0" opens the review notice screen; any other value goes straight to the
        // review doctor list. The wait dialog covers the request.
        ReviewTask.isFirstRevisit(new ApiCallBack2<ReviewIsFirst>(this) {
            @Override
            public void onMsgSuccess(ReviewIsFirst param) {
                super.onMsgSuccess(param);
                if (StringUtils.isEqual("0", param.getReadFlag())) {
                    ActivityUtil.start(getActivity(), ReviewNoticeActivity.class);
                } else {
                    ReviewDoctorListActivity.start(getContext(), true);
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
