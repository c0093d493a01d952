/*
 * Robolectric tests for the profile screen and ModifyPhoneActivity against the PlatformServer from
 * Screens.standIn(). setUp signs in and starts BearMineInfoActivity. openSheet checks that the
 * menu item reads edit, taps it and reads the labels of the newest AlertDialog, and
 * chooseFromSheet taps one item and then calls Screens.idle. The tests check several outcomes.
 * Saving a name updates the app's current user, the server's user record and the home screen once
 * it is uncovered. Blank input is refused before the update services are called. The sheet's
 * length follows VAppConfigManager's sendMessageEnable. A phone change succeeds only with the code
 * the server stored under smsCodes.
 */
package com.dorlaria.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlaria.R;
import com.dorlaria.Screens;
import com.dorlaria.app.BaseApp;
import com.dorlaria.sie.activity.BearMineInfoActivity;
import com.dorlaria.sie.activity.MainActivity;
import com.dorlaria.utils.VAppConfigManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private PlatformServer standIn;
    /**
     * Started fresh in setUp; openSheet and the menu checks act on it.
     */
    private BearMineInfoActivity profile;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.standIn();
        Screens.signIn("wangxm", "wang123");
        profile = Screens.start(BearMineInfoActivity.class);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private String[] openSheet() {
        // The edit title confirms the screen is in view mode, so tapping the item opens the sheet
        // rather than saving.
        assertEquals(profile.getString(R.string.edit), Screens.menuItem(profile, R.id.item_edit).getTitle().toString());
        Screens.clickMenu(profile, R.id.item_edit);
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // The labels are read through the list adapter. String.valueOf turns each item, whatever
        // its type, into comparable text.
        String[] items = new String[sheet.getListView().getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(sheet.getListView().getAdapter().getItem(i));
        }
        return items;
    }

    private void chooseFromSheet(int index) {
        // Index 0 is the edit-personal-info entry and index 1 the phone change, as the sheet test
        // shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        Screens.idle();
    }

    @Test
    public void editAndSaveShowsTheNameTheServerKeptHereAndOnTheHomeScreen() {
        // Home is started and covered so that uncovering it later resumes it, and it must redraw
        // the saved name.
        MainActivity home = Screens.start(MainActivity.class);
        Screens.cover(home);
        EditText name = (EditText) profile.findViewById(R.id.et_mine_name);
        assertEquals("王小明", name.getText().toString());
        // The name field stays disabled until the edit entry is chosen.
        assertFalse(name.isEnabled());

        openSheet();
        chooseFromSheet(0);
        assertTrue(name.isEnabled());
        // In edit mode the same menu item reads save, so the next click saves.
        assertEquals(profile.getString(R.string.save), Screens.menuItem(profile, R.id.item_edit).getTitle().toString());
        name.setText("王晓明");
        Screens.clickMenu(profile, R.id.item_edit);
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(profile.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Both the app's current user and the server's first user record must hold the new name,
        // so the screen shows what the server kept.
        assertEquals("王晓明", BaseApp.getInstance().getCurrentUser().userName);
        assertEquals("王晓明", standIn.data.getAsJsonArray("users").get(0).getAsJsonObject().get("userName").getAsString());
        assertFalse(name.isEnabled());
        assertEquals(profile.getString(R.string.edit), Screens.menuItem(profile, R.id.item_edit).getTitle().toString());

        Screens.uncover(home);
        assertEquals("王晓明", ((TextView) home.findViewById(R.id.text_main_user)).getText().toString());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        openSheet();
        chooseFromSheet(0);
        ((EditText) profile.findViewById(R.id.et_mine_name)).setText(" ");
        Screens.clickMenu(profile, R.id.item_edit);
        // A refusal gives nothing to wait for, so the sleep and idle give any stray request time
        // to show up before the calls check.
        Thread.sleep(200);
        Screens.idle();

        assertEquals(profile.getString(R.string.input_name), ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.calls.contains("com.dorlaria.sysmgr.user.updateUserInfo"));
    }

    @Test
    public void theSheetOffersThePhoneChangeOnlyWhenSendingMessagesIsOn() throws Exception {
        // With the setting on, the sheet has two entries: edit info and phone change.
        assertEquals(2, openSheet().length);
        chooseFromSheet(1);
        assertEquals(ModifyPhoneActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // The private field on the singleton is set by reflection. finally sets it back to true so
        // later tests see the sheet with both entries.
        Field setting = VAppConfigManager.class.getDeclaredField("sendMessageEnable");
        setting.setAccessible(true);
        setting.set(VAppConfigManager.getInstance(), false);
        try {
            String[] items = openSheet();
            assertEquals(1, items.length);
            assertEquals(profile.getString(R.string.edit_personal_info), items[0]);
        } finally {
            setting.set(VAppConfigManager.getInstance(), true);
        }
    }

    @Test
    public void aPhoneChangeNeedsTheCodeTheStandInMade() {
        ModifyPhoneActivity phone = Screens.start(ModifyPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_modify_phone_mobile)).setText("13700000009");
        phone.findViewById(R.id.btn_modify_phone_get_code).performClick();
        // Sending the code makes the server store it under the number in smsCodes.
        Screens.waitFor(() -> standIn.data.getAsJsonObject("smsCodes").has("13700000009"));
        // The get-code button stays disabled after a send.
        assertFalse(phone.findViewById(R.id.btn_modify_phone_get_code).isEnabled());

        ((EditText) phone.findViewById(R.id.et_modify_phone_code)).setText("wrong");
        phone.findViewById(R.id.btn_modify_phone_save).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong code is answered with the server's message, and the screen stays open.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());

        // The real code is read from the server data, so the test needs no fixed value.
        String code = standIn.data.getAsJsonObject("smsCodes").get("13700000009").getAsString();
        ((EditText) phone.findViewById(R.id.et_modify_phone_code)).setText(code);
        phone.findViewById(R.id.btn_modify_phone_save).performClick();
        Screens.waitFor(phone::isFinishing);
        assertEquals("13700000009", BaseApp.getInstance().getCurrentUser().mobile);

        // Covering and then uncovering the profile makes it resume and re-read the new mobile.
        Screens.cover(profile);
        Screens.uncover(profile);
        assertEquals("13700000009", ((TextView) profile.findViewById(R.id.text_mine_mobile)).getText().toString());
    }

    @Test
    public void emptyPhoneFieldsAreRefused() {
        ModifyPhoneActivity phone = Screens.start(ModifyPhoneActivity.class);
        // With no mobile entered, get-code is refused by a toast at once, without a wait.
        phone.findViewById(R.id.btn_modify_phone_get_code).performClick();
        assertEquals(phone.getString(R.string.input_mobile), ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.et_modify_phone_mobile)).setText("13700000009");
        // Save with a mobile but no code is refused too, and modifyMobile must never be called.
        phone.findViewById(R.id.btn_modify_phone_save).performClick();
        assertEquals(phone.getString(R.string.input_validate_code), ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.calls.contains("com.dorlaria.sysmgr.user.modifyMobile"));
    }
}
