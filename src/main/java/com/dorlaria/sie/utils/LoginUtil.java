package com.dorlaria.sie.utils;

import android.content.Context;
import android.content.Intent;

import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.contact.utils.Constant;
import com.dorlaria.request.gen.RequestEntryPoint;
import com.dorlaria.sie.activity.LoginUserActivity;
import com.dorlaria.utils.SharedPreferencesUtils;

import java.util.HashMap;

/**
 * Sends the login request (2) and keeps the session that a successful reply begins.
 */
public class LoginUtil {

    /** The account of the login in flight, saved once the server accepts it. */
    private static String account;

    public static void login(String account, String pwd) {
        LoginUtil.account = account;
        BaseApp.sendRequest(RequestEntryPoint.REQ_LOGNANDREGISTER_LOGIN, "account", account, "password", pwd);
    }

    /**
     * True only for errCode "S" with a user, who then becomes the current user; the account and
     * avatar are kept for the password-only login screen.
     */
    public static boolean loginSuccess(HashMap<String, Object> result) {
        if (result == null || !Constant.HTTP_SUCCESS.equals(result.get(Constant.ERROR_CODE))
                || !(result.get("user") instanceof MpUsers)) {
            return false;
        }
        MpUsers user = (MpUsers) result.get("user");
        BaseApp.getInstance().setCurrentUser(user);
        SharedPreferencesUtils.setString("LAST_USER_ACCOUNT", account);
        SharedPreferencesUtils.setString("LAST_USER_AVATAR", user.avatar);
        return true;
    }

    /**
     * Ends the session and opens the password-only login for the last account, in place of every
     * open screen.
     */
    public static void logout(Context context) {
        BaseApp.getInstance().setCurrentUser(null);
        Intent intent = new Intent(context, LoginUserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
