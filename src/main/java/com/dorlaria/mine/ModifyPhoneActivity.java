/*
 * Both buttons share onClick, which requires a non-empty mobile before doing anything. The code
 * button asks for an SMS code and disables itself until a delayed task on handler re-enables it.
 * The save button also requires a code, remembers the number in mobile and sends the change. Only
 * the change request's replies are registered; on success the number is written into the in-memory
 * current user and the screen closes, so the profile screen's onResume shows it.
 */
package com.dorlaria.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.contact.utils.Constant;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.gen.RequestEntryPoint;

import java.util.HashMap;

/**
 * Changes the signed-in user's mobile number: a validate code is sent to the new number (325),
 * and the number is saved with that code (162).
 */
public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText etMobile;
    private EditText etCode;
    private View btnGetCode;
    /**
     * Holds the number sent with the last change request, so the success handler stores what the
     * server accepted even if the field was edited while the mask was up.
     */
    private String mobile;
    /**
     * Made with the activity on the main thread, so the delayed re-enable runs there too.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        etMobile = (EditText) findViewById(R.id.et_modify_phone_mobile);
        etCode = (EditText) findViewById(R.id.et_modify_phone_code);
        btnGetCode = findViewById(R.id.btn_modify_phone_get_code);
        btnGetCode.setOnClickListener(this);
        findViewById(R.id.btn_modify_phone_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String newMobile = etMobile.getText().toString().trim();
        // Both buttons need a mobile, so this is checked before telling them apart.
        if (TextUtils.isEmpty(newMobile)) {
            toast(getString(R.string.input_mobile));
        } else if (v.getId() == R.id.btn_modify_phone_get_code) {
            BaseApp.sendRequest(RequestEntryPoint.REQ_MSGREQUEST_SENDSMSVALIDATECODE, "mobile", newMobile);
            // Another code may be asked for only after the wait.
            btnGetCode.setEnabled(false);
            // The button is re-enabled after Constant.VALIDATE_CODE_COUNT_TIME milliseconds,
            // whether or not the code was sent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnGetCode.setEnabled(true);
                }
            }, Constant.VALIDATE_CODE_COUNT_TIME);
        } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            // Reached only from the save button, with a mobile already present.
            toast(getString(R.string.input_validate_code));
        } else {
            mobile = newMobile;
            showMask();
            BaseApp.sendRequest(RequestEntryPoint.REQ_USERINFOREQUEST_MODIFYMOBILE, "userId", BaseApp.getCurrentUserId(), "mobile", mobile,
                    "validateCode", etCode.getText().toString().trim());
        }
    }

    @Override
    protected void registerRequestHandler() {
        requestCompleteListener.put(RequestEntryPoint.REQ_USERINFOREQUEST_MODIFYMOBILE, "modifyMobileSuccess");
        requestErrorListener.put(RequestEntryPoint.REQ_USERINFOREQUEST_MODIFYMOBILE, "modifyMobileFail");
    }

    public void modifyMobileSuccess(HashMap<String, Object> response) {
        hideMask();
        if (Constant.HTTP_SUCCESS.equals(response.get(Constant.ERROR_CODE))) {
            // Only the in-memory user changes; the profile screen picks it up in onResume once
            // this one finishes.
            BaseApp.getInstance().getCurrentUser().mobile = mobile;
            finish();
        } else {
            toast(String.valueOf(response.get(Constant.ERROR_MSG)));
        }
    }

    public void modifyMobileFail(RequestErrorEvent errorEvent) {
        hideMask();
        toast(getString(R.string.request_error));
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending task, so the re-enable never runs after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
