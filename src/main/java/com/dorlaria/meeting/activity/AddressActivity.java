/*
 * Lets the user pick a meeting room and hands the choice back to the screen that opened it. It
 * requests the current user's rooms and shows them in a vertical RecyclerView. When the adapter
 * reports a tapped room, it sets RESULT_OK with the room's id and name as extras and finishes. A
 * caller receives these extras only if it started this screen for a result.
 */
package com.dorlaria.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.meeting.adapter.MeetingAddressAdapter;
import com.dorlaria.plugin.beans.gen.MpMeetingroom;
import com.dorlaria.plugins.request.gen.RequestEntryPoint;
import com.dorlaria.request.RequestErrorEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressActivity extends BaseActivity {
	
	private RecyclerView recycler_view;
	private List<MpMeetingroom> roomsList = new ArrayList<>();

	private MeetingAddressAdapter mMeetingAddressAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_meeting_address_layout);
		// initView must come before setMeetingAdatper, which puts the adapter on the RecyclerView
		// that initView looks up.
		initView();
		createCenterTitle("会议地址");
		getAddressRoom();
		setMeetingAdatper();
	}

	private void initView() {
		recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
		recycler_view.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recycler_view.setLayoutManager(layoutManager);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
	}

	/**
	 * 选择会议地址Adapter
	 */
	private void setMeetingAdatper() {
		mMeetingAddressAdapter = new MeetingAddressAdapter(this, roomsList);
		recycler_view.setAdapter(mMeetingAddressAdapter);
		
		mMeetingAddressAdapter.setmChoiceAddressInterface(new MeetingAddressAdapter.ChoiceAddressInterface() {
			@Override
			public void choiceInterface(MpMeetingroom meetingRoom) {
				Intent intent = new Intent();
				// The caller reads the choice under the keys "roomId" and "roomName".
				intent.putExtra("roomId", meetingRoom.roomId);
				intent.putExtra("roomName", meetingRoom.roomName);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
	}
	
	private void getAddressRoom() {
		BaseApp.sendRequest(RequestEntryPoint.REQ_MEETINGREQUEST_QUERYMEETINGROOMS, "userId", BaseApp.getCurrentUserId());
	}
	
	@Override
	protected void registerRequestHandler() {
		requestCompleteListener.put(RequestEntryPoint.REQ_MEETINGREQUEST_QUERYMEETINGROOMS, "queryMeetingListCompleteSuccess");
		requestErrorListener.put(RequestEntryPoint.REQ_MEETINGREQUEST_QUERYMEETINGROOMS, "queryMeetingListCompleteFail");
	}

	/**
	 * 获取会议室列表
	 */
	public void queryMeetingListCompleteSuccess(HashMap<String, Object> params) {
		hideMask();
		if (params != null && params.size() > 0) {
			// The field is replaced with the server's list and handed to the adapter. Null or
			// empty params leave the shown rooms unchanged.
			roomsList = (List<MpMeetingroom>) params.get("rooms");
			mMeetingAddressAdapter.setRoomList(roomsList);
		}
	}
	
	/**
	 * 获取会议室列表失败
	 */
	public void queryMeetingListCompleteFail(RequestErrorEvent errorEvent) {
		hideMask();
		// A NoConnectionError is shown as the no-network text, and any other error keeps the
		// server's message. An empty message falls back to the generic request error text.
		if (errorEvent != null && errorEvent.exception != null && errorEvent.exception instanceof NoConnectionError) {
			errorEvent.errMsg = BaseApp.getInstance().getApplicationInstance().getString(R.string.request_nonetwork);
		}
		if (TextUtils.isEmpty(errorEvent.errMsg))
			errorEvent.errMsg = getString(R.string.request_error);
		Toast.makeText(this, errorEvent.errMsg, Toast.LENGTH_SHORT).show();
	}
	
}
