/*
 * Lets the user edit one profile field and returns the new text to the caller. startChangeInfo
 * stores the request code, puts title, hint, current value and code in the intent, and launches
 * this screen for a result. initView reads these back and uses the code to pick the visible input,
 * its length limit and its input type. initListener strips spaces from names as they are typed and
 * checks the text on save. Text that passes the check goes back under EXTRA_TEXT with RESULT_OK.
 */
package com.ixdavex.yjy.ui.activity.persioncenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.bybaselib.base.BaseTitleActivity;
import com.ixdavex.bybaselib.util.IdcardValidator;
import com.ixdavex.bybaselib.util.PopupUtil;
import com.ixdavex.bybaselib.util.StringUtils;
import com.ixdavex.bybaselib.util.ValidateUtil;
import com.ixdavex.bybaselib.view.ClearEditText;
import com.ixdavex.yjy.R;

/**
 * 修改个人信息
 */
public class ChangeInfoActivity extends BaseTitleActivity {
    /**
     * Intent keys that startChangeInfo writes and initParams reads back.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_HINT = "hint";
    private static final String EXTRA_VALUE = "value";
    private static final String EXTRA_REQ_CODE = "reqCode";
    /**
     * Key under which the saved text is returned to the caller in the result intent.
     */
    public static final String EXTRA_TEXT = "text";
    private Button btnSave;
    private ClearEditText etContent;
    /**
     * Second input, shown only for REQ_ID_CARD and REQ_BANGDINGYIYUAN.
     */
    private ClearEditText etIdCard;
    /**
     * 名字长度
     */
    private static final int MAX_LENGTH_NAME = 10;
    /**
     * 紧急联系人手机号码长度
     */
    private static final int MAX_LENGTH_URGENT_PHONE = 11;

    private static final int MAX_LENGTH_ID_CARD = 18;//身份证号码长度

    /**
     * Set by startChangeInfo before launch and read back from the launch intent, so each instance
     * uses its own code to decide which field, filter and check apply. Codes not handled below get an unfiltered
     * etContent and only the non-blank check.
     */
    private static int reqCode;
    private String title;
    private String hint;
    private String value;
    private IdcardValidator idcardValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
    }

    /**
     * The request code passed to startActivityForResult is the same reqCode, so the caller's
     * onActivityResult can tell which field the returned EXTRA_TEXT belongs to.
     */
    public static void startChangeInfo(Activity activity, String title, String hint, String value, int reqCode) {
        ChangeInfoActivity.reqCode = reqCode;
        Intent intent = new Intent(activity, ChangeInfoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HINT, hint);
        intent.putExtra(EXTRA_VALUE, value);
        intent.putExtra(EXTRA_REQ_CODE, reqCode);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * If the intent has no EXTRA_REQ_CODE, reqCode keeps the value that startChangeInfo stored.
     */
    private void initParams() {
        idcardValidator = new IdcardValidator();
        title = getIntent().getStringExtra(EXTRA_TITLE);
        hint = getIntent().getStringExtra(EXTRA_HINT);
        value = getIntent().getStringExtra(EXTRA_VALUE);
        reqCode = getIntent().getIntExtra(EXTRA_REQ_CODE, reqCode);
    }

    @Override
    public void initView() {
        // Runs first so title, hint, value and reqCode are set before the rest of this method
        // reads them.
        initParams();
        super.initView();
        setTopTxt(title);
        etIdCard = (ClearEditText)findViewById(R.id.et_id_card);
        etContent = (ClearEditText) findViewById(R.id.et_content);
        etContent.setHint(hint);
        etContent.setText(value);
        btnSave = (Button) findViewById(R.id.btn_save);
        // Picks the limits for the field. For example, REQ_URGENT_PHONE caps etContent at 11
        // characters and switches to a phone keypad, while REQ_NAME caps it at 10 with the default
        // keyboard.
        switch (reqCode) {
            case UserInfoActivity.REQ_NAME:
            case UserInfoActivity.REQ_URGENT_CONTACT:
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_NAME)});
                break;
            case UserInfoActivity.REQ_URGENT_PHONE:
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_URGENT_PHONE)});
                etContent.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case UserInfoActivity.REQ_HEALTH_INSURANCE:
            case UserInfoActivity.REQ_SOCIAL_SECURITY:
                etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_ID_CARD)});
                break;
            case UserInfoActivity.REQ_ID_CARD:
                // For REQ_ID_CARD and REQ_BANGDINGYIYUAN the second field takes over and etContent
                // is hidden. The save handler reads whichever field is visible.
                etContent.setVisibility(View.GONE);
                etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_ID_CARD)});
                etIdCard.setVisibility(View.VISIBLE);
                etIdCard.setHint(hint);
                etIdCard.setText(value);
                break;
            case UserInfoActivity.REQ_BANGDINGYIYUAN:
                etContent.setVisibility(View.GONE);
                // This code allows 20 characters, two more than the ID card limit used for
                // REQ_ID_CARD.
                etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                etIdCard.setVisibility(View.VISIBLE);
                etIdCard.setHint(hint);
                etIdCard.setText(value);
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only name and urgent contact edits react to typing; for every other code the watcher
        // does nothing.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch (reqCode) {
                    case UserInfoActivity.REQ_NAME:
                    case UserInfoActivity.REQ_URGENT_CONTACT:
                        // 姓名中不允许出现空格
                        String content = etContent.getText().toString();
                        if (StringUtils.isNotBlank(content) && content.contains(" ")) {
                            // setText would fire onTextChanged again, so the watcher detaches
                            // itself first and reattaches after the rewrite. For example, typing
                            // "Li Lei" becomes "LiLei" with the cursor at position 5.
                            etContent.removeTextChangedListener(this);
                            content = content.replace(" ", "");
                            etContent.setText(content);
                            // If the text was only spaces, it is now empty and the selection is
                            // not moved.
                            if (StringUtils.isNotBlank(content)) {
                                etContent.setSelection(content.length());
                            }
                            etContent.addTextChangedListener(this);
                        }
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text;
                // etContent is hidden only for REQ_ID_CARD and REQ_BANGDINGYIYUAN.
                if (etContent.getVisibility() == View.VISIBLE){
                    text = etContent.getText().toString().trim();
                }else{
                     text = etIdCard.getText().toString().trim();
                }

                // Blank input does nothing: no toast, no result, and the screen stays open.
                if (StringUtils.isNotBlank(text)) {
                    switch (reqCode) {
                        case UserInfoActivity.REQ_NAME:
                        case UserInfoActivity.REQ_URGENT_CONTACT:
                            // Names that fail isName stay on screen with a toast. For example, "A"
                            // is too short for either pattern.
                            if (!isName(text)) {
                                PopupUtil.toast("请输入真实姓名");
                                return;
                            }
                            break;
                        case UserInfoActivity.REQ_ID_CARD:
                            // The ID card number is checked by IdcardValidator before it is
                            // accepted.
                            if (!idcardValidator.isValidatedAllIdcard(text)) {
                                PopupUtil.toast("请输入18位有效身份证号码");
                                return;
                            }
                            break;
                        case UserInfoActivity.REQ_HEALTH_INSURANCE:
                            if (!checkNumber(text)) {
                                PopupUtil.toast("请输入正确的医保卡号");
                                return;
                            }
                            break;
                        case UserInfoActivity.REQ_SOCIAL_SECURITY:
                            if (!checkNumber(text)) {
                                PopupUtil.toast("请输入正确的社保卡号");
                                return;
                            }
                            break;
                        case UserInfoActivity.REQ_URGENT_PHONE:
                            // Checked with a null region code, unlike ChangePhoneActivity, which
                            // passes the selected area.
                            if (!ValidateUtil.isPhoneNumberValid(text, null)) {
                                PopupUtil.toast("请输入正确的手机号");
                                return;
                            }
                            break;
                        default:
                            if (StringUtils.isBlank(text)) {
                                PopupUtil.toast("请输入内容");
                                return;
                            }
                            break;
                    }
                    // Only REQ_ID_CARD also stores the value through UserDao. Other codes just hand
                    // it back to the caller.
                    if (reqCode == UserInfoActivity.REQ_ID_CARD){
                        UserDao.setCertificateId(text);
                    }
                    // Returns the trimmed text under EXTRA_TEXT and closes, so the caller's
                    // onActivityResult receives it with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_TEXT, text);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /*验证姓名*/
    private static boolean isName(String str) {
        // Accepts 2 to 5 characters from the first class, which includes the CJK range, a space
        // and Latin letters, or 2 to 10 spaces or Latin letters. For example, "张三" and "John
        // Smith" pass, and "张" fails.
        return str.matches("^[一-鿿^ A-Za-z]{2,5}") || str.matches("^[ A-Za-z]{2,10}");
    }

    /*验证卡号长度*/
    private boolean checkNumber(String str) {
        // Accepts up to 18 characters, the same limit as the input filter.
        if (str.length() > 18) {
            return false;
        } else {
            return true;
        }
    }
}
