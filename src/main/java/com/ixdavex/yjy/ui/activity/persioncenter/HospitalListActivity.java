/*
 * Shows a searchable, paged list of hospitals filtered by the province, city and region ids passed
 * in the launch intent. The picked hospital's id and name go back to the caller as the activity
 * result. A header row offers "不限" (no limit), which returns an empty id. getHosp is the single
 * fetch path; search, pull-down, pull-up, retry and requestDataFromNet each reset or keep the
 * adapter's page state first and then call it. Its callbacks swap the list between content, empty
 * and error views and switch pull-up loading on or off.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.ClearEditText;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.HospitalListAdapter;
import com.ixdavex.yjy.bean.HospitalModel;
import com.ixdavex.yjy.net.DoctorTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.List;

/**
 * 医院列表 
 */
public class HospitalListActivity extends BaseTitleActivity {

	/**
	 * Result extra keys; the caller reads the chosen hospital id and display name under these
	 * names.
	 */
	public final static String EXTRA_HOSPITAL_ID = "hospital_id";
	public final static String EXTRA_HOSPITAL_NAME = "hospital_name";

	/**
	 * Location filters sent with every hospital request; each is an empty string rather than null
	 * when the intent lacks it.
	 */
	private String provinceId;
	private String cityId;
	private String regionId;
	/**
	 * 搜索关键字
	 */
	private String keyWord;

	private ClearEditText etSearchKey;

	private MyPullToRefreshListView listview;
	private TextView tv_no_limit;
	private HospitalListAdapter adapter;

	/**
	 * Current user id, read once and sent with each hospital request.
	 */
	private String accountId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_list);
	}

	private void initParams() {
		accountId = UserDao.getUserId();
		// An empty string means no filter on that level, since null is never sent.
		provinceId = StringUtils.nullStrToEmpty(getIntent().getStringExtra("provinceId"));
		cityId = StringUtils.nullStrToEmpty(getIntent().getStringExtra("cityId"));
		regionId = StringUtils.nullStrToEmpty(getIntent().getStringExtra("regionId"));
	}
	
	@Override
	public void initView() {
		super.initView();
		// Must run before the view lookups below because nothing else fills the filter fields and
		// accountId.
		initParams();
		setTopTxt("医院列表");
		tv_no_limit=(TextView)findViewById(R.id.tv_no_limit);
		listview = (MyPullToRefreshListView) findViewById(R.id.listview);
		// tv_no_limit is reassigned from this inflated header, so the click listener set later
		// attaches to the header's text view, not the one in the activity layout.
		LinearLayout ll_no_limit=(LinearLayout)getLayoutInflater().inflate(R.layout.layout_no_limit,null,false);
		tv_no_limit=(TextView)ll_no_limit.findViewById(R.id.tv_no_limit);
		// The header row sits above every adapter row, which shifts list positions by at least
		// one.
		listview.getRefreshableView().addHeaderView(ll_no_limit, null, true);
		etSearchKey = (ClearEditText)findViewById(R.id.et_search_key);
		etSearchKey.setHint("按照医院关键词搜索");
	}

	@Override
	public void initListener() {
		super.initListener();
		etSearchKey.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only records the keyword; no request is sent until the keyboard search action. A
				// pull-to-refresh also uses whatever keyword is current.
				keyWord=etSearchKey.getText().toString().trim();
			}
		});
		etSearchKey.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A new search re-enables both pull directions and clears the adapter's pages so
				// results start over at the first page.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					listview.setMode(Mode.BOTH);
					adapter.reset();
					getHosp();
					
				}
				// Returning true consumes every editor action, not only search.
				return true;
			}
		});
		tv_no_limit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// An empty id tells the caller the hospital filter is cleared.
				intent.putExtra(EXTRA_HOSPITAL_ID, "");
				intent.putExtra(EXTRA_HOSPITAL_NAME, "不限");
				setResult(RESULT_OK, intent);
				onBackPressed();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses id rather than position as the adapter index because position counts the
				// header row. Header rows report id -1 and are skipped.
				if (id >= 0) {
					HospitalModel hospital = (HospitalModel) adapter.getItem((int) id);
					Intent intent = new Intent();
					intent.putExtra(EXTRA_HOSPITAL_ID, hospital.getHospId());
					intent.putExtra(EXTRA_HOSPITAL_NAME, hospital.getHospName());
					setResult(RESULT_OK, intent);
					onBackPressed();
				}
			}
		});
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down goes back to page 1. onMsgSuccess then clears the old rows before
				// adding the fresh page.
				adapter.setPageIndex(1);
				getHosp();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up requests whatever page index the adapter holds now.
				getHosp();
			}
		});
		listview.setBtnAgainFreshListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				adapter.reset();
				getHosp();
			}
		});
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_sticky,R.anim.slide_out_up_activity);
	}
	@Override
	public void initData() {
		super.initData();
		adapter = new HospitalListAdapter();
		listview.getRefreshableView().setAdapter(adapter);
	}

	@Override
	public void requestDataFromNet() {
		super.requestDataFromNet();
		adapter.reset();
		getHosp();
	}

	private void getHosp() {
		// Requests pages of 20 rows at the adapter's current page index, with all filters and the
		// keyword.
		DoctorTask.getHospList(provinceId, cityId, regionId, keyWord, accountId, adapter.getPageIndex(), 20, new ApiCallBack2<List<HospitalModel>>(this) {
			@Override
			public void onStart() {
				super.onStart();
				// The full-screen loading state appears only when nothing is shown yet. Refreshes
				// over existing rows keep them visible.
				if (adapter.getCount() == 0) {
					listview.setIsLoading();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideWaitDialog();
				listview.onRefreshComplete();
			}

			@Override
			public void onMsgSuccess(List<HospitalModel> param) {
				super.onMsgSuccess(param);
				listview.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
				// On page 1 the old rows are dropped before the new page is added, so a refresh
				// replaces rather than appends.
				if (1 == adapter.getPageIndex()) {
					adapter.reset();
				}
				adapter.addPageSync(param);
				// When the adapter reports everything loaded, only pull-down stays enabled, which
				// stops further pull-up requests.
				if (adapter.isAllLoaded()) {
					listview.setMode(Mode.PULL_FROM_START);
				} else {
					listview.setMode(Mode.BOTH);
				}
			}

			@Override
			public void onResultNullOrEmptyList(ApiResult<List<HospitalModel>> t) {
				super.onResultNullOrEmptyList(t);
				// An empty page means there is nothing more, so pull-up is turned off. The no-data
				// view appears only if the list ends up empty.
				listview.setMode(Mode.PULL_FROM_START);
				if (1 == adapter.getPageIndex()) {
					adapter.reset();
				}
				if (adapter.getCount() == 0) {
					listview.setShowContent(EmptyModelType.NODATA, getResources().getString(R.string.empty_view_search), R.drawable.icon_app_nodata);
				}
			}

			@Override
			public void onMsgFailure(String errMsg) {
				super.onMsgFailure(errMsg);
				// Failures replace the screen with an error view only when no rows are loaded.
				// Otherwise a toast keeps the existing rows visible.
				if (adapter.getCount() == 0) { // 显示异常视图
					listview.setMode(Mode.PULL_FROM_START);
					listview.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);
				} else {
					showToast(getResources().getString(R.string.error_view_service_error));
				}
			}

			@Override
			public void onError2(MyException ex) {
				super.onError2(ex);
				if (adapter.getCount() == 0) {
					listview.setMode(Mode.PULL_FROM_START);
					listview.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
				} else {
					showToast(getResources().getString(R.string.error_view_network_error));
				}
			}
		});
	}

}
