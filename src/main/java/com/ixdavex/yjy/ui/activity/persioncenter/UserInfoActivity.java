/*
 * Shows the signed-in user's profile and lets each row be edited, through popups for sex, height,
 * weight, birthday and area, or through child activities for the text fields, phone, avatar and
 * allergy history. The EXTRA_TYPE value picks a mode. In the bulk modes (TYPE_SUBMIT_INFO and
 * TYPE_COMPLETED_INFO_TO_START), edits collect in the shared param map and in loginInfo and are
 * sent together when "完成" is tapped. In every other mode, each accepted edit is sent at once
 * through updateUserInfo with a one-field map. On load, the cached LoginResult is read from
 * UserDao, then provinces and the server profile are fetched to fill the rows; edits are compared
 * against loginInfo with isNotEqual, so unchanged values cause no request, and loginInfo is
 * written back to UserDao in onDestroy.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.net.callback.ApiCallBack2;
import com.ixdavex.bybaselib.util.AlertUtil;
import com.ixdavex.bybaselib.util.GsonUtil;
import com.ixdavex.bybaselib.util.Logger;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.yjy.R;
import com.ixdavex.yjy.bean.LoginResult;
import com.ixdavex.yjy.bean.ProvinceModel;
import com.ixdavex.yjy.bean.UserAllergicBean;
import com.ixdavex.yjy.bean.UserInfoBackBean;
import com.ixdavex.yjy.bean.UserInfoBean;
import com.ixdavex.yjy.dao.AreaDao;
import com.ixdavex.yjy.eventbus.PersonInfoChangeEvent;
import com.ixdavex.yjy.net.UserTask;
import com.ixdavex.yjy.ui.activity.MainActivity;
import com.ixdavex.yjy.ui.activity.WebViewActivity;
import com.ixdavex.yjy.utils.ImageLoaderUtil;
import com.ixdavex.yjy.view.PopupPickArea;
import com.ixdavex.yjy.view.PopupPickDate;
import com.ixdavex.yjy.view.PopupPickValue;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 跟换用户个人资料
 *
 */
public class UserInfoActivity extends BaseTitleActivity implements
        PopupPickDate.OnItemSelectedListener,
        PopupPickValue.OnItemSelectedListener, PopupPickArea.OnAreaSelectedListener {

    /**
     * Intent extra key holding the mode. initParams reads it, with TYPE_SHOW_INFO as the default,
     * and it is matched against the TYPE_ constants.
     */
    public static final String EXTRA_TYPE = "type";
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each must be
     * unique among the codes this activity launches with.
     */
    private static final int REQ_PHONE = 3006;
    private static final int REQ_ALLERCIT_HISTORY = 3014;
    private static final int REQ_ICON = 3013;
    /**
     * Mode values carried in EXTRA_TYPE. Modes 3, 4 and 5 show the 完成 button and turn on the
     * required-field check, but still save each edit on its own as soon as it is made.
     */
    public static final int TYPE_COMPLETED_INFO_TO_HEALTH = 3;
    public static final int TYPE_COMPLETED_INFO_TO_YAOSHI = 4;
    public static final int TYPE_COMPLETED_INFO_TO_START = 6;

    // 修改姓名
    public static final int REQ_NAME = 3001;
    //修改身份证
    public static final int REQ_ID_CARD = 3007;
    //修改健康保险
    public static final int REQ_HEALTH_INSURANCE = 3008;
    //修改社会保险
    public static final int REQ_SOCIAL_SECURITY = 3009;
    //修改紧急状态联系人电话
    public static final int REQ_URGENT_PHONE = 3010;
    //修改紧急状态联系人
    public static final int REQ_URGENT_CONTACT = 3011;
    public static final int REQ_BANGDINGYIYUAN = 3015;
    /**
     * Mode 1 also checks required fields on 完成 while saving each edit immediately.
     */
    public static final int TYPE_COMPLETED_INFO = 1;
    private static final int TYPE_FINISH = 5;

    /**
     * Modes 0 and 6 are the bulk-submit modes tested by isUpdateUserInfoAll. Mode 2 is the default
     * display mode, the only one where the phone row is clickable.
     */
    public static final int TYPE_SUBMIT_INFO = 0;
    private static final int TYPE_SHOW_INFO = 2;
    private Context mContext;
    /**
     * Anchor view over which every popup is shown centred.
     */
    private View layoutMain;
    private TextView tvName;
    private TextView tvSex;
    private View layoutName;
    private View layoutIcon;
    private View layoutSex;
    private View layoutPhone;
    private TextView tvPhone;
    private ImageView ivIcon;
    /**
     * Province list loaded by getProvinces. It stays null until that request succeeds and is
     * handed as it is to the area picker.
     */
    private List<ProvinceModel> provinces;
    /**
     * Current avatar address, passed to UserHeaderPicActivity as the "url" extra and refreshed
     * after a per-field avatar change.
     */
    private String url;
    /**
     * Area codes of the last known selection, used to preselect the area picker. They are set from
     * the server profile and from every area pick, even one that matches the saved address.
     */
    private String provinceId;
    private String cityId;
    private TextView tvBirthDay;
    private TextView tvAddress;
    private View layoutBirthday;
    private View layoutHeight;
    private TextView tvHeight;
    private View layoutWeight;
    private TextView tvWeight;
    private View layoutIdCard;
    private TextView tvIdCard;
    private View layoutHealthInsurance;
    private TextView tvHealthInsurance;
    private View layoutSocialSecurity;
    private TextView tvSocialSecurity;
    private View layoutUrgentPhone;
    private TextView tvUrgentPhone;
    private View layoutUrgentContact;
    private TextView tvUrgentContact;
    private View layoutAddress;
    private String accountId;
    /**
     * Cached profile used as the baseline for isNotEqual. It is never null after initParams and is
     * saved back to UserDao in onDestroy.
     */
    private LoginResult loginInfo;
    private int typeInfo;
    private TextView tvAllergicHistory;
    private View layoutAllergicHistory;
    /**
     * Request body, always seeded with accountId. Bulk modes accumulate every edited field here;
     * per-field modes reset it in setInitMap before each edit.
     */
    private Map<String, String> param;
    /**
     * Set after a successful name save or a per-field avatar change; makes onBackPressed return
     * RESULT_OK.
     */
    private boolean needRefresh;
    /**
     * Written in onClick just before showPopupWindow, so the shared value-picker callback knows
     * which field a selected value belongs to.
     */
    private int type;//0,1,2 ---- 身高,体重,性别
    /**
     * When false, checkInfoStatus passes without checking. It is turned on by the non-display
     * modes in initListener and by any successful per-field save.
     */
    private boolean isNeedCheck;

    /**
     * Starts this screen in the given mode with startActivity, so no result is delivered back
     * through this entry point.
     */
    public static void start(Activity activity, int type, int toActivity) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; views are looked up in initView and data is loaded in
        // requestDataFromNet.
        setContentView(R.layout.activity_user_info);
    }

    private final int toActivityType = TYPE_SUBMIT_INFO;

    /**
     * Loads the state that later steps read: accountId, the request map, the mode and the cached
     * profile.
     */
    private void initParams() {
        mContext = this;
        accountId = UserDao.getUserId();
        param = new HashMap<>();
        param.put("accountId", accountId);
        typeInfo = getIntent().getIntExtra(EXTRA_TYPE, TYPE_SHOW_INFO);
        loginInfo = GsonUtil.fromJson(UserDao.getPatientInfo(), LoginResult.class);
        // When the cached JSON yields null, an empty LoginResult stands in, so later getter calls
        // on loginInfo never hit null.
        if (null == loginInfo) {
            loginInfo = new LoginResult();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // initParams runs before any view lookup, so typeInfo and loginInfo are ready for
        // initListener and for the callbacks.
        initParams();
        setTopTxt("个人资料");
        layoutMain = findViewById(R.id.layout_main);
        layoutIcon = findViewById(R.id.layout_icon);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        layoutName = findViewById(R.id.layout_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        layoutSex = findViewById(R.id.layout_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        layoutBirthday = findViewById(R.id.layout_birthday);
        tvBirthDay = (TextView) findViewById(R.id.tv_birthday);
        layoutHeight = findViewById(R.id.layout_height);
        tvHeight = (TextView) findViewById(R.id.tv_height);
        layoutWeight = findViewById(R.id.layout_weight);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        layoutPhone = findViewById(R.id.layout_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        layoutIdCard = findViewById(R.id.layout_id_card);
        tvIdCard = (TextView) findViewById(R.id.tv_id_card);
        layoutHealthInsurance = findViewById(R.id.layout_health_insurance);
        tvHealthInsurance = (TextView) findViewById(R.id.tv_health_insurance);
        layoutSocialSecurity = findViewById(R.id.layout_social_security);
        tvSocialSecurity = (TextView) findViewById(R.id.tv_social_security);
        layoutUrgentPhone = findViewById(R.id.layout_urgent_phone);
        tvUrgentPhone = (TextView) findViewById(R.id.tv_urgent_phone);
        layoutUrgentContact = findViewById(R.id.layout_urgent_contact);
        tvUrgentContact = (TextView) findViewById(R.id.tv_urgent_contact);
        layoutAddress = findViewById(R.id.layout_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAllergicHistory = (TextView) findViewById(R.id.tv_allergic_history);
        layoutAllergicHistory = findViewById(R.id.layout_allergic_history);

    }

    @Override
    public void initListener() {
        super.initListener();
        layoutIcon.setOnClickListener(this);
        layoutName.setOnClickListener(this);
        layoutSex.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layoutWeight.setOnClickListener(this);
        layoutIdCard.setOnClickListener(this);
        layoutHealthInsurance.setOnClickListener(this);
        layoutSocialSecurity.setOnClickListener(this);
        layoutUrgentPhone.setOnClickListener(this);
        layoutUrgentContact.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);
        layoutAllergicHistory.setOnClickListener(this);
        // The title-bar back button goes through onBackPressed, so the needRefresh result is set
        // on that path too.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        switch (typeInfo) {
            case TYPE_SUBMIT_INFO:
            case TYPE_COMPLETED_INFO_TO_START:
                setRightTxt("完成", this);
                isNeedCheck = true;
                // In the bulk modes the allergy row is hidden.
                layoutAllergicHistory.setVisibility(View.GONE);
                break;
            case TYPE_COMPLETED_INFO:
                isNeedCheck = true;
                setRightTxt("完成", this);
                break;
            case TYPE_SHOW_INFO:
                // Only the display mode makes the phone row clickable, and it leaves isNeedCheck
                // false.
                layoutPhone.setOnClickListener(this);
                break;
            case TYPE_COMPLETED_INFO_TO_HEALTH:
                setRightTxt("完成", this);
                isNeedCheck = true;
                break;
            case TYPE_COMPLETED_INFO_TO_YAOSHI:
                setRightTxt("完成", this);
                isNeedCheck = true;
                break;
            case TYPE_FINISH:
                setRightTxt("完成", this);
                isNeedCheck = true;
                // Mode 5 hides the allergy row like the bulk modes but saves fields one at a time.
                layoutAllergicHistory.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void requestDataFromNet() {
        super.requestDataFromNet();
        // Both requests start together, and each shows and hides the wait dialog in its own
        // callbacks. provinces may still be null if the area row is tapped before that request
        // finishes.
        getProvinces();
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Persists the possibly edited loginInfo before teardown. In bulk mode this keeps unsent
        // local edits in the cache even if 完成 was never tapped.
        UserDao.setPatientInfo(GsonUtil.toJson(loginInfo));
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_address:
                selectedAddress();
                break;
            case R.id.layout_allergic_history:
                // Allergy history can only be opened once a patient id is stored; updateUserInfo
                // and updateUserInfoAll store it on success. Otherwise only a toast is shown.
                if (StringUtils.isNotBlank(UserDao.getPatientId())) {
                    Intent intent = new Intent(mContext, AllergicHistoryActivity.class);
                    // The result of this screen only triggers a full profile reload in
                    // onActivityResult.
                    startActivityForResult(intent, REQ_ALLERCIT_HISTORY);
                } else {
                    PopupUtil.toast("过敏史输入过长");
                }
                break;
            case R.id.layout_birthday:
                setDate();
                break;
            case R.id.layout_health_insurance:
                // Text fields open ChangeInfoActivity with the current text and their own request
                // code; onActivityResult reads the edited text from the "text" extra.
                ChangeInfoActivity.startChangeInfo(this, "医保号", "请输入医保号", tvHealthInsurance.getText().toString(), REQ_HEALTH_INSURANCE);
                break;
            case R.id.layout_height:
                // Records which field the shared value picker is for before showing it.
                type = 0;
                showPopupWindow(type, tvHeight.getText().toString());
                break;
            case R.id.layout_icon:
                Intent intent = new Intent(mContext, UserHeaderPicActivity.class);
                intent.putExtra("url", url);
                // In bulk mode the avatar screen is told so, and the chosen picture is later read
                // from the "headpic" result extra. Otherwise onActivityResult rereads the picture
                // from UserDao.
                if (isUpdateUserInfoAll()) {
                    intent.putExtra("isUserInfoAll", true);
                }
                startActivityForResult(intent, REQ_ICON);
                break;
            case R.id.layout_id_card:
                ChangeInfoActivity.startChangeInfo(this, "身份证", "请输入身份证", tvIdCard.getText().toString(), REQ_ID_CARD);
                break;
            case R.id.layout_name:
                ChangeInfoActivity.startChangeInfo(this, "姓名", "请输入姓名", tvName.getText().toString(), REQ_NAME);
                break;
            case R.id.layout_phone:
                Intent intent1 = new Intent(mContext, ChangePhoneActivity.class);
                startActivityForResult(intent1, REQ_PHONE);
                break;
            case R.id.layout_sex:
                type = 2;
                showPopupWindow(type, tvSex.getText().toString());
                break;
            case R.id.layout_social_security:
                ChangeInfoActivity.startChangeInfo(this, "社保号", "请输入社保号", tvSocialSecurity.getText().toString(), REQ_SOCIAL_SECURITY);
                break;
            case R.id.layout_urgent_contact:
                ChangeInfoActivity.startChangeInfo(this, "紧急联系人", "请输入紧急联系人", tvUrgentContact.getText().toString(), REQ_URGENT_CONTACT);
                break;
            case R.id.layout_urgent_phone:
                ChangeInfoActivity.startChangeInfo(this, "紧急联系电话", "请输入紧急联系电话", tvUrgentPhone.getText().toString(), REQ_URGENT_PHONE);
                break;
            case R.id.layout_weight:
                type = 1;
                showPopupWindow(type, tvWeight.getText().toString());
                break;
            case R.id.right_txt:
                // For the 完成 button, each handled mode first requires checkInfoStatus to pass; if
                // it fails, a tip is shown and nothing else happens.
                switch (typeInfo) {
                    case TYPE_COMPLETED_INFO_TO_START:
                    case TYPE_SUBMIT_INFO:
                        if (!checkInfoStatus()) {
                            AlertUtil.showInfoTip(this);
                            return;
                        }
                        // At this point param holds all local edits, plus any name, birthday and
                        // sex that checkInfoStatus copied in from loginInfo.
                        updateUserInfoAll(param);
                        break;
                    case TYPE_COMPLETED_INFO:
                        if (!checkInfoStatus()) {
                            AlertUtil.showInfoTip(this);
                            return;
                        }
                        // Mode 1 only validates; nothing is submitted or finished here.
                        break;
                    case TYPE_FINISH:
                        if (!checkInfoStatus()) {
                            AlertUtil.showInfoTip(this);
                            return;
                        }
                        // Mode 5 returns result code 231 to its caller and closes; its edits were
                        // already saved one at a time.
                        setResult(231);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Decides whether 完成 may proceed: name, birthday and sex must all be non-blank, and with
     * isNeedCheck off it simply returns true. In bulk mode it reads param, first filling blank
     * entries from loginInfo, so it also completes the map that is then submitted. In other modes
     * it reads the values saved in UserDao. Example: param holds only patientName "A", and
     * loginInfo has a birthday but no sex. The birthday is copied, sex stays blank, and the result
     * is false.
     */
    private boolean checkInfoStatus() {
        boolean canjump = true;
        if (isNeedCheck) {
            if (isUpdateUserInfoAll()) {
                if (StringUtils.isBlank(param.get("patientName")) && StringUtils.isNotBlank(loginInfo.getPatientName())) {
                    param.put("patientName", loginInfo.getPatientName());
                }
                if (StringUtils.isBlank(param.get("birthday")) && StringUtils.isNotBlank(loginInfo.getBirthday())) {
                    param.put("birthday", loginInfo.getBirthday());
                }
                if (StringUtils.isBlank(param.get("patientSex")) && StringUtils.isNotBlank(loginInfo.getPatientSex())) {
                    param.put("patientSex", loginInfo.getPatientSex());
                }
                canjump = StringUtils.isNotBlank(param.get("patientName"))
                        && StringUtils.isNotBlank(param.get("birthday"))
                        && StringUtils.isNotBlank(param.get("patientSex"));
            } else {
                canjump = StringUtils.isNotBlank(UserDao.getPatientName())
                        && StringUtils.isNotBlank(UserDao.getPatientSex())
                        && StringUtils.isNotBlank(UserDao.getPatientBirthday());
            }
        }
        return canjump;
    }

    /**
     * Opens the date picker preset to the displayed birthday. The activity implements the date
     * listener, whose onItemSelected(year, month, day, change) handles the chosen date.
     */
    private void setDate() {
        PopupPickDate pickDateWindow = new PopupPickDate(mContext);
        pickDateWindow.setCurrentValue(tvBirthDay.getText().toString());
        pickDateWindow.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the value picker for height (0), weight (1) or sex (2), preset to the displayed text.
     * The type argument shadows the field of the same name, which onClick has already set for the
     * callback.
     */
    private void showPopupWindow(int type, String value) {
        PopupPickValue pickwindow = new PopupPickValue(mContext);
        pickwindow.initData(type);
        pickwindow.setCurrentValue(value);
        pickwindow.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the area picker with the loaded provinces and the last known codes; the activity
     * handles the pick in onAreaSelected.
     */
    private void selectedAddress() {
        PopupPickArea pickArea = new PopupPickArea(mContext);
        pickArea.initData(provinces);
        pickArea.setCurrentValue(provinceId, cityId);
        pickArea.showAtLocation(layoutMain, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens are ignored. The text branches assume data is present whenever
        // RESULT_OK comes back.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQ_NAME:
                    // Text edits share one pattern. An unchanged value is skipped against
                    // loginInfo, the map is reset for per-field mode, and then the value is either
                    // staged locally (bulk) or sent, with the view updated only after the server
                    // accepts it.
                    String name = data.getStringExtra("text");
                    if (isNotEqual(name, loginInfo.getPatientName())) {
                        setInitMap();
                        param.put("patientName", name);
                        if (isUpdateUserInfoAll()) {
                            loginInfo.setPatientName(name);
                            tvName.setText(name);
                        } else {
                            updateUserInfo(param, "patientName");
                        }
                    }
                    break;
                case REQ_PHONE:
                    // The phone screen is expected to have stored the new number and area code in
                    // UserDao already; nothing is read from data.
                    String newPhone = UserDao.getLoginId();
                    String accountAreaCode = UserDao.getAreaCode();
                    tvPhone.setText(accountAreaCode + " " + newPhone);
                    loginInfo.setAreaCode(UserDao.getAreaCode());
                    loginInfo.setPhoneNo(UserDao.getLoginId());
                    break;
                case REQ_ID_CARD:
                    String card = data.getStringExtra("text");
                    if (isNotEqual(card, loginInfo.getCertificateId())) {
                        setInitMap();
                        param.put("certificateId", card);
                        if (isUpdateUserInfoAll()) {
                            loginInfo.setCertificateId(card);
                            tvIdCard.setText(card);
                        } else {
                            updateUserInfo(param, "certificateId");
                        }
                    }
                    break;
                case REQ_HEALTH_INSURANCE:
                    String mCard = data.getStringExtra("text");
                    if (isNotEqual(mCard, loginInfo.getMedicareCard())) {
                        setInitMap();
                        param.put("medicareCard", mCard);
                        if (isUpdateUserInfoAll()) {
                            loginInfo.setMedicareCard(mCard);
                            tvHealthInsurance.setText(mCard);
                        } else {
                            updateUserInfo(param, "medicareCard");
                        }
                    }
                    break;
                case REQ_ICON:
                    // Bulk mode stages the picture for submission and shows it at once. Per-field
                    // mode rereads the address from UserDao and sets needRefresh.
                    if (isUpdateUserInfoAll()) {
                        param.put("headPic", data.getStringExtra("headpic"));
                        ImageLoader.getInstance().displayImage(data.getStringExtra("headpic"), ivIcon, ImageLoaderUtil.getUserIconConfig());
                        loginInfo.setHeadPic(data.getStringExtra("headpic"));
                    } else {
                        url = UserDao.getPatientHeadPic();
                        ImageLoader.getInstance().displayImage(url, ivIcon, ImageLoaderUtil.getUserIconConfig());
                        needRefresh = true;
                        loginInfo.setHeadPic(url);
                    }
                    break;
                case REQ_SOCIAL_SECURITY:
                    String sCard = data.getStringExtra("text");
                    if (isNotEqual(sCard, loginInfo.getSocialCard())) {
                        setInitMap();
                        param.put("socialCard", sCard);
                        if (isUpdateUserInfoAll()) {
                            loginInfo.setSocialCard(sCard);
                            tvSocialSecurity.setText(sCard);
                        } else {
                            updateUserInfo(param, "socialCard");
                        }
                    }
                    break;
                case REQ_URGENT_CONTACT:
                    String sContact = data.getStringExtra("text");
                    if (isNotEqual(sContact, loginInfo.getEmergencyContact())) {
                        setInitMap();
                        param.put("emergencyContact", sContact);
                        if (isUpdateUserInfoAll()) {
                            loginInfo.setEmergencyContact(sContact);
                            tvUrgentContact.setText(sContact);
                        } else {
                            updateUserInfo(param, "emergencyContact");
                        }
                    }
                    break;
                case REQ_URGENT_PHONE:
                    String sPhone = data.getStringExtra("text");
                    if (isNotEqual(sPhone, loginInfo.getEmergencyContactPhone())) {
                        setInitMap();
                        param.put("emergencyContactPhone", sPhone);
                        if (isUpdateUserInfoAll()) {
                            loginInfo.setEmergencyContactPhone(sPhone);
                            tvUrgentPhone.setText(sPhone);
                        } else {
                            updateUserInfo(param, "emergencyContactPhone");
                        }
                    }
                    break;
                case REQ_ALLERCIT_HISTORY:
                    // Allergy edits are not returned in data, so the whole profile is fetched
                    // again to refresh the list.
                    getUserInfo();
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(int year, int month, int day, String change) {
        // Parts are joined with the picker's separator and no zero padding: 1990, 5 and 3 with "-"
        // give "1990-5-3". This string is compared against the stored birthday, so a stored
        // "1990-05-03" counts as different.
        String date = year + change + month + change + day;
        if (isNotEqual(date, loginInfo.getBirthday())) {
            setInitMap();
            param.put("birthday", date);
            if (isUpdateUserInfoAll()) {
                loginInfo.setBirthday(date);
                tvBirthDay.setText(date);
            } else {
                updateUserInfo(param, "birthday");
            }
        }
    }

    /**
     * In per-field mode, this drops earlier fields so each request carries only accountId and the
     * fields of the current edit. In bulk mode the map keeps accumulating.
     */
    private void setInitMap() {
        if (!isUpdateUserInfoAll()) {
            param.clear();
            param.put("accountId", accountId);
        }
    }

    // true when at least one value is non-blank and the two differ
    private boolean isNotEqual(String detem, String current) {
        // Blank values count as equal to each other: two blanks give false, one blank gives true,
        // and two non-blank values are compared exactly. So "170" against "170" gives false, and
        // "170" against "175" gives true.
        return (!StringUtils.isBlank(detem) || !StringUtils.isBlank(current)) && (StringUtils.isBlank(detem) || StringUtils.isBlank(current) || !detem.equals(current));
    }

    @Override
    public void onItemSelected(String value, int selectPostion) {
        // Switches on the field recorded by onClick, since one picker serves height, weight and
        // sex.
        switch (type) {
            case 0:
                if (isNotEqual(value, loginInfo.getHeight())) {
                    setInitMap();
                    param.put("height", value);
                    if (isUpdateUserInfoAll()) {
                        loginInfo.setHeight(value);
                        // A blank height is staged, but the old text stays on screen.
                        if (StringUtils.isNotBlank(value)) {
                            tvHeight.setText(value + "cm");
                        }
                    } else {
                        updateUserInfo(param, "height");
                    }
                }
                break;
            case 1:
                if (isNotEqual(value, loginInfo.getWeight())) {
                    setInitMap();
                    param.put("weight", value);
                    if (isUpdateUserInfoAll()) {
                        loginInfo.setWeight(value);
                        if (StringUtils.isNotBlank(value)) {
                            tvWeight.setText(value + "kg");
                        }
                    } else {
                        updateUserInfo(param, "weight");
                    }
                }
                break;
            case 2:
                String value1;
                // The displayed label is mapped to the stored code: "男" becomes "1" and any other
                // label becomes "2". updateUserInfo maps these codes back to labels.
                if (value.equals("男")) {
                    value1 = "1";
                } else {
                    value1 = "2";
                }
                if (isNotEqual(value1, loginInfo.getPatientSex())) {
                    setInitMap();
                    param.put("patientSex", value1);
                    if (isUpdateUserInfoAll()) {
                        loginInfo.setPatientSex(value1);
                        tvSex.setText(value);
                    } else {
                        updateUserInfo(param, "patientSex");
                    }
                }

                break;
        }
    }

    @Override
    public void onAreaSelected(String province, String city, String quCode, String quCode2, String entry) {
        // The address is province and city joined with no separator: province "A" and city "B"
        // give "AB". The codes are kept even when the address is unchanged, so the picker reopens
        // on this choice.
        String address = province + city;
        provinceId = quCode;
        cityId = quCode2;
        if (isNotEqual(address, loginInfo.getAddress())) {
            setInitMap();
            // All five area keys go into the map together. In per-field mode they are all sent,
            // but the success handler only applies "address" to the view and to loginInfo.
            param.put("address", address);
            param.put("provinceId", quCode);
            param.put("provinceName", province);
            param.put("cityId", quCode2);
            param.put("cityName", city);
            if (isUpdateUserInfoAll()) {
                loginInfo.setAddress(address);
                tvAddress.setText(address);
            } else {
                updateUserInfo(param, "address");
            }
        }
    }

    /**
     * Fetches the server profile and fills every row. It is also the source of url and of the area
     * codes the pickers preselect.
     */
    private void getUserInfo() {
        UserTask.getBasicInfo(accountId, new ApiCallBack2<UserInfoBean>(this) {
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
            public void onMsgSuccess(UserInfoBean param) {
                super.onMsgSuccess(param);
                ImageLoader.getInstance().displayImage(param.getHeadPic(), ivIcon, ImageLoaderUtil.getUserIconConfig());
                tvName.setText(param.getPatientName());
                if (StringUtils.isNotBlank(param.getPatientSex())) {
                    tvSex.setText(StringUtils.getSex(param.getPatientSex()));
                }
                url = param.getHeadPic();
                provinceId = param.getProvinceId();
                cityId = param.getCityId();
                tvBirthDay.setText(param.getBirthday());
                if (StringUtils.isNotBlank(param.getHeight())) {
                    // Height is the only value also written to UserDao here.
                    UserDao.setPatientHeight(param.getHeight());
                    tvHeight.setText(param.getHeight() + "cm");
                }
                if (StringUtils.isNotBlank(param.getWeight())) {
                    // Parsing to int renders the weight without leading zeros: "065" shows as
                    // "65kg".
                    int weight = Integer.parseInt(param.getWeight());
                    tvWeight.setText(weight + "kg");
                }
                // The phone text comes from UserDao, not from the response: the area code and a
                // space, then the login id, each skipped when blank.
                String phone = "";
                if (StringUtils.isNotBlank(UserDao.getAreaCode())) {
                    phone += UserDao.getAreaCode() + " ";
                }
                if (StringUtils.isNotBlank(UserDao.getLoginId())) {
                    phone += UserDao.getLoginId();
                }
                tvPhone.setText(phone);
                tvIdCard.setText(param.getCertificateId());
                tvHealthInsurance.setText(param.getMedicareCard());
                tvSocialSecurity.setText(param.getSocialCard());
                tvUrgentContact.setText(param.getEmergencyContact());
                tvUrgentPhone.setText(param.getEmergencyContactPhone());
                tvAddress.setText(param.getAddress());
                // Allergy names are joined with "、" and no separator after the last one, so [A, B]
                // gives "A、B". A null or empty list shows "无".
                StringBuffer buffer = new StringBuffer();
                if (null != param.getListPatientAllergicHistory()) {
                    List<UserAllergicBean> allergicList = param.getListPatientAllergicHistory();
                    for (int i = 0; i < allergicList.size(); i++) {
                        if (i < allergicList.size() - 1) {
                            buffer.append(allergicList.get(i).getAllergic() + "、");
                        } else {
                            buffer.append(allergicList.get(i).getAllergic());
                        }
                    }
                }
                if (StringUtils.isNotBlank(buffer.toString())) {
                    tvAllergicHistory.setText(buffer.toString());
                } else {
                    tvAllergicHistory.setText("无");
                }
                // loginInfo receives the fetched bean here. It is the baseline later edits are
                // compared against, and what onDestroy saves.
                loginInfo.parseFromUserInfo(param);
                Log.d("loginInfo==", GsonUtil.toJson(loginInfo));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK only when a name or avatar change was saved; otherwise any result set
        // earlier stands.
        if (needRefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Loads the area list used by selectedAddress. The picker gets whatever list has arrived by
     * the time the row is tapped.
     */
    private void getProvinces() {
        AreaDao.getProvinces(mContext, new ApiCallBack2<List<ProvinceModel>>(this) {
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
            public void onMsgSuccess(List<ProvinceModel> param) {
                super.onMsgSuccess(param);
                provinces = param;
            }
        });
    }

    /**
     * Sends one edited field and, on success, applies it from the request map to loginInfo, to the
     * view and, for some keys, to UserDao. userInfo is the param field itself, so the value is
     * read from it when the response arrives.
     */
    private void updateUserInfo(final Map<String, String> userInfo, final String infokey) {
        UserTask.updateBasicInfo(userInfo, new ApiCallBack2<UserInfoBackBean>(this) {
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
            public void onMsgSuccess(UserInfoBackBean param) {
                super.onMsgSuccess(param);
                // The returned patient id and code are stored after every save; a stored patient
                // id is what makes the allergy row open.
                UserDao.setPatientId(param.getPatientId());
                UserDao.setPatientCode(param.getPatientCode());
                // Turns on the required-field check for later taps of 完成.
                isNeedCheck = true;
                // Of these keys, only name, sex, birthday, height and certificate id are also
                // written to UserDao. The rest stay in loginInfo until onDestroy saves it.
                String value = userInfo.get(infokey);
                switch (infokey) {
                    case "patientName":
                        needRefresh = true;
                        loginInfo.setPatientName(value);
                        UserDao.setPatientName(value);
                        tvName.setText(value);
                        break;
                    case "patientSex":
                        loginInfo.setPatientSex(value);
                        UserDao.setPatientSex(value);
                        // Only "1" and "2" change the label, while the event below sends "女" for
                        // any value other than "1".
                        switch (value) {
                            case "1":
                                tvSex.setText("男");
                                break;
                            case "2":
                                tvSex.setText("女");
                                break;
                        }
                        EventBus.getDefault().post(new PersonInfoChangeEvent(3, value.equals("1") ? "男" : "女", ""));
                        break;
                    case "birthday":
                        loginInfo.setBirthday(value);
                        UserDao.setPatientBirthday(value);
                        tvBirthDay.setText(value);
                        break;
                    case "height":
                        loginInfo.setHeight(value);
                        UserDao.setPatientHeight(value);
                        if (StringUtils.isNotBlank(value)) {
                            tvHeight.setText(value + "cm");
                        }
                        // Height, weight and sex changes are posted on the default EventBus as
                        // PersonInfoChangeEvent, with 1, 2 and 3 as their first argument.
                        EventBus.getDefault().post(new PersonInfoChangeEvent(1, value, "身高修改"));
                        break;
                    case "weight":
                        loginInfo.setWeight(value);
                        if (StringUtils.isNotBlank(value)) {
                            tvWeight.setText(value + "kg");
                        }
                        EventBus.getDefault().post(new PersonInfoChangeEvent(2, value, "体重修改"));
                        break;
                    case "certificateId":
                        loginInfo.setCertificateId(value);
                        tvIdCard.setText(value);
                        UserDao.setCertificateId(value);
                        break;
                    case "medicareCard":
                        loginInfo.setMedicareCard(value);
                        tvHealthInsurance.setText(value);
                        break;
                    case "socialCard":
                        loginInfo.setSocialCard(value);
                        tvSocialSecurity.setText(value);
                        break;
                    case "emergencyContact":
                        loginInfo.setEmergencyContact(value);
                        tvUrgentContact.setText(value);
                        break;
                    case "emergencyContactPhone":
                        loginInfo.setEmergencyContactPhone(value);
                        tvUrgentPhone.setText(value);
                        break;
                    case "address":
                        loginInfo.setAddress(value);
                        tvAddress.setText(value);
                        break;
                }
                PopupUtil.toast("修改成功");
            }
        });
    }

    /**
     * 一次提交全部个人信息
     */
    private void updateUserInfoAll(final Map<String, String> userInfo) {
        // Submits the accumulated map in one request. On success it stores the returned patient id
        // and code, then copies headPic, name, sex, birthday, height and certificate id from the
        // submitted map into UserDao; the other keys are only sent.
        UserTask.updateBasicInfo(userInfo, new ApiCallBack2<UserInfoBackBean>(this) {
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
            public void onMsgSuccess(UserInfoBackBean param) {
                super.onMsgSuccess(param);
                UserDao.setPatientId(param.getPatientId());
                UserDao.setPatientCode(param.getPatientCode());
                for (String key : userInfo.keySet()) {
                    String value = userInfo.get(key);
                    switch (key) {
                        case "headPic":
                            UserDao.setPatientHeadPic(value);
                            break;
                        case "patientName":
                            UserDao.setPatientName(value);
                            break;
                        case "patientSex":
                            UserDao.setPatientSex(value);
                            break;
                        case "birthday":
                            UserDao.setPatientBirthday(value);
                            break;
                        case "height":
                            UserDao.setPatientHeight(value);
                            break;
                        case "certificateId":
                            UserDao.setCertificateId(value);
                            break;
                    }
                }
                PopupUtil.toast("修改成功");
                // This is reached only from the bulk modes. Mode 6 returns result 231 and closes;
                // mode 0 opens MainActivity and closes.
                if (typeInfo == TYPE_COMPLETED_INFO_TO_START) {
                    Logger.i("TYPE_COMPLETED_INFO_TO_START跳到起始页面");
                    setResult(231);
                    finish();
                } else {
                    Logger.i("TYPE_COMPLETED_INFO_TO_START跳到首页");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * True for the bulk modes 0 and 6, where edits are staged in param and loginInfo until 完成.
     * Every per-field branch in this class tests it to choose between staging and saving at once.
     */
    private boolean isUpdateUserInfoAll() {
        return typeInfo == TYPE_COMPLETED_INFO_TO_START || typeInfo == TYPE_SUBMIT_INFO;
    }
}
