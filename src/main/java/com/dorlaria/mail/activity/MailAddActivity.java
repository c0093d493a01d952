/*
 * Sends a text mail from a form. send() checks that the recipient is not empty, shows the mask and
 * sends the request with all three trimmed fields. registerRequestHandler names the two handlers
 * for the reply. Each handler removes the mask, shows a toast and closes the screen, whatever the
 * outcome.
 */
package com.dorlaria.mail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.plugins.request.gen.RequestEntryPoint;
import com.dorlaria.request.RequestErrorEvent;

import java.util.HashMap;

/**
 * Writes a mail (to, subject, text) and sends it from the bound mailbox (901).
 */
public class MailAddActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_add);
		findViewById(R.id.btn_mail_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	void send() {
		String to = text(R.id.et_mail_to);
		// Only the recipient is required, and a recipient of spaces counts as empty because of the
		// trim. The subject and content may be empty.
		if (to.length() == 0) {
			Toast.makeText(this, R.string.input_mail_to, Toast.LENGTH_SHORT).show();
			return;
		}
		// The mask stays until one of the two handlers below runs.
		showMask();
		BaseApp.sendRequest(RequestEntryPoint.REQ_GDMAILREQUEST_SENDTEXTMAIL, "userId", BaseApp.getCurrentUserId(), "to", to, "subject", text(R.id.et_mail_subject),
				"content", text(R.id.et_mail_content));
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	@Override
	protected void registerRequestHandler() {
		// The strings must match the names of the public handler methods below.
		requestCompleteListener.put(RequestEntryPoint.REQ_GDMAILREQUEST_SENDTEXTMAIL, "sendTextMailSuccess");
		requestErrorListener.put(RequestEntryPoint.REQ_GDMAILREQUEST_SENDTEXTMAIL, "sendTextMailFail");
	}

	/** A reply whose errCode is not "S" was refused: nothing was sent. */
	public void sendTextMailSuccess(HashMap<String, Object> response) {
		hideMask();
		Toast.makeText(this, "S".equals(response.get("errCode")) ? R.string.mail_send_success : R.string.mail_send_fail,
				Toast.LENGTH_SHORT).show();
		// The screen closes even when the server refused the mail. The typed text is then lost.
		finish();
	}

	/**
	 * A transport failure also closes the screen after the toast.
	 */
	public void sendTextMailFail(RequestErrorEvent errorEvent) {
		hideMask();
		Toast.makeText(this, R.string.mail_send_fail, Toast.LENGTH_SHORT).show();
		finish();
	}
}
