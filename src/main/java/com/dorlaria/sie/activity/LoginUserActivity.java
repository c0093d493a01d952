/*
 * Asks only for a password, using the account and avatar saved under LAST_USER_ACCOUNT and
 * LAST_USER_AVATAR, and logs in through LoginUtil in the same way as LoginActivity. The "more"
 * text opens a sheet whose one option starts LoginActivity with a cancel button, and a RESULT_OK
 * coming back closes this screen. The login handlers are removed in onStop and added again in
 * onRestart, so while another screen covers this one, its handler names are no longer in the
 * listener maps.
 */
package com.dorlaria.sie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.chinasie.vchatplus.project019.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.activity.ForgetPwdActivity;
import com.dorlaria.beans.gen.MpMsgHis;
import com.dorlaria.chat.bean.LogoutEvent;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.gen.RequestEntryPoint;
import com.dorlaria.sie.utils.LoginUtil;
import com.dorlaria.utils.EncryptUtils;
import com.dorlaria.utils.ImageLoaderUtils;
import com.dorlaria.utils.SharedPreferencesUtils;
import com.dorlaria.widget.ActionSheet;

import java.util.HashMap;
import java.util.List;

/**
 * 仅输入密码的登录界面
 */
public class LoginUserActivity extends BaseActivity implements View.OnClickListener{

    private ImageView imgAvatar;
    private EditText etPwd;
    private TextView tvName;
    private TextView tvLogin,tvMore;
    private TextView tvQuestion;
    private String account;
    private String pwd;
    /**
     * Request codes passed to toActivity and compared in onActivityResult to decide whether this
     * screen should close.
     */
    private int REQUEST_CODE_LOGIN = 1;
    private int REQUEST_CODE_CHANGE_PWD = 2;

    private boolean isUnlockGesture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user);
        initIntent();
        initUI();
        initAccountInfo();
    }

    private void initIntent() {
        isUnlockGesture = getIntent().getBooleanExtra("isUnlockGesture",false);
    }

    private void initUI() {
        imgAvatar = (ImageView)findViewById(R.id.img_login_user_avatar);
        etPwd = (EditText)findViewById(R.id.et_login_pwd);
        tvName = (TextView)findViewById(R.id.text_login_user_name);
        tvLogin = (TextView)findViewById(R.id.btn_login_user_login);
        tvMore = (TextView)findViewById(R.id.text_login_user_more);
        tvQuestion = (TextView)findViewById(R.id.text_login_user_question);

        tvLogin.setOnClickListener(this);
        tvQuestion.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        // No account field exists, so this saved value, defaulting to empty when nothing is
        // stored, is the account that login sends. checkData never validates it.
        account = SharedPreferencesUtils.getString("LAST_USER_ACCOUNT", "");
        tvName.setText(account);
        ImageLoaderUtils.loadAvatar(this,imgAvatar, SharedPreferencesUtils.getString("LAST_USER_AVATAR",""));
        tvQuestion.setVisibility(View.GONE);
    }

    protected void initAccountInfo(){
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_user_login:
                if (checkData()) {
                    showMask(null,getString(R.string.dialog_logining));
                    LoginUtil.login(account,pwd);
                }
                break;
            case R.id.text_login_user_question:
                // The shown account is passed to the password-recovery screen under the "account"
                // extra.
                toActivity(ForgetPwdActivity.class, REQUEST_CODE_CHANGE_PWD, "account", account);
                break;
            case R.id.text_login_user_more:
                onMoreClick();
                break;
            default:
                break;
        }
    }

    protected void onMoreClick(){
        ActionSheet.createBuilder(this,getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.cancle))
                .setOtherButtonTitles(getString(com.dorlaria.R.string.sheet_login_change_account))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                if (index == 0){
                    // LoginActivity is opened with its cancel button shown and the gesture flag
                    // forced to false, whatever this screen received.
                    toActivity(LoginActivity.class, REQUEST_CODE_LOGIN, "isHasCancel",true,"isUnlockGesture",false);
                }
            }
        }).show();
    }

    //检测输入是否合法
    private boolean checkData(){

        // Only the password is validated, and it is trimmed before being stored in pwd.
        if (etPwd != null){
            pwd = etPwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)){
                Toast.makeText(this,getString(R.string.input_pwd),Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public void loginSuccess(HashMap<String, Object> result){
        hideMask();
        if (LoginUtil.loginSuccess(result)){
            try {
                SharedPreferencesUtils.setString("userPwd",EncryptUtils.getInstance().encrypt(pwd));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unlike LoginActivity, no result is set before moving on to MainActivity.
            toMainActivity();
        }else{
            if (result != null && result.size() >0){
                String errMsg = result.get("errMsg") == null ? null : String.valueOf(result.get("errMsg"));
                if (!TextUtils.isEmpty(errMsg)){
                    Toast.makeText(this,errMsg,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this,getString(R.string.login_fail),Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this,getString(R.string.login_fail),Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void loginFail(RequestErrorEvent errorEvent){
        hideMask();
        // The no-network substitution, the null-event replacement and the blank-message fallback
        // follow the same rules as in LoginActivity.
        if (errorEvent!= null && errorEvent.exception instanceof NoConnectionError){
            errorEvent.errMsg = getString(R.string.request_nonetwork);
        }else if (errorEvent == null){
            errorEvent = new RequestErrorEvent();
            errorEvent.errMsg = getString(R.string.login_fail);
        }

        if (errorEvent.errMsg == null || errorEvent.errMsg.trim().length() == 0)
            errorEvent.errMsg = getString(R.string.login_fail);
        Toast.makeText(this,errorEvent.errMsg,Toast.LENGTH_SHORT).show();
    }

    private void toMainActivity(){
        toActivity(MainActivity.class,0,"isLoginEnter",true,"isUnlockGesture",isUnlockGesture);
        finish();
    }

    @Override
    protected void onDestroy() {
        hideMask();
        super.onDestroy();
    }

    @Override
    protected void registerRequestHandler() {
        requestCompleteListener.put(RequestEntryPoint.REQ_LOGNANDREGISTER_LOGIN, "loginSuccess");
        requestErrorListener.put(RequestEntryPoint.REQ_LOGNANDREGISTER_LOGIN, "loginFail");
    }

    @Override
    public boolean handlePushMsg(List<MpMsgHis> msgList) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both started screens end this one when they return RESULT_OK. LoginActivity sets it
        // after a successful login, so the user does not come back to a stale password prompt.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK){
            finish();
        }else if (requestCode == REQUEST_CODE_CHANGE_PWD && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        // Focus is captured before dispatch and the same parent-coordinate conversion is used, so
        // an ACTION_UP outside the focused field's bounds hides the keyboard.
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int[] scrcoords = new int[2];
            w.getLocationOnScreen(scrcoords);
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This adds back the mappings that onStop removed, so replies route here again once the
        // screen returns to the front.
        registerRequestHandler();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both mappings are dropped while the screen is stopped, for example while LoginActivity,
        // which registers the same request id, is in front.
        requestCompleteListener.remove(RequestEntryPoint.REQ_LOGNANDREGISTER_LOGIN);
        requestErrorListener.remove(RequestEntryPoint.REQ_LOGNANDREGISTER_LOGIN);
    }

    @Override
    public void onLogoutEvent(LogoutEvent event) {

    }
}
