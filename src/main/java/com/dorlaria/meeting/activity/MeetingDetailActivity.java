/*
 * Shows one meeting, identified by the meetingId and ownerName extras of the starting intent, and
 * lets the user join its video call. Two requests go out on creation: the info reply fills the
 * text views and the member grid, and the status reply shows the menu's enter item only while the
 * status is "MEETING". Choosing that item checks the network, shows a mask and sends an access
 * request. On success this starts a ten-second timer, asks for permissions and places the call
 * with the meeting's source id and password; the mask is hidden two seconds after the call is
 * done.
 */
package com.dorlaria.meeting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ainemo.sdk.model.Meeting;
import com.ainemo.sdk.model.Result;
import com.android.volley.NoConnectionError;
import com.android.xiaoyu.nemointerface.MakeCallMeetingInterface;
import com.android.xiaoyu.util.TimerTaskUtil;
import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.chat.util.TimeUtil;
import com.dorlaria.meeting.adapter.MeetingMemberAdapter;
import com.dorlaria.meeting.util.MessageHandlerUtil;
import com.dorlaria.meeting.util.PermissionUtil;
import com.dorlaria.plugin.beans.gen.MpMeetingMember;
import com.dorlaria.plugin.beans.gen.MpMeetings;
import com.dorlaria.plugins.request.gen.RequestEntryPoint;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.utils.DimensionUtils;
import com.dorlaria.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingDetailActivity extends BaseActivity {
	
	private RecyclerView mRecyclerView;
	
	private LinearLayout meeting_remark_ll;

	private GridLayoutManager manager;

	private TextView meeting_detail_title_first;
	private TextView meeting_detail_title;
	private TextView meeting_detail_time;
	private TextView meeting_detail_dur_time;
	private TextView meeting_detail_send_time;
	private TextView meeting_detail_create_person;
	private TextView meeting_detail_meeting_person_name;
	private TextView meeting_detail_meeting_info;
	private TextView meeting_detail_address;
	
	private MpMeetings mpMeetings;
	private long userId;
	private String meetingId;

	private List<MpMeetingMember> meetingMembers = new ArrayList<MpMeetingMember>();
	private MeetingMemberAdapter gridAdapter;

	private String ownerName = "";
	private String meetingStatus;
	/**
	 * Created with no looper argument, the handler is bound to the thread that builds the
	 * activity, so hideMaskRunnable posted through it runs on the UI thread.
	 */
	private MeetingCallHandler mhandler = new MeetingCallHandler(this);

	/**
	 * Because the class is static and holds only a weak reference, the handler itself keeps no
	 * strong link to the activity.
	 */
	private static class MeetingCallHandler extends Handler {
		private final WeakReference<MeetingDetailActivity> mActivity;

		public MeetingCallHandler(MeetingDetailActivity activity) {
			mActivity = new WeakReference<MeetingDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MeetingDetailActivity activity = mActivity.get();
		}
	}

	private Runnable hideMaskRunnable = new Runnable() {
		@Override
		public void run() {
			hideMask();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_detail_layout);
		// Without a meetingId, getMeetingInfo sends nothing. A missing ownerName leaves the
		// creator view untouched in setText.
		meetingId = getIntent().getStringExtra("meetingId");
		ownerName = getIntent().getStringExtra("ownerName");
		getMeetingInfo();
		initView();
		initGridview();
		createCenterTitle("会议详情");
	}

	private void initView() {
		meeting_detail_title_first = (TextView) findViewById(R.id.meeting_detail_title_first);
		meeting_detail_title = (TextView) findViewById(R.id.meeting_detail_title);
		meeting_detail_time = (TextView) findViewById(R.id.meeting_detail_time);
		meeting_detail_dur_time = (TextView) findViewById(R.id.meeting_detail_dur_time);
		meeting_detail_send_time = (TextView) findViewById(R.id.meeting_detail_send_time);
		meeting_detail_create_person = (TextView) findViewById(R.id.meeting_detail_create_person);
		meeting_detail_meeting_person_name = (TextView) findViewById(R.id.meeting_detail_meeting_person_name);
		meeting_detail_meeting_info = (TextView) findViewById(R.id.meeting_detail_meeting_info);
		meeting_remark_ll = (LinearLayout) findViewById(R.id.meeting_remark_ll);
		meeting_detail_address = (TextView) findViewById(R.id.meeting_detail_address);
	}

	private void initGridview() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		gridAdapter = new MeetingMemberAdapter(meetingMembers, MeetingDetailActivity.this);
		manager = new GridLayoutManager(this, getGridColumnCount());
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setAdapter(gridAdapter);
	}

	/**
	 * The column count comes from integer division of screen width by an 80dp cell. For example,
	 * 1080 px with cells of 240 px fits 4, giving 4 columns, while 600 px with cells of 200 px
	 * fits 3, giving 3. Wider screens are still held at 4.
	 */
	private int getGridColumnCount() {
		int width = DimensionUtils.getScreenWidth(this);
		/** 可以预留一部分间隔 */
		int perWidth = DimensionUtils.dip2Pixel(this, 80);
		return width / perWidth < 4 ? 3 : 4;
	}

	@Override
	protected void registerRequestHandler() {
		// Replies to the info request go to the queryMeetingListComplete methods; each string must
		// match its handler method's name exactly.
		requestCompleteListener.put(RequestEntryPoint.REQ_MEETINGREQUEST_GETMEETINGINFO, "queryMeetingListCompleteSuccess");
		requestErrorListener.put(RequestEntryPoint.REQ_MEETINGREQUEST_GETMEETINGINFO, "queryMeetingListCompleteFail");
		
		requestCompleteListener.put(RequestEntryPoint.REQ_MEETINGREQUEST_GETMEETINGSTATUS, "queryMeetingStatusSuccess");
		requestErrorListener.put(RequestEntryPoint.REQ_MEETINGREQUEST_GETMEETINGSTATUS, "queryMeetingStatusFail");
		
		requestCompleteListener.put(RequestEntryPoint.REQ_MEETINGREQUEST_ACCESSMEETING, "accessMeetingSuccess");
		requestErrorListener.put(RequestEntryPoint.REQ_MEETINGREQUEST_ACCESSMEETING, "accessMeetingFail");
	}

	public void accessMeetingSuccess(HashMap<String, Object> params) {
		TimerTaskUtil.startTimer(this, 10 * 1000L);
		PermissionUtil.requestPermission(this, this);
		// If the info reply has not yet set mpMeetings, no call is placed here, although the timer
		// and permission request have already started.
		if (mpMeetings != null) {
			MessageHandlerUtil.makeCallMeeting(mpMeetings.sourceMeetingId, mpMeetings.sourceMeetingPwd, new MakeCallMeetingInterface() {
				@Override
				public void onDoneCall(Meeting meeting, Result result) {
					// The delay is posted whatever the call's result is.
					mhandler.postDelayed(hideMaskRunnable,2 * 1000L);
				}
			});
		}
	}
	
	public void accessMeetingFail(RequestErrorEvent errorEvent) {
		hideMask();
		if (errorEvent != null && errorEvent.exception != null && errorEvent.exception instanceof NoConnectionError) {
			errorEvent.errMsg = BaseApp.getInstance().getApplicationInstance().getString(R.string.request_nonetwork);
		}
		if (TextUtils.isEmpty(errorEvent.errMsg))
			errorEvent.errMsg = getString(R.string.request_error);
		Toast.makeText(this, errorEvent.errMsg, Toast.LENGTH_SHORT).show();
	}

	public void queryMeetingStatusSuccess(HashMap<String, Object> params) {
		hideMask();
		if (params != null && params.size() > 0) {
			// An empty status leaves the menu as onCreateOptionsMenu set it.
			meetingStatus = (String) params.get("meetingStatus");
			if (!TextUtils.isEmpty(meetingStatus))
				setMenuStatus();
		}
	}

	private void getMeetingInfo() {
		if (!TextUtils.isEmpty(meetingId)) {
			// Status is fetched by its own request, so its reply alone toggles the menu,
			// independent of the info reply.
			BaseApp.sendRequest(RequestEntryPoint.REQ_MEETINGREQUEST_GETMEETINGINFO, "meetingId", meetingId, "userId", BaseApp.getCurrentUserId());
			BaseApp.sendRequest(RequestEntryPoint.REQ_MEETINGREQUEST_GETMEETINGSTATUS, "meetingId", meetingId);
		}
	}

	public void queryMeetingListCompleteSuccess(HashMap<String, Object> params) {
		hideMask();
		if (params != null && params.size() > 0) {
			mpMeetings = (MpMeetings) params.get("meeting");
			List<MpMeetingMember> members = (List<MpMeetingMember>) params.get("members");
			// Members are appended to the list the grid adapter was built on, so a repeated reply
			// adds them again.
			meetingMembers.addAll(members);
			gridAdapter.notifyDataSetChanged();
			setText();
		}
	}

	public void queryMeetingListCompleteFail(RequestErrorEvent errorEvent) {
		hideMask();
		if (errorEvent != null && errorEvent.exception != null && errorEvent.exception instanceof NoConnectionError) {
			errorEvent.errMsg = BaseApp.getInstance().getApplicationInstance().getString(R.string.request_nonetwork);
		}
		if (TextUtils.isEmpty(errorEvent.errMsg))
			errorEvent.errMsg = getString(R.string.request_error);
		Toast.makeText(this, errorEvent.errMsg, Toast.LENGTH_SHORT).show();
	}

	private void setText() {
		if (mpMeetings != null) {
			meeting_detail_title_first.setText(mpMeetings.meetingSubject);
			meeting_detail_time.setText(TimeUtil.parseTimeNormal(mpMeetings.beginDate));
			meeting_detail_dur_time.setText(TimeUtil.turnToHour(mpMeetings.duration));
			meeting_detail_send_time.setText(TimeUtil.parseTimeNormal(mpMeetings.beginDate));
			if (!TextUtils.isEmpty(ownerName))
				meeting_detail_create_person.setText(ownerName);
			// The remark row is hidden for an empty remark, and also when no meeting arrived, so
			// it shows only when there is text.
			if (TextUtils.isEmpty(mpMeetings.meetingRemark))
				meeting_remark_ll.setVisibility(View.GONE);
			meeting_detail_meeting_info.setText(mpMeetings.meetingRemark);
		} else {
			meeting_remark_ll.setVisibility(View.GONE);
		}

		// When there is no meeting or no address, a fixed placeholder string is shown instead.
		if (mpMeetings != null && !TextUtils.isEmpty(mpMeetings.meetingAddress))
			meeting_detail_address.setText(mpMeetings.meetingAddress);
		else
			meeting_detail_address.setText("无");
	}

	/**
	 * Called both after inflating and when the status arrives, so visibility is right whichever
	 * comes first. A null status fails the comparison and hides every item.
	 */
	private void setMenuStatus() {
		Menu menu = headerToolbar.getMenu();
		if (menu != null) {
			for (int i = 0; i < menu.size(); i++) {
				if ("MEETING".equalsIgnoreCase(meetingStatus)) {
					menu.getItem(i).setVisible(true);
				} else {
					menu.getItem(i).setVisible(false);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_into_meeting, menu);
		setMenuStatus();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.meeting_into_menu) {
			enterMeeting();
		}
		// After entry starts, the item still goes to the base class, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	private void enterMeeting() {
		// The mask is shown and the request sent only when the network check passes.
		if (NetworkUtils.checkNetAndTip(BaseApp.getInstance().getApplicationInstance(), "")) {
			showMask("视频会议", "正在进入视频会议...");
			BaseApp.sendRequest(RequestEntryPoint.REQ_MEETINGREQUEST_ACCESSMEETING, "meetingId", meetingId, "userId", BaseApp.getCurrentUserId());
		}
	}

}
