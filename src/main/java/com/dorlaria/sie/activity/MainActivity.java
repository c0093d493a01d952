package com.dorlaria.sie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chinasie.vchatplus.project019.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.contact.activity.SearchNewFriendActivity;
import com.dorlaria.mail.activity.MailsActivity;
import com.dorlaria.request.gen.RequestEntryPoint;

/**
 * The home screen after login: who is signed in, and the screens that open from here.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_main_profile).setOnClickListener(this);
        findViewById(R.id.btn_main_find_friend).setOnClickListener(this);
        findViewById(R.id.btn_main_mail).setOnClickListener(this);
        findViewById(R.id.btn_main_setting).setOnClickListener(this);
        // The contact list (61) fills the local contacts table that the friend search reads.
        BaseApp.sendRequest(RequestEntryPoint.REQ_CONTACTREQUEST_QUERYCONTACTLIST, "userId", BaseApp.getCurrentUserId());
    }

    /** The signed-in user's name, as it is now: the profile screen may have changed it. */
    @Override
    protected void onResume() {
        super.onResume();
        MpUsers user = BaseApp.getInstance().getCurrentUser();
        ((TextView) findViewById(R.id.text_main_user)).setText(user == null ? "" : user.userName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_main_profile) {
            toActivity(BearMineInfoActivity.class, 0);
        } else if (v.getId() == R.id.btn_main_find_friend) {
            toActivity(SearchNewFriendActivity.class, 0);
        } else if (v.getId() == R.id.btn_main_mail) {
            toActivity(MailsActivity.class, 0);
        } else if (v.getId() == R.id.btn_main_setting) {
            toActivity(SIESettingActivity.class, 0);
        }
    }
}
