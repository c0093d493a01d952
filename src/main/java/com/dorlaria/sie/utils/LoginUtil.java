package com.dorlaria.sie.utils;

import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.contact.utils.Constant;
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
        BaseApp.sendRequest(2, "account", account, "password", pwd);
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
}
