/*
 * Binds the version row and the logout and exit buttons to three abstract hooks, leaving every
 * action to the subclass.
 */
package com.dorlaria.mine;

import android.os.Bundle;
import android.view.View;

import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;

/**
 * Settings: check for a new version, log out, exit. What each row does is the subclass's.
 */
public abstract class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.text_setting_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckNewVersionClick();
            }
        });
        findViewById(R.id.btn_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        findViewById(R.id.btn_setting_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * Each hook is called straight from its click listener, once per click. The base class passes
     * no arguments and keeps no state between clicks.
     */
    protected abstract void onCheckNewVersionClick();

    protected abstract void logout();

    protected abstract void exit();
}
