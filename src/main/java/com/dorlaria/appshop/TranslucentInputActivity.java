package com.dorlaria.appshop;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

/**
 * A text box over the screen below it.
 */
public class TranslucentInputActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new EditText(this));
    }
}
