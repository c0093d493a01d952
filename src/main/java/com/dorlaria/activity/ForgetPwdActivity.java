package com.dorlaria.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Password recovery for the account it is given. Both login screens hide the link to it.
 */
public class ForgetPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView account = new TextView(this);
        account.setText(getIntent().getStringExtra("account"));
        setContentView(account);
    }
}
