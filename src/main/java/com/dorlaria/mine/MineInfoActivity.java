/*
 * Shows the current user's name, signature and mobile, lets the name and signature be edited, and
 * saves them to the server. The fields start disabled. editEnabled and changeEtEnable together
 * hold the edit state: the subclass turns it on, and this class turns it off after a successful
 * save. A save goes from updateUserInfo to updateUserInfoSuccess or updateUserInfoFail, matched by
 * the names registered in registerRequestHandler. On success the server's user object replaces the
 * app's current user and the screen is redrawn from it, as onResume does each time the screen
 * returns.
 */
package com.dorlaria.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.contact.utils.Constant;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.gen.RequestEntryPoint;
import com.dorlaria.widget.ActionSheet;

import java.util.HashMap;

/**
 * The signed-in user's profile. Name and signature are edited here and saved with request 361;
 * the mobile number changes only through ModifyPhoneActivity. Subclasses decide what the menu's
 * item_edit and the edit sheet do.
 */
public abstract class MineInfoActivity extends BaseActivity implements ActionSheet.ActionSheetListener {

    /**
     * Read by onPrepareOptionsMenu to title item_edit as save or edit. This class only ever sets
     * it false, after a save, so turning it on and calling invalidateOptionsMenu is left to the
     * subclass.
     */
    protected boolean editEnabled = false;
    protected EditText etName;
    protected EditText etSignature;
    protected TextView tvMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        etName = (EditText) findViewById(R.id.et_mine_name);
        etSignature = (EditText) findViewById(R.id.et_mine_signature);
        tvMobile = (TextView) findViewById(R.id.text_mine_mobile);
        // The fields start read-only until the subclass enters edit mode.
        changeEtEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after ModifyPhoneActivity, which changes the current user's mobile.
        showUser(BaseApp.getInstance().getCurrentUser());
    }

    /**
     * Each call overwrites the text fields, so returning to the screen in the middle of an edit
     * restores the saved values. A null user leaves the fields untouched.
     */
    private void showUser(MpUsers user) {
        if (user != null) {
            etName.setText(user.userName);
            etSignature.setText(user.signature);
            tvMobile.setText(user.mobile);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mine_info, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu, so the title follows editEnabled: true
        // shows save and false shows edit.
        menu.findItem(R.id.item_edit).setTitle(editEnabled ? R.string.save : R.string.edit);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Covers only the two EditTexts; the mobile stays read-only here and is changed through
     * ModifyPhoneActivity.
     */
    protected void changeEtEnable(boolean enable) {
        etName.setEnabled(enable);
        etSignature.setEnabled(enable);
    }

    protected boolean checkEditData() {
        // The name is trimmed first, so a name of only spaces is rejected like an empty one; the
        // signature may be empty.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            toast(getString(R.string.input_name));
            return false;
        }
        return true;
    }

    protected void updateUserInfo() {
        // Does no checking itself, so checkEditData should pass first. The mask stays up until one
        // of the two handlers below hides it.
        showMask();
        BaseApp.sendRequest(RequestEntryPoint.REQ_USERINFOREQUEST_UPDATEUSERINFO, "userId", BaseApp.getCurrentUserId(), "userName", etName.getText().toString().trim(),
                "signature", etSignature.getText().toString().trim());
    }

    @Override
    protected void registerRequestHandler() {
        // Handlers are named by string, so renaming either method below needs the same change
        // here.
        requestCompleteListener.put(RequestEntryPoint.REQ_USERINFOREQUEST_UPDATEUSERINFO, "updateUserInfoSuccess");
        requestErrorListener.put(RequestEntryPoint.REQ_USERINFOREQUEST_UPDATEUSERINFO, "updateUserInfoFail");
    }

    public void updateUserInfoSuccess(HashMap<String, Object> response) {
        hideMask();
        // Both conditions must hold: a success code with no userInfo is shown as an error, and
        // edit mode stays on.
        if (Constant.HTTP_SUCCESS.equals(response.get(Constant.ERROR_CODE)) && response.get("userInfo") != null) {
            BaseApp.getInstance().setCurrentUser((MpUsers) response.get("userInfo"));
            // Edit mode is left in this order: clear the flag, refresh the menu so it reads edit
            // again, then lock the fields.
            editEnabled = false;
            invalidateOptionsMenu();
            changeEtEnable(false);
            showUser(BaseApp.getInstance().getCurrentUser());
            toast(getString(R.string.save_success));
        } else {
            toast(String.valueOf(response.get(Constant.ERROR_MSG)));
        }
    }

    /**
     * A transport failure keeps edit mode and the typed text, so the user can save again.
     */
    public void updateUserInfoFail(RequestErrorEvent errorEvent) {
        hideMask();
        toast(getString(R.string.request_error));
    }

    /**
     * Empty: dismissing the sheet changes nothing in this class.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }
}
