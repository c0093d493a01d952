/*
 * Robolectric tests for SIESettingActivity against the PlatformServer from Screens.standIn(),
 * covering the version check, log-out and exit. Tapping the version row asks the server for its
 * latestBuild. A newer build gives a dialog whose negative button opens the download URL, and a
 * versionCode of 1 gives the latest-version toast with no dialog. Log-out is checked through the
 * next started intent and the cleared current user. Exit is checked through a registered Logouts
 * subscriber, the finishing home screen and ShadowProcess's record of the kill.
 */
package com.dorlaria.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.chinasie.vchatplus.project019.R;
import com.dorlaria.Screens;
import com.dorlaria.app.BaseApp;
import com.dorlaria.chat.bean.LogoutEvent;
import com.dorlaria.sie.activity.LoginUserActivity;
import com.dorlaria.sie.activity.MainActivity;
import com.dorlaria.sie.activity.SIESettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private PlatformServer standIn;
    /**
     * Started in setUp after signing in, so every test acts on a signed-in settings screen.
     */
    private SIESettingActivity settings;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.standIn();
        Screens.signIn("wangxm", "wang123");
        settings = Screens.start(SIESettingActivity.class);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void aNewerBuildOffersTheUpgradeAndItsDownload() {
        settings.findViewById(R.id.text_setting_version).performClick();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text is built from the newer build's version name "1.1".
        assertEquals(settings.getString(R.string.dialog_upgrade_content, "1.1"), shadowOf(dialog).getMessage().toString());
        // The download is bound to the negative button; the click starts an ACTION_VIEW intent on
        // the server's downloadURL.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(standIn.data.getAsJsonObject("latestBuild").get("downloadURL").getAsString(), download.getDataString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void anEqualBuildSaysThisIsTheLatestVersion() {
        // Only versionCode changes; with 1, the check must show the toast instead of a dialog.
        standIn.data.getAsJsonObject("latestBuild").addProperty("versionCode", 1);
        settings.findViewById(R.id.text_setting_version).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(settings.getString(R.string.toast_upgrade_lastest_current), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void logOutLandsOnThePasswordLoginWithTheAccountShown() {
        settings.findViewById(R.id.btn_setting_logout).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginUserActivity.class.getName(), next.getComponent().getClassName());
        // Log-out finishes the settings screen, clears the current user and starts
        // LoginUserActivity.
        assertTrue(settings.isFinishing());
        assertNull(BaseApp.getInstance().getCurrentUser());
        // The started intent is replayed to check that the login screen shows the signed-out
        // account name.
        LoginUserActivity login = Screens.start(LoginUserActivity.class, next);
        assertEquals("wangxm", ((TextView) login.findViewById(R.id.text_login_user_name)).getText().toString());
    }

    /**
     * EventBus calls only public subscriber methods. Its count lets the exit test assert that
     * LogoutEvent was posted exactly once.
     */
    public static class Logouts {
        int count;

        @Subscribe
        public void on(LogoutEvent event) {
            count++;
        }
    }

    @Test
    public void exitPostsLogoutEventAndClosesTheOpenScreens() {
        MainActivity main = Screens.start(MainActivity.class);
        Logouts logouts = new Logouts();
        // It is registered before the click and unregistered in finally, so a failure cannot leave
        // it subscribed during later tests.
        EventBus.getDefault().register(logouts);
        try {
            settings.findViewById(R.id.btn_setting_exit).performClick();
            Screens.idle();
        } finally {
            EventBus.getDefault().unregister(logouts);
        }

        assertEquals(1, logouts.count);
        assertTrue(main.isFinishing());
        // ShadowProcess records the kill of the current pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
