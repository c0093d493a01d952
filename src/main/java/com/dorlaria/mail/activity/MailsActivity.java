/*
 * Lists the current user's mails with pull-to-refresh. Creation checks the mail binding, builds
 * the list, shows mails stored locally for the user and asks the server for unread ones; every
 * reply appends to the list through the adapter. A reply saying the account is not bound opens
 * MailBindActivity instead. Each pull resends the unread sync, and a delayed task stops the
 * spinner after autoRefreshFinish. bindView has to run before loadLocalData, which fills the
 * adapter that bindView creates.
 */
package com.dorlaria.mail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpMails;
import com.dorlaria.chat.manager.VPIMClient;
import com.dorlaria.mail.adapter.MailsAdapter;
import com.dorlaria.plugins.request.gen.RequestEntryPoint;
import com.dorlaria.request.RequestErrorEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailsActivity extends BaseActivity {

	protected ListView lv;
	protected MailsAdapter adapter;
	protected SwipeRefreshLayout swipeRefreshLayout;
	protected List<MpMails> list = new ArrayList<MpMails>();
	/**
	 * Milliseconds before a refresh spinner is forced off: 10000 stops it ten seconds after the
	 * pull if it is still spinning.
	 */
	protected long autoRefreshFinish = 10000;
	private Handler refreshHandler = null;
	
	/**
	 * Only the spinner is cleared; the sync request itself is not touched.
	 */
	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			if(swipeRefreshLayout.isRefreshing())
				swipeRefreshLayout.setRefreshing(false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mails_list);
		checkBind();
		bindView();
		loadLocalData();
		syncUnreadMail();
	}

	void loadLocalData() {
		try {
			Dao dao = BaseApp.getDao(MpMails.class);

			// Filtering on OWNER_ID keeps mails of other users stored in the same table off this
			// screen. An empty result or a SQLException leaves the list as it was.
			List<MpMails> datas = dao.queryBuilder().where().eq("OWNER_ID", BaseApp.getCurrentUserId()).query();

			if (datas.size() > 0) {
				adapter.addAll(datas);
				adapter.notifyDataSetChanged();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void bindView() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh_message);
		
		lv = (ListView) findViewById(R.id.list_mails);
		
		adapter = new MailsAdapter(this, list);
		
		lv.setAdapter(adapter);
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			/**
			 * 刷新监听
			 */
			@Override
			public void onRefresh() {
				VPIMClient.getInstance().getPushMessageDispatcher().onReceiveMessage(null);
				if(refreshHandler == null)
					refreshHandler = new Handler();
				/**此时可以加载网络数据**/
				syncUnreadMail();
				// Nothing else in this class turns the spinner off, so after a pull it shows for
				// the full autoRefreshFinish even when the sync answers sooner.
				refreshHandler.postDelayed(refreshRunnable, autoRefreshFinish);
			}
		});

		refreshHandler = new Handler();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_mails, menu);
		return true;
	}

	@Override
	protected void registerRequestHandler() {
		requestCompleteListener.put(RequestEntryPoint.REQ_PUSHMAILREQUEST_GETUSERMAIL, "getUserMailSuccess");
		requestErrorListener.put(RequestEntryPoint.REQ_PUSHMAILREQUEST_GETUSERMAIL, "getUserMailFail");
		
		requestCompleteListener.put(RequestEntryPoint.REQ_PUSHMAILREQUEST_SYNCUNREADMAIL, "syncUnreadMailSuccess");
		requestErrorListener.put(RequestEntryPoint.REQ_PUSHMAILREQUEST_SYNCUNREADMAIL, "syncUnreadMailFail");
	}
	
	/**
	 * Returned mails are appended with no check against those already shown from local storage or
	 * earlier syncs. A null reply, or null or empty mails, changes nothing.
	 */
	public void syncUnreadMailSuccess(HashMap<String, Object> response) {
		hideMask();
		if(response != null)
		{
			List<MpMails> mails = (List<MpMails>) response.get("mails");
			if(mails != null && mails.size() > 0)
			{
				adapter.addAll(mails);
				adapter.notifyDataSetChanged();
			}
			if(mails != null)
				System.out.print(mails.toString());
		}
	}

	public void syncUnreadMailFail(RequestErrorEvent errorEvent) {
		hideMask();
	}
	
	public void getUserMailSuccess(HashMap<String, Object> response) {
		hideMask();
		
		if(response != null)
		{
			String binded = (String) response.get("binded");
			
			// When bound, this sends a second unread sync on top of the one onCreate already sent.
			// Any other value, including a missing one, opens the bind screen, and a null reply
			// does neither.
			if("Y".equals(binded))
			{
				syncUnreadMail();
			}
			else
			{
				Intent it = new Intent(this, MailBindActivity.class);
				startActivity(it);
			}
		}
	}

	public void getUserMailFail(RequestErrorEvent errorEvent) {
		hideMask();
	}
	
	void checkBind()
	{
		BaseApp.sendRequest(RequestEntryPoint.REQ_PUSHMAILREQUEST_GETUSERMAIL, "userId", BaseApp.getCurrentUserId());
	}
	
	void syncUnreadMail()
	{
		BaseApp.sendRequest(RequestEntryPoint.REQ_PUSHMAILREQUEST_SYNCUNREADMAIL, "userId", BaseApp.getCurrentUserId());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the request 301 handlers removed in onPause.
		registerRequestHandler();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While another screen is over it, for example MailBindActivity, this screen drops its
		// request 301 handlers, so the bind screen's own 301 check does not open yet another bind
		// screen. A screen under another one is paused before the new one opens, but stopped only
		// after it is shown.
		requestCompleteListener.remove(RequestEntryPoint.REQ_PUSHMAILREQUEST_GETUSERMAIL);
		requestErrorListener.remove(RequestEntryPoint.REQ_PUSHMAILREQUEST_GETUSERMAIL);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both known items are consumed by returning true; anything else goes to the base class.
		int id = item.getItemId();
		
		if (id == R.id.item_add) {
			Intent it = new Intent(this, MailAddActivity.class);
			startActivity(it);
		} else if (id == R.id.item_setting) {
			Intent it = new Intent(this, MailBindActivity.class);
			startActivity(it);
		} else
			return super.onOptionsItemSelected(item);

		return true;
	}

}
