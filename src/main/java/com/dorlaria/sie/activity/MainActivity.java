package com.dorlaria.sie.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.chinasie.vchatplus.project019.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpUsers;

/**
 * The home screen after login: who is signed in.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MpUsers user = BaseApp.getInstance().getCurrentUser();
        ((TextView) findViewById(R.id.text_main_user)).setText(user == null ? "" : user.userName);
    }
}
