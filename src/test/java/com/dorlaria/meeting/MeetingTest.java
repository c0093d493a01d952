/*
 * Robolectric tests that drive the meeting screens against the PlatformServer that
 * Screens.standIn() returns. Each test signs in, may rewrite a meeting's begin time in the server
 * data, then starts AddressActivity or MeetingDetailActivity and checks views, the result intent,
 * the enter menu item, the number NemoCallUtil dialled, or a toast. meeting() and beginIn() must
 * run before detail(), because the screen reads the times only when it loads. One test holds the
 * standIn lock and posts a status event itself, which controls the order in which replies reach
 * the screen. Another points UrlConstants.MP_HOST at a closed port and restores it in finally.
 */
package com.dorlaria.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.xiaoyu.util.NemoCallUtil;
import com.dorlaria.R;
import com.dorlaria.Screens;
import com.dorlaria.meeting.activity.AddressActivity;
import com.dorlaria.meeting.activity.MeetingDetailActivity;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.UrlConstants;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /**
     * Taken from Screens in each setUp. Tests edit its data before starting a screen and read its
     * calls list to see which services were reached.
     */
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

    /**
     * Gson hands back the element held inside the array, not a copy. Changes made through it
     * therefore alter what the server answers later.
     */
    private JsonObject meeting(int index) {
        return standIn.data.getAsJsonArray("meetings").get(index).getAsJsonObject();
    }

    /** Moves the meeting's begin time to this many minutes from now. */
    private void beginIn(int index, int minutes) {
        // The value is formatted in the default time zone. minutes * 60000L is computed as a long,
        // so 24 * 60 puts the begin time 86,400,000 ms (one day) ahead, and -10 puts it 600,000 ms
        // in the past.
        meeting(index).addProperty("beginDate",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L)));
    }

    /**
     * The ownerName extra is the text the detail test later expects in the creator field.
     */
    private MeetingDetailActivity detail(String meetingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("ownerName", "王小明");
        return Screens.start(MeetingDetailActivity.class, intent);
    }

    private static String text(Activity screen, int id) {
        // The cast is unchecked, so the id must belong to a TextView or a subclass such as
        // EditText.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theAddressScreenListsTheRoomsAndReturnsTheTappedOne() {
        AddressActivity address = Screens.start(AddressActivity.class);
        RecyclerView rooms = (RecyclerView) address.findViewById(R.id.recycler_view);
        // The condition needs both the adapter count and the laid-out child count, because
        // getChildAt below needs bound row views, not just loaded data.
        Screens.waitFor(() -> rooms.getAdapter().getItemCount() == 2 && rooms.getChildCount() == 2);

        assertEquals("二号会议室", ((TextView) rooms.getChildAt(1)).getText().toString());
        rooms.getChildAt(1).performClick();

        // The tapped second row is expected to set the result to roomId 2 with its name and then
        // finish the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        assertEquals(2L, shadowOf(address).getResultIntent().getLongExtra("roomId", 0));
        assertEquals("二号会议室", shadowOf(address).getResultIntent().getStringExtra("roomName"));
        assertTrue(address.isFinishing());
    }

    @Test
    public void theDetailShowsTheMeetingAndItsMembers() {
        // A begin time one day ahead keeps the meeting from counting as running, which the hidden
        // enter item asserted at the end relies on.
        beginIn(0, 24 * 60);
        MeetingDetailActivity screen = detail("m1");
        RecyclerView members = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The address is part of the condition so the meeting fields have arrived, not only the
        // member list.
        Screens.waitFor(() -> members.getAdapter().getItemCount() == 2 && !text(screen, R.id.meeting_detail_address).isEmpty());

        assertEquals("年度计划评审", text(screen, R.id.meeting_detail_title_first));
        // substring(0, 16) keeps "yyyy-MM-dd HH:mm", dropping the seconds the screen does not
        // show.
        assertEquals(meeting(0).get("beginDate").getAsString().substring(0, 16), text(screen, R.id.meeting_detail_time));
        assertEquals("1.5小时", text(screen, R.id.meeting_detail_dur_time));
        assertEquals("王小明", text(screen, R.id.meeting_detail_create_person));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.meeting_remark_ll).getVisibility());
        assertEquals("请提前准备材料", text(screen, R.id.meeting_detail_meeting_info));
        assertEquals("一号会议室", text(screen, R.id.meeting_detail_address));
        // Lets pending layout run so member row 1 exists as a child view.
        Screens.idle();
        assertEquals("李娜", ((TextView) members.getChildAt(1).findViewById(R.id.text_member_name)).getText().toString());
        assertFalse(Screens.menuItem(screen, R.id.meeting_into_menu).isVisible());

        // The second meeting has no remark and no room, so the remark row is expected gone and the
        // address shows the fallback text.
        MeetingDetailActivity noRemark = detail("m2");
        Screens.waitFor(() -> !text(noRemark, R.id.meeting_detail_address).isEmpty());
        assertEquals(View.GONE, noRemark.findViewById(R.id.meeting_remark_ll).getVisibility());
        assertEquals("无", text(noRemark, R.id.meeting_detail_address));
    }

    @Test
    public void aRunningMeetingCanBeEnteredThroughTheVideoCall() {
        // A begin time ten minutes ago makes the meeting count as running, so the enter item
        // should appear.
        beginIn(0, -10);
        // Cleared so the wait below passes only on a dial made by this test.
        NemoCallUtil.lastDialled = null;
        MeetingDetailActivity screen = detail("m1");
        Screens.waitFor(() -> Screens.menuItem(screen, R.id.meeting_into_menu).isVisible()
                && !text(screen, R.id.meeting_detail_title_first).isEmpty());
        // a menu built after the status came keeps it
        screen.invalidateOptionsMenu();
        assertTrue(Screens.menuItem(screen, R.id.meeting_into_menu).isVisible());

        // Tapping the enter item dials asynchronously, hence the wait for lastDialled.
        Screens.clickMenu(screen, R.id.meeting_into_menu);
        Screens.waitFor(() -> NemoCallUtil.lastDialled != null);
        assertEquals("9100001", NemoCallUtil.lastDialled);
    }

    @Test
    public void theEnterItemTappedBeforeTheDetailsLoadAsksForAccess() {
        beginIn(0, -10);
        // the held stand-in keeps the details back while the status comes
        synchronized (standIn) {
            MeetingDetailActivity screen = detail("m1");
            RequestCompleteEvent status = new RequestCompleteEvent();
            // 621 is the request code whose reply carries meetingStatus; posting it directly
            // delivers the status before the held server answers with details.
            status.what = 621;
            // Copied into a HashMap because Map.of is immutable and responses from the request
            // layer are HashMaps.
            status.response = new HashMap<>(Map.of("meetingStatus", "MEETING"));
            EventBus.getDefault().post(status);
            // The tap happens inside the block, so it lands while the meeting details are still
            // held back.
            Screens.clickMenu(screen, R.id.meeting_into_menu);
        }
        // Waits outside the lock so the server can answer; the early tap must still reach
        // accessMeeting.
        Screens.waitFor(() -> standIn.calls.contains("com.dorlaria.plugin.meeting.svr.accessMeeting"));
    }

    @Test
    public void aServerErrorShowsRequestError() throws Exception {
        // Saved so the finally block can restore it for later tests.
        String host = UrlConstants.MP_HOST;
        // Binding port 0 takes a free port and closing the socket frees it, so nothing listens
        // there and requests fail to connect.
        try (ServerSocket unused = new ServerSocket(0)) {
            UrlConstants.MP_HOST = "http://127.0.0.1:" + unused.getLocalPort() + "/";
        }
        try {
            MeetingDetailActivity screen = detail("m1");
            Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(screen.getString(R.string.request_error), ShadowToast.getTextOfLatestToast());
        } finally {
            UrlConstants.MP_HOST = host;
        }
    }
}
