/*
 * Lets the user pick a drugstore for a prescription from a paged list. The list is fetched near
 * the user's stored coordinates and filtered by the drug string, search text and drugstore type
 * that the caller passed in. The pull-to-refresh list and the adapter share the page index:
 * pulling down restarts at page 1, pulling up requests the adapter's current page, and each
 * response decides whether more pages can be pulled. Picking a row asks for confirmation, then
 * either registers the store on the server when a prescription id was given or returns the store
 * to the caller in the result intent. A result forwarded back from the search screen also closes
 * this screen with the same result code, and map entries for navigating to a store are built from
 * two web maps plus any installed map apps.
 */
package com.ixdavex.yjy.ui.activity.chufang;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.ixdavex.bybaselib.util.AlertUtil;
import com.ixdavex.bybaselib.util.AppUtil;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.view.MyPullToRefreshListView;
import com.ixdavex.bybaselib.view.alertView.AlertOnDismissListener;
import com.ixdavex.bybaselib.view.alertView.AlertOnItemClickListener;
import com.ixdavex.bybaselib.view.alertView.MyAlertView;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.adapter.ChooseDrugstoreAdapter;
import com.ixdavex.yjy.bean.DrugStoreInfo;
import com.ixdavex.yjy.net.PrescriptionTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.net.URISyntaxException;
import java.util.List;

public class ChooseDrugstoreActivity extends BaseTitleActivity implements AlertOnItemClickListener, AlertOnDismissListener, View.OnClickListener {
    /**
     * Result code set whenever this screen finishes with a chosen drugstore, whether it was picked
     * here, registered on the server, or forwarded from the search screen.
     */
    public static final int RESULTCODE = 1118;
    /**
     * Request code used to open the search screen; onActivityResult only acts on results that
     * carry it.
     */
    private static final int REQUESCODE = 1119;
    private TextView editview;
    private LinearLayout ll_listview;
    private ChooseDrugstoreAdapter adapter;
    private MyPullToRefreshListView plv;
    /**
     * Rows per page, given both to the adapter and to every list request as a string, for example
     * "20".
     */
    private final int pagesize = 20;
    /**
     * Drug string sent with each query and with the search screen launch; onCreate turns a missing
     * or blank extra into "" so null never reaches the request.
     */
    private String trade_drug_str;
    /**
     * When set, a confirmed choice is saved on the server for this prescription instead of being
     * handed back in the result intent.
     */
    private String prescription_id;
    private String drugstoretype;
    private TextView tvDrugstorename;
    private ImageView ivDelete;
    private TextView tvAddress;
    private DrugStoreInfo drugstoreinfo;
    private List<DrugStoreInfo> listDrugInfo;
    private TextView tvPhone;
    private ImageView ivQuzheli;
    private FrameLayout flDialog;

    /**
     * Shortest form: only the drug string is passed, so the prescription id and drugstore type
     * stay null and a confirmed choice is returned in the result intent.
     */
    public static void startForResult(Activity context, int requestCode, String drugsid) {
        Intent in = new Intent(context, ChooseDrugstoreActivity.class);
        in.putExtra("drugsid", drugsid);
        context.startActivityForResult(in, requestCode);
    }

    /**
     * Adds the prescription id, which makes a confirmed choice be saved on the server before the
     * screen closes.
     */
    public static void startForResult(Activity context, int requestCode, String drugsid, String prescription_id) {
        Intent in = new Intent(context, ChooseDrugstoreActivity.class);
        in.putExtra("drugsid", drugsid);
        in.putExtra("prescription_id", prescription_id);
        context.startActivityForResult(in, requestCode);
    }

    /**
     * Also passes the drugstore type, which is sent with every list query and with the search
     * screen launch.
     */
    public static void startForResult(Activity context, int requestCode, String drugsid, String prescription_id, String drugstoretype) {
        Intent in = new Intent(context, ChooseDrugstoreActivity.class);
        in.putExtra("drugsid", drugsid);
        in.putExtra("prescription_id", prescription_id);
        in.putExtra("drugstoretype", drugstoretype);
        context.startActivityForResult(in, requestCode);
    }

    /**
     * Reads whichever extras the chosen startForResult overload supplied; each is checked with
     * hasExtra so absent ones keep their null default, and only the drug string is normalised to
     * "".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("prescription_id")) {
            prescription_id = getIntent().getStringExtra("prescription_id");
        }

        if (getIntent().hasExtra("drugsid")) {
            trade_drug_str = getIntent().getStringExtra("drugsid");
        }
        if (getIntent().hasExtra("drugstoretype")) {
            drugstoretype = getIntent().getStringExtra("drugstoretype");
        }
        if (StringUtils.isBlank(trade_drug_str))
            trade_drug_str = "";
        setContentView(R.layout.activity_choose_drugstore);
        ll_listview.setVisibility(View.VISIBLE);
        setTopTxt("选择药店");
        // The title text button switches to the title image, hides itself, toggles the list panel
        // and always hides the store detail panel flDialog.
        setRightTxt("列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRightImgVisibility(View.VISIBLE);
                setRightTxtVisibility(View.GONE);
                if (ll_listview.getVisibility() == View.VISIBLE) {
                    ll_listview.setVisibility(View.GONE);
                } else {
                    ll_listview.setVisibility(View.VISIBLE);
                }
                flDialog.setVisibility(View.GONE);
            }
        });
        setRightTxtVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        editview = (TextView) findViewById(R.id.tv_search);
        ll_listview = (LinearLayout) findViewById(R.id.ll_listview);

        plv = (MyPullToRefreshListView) findViewById(R.id.plv);
        // BOTH enables pull-down refresh and pull-up loading of the next page; responses later
        // narrow this to PULL_FROM_START once nothing more can be loaded.
        plv.setMode(PullToRefreshBase.Mode.BOTH);

        tvDrugstorename = (TextView) findViewById(R.id.tv_drugstorename);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);

        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(this);
        ivQuzheli = (ImageView) findViewById(R.id.iv_quzheli);
        ivQuzheli.setOnClickListener(this);

        flDialog = (FrameLayout) findViewById(R.id.fl_dialog);
        // The store detail panel starts hidden; the map sheet's onItemClick makes it visible
        // again.
        flDialog.setVisibility(View.GONE);


    }

    /**
     * Needs plv from initView; the adapter is given the same page size that the queries request.
     */
    @Override
    public void initData() {
        super.initData();
        adapter = new ChooseDrugstoreAdapter(this);
        adapter.setPageSize(pagesize);
        plv.setAdapter(adapter);
        listDrugInfo = adapter.getBeanListCopy();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The search field only acts as a launcher: a tap opens the search screen with the drug
        // string and drugstore type, and its result comes back through onActivityResult.
        editview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchDrugstoreActivity.startForResult(ChooseDrugstoreActivity.this, REQUESCODE, trade_drug_str, drugstoretype);
            }
        });
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down restarts at page 1; the success callback then clears the old rows before
            // adding the new page.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.setPageIndex(1);
                getDrugStoreListbyCoordinateBySearchCode();
            }

            // Pull-up requests whatever page index the adapter currently holds, without changing
            // it here.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDrugStoreListbyCoordinateBySearchCode();
            }
        });
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                final DrugStoreInfo info = adapter.getItemAt(id);
                AlertUtil.showDialog(ChooseDrugstoreActivity.this, "提示", "确定选择该药店？", "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface v, int which) {
                        if (which == 1) {
                            if (StringUtils.isNotBlank(prescription_id)) {
                                //如果不为空，直接调接口
                                addDrugStore(prescription_id, info);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("DrugStoreInfo", info);
                                setResult(RESULTCODE, intent);
                                finish();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        getDrugStoreListbyCoordinateBySearchCode();
    }

    /**
     * Only a result of 1116 from the search screen is acted on: its data intent is passed back
     * unchanged under RESULTCODE, so the caller receives a search pick the same way as a pick from
     * this list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESCODE && resultCode == 1116) {
            setResult(RESULTCODE, data);
            finish();
        }
    }

    /**
     * Saves the chosen store for the prescription while a wait dialog, shown in onStart and hidden
     * in onFinish, covers the screen. RESULTCODE is set, without data, and the screen closed only
     * on success, so after a failure the user stays on the list and can pick again.
     */
    private void addDrugStore(String prescription_id, DrugStoreInfo info) {
        PrescriptionTask.addPrescriptionDrugstore(prescription_id, info.getdrugstore_id(), new ApiCallBack2(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
            }


            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onMsgSuccess(Object param) {
                super.onMsgSuccess(param);
                PopupUtil.toast("选择药店成功");
                setResult(RESULTCODE);
                finish();
            }
        });
    }

    /**
     * Fetches the page given by the adapter's page index. An empty adapter is reset first, so a
     * first load or a retry after an error starts from a clean state. Coordinates come from
     * UserDao and the search field's text is sent too; page index and size go as strings, for
     * example "1" and "20".
     */
    private void getDrugStoreListbyCoordinateBySearchCode() {
        if (adapter.getCount() == 0) {
            adapter.reset();
        }
        PrescriptionTask.queryDrugStoreListByCoordinate(UserDao.getLng(), UserDao.getLat(), trade_drug_str, editview.getText().toString(), drugstoretype, adapter.getPageIndex() + "", pagesize + "", new ApiCallBack2<List<DrugStoreInfo>>(this) {
            @Override
            public void onMsgSuccess(List<DrugStoreInfo> param) {
                super.onMsgSuccess(param);
                plv.setShowContent(EmptyModelType.HIDE_LAYOUT, null, 0);
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                adapter.addPageSync(param);
                listDrugInfo = param;
                if (adapter.isAllLoaded()) {
                    plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    plv.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (adapter.getCount() == 0) {
                    plv.setIsLoading();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideWaitDialog();
                plv.onRefreshComplete();
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<DrugStoreInfo>> t) {
                super.onResultNullOrEmptyList(t);
                plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                if (1 == adapter.getPageIndex()) {
                    adapter.reset();
                }
                if (adapter.getCount() == 0) {
                    plv.setShowContent(EmptyModelType.NODATA, getResources().getString(R.string.empty_view_default), R.drawable.icon_app_nodata);
                }
            }

            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
                if (adapter.getCount() == 0) {
                    plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    plv.setShowContent(EmptyModelType.SERVICE_ERROR, null, 0);
                } else {
                    ChooseDrugstoreActivity.this.showToast(getResources().getString(R.string.error_view_service_error));
                }
            }

            @Override
            public void onError2(MyException ex) {
                super.onError2(ex);
                if (adapter.getCount() == 0) {
                    plv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    plv.setShowContent(EmptyModelType.NETWORK_ERROR, null, 0);
                } else {
                    ChooseDrugstoreActivity.this.showToast(getResources().getString(R.string
                            .error_view_network_error));
                }
            }
        });
    }

    /**
     * Holds the labels of the last map sheet in display order; onItemClick reads the tapped label
     * from it by position.
     */
    private String[] mapOptions = new String[10];

    /**
     * The two web entries always come first, and each installed map app adds one more. The
     * trailing comma creates no empty entry because String.split drops trailing empty strings:
     * with only the "高德地图" app installed the text ends in a comma and splits into three labels,
     * and with neither app it gives two.
     */
    private void showActionSheet() {
        StringBuilder sb = new StringBuilder();
        sb.append("高德网页地图,百度网页地图,");
        if (AppUtil.isAvilible(this, "com.autonavi.minimap")) {
            sb.append("高德地图,");
        }
        if (AppUtil.isAvilible(this, "com.baidu.BaiduMap")) {
            sb.append("百度地图");
        }
        new MyAlertView("请选择地图", null, "取消", null, mapOptions=sb.toString().split(","), this, MyAlertView.Style.ActionSheet, this).show();
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * A negative position is handled as cancelling the sheet. Otherwise the label, not the index,
     * picks the target, because the index an app entry gets depends on which apps are installed.
     * In both cases the store detail panel is shown again afterwards.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position < 0) {
            flDialog.setVisibility(View.VISIBLE);
        } else {
            String selected=mapOptions[position];
            switch (selected){
                case "高德地图":
                    startGaoDeMap(drugstoreinfo.getlatitude(), drugstoreinfo.getlongitude(), drugstoreinfo.getdrugstore_name());
                    break;
                case "百度地图":
                    startBaiDuMap(drugstoreinfo.getlatitude(), drugstoreinfo.getlongitude(), drugstoreinfo.getdrugstore_name());
                    break;
                case "高德网页地图":
                    startGaoDeMapWeb(drugstoreinfo.getlatitude(), drugstoreinfo.getlongitude(), drugstoreinfo.getdrugstore_name());
                    break;
                case "百度网页地图":
                    startBaiDuMapWeb(drugstoreinfo.getlatitude(), drugstoreinfo.getlongitude(), drugstoreinfo.getdrugstore_name());
                    break;
            }
            flDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens navigation in the installed app; setPackage keeps the intent from resolving to any
     * other app, and nothing happens if the app is missing. The store name and coordinates are
     * joined into the URI as they are.
     */
    private void startGaoDeMap(String lat, String lon, String shopname) {
        if (AppUtil.isAvilible(this, "com.autonavi.minimap")) {
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://navi?sourceApplication=com.not.car&poiname=" + shopname + "&lat=" + lat + "&lon=" + lon + "&dev=1&style=2"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }
    }

    /**
     * 网页版高德地图
     */
    private void startGaoDeMapWeb(String lat, String lon, String shopname) {
        // Opens a route in the browser from the user's stored coordinates to the store's
        // coordinates.
        Uri mapUri = Uri.parse("https://m.amap.com/?from=" + UserDao.getLat() + "," + UserDao.getLng() + "&to=" + lat + "," + lon + "&type=1&opt=1");
        Intent loction = new Intent(Intent.ACTION_VIEW, mapUri);
        startActivity(loction);
    }

    /**
     * Builds a driving route from the user's stored location to the store, with the stored city as
     * region. The "#Intent;scheme=...;package=...;end" tail is the intent URI form that
     * Intent.getIntent parses into an intent addressed to that package.
     */
    private void startBaiDuMap(String lat, String lon, String shopname) {

        if (AppUtil.isAvilible(this, "com.baidu.BaiduMap")) {
            StringBuilder sbs = new StringBuilder();
            sbs.append("intent://map/direction?");
            sbs.append("origin=latlng:").append(UserDao.getLat()).append(",").append(UserDao.getLng()).append("|name:当前位置");
            sbs.append("&destination=latlng:")
                    .append(lat).append(",").append(lon)
                    .append("|name:").append(shopname);
            sbs.append("&mode=driving");
            sbs.append("&region=").append(UserDao.getDingWeicity());
            sbs.append("&src=易复诊|会员端").append("&referer=com.menu|menu#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            Intent intent = null;
            try {
                intent = Intent.getIntent(sbs.toString());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startActivity(intent); //启动调用
        }
    }

    /**
     * 网页版百度地图
     */
    private void startBaiDuMapWeb(String lat, String lon, String shopname) {
        // Same origin, destination, mode and region as startBaiDuMap, sent over https with
        // output=html so a browser shows the route page.
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.map.baidu.com/direction?");
        sb.append("origin=latlng:").append(UserDao.getLat()).append(",").append(UserDao.getLng()).append("|name:当前位置");
        sb.append("&destination=latlng:").append(lat).append(",").append(lon).append("|name:").append(shopname);
        sb.append("&mode=driving");
        sb.append("&region=").append(UserDao.getDingWeicity());
        sb.append("&src=易复诊|会员端");
        sb.append("&output=html");
        Uri mapUri = Uri.parse(sb.toString());
        Intent loction = new Intent(Intent.ACTION_VIEW, mapUri);
        startActivity(loction);
    }
}
