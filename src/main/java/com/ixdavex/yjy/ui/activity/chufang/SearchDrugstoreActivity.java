/*
 * Lets the user search nearby drugstores by keyword and return one to the calling screen.
 * startForResult packs the drug ids and store type into the intent. onCreate reads them, then runs
 * initView, initListener and initData in that order before the first fetch, because the listeners
 * need the views and the fetch needs the adapter. Every fetch sends the saved longitude and
 * latitude, the typed keyword and the adapter's page index, with a page size of 20. The callbacks
 * switch the list between rows, a loading view, an empty view and error views, and confirming a
 * row returns it with RESULTCODE.
 */
package com.ixdavex.yjy.ui.activity.chufang;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.app.MyException;
import com.ixdavex.bybaselib.base.BaseActivity;
import com.ixdavex.bybaselib.myenum.EmptyModelType;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.net.utils.ApiResult;
import com.ixdavex.bybaselib.util.AlertUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.ChooseDrugstoreAdapter;
import com.ixdavex.yjy.bean.DrugStoreInfo;
import com.ixdavex.yjy.net.PrescriptionTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 方　　描述: 搜索药店
 */
public class SearchDrugstoreActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText editview;
	private TextView tvCancel;

	public static final int REQUESCODE = 1117;
	/**
	 * Passed to setResult when the user confirms a store, together with the chosen DrugStoreInfo.
	 */
	public static final int RESULTCODE = 1116;

	private MyPullToRefreshListView plv;
	/**
	 * Sent with every request and also given to the adapter, so the adapter's paging uses the same
	 * size as the server.
	 */
	private final int pagesize = 20;
	private ChooseDrugstoreAdapter adapter;
	private String drugsid;
	private String drugstoretype;

	/**
	 * Both extras are optional; onCreate checks for each one before reading it.
	 */
	public static void startForResult(Activity activity, int requestCode,
			String drugsid, String drugstoretype) {
		Intent startIntent = new Intent(activity, SearchDrugstoreActivity.class);
		startIntent.putExtra("drugsid", drugsid);
		startIntent.putExtra("drugstoretype", drugstoretype);
		activity.startActivityForResult(startIntent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_drugstore);

		if (getIntent().hasExtra("drugsid"))
			drugsid = getIntent().getStringExtra("drugsid");

		if (getIntent().hasExtra("drugstoretype"))
			drugstoretype = getIntent().getStringExtra("drugstoretype");

		// Missing or blank drug ids become the empty string so the request never sends null for
		// them, while drugstoretype can remain null.
		if (StringUtils.isBlank(drugsid))
			drugsid = "";
		initView();
		initListener();
		initData();
		getDrugStoreList();
	}

	@Override
	public void onClick(View v) {
		// the cancel button gets its own listener in initListener
	}

	@Override
	public void initView() {
		super.initView();
		editview = (EditText) findViewById(R.id.edt_search);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
		plv = (MyPullToRefreshListView) findViewById(R.id.plv);
		plv.setShowEmptyContent("");
	}

	@Override
	public void initListener() {
		super.initListener();
		editview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				boolean flag = false;
				// Only the search action is handled and consumed by returning true. Any other
				// action returns false, so the default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) editview
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The adapter is reset before fetching so results for the new keyword replace
					// the old rows instead of being appended.
					adapter.reset();
					getDrugStoreList();
					flag = true;
				}
				return flag;
			}
		});

		plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down only resets the page index. Old rows stay until the success callback
				// sees page 1 and clears them, so a failed refresh keeps the list.
				adapter.setPageIndex(1);
				getDrugStoreList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up requests whatever page index the adapter holds and does not change it
				// here.
				getDrugStoreList();
			}
		});

		plv.setBtnAgainFreshListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.reset();
				getDrugStoreList();
			}
		});

		plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Rows with a negative id are ignored, and the item is looked up by id, not by
				// position.
				if (id >= 0) {
					final DrugStoreInfo info = (DrugStoreInfo) adapter.getItemAt(id);
					AlertUtil.showDialog(SearchDrugstoreActivity.this, "提示",
							"确定选择该药店？", "取消", "确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Only a which value of 1 sends the chosen store back under
									// the "DrugStoreInfo" extra and closes this screen.
									if (which == 1) {
										Intent intent = new Intent();
										intent.putExtra("DrugStoreInfo", info);
										setResult(RESULTCODE, intent);
										finish();
									}
								}
							});
				}
			}
		});

		// This listener replaces the activity listener set on the same view in initView, so cancel
		// hides the keyboard and finishes.
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) editview
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
			}
		});

	}

	@Override
	public void initData() {
		super.initData();
		adapter = new ChooseDrugstoreAdapter(this);
		adapter.setPageSize(pagesize);
		plv.setAdapter(adapter);
		plv.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private void getDrugStoreList() {
		// The keyword is read from the edit box at call time, so pull-to-refresh searches whatever
		// is typed at that moment.
		PrescriptionTask.queryDrugStoreListByCoordinate(UserDao.getLng(),
				UserDao.getLat(), drugsid, editview.getText().toString(),
				drugstoretype, adapter.getPageIndex() + "",
				pagesize + "",
				new ApiCallBack2<List<DrugStoreInfo>>(this) {
					@Override
					public void onMsgSuccess(List<DrugStoreInfo> param) {
						super.onMsgSuccess(param);
						plv.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
						// Page 1 means a fresh load, so old rows are dropped before the new page
						// is added.
						if (1 == adapter.getPageIndex()) {
							adapter.reset();
						}
						adapter.addPageSync(param);
						// Once everything is loaded, only pull-from-start remains, which disables
						// pull-up. The next request's onStart turns both directions back on.
						if (adapter.isAllLoaded()) {
							plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						// The loading view appears only when the list is empty, so existing rows
						// stay visible while the next page loads.
						if (adapter.getCount() == 0)
							plv.setIsLoading();
						plv.setMode(PullToRefreshBase.Mode.BOTH);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideWaitDialog();
						// Stops the pull indicator once the request finishes.
						plv.onRefreshComplete();
					}

					@Override
					public void onResultNullOrEmptyList(
							ApiResult<List<DrugStoreInfo>> result) {
						super.onResultNullOrEmptyList(result);
						// An empty result means there are no more pages, so pull-up is disabled.
						// The no-data view appears only when nothing remains after a page-1 reset,
						// for example when a new keyword matches no store.
						plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						if (1 == adapter.getPageIndex()) {
							adapter.reset();
						}
						if (adapter.getCount() == 0)
							plv.setShowContent(
									EmptyModelType.NODATA,
									getResources().getString(
											R.string.empty_view_search),
									R.drawable.icon_app_searchnodata);
					}

					@Override
					public void onMsgFailure(String errMsg) {
						super.onMsgFailure(errMsg);
						// With an empty list the whole view becomes the service-error layout and
						// pull-up is disabled. When rows are already shown they stay, and only a
						// toast reports the error.
						if (adapter.getCount() == 0) // 列表无数据时
						{
							plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							plv.setShowContent(EmptyModelType.SERVICE_ERROR,
									null, 0);
						} else {
							showToast(getResources().getString(
									R.string.error_view_service_error));
						}
					}

					@Override
					public void onError2(MyException ex) {
						super.onError2(ex);
						// Same split as a failure message, but with the network-error layout or
						// the network-error toast.
						if (adapter.getCount() == 0) // 列表无数据时
						{
							plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							plv.setShowContent(EmptyModelType.NETWORK_ERROR,
									null, 0);
						} else {
							showToast(getResources().getString(
									R.string.error_view_network_error));
						}
					}

				});

	}

}
