/*
 * Robolectric tests of the screen for a returning user. setUp stores "lina" under
 * LAST_USER_ACCOUNT before starting LoginUserActivity, which shows that account and asks only for
 * its password. The second test follows the change-account path: the sheet's first item opens
 * LoginActivity for a result, and this screen closes only after that result comes back through
 * receiveResult.
 */
package com.dorlaria.sie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chinasie.vchatplus.project019.R;
import com.dorlaria.Screens;
import com.dorlaria.app.BaseApp;
import com.dorlaria.sie.activity.LoginActivity;
import com.dorlaria.sie.activity.LoginUserActivity;
import com.dorlaria.sie.activity.MainActivity;
import com.dorlaria.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginUserActivityTest {

    private LoginUserActivity screen;

    @Before
    public void setUp() throws Exception {
        Screens.standIn();
        // The account is stored before start so that it is already there when the screen first
        // shows.
        SharedPreferencesUtils.setString("LAST_USER_ACCOUNT", "lina");
        screen = Screens.start(LoginUserActivity.class);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void showsTheLastAccountAndLogsInWithThePasswordAlone() {
        assertEquals("lina", ((TextView) screen.findViewById(R.id.text_login_user_name)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_login_pwd)).setText("li123");
        // Only the password is filled in here, and the account comes from the stored "lina".
        screen.findViewById(R.id.btn_login_user_login).performClick();
        Screens.waitFor(screen::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The expected id for lina is 2, against 1 for wangxm in LoginActivityTest.
        assertEquals(2, BaseApp.getCurrentUserId());
    }

    @Test
    public void moreSheetOpensLoginWithCancelAndClosesOnItsResult() {
        screen.findViewById(R.id.text_login_user_more).performClick();
        Screens.idle();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the sheet's list must be the change-account entry, because clickOnItem(0)
        // below relies on that order.
        assertEquals(screen.getString(com.dorlaria.R.string.sheet_login_change_account), sheet.getListView().getAdapter().getItem(0));
        shadowOf(sheet).clickOnItem(0);
        Screens.idle();

        // The intent is taken from Robolectric's for-result record. receiveResult needs this same
        // intent later to find the request it answers.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // cover runs before LoginActivity starts and uncover runs after the result arrives, so the
        // result reaches the screen while login is in front of it.
        Screens.cover(screen);
        LoginActivity login = Screens.start(LoginActivity.class, intent);
        // When login is opened from this sheet it shows its cancel link, unlike a launch as the
        // first screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.text_login_cancel).getVisibility());
        ((EditText) login.findViewById(R.id.et_login_account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("zhang123");
        login.findViewById(R.id.btn_login_login).performClick();
        Screens.waitFor(login::isFinishing);
        // A successful login that was opened for a result ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The screen is still open after login finishes, which shows that it waits for the result
        // instead of closing when it starts login.
        assertTrue(!screen.isFinishing());

        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        Screens.uncover(screen);
        // The screen finishes only after the OK result and uncover.
        assertTrue(screen.isFinishing());
    }
}
