/*
 * Robolectric tests that drive the login screen through its account field, password field and
 * login button, then check the toast, the next started activity and the stored session. In setUp
 * each test keeps the PlatformServer from Screens.standIn and gets the first screen from
 * Screens.launch. tearDown closes the screens through Screens.closeAll.
 */
package com.dorlaria.sie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chinasie.vchatplus.project019.R;
import com.dorlaria.Screens;
import com.dorlaria.app.BaseApp;
import com.dorlaria.sie.activity.LoginActivity;
import com.dorlaria.sie.activity.MainActivity;
import com.dorlaria.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private PlatformServer standIn;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.standIn();
        login = Screens.launch();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Fills both fields and clicks the button, but waits for nothing, so each caller waits for the
     * outcome itself.
     */
    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login_login).performClick();
    }

    @Test
    public void emptyAccountIsRefusedAndNothingIsSent() throws Exception {
        // The other tests assume that Screens.launch opens LoginActivity first, and this check
        // makes that explicit.
        assertEquals(LoginActivity.class, login.getClass());
        logIn("", "wang123");
        // The pause gives any request that was started by mistake time to reach standIn. Without
        // it, an empty calls list could hide a request still on its way.
        Thread.sleep(300);
        Screens.idle();

        assertEquals(login.getString(com.dorlaria.R.string.input_account), ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.calls.isEmpty());
    }

    @Test
    public void rightAccountAndPasswordOpenMainAndStoreTheSession() {
        logIn("wangxm", "wang123");
        // The login reply comes back asynchronously, so nothing below is checked until the
        // activity is finishing, which marks the success path.
        Screens.waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, BaseApp.getCurrentUserId());
        // LoginUserActivityTest stores an account under this same key before it shows its
        // password-only screen.
        assertEquals("wangxm", SharedPreferencesUtils.getString("LAST_USER_ACCOUNT", null));
        // Robolectric only records the start and never opens the next activity, so MainActivity is
        // started here from the captured intent.
        MainActivity main = Screens.start(MainActivity.class, next);
        assertEquals("王小明", ((TextView) main.findViewById(R.id.text_main_user)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheStandInsErrMsg() {
        logIn("wangxm", "wrong");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // Accounts.login fails with exactly this message when the password does not match, so the
        // toast shows the server's text unchanged.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login leaves the id at 0, while a good login for wangxm sets it to 1.
        assertEquals(0, BaseApp.getCurrentUserId());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void noNetworkShowsRequestNonetwork() {
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // After this, Robolectric's shadow reports no active network to anything that asks this
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn("wangxm", "wang123");
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(login.getString(R.string.request_nonetwork), ShadowToast.getTextOfLatestToast());
        // When the screen is launched as the first screen, the cancel link stays hidden.
        // LoginUserActivityTest checks the VISIBLE case, where login is opened from its sheet.
        assertEquals(View.GONE, login.findViewById(R.id.text_login_cancel).getVisibility());
    }
}
