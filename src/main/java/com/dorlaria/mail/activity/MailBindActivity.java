/*
 * Lets the current user link a mail account to their profile. Creation sends a lookup of the
 * existing binding, and when the reply marks it bound ("binded" equal to "Y") the address and
 * password fields are prefilled. The bind menu item checks both fields and sends a bind request
 * with them. Each reply comes back through the handler methods named in registerRequestHandler,
 * which hide the mask and, for the bind, show a success or failure toast.
 */
package com.dorlaria.mail.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpMailBind;
import com.dorlaria.plugins.request.gen.RequestEntryPoint;
import com.dorlaria.request.RequestErrorEvent;

import java.util.HashMap;

public class MailBindActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mails_account_binding);
		checkBind();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_mails_bind, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.item_bind) {
			mailBind();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	void mailBind() {
		EditText et_account = (EditText) findViewById(R.id.et_account);
		EditText et_pwd = (EditText) findViewById(R.id.et_pwd);
		
		// Both values are trimmed, so a field holding only spaces counts as empty. The address is
		// checked first, so with both fields empty only the address toast appears.
		String account = et_account.getEditableText().toString().trim();
		String pwd = et_pwd.getEditableText().toString().trim();

		if (account.length() == 0) {
			Toast.makeText(this, R.string.bind_mails_address_isnull, Toast.LENGTH_SHORT).show();
			return;
		} else if (pwd.length() == 0) {
			Toast.makeText(this, R.string.bind_mails_pwd_isnull, Toast.LENGTH_SHORT).show();
			return;
		} else {
			BaseApp.sendRequest(RequestEntryPoint.REQ_PUSHMAILREQUEST_BINDMAIL, "userId", BaseApp.getCurrentUserId(), "address", account, "password", pwd);
		}
	}

	@Override
	protected void registerRequestHandler() {
		// Each map entry ties a request to the name of a public handler method of this class, so
		// the string has to stay identical to that method's name.
		requestCompleteListener.put(RequestEntryPoint.REQ_PUSHMAILREQUEST_BINDMAIL, "bindMailSuccess");
		requestErrorListener.put(RequestEntryPoint.REQ_PUSHMAILREQUEST_BINDMAIL, "bindMailFail");
		
		requestCompleteListener.put(RequestEntryPoint.REQ_PUSHMAILREQUEST_GETUSERMAIL, "getUserMailSuccess");
		requestErrorListener.put(RequestEntryPoint.REQ_PUSHMAILREQUEST_GETUSERMAIL, "getUserMailFail");
	}
	
	public void getUserMailSuccess(HashMap<String, Object> response) {
		hideMask();
		
		if(response != null)
		{
			MpMailBind mail = (MpMailBind) response.get("mailInfo");
			String binded = (String) response.get("binded");
			
			// Any other value, including a missing one, leaves the fields as they are; mailInfo is
			// read only on a "Y" reply.
			if("Y".equals(binded))
			{
				EditText et_account = (EditText) findViewById(R.id.et_account);
				EditText et_pwd = (EditText) findViewById(R.id.et_pwd);

				et_account.setText(mail.mailAddress);
				et_pwd.setText(mail.password);
			}
		}
	}

	public void getUserMailFail(RequestErrorEvent errorEvent) {
		hideMask();
	}

	public void bindMailSuccess(HashMap<String, Object> response) {
		hideMask();
		// A null reply shows no toast at all.
		if(response != null)
		{
			MpMailBind mail = (MpMailBind) response.get("mailInfo");
			System.out.print(mail.toString());
			
			Toast.makeText(this, R.string.bind_mails_success, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void bindMailFail(RequestErrorEvent errorEvent) {
		hideMask();
		Toast.makeText(this, R.string.bind_mails_fail, Toast.LENGTH_SHORT).show();
	}
	
	void checkBind()
	{
		BaseApp.sendRequest(RequestEntryPoint.REQ_PUSHMAILREQUEST_GETUSERMAIL, "userId", BaseApp.getCurrentUserId());
	}
}
