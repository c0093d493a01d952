/*
 * Tests the contact picker opened on the friends-and-groups page alone. setUp finds the page's
 * list by walking the window's views depth first, then waits for its first rows. One test follows
 * paging and search: scrolling to the end loads the next page, a search filters the list, and
 * deleting the search brings back the first page. The other taps a row and checks that it returns
 * as the activity's result.
 */
package com.dorlaria.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlaria.R;
import com.dorlaria.Screens;
import com.dorlaria.beans.gen.MpFriendsAndGroups;
import com.dorlaria.contact.activity.SelectContactActivity;
import com.dorlaria.contact.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class SelectContactTest {

    private PlatformServer standIn;
    private SelectContactActivity picker;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.standIn();
        Screens.signIn("wangxm", "wang123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class);
        // The two arrays pair by index: one fragment class name and the title of its page.
        intent.putExtra(Constant.EXTRA_FRAGMENT_FULL_NAME, new String[] {Constant.TAG_FRIENDS_AND_GROUPS_FRAGMENT_FULL_NAME});
        intent.putExtra(Constant.EXTRA_PAGE_TITLES, new String[] {"好友和群组"});
        picker = Screens.start(SelectContactActivity.class, intent);
        list = find(picker.getWindow().getDecorView());
        Screens.waitFor(() -> list.getAdapter().getCount() > 0);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Returns the first ListView in depth-first order, or null if the tree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String name(int position) {
        return ((MpFriendsAndGroups) list.getAdapter().getItem(position)).name;
    }

    @Test
    public void pagesLoadAtTheEndAndASearchFiltersUntilDeleted() {
        // The first page holds 20 rows.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("李娜", name(0));

        // Scrolling to the last row asks for the next page: 20 + 3 = 23.
        list.smoothScrollToPosition(19);
        Screens.waitFor(() -> list.getAdapter().getCount() == 23);
        assertEquals("项目组22", name(22));

        EditText search = (EditText) picker.findViewById(R.id.edit_search);
        search.setText("项目组0");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> list.getAdapter().getCount() == 9);
        assertEquals("项目组01", name(0));
        // The nine rows fit on the screen: showing them, with no scroll, asks for no more.
        int served = standIn.calls.size();
        // waitFor idles the looper every 20 ms, so a load triggered by showing the nine rows would
        // run during these 300 ms. The number of server calls must stay the same.
        long until = System.currentTimeMillis() + 300;
        Screens.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(served, standIn.calls.size());

        // Taps the first Button labelled with that text, found depth first. It returns false if
        // there is none.
        assertEquals(true, clickDelete(picker.getWindow().getDecorView()));
        // Deleting clears the search text and reloads the unfiltered first page of 20.
        Screens.waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals("李娜", name(0));
        assertEquals("", search.getText().toString());
    }

    private static boolean clickDelete(View view) {
        if (view instanceof android.widget.Button && "删除".contentEquals(((android.widget.Button) view).getText())) {
            view.performClick();
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (clickDelete(((android.view.ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theTickedItemComesBackAsFriendsAndGroups() {
        // The second child view is taken as position 1, so the list is expected to be unscrolled
        // with its row views being CheckBoxes.
        CheckBox second = (CheckBox) list.getChildAt(1);
        second.performClick();

        // One tap is enough: the picker sets RESULT_OK with the item under "friendsAndGroups" and
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MpFriendsAndGroups picked = (MpFriendsAndGroups) shadowOf(picker).getResultIntent().getSerializableExtra("friendsAndGroups");
        assertEquals(name(1), picked.name);
        assertEquals(true, picker.isFinishing());
    }
}
