/*
 * Tests searching users to add as friends, against the platform server after signing in. search()
 * types a query, taps search, then waits for a new server call and for the loading dialog to close
 * before reading the result list. One test loads the contact list through MainActivity, opens a
 * user's detail from a search and adds the user as a friend. It then checks both the local ORMLite
 * contacts table and a later search.
 */
package com.dorlaria.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlaria.R;
import com.dorlaria.Screens;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpContactsV;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.contact.activity.SearchNewFriendActivity;
import com.dorlaria.contact.activity.UserDetailActivity;
import com.dorlaria.contact.utils.Constant;
import com.dorlaria.sie.activity.MainActivity;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SearchNewFriendTest {

    private PlatformServer standIn;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.standIn();
        Screens.signIn("wangxm", "wang123");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private ListView search(SearchNewFriendActivity screen, String text) {
        // Remembering the call count makes the wait below end only on this search's request, not
        // an earlier one.
        int before = standIn.calls.size();
        ((EditText) screen.findViewById(R.id.edit_content)).setText(text);
        screen.findViewById(R.id.text_search).performClick();
        Screens.waitFor(() -> standIn.calls.size() > before && !screen.isFinishing());
        // The list is read only once the latest dialog, the loading mask, has closed.
        Screens.waitFor(() -> !isMaskShowing());
        return (ListView) screen.findViewById(R.id.list_search);
    }

    private static boolean isMaskShowing() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // ShadowDialog.getLatestDialog() returns null when no dialog has been shown, which counts
        // as no mask.
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        SearchNewFriendActivity screen = Screens.start(SearchNewFriendActivity.class);
        screen.findViewById(R.id.text_search).performClick();
        // Sleeping, then idling, gives a request time to be posted before the test checks that
        // searchUserByToken never reached the server.
        Thread.sleep(200);
        Screens.idle();

        assertEquals(screen.getString(R.string.input_search_content), ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.calls.contains("com.dorlaria.orgmgr.svr.searchUserByToken"));
    }

    @Test
    public void aSearchListsTheMatchingUsersAndNoMatchShowsTheNoDataImage() {
        SearchNewFriendActivity screen = Screens.start(SearchNewFriendActivity.class);
        // This query matches exactly one user, who is listed and the list stays visible.
        ListView list = search(screen, "1390000");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张伟", ((MpUsers) list.getAdapter().getItem(0)).userName);
        assertEquals(View.VISIBLE, list.getVisibility());

        search(screen, "nobody");
        assertEquals(0, list.getAdapter().getCount());
        // With no match the adapter is empty, the list is gone and the no-data image shows.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_no_data).getVisibility());
    }

    @Test
    public void theDetailKnowsFriendsAndAddingOneMakesTheNextSearchSaySo() throws Exception {
        // MainActivity loads the contact list into the local table when it opens.
        Screens.start(MainActivity.class);
        Dao<MpContactsV, Integer> contacts = BaseApp.getDao(MpContactsV.class);
        // MainActivity fills the local table asynchronously, so the test waits for its one USER
        // row.
        Screens.waitFor(() -> count(contacts) == 1);

        SearchNewFriendActivity screen = Screens.start(SearchNewFriendActivity.class);
        // The default false means this passes only if the extra was set to true. Below, the
        // default true means false must be explicit.
        assertTrue(openDetail(screen, "李娜").getBooleanExtra(Constant.EXTRA_IS_FRIEND, false));
        Intent detail = openDetail(screen, "张伟");
        assertFalse(detail.getBooleanExtra(Constant.EXTRA_IS_FRIEND, true));

        UserDetailActivity user = Screens.start(UserDetailActivity.class, detail);
        View add = user.findViewById(R.id.btn_user_detail_add_friend);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // The add button hides once the server agrees; the new friend then lands in the local
        // table as a second row.
        Screens.waitFor(() -> add.getVisibility() == View.GONE);
        assertEquals(user.getString(R.string.add_friend_success), ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> count(contacts) == 2);

        // A fresh search screen now reports that user as a friend.
        assertTrue(openDetail(Screens.start(SearchNewFriendActivity.class), "张伟").getBooleanExtra(Constant.EXTRA_IS_FRIEND, false));
    }

    private Intent openDetail(SearchNewFriendActivity screen, String name) {
        ListView list = search(screen, name);
        assertEquals(name, ((MpUsers) list.getAdapter().getItem(0)).userName);
        shadowOf(list).performItemClick(0);
        // getNextStartedActivity() consumes the started intent, so each openDetail sees only its
        // own click.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra(Constant.EXTRA_USER_NAME));
        return intent;
    }

    private static long count(Dao<MpContactsV, Integer> dao) {
        try {
            // Counts USER contacts whose OWNER_ID is 1. The checked exception becomes an
            // AssertionError so the method can be used inside waitFor's BooleanSupplier.
            return dao.queryBuilder().where().eq("CONTACT_TYPE", "USER").and().eq("OWNER_ID", 1L).countOf();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
