/*
 * Provides an account-and-password login screen. onCreate reads two intent flags, wires the views,
 * and then calls initAccountInfo, an empty hook that subclasses may override. A login tap
 * validates the fields, shows a mask and calls LoginUtil.login. registerRequestHandler maps the
 * login request id to the method names loginSuccess and loginFail, through which the reply
 * arrives. On success the password is stored encrypted, RESULT_OK is set, MainActivity is opened
 * and this screen finishes.
 */
package com.dorlaria.sie.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.dorlaria.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "isHasCancel" extra, this flag decides whether the cancel text is shown. It is
     * protected, so subclasses can read it.
     */
    protected boolean isHasCancel = false;

    private EditText etAccount;
    private EditText etPwd;
    private TextView tvLogin,tvCancel;
    private TextView tvQuestion;
    private String account;
    private String pwd;

    /**
     * Read from the intent and forwarded unchanged to MainActivity after a successful login.
     */
    protected boolean isUnlockGesture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initIntent();
        initUI();
        initAccountInfo();
    }

    private void initIntent() {
        isHasCancel = getIntent().getBooleanExtra("isHasCancel", false);
        isUnlockGesture = getIntent().getBooleanExtra("isUnlockGesture",false);
    }

    private void initUI() {
        etAccount = (EditText)findViewById(R.id.et_login_account);
        etPwd = (EditText)findViewById(R.id.et_login_pwd);
        tvLogin = (TextView)findViewById(R.id.btn_login_login);
        tvCancel = (TextView)findViewById(R.id.text_login_cancel);
        tvQuestion = (TextView)findViewById(R.id.text_login_question);

        tvLogin.setOnClickListener(this);
        tvQuestion.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        if (isHasCancel){
            tvCancel.setVisibility(View.VISIBLE);
        }else{
            tvCancel.setVisibility(View.GONE);
        }

        tvQuestion.setVisibility(View.GONE);
    }

    protected void initAccountInfo(){
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, and the cancel view is wired even when hidden.
        if (v.getId() == tvLogin.getId()){
            if (checkData()) {
                showMask(null,getString(R.string.dialog_logining));
                LoginUtil.login(account,pwd);
            }
        }else if (v.getId() == tvCancel.getId()){
            finish();
        }else if (v.getId() == tvQuestion.getId()){
            toActivity(ForgetPwdActivity.class,0);
        }
    }

    //检测输入是否合法
    private boolean checkData(){
        // The trimmed text is stored in the account and pwd fields, which login sends and
        // loginSuccess later encrypts. If a view is null its check is skipped and the field keeps
        // its old value.
        if (etAccount != null){
            account = etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)){
                Toast.makeText(this,getString(com.dorlaria.R.string.input_account),Toast.LENGTH_SHORT).show();
                return false;
            }
        }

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
        // The password is saved only after the server reports success. An encryption failure is
        // just logged, and navigation to MainActivity still happens.
        if (LoginUtil.loginSuccess(result)){
            try {
				SharedPreferencesUtils.setString("userPwd",EncryptUtils.getInstance().encrypt(pwd));
			} catch (Exception e) {
				e.printStackTrace();
			}
            // RESULT_OK lets LoginUserActivity, which starts this screen with REQUEST_CODE_LOGIN,
            // finish itself once login succeeds here.
            setResult(RESULT_OK);
            toMainActivity();
        }else{
            // A non-empty server errMsg is shown as it is. A null or empty result, or a missing or
            // empty errMsg, falls back to the generic login_fail text.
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
        // A lost connection replaces the message with the no-network text, and a null event is
        // replaced by a new one. After that, a blank message such as "  " still falls back to
        // login_fail, so the toast always has text.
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
        // MainActivity receives isLoginEnter true together with the gesture flag from the intent.
        toActivity(MainActivity.class,0,"isLoginEnter",true,"isUnlockGesture",isUnlockGesture);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The mask is hidden here so it does not outlive the activity if the screen closes while a
        // request is pending.
        hideMask();
        super.onDestroy();
    }

    @Override
    protected void registerRequestHandler() {
        requestCompleteListener.put(RequestEntryPoint.REQ_LOGNANDREGISTER_LOGIN, "loginSuccess");
        requestErrorListener.put(RequestEntryPoint.REQ_LOGNANDREGISTER_LOGIN, "loginFail");
    }

    @Override
    public void onLogoutEvent(LogoutEvent event) {

    }
    @Override
    public boolean handlePushMsg(List<MpMsgHis> msgList) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch, so the keyboard check runs only for touches that began
        // while an EditText had focus.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int[] scrcoords = new int[2];
            w.getLocationOnScreen(scrcoords);
            // The raw screen point is moved into the focused view's parent coordinates by adding
            // its left and subtracting its screen x. For example, with left 20 and screen x 120, a
            // raw x of 350 gives 250, and if the view's right is 220 the keyboard is hidden on
            // ACTION_UP.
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
}
