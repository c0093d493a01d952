package com.dorlaria.sie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chinasie.vchatplus.project019.R;
import com.dorlaria.Screens;
import com.dorlaria.request.IRequestExecutor;
import com.dorlaria.request.RequestCenter;
import com.dorlaria.sie.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static class Recorder implements IRequestExecutor {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public boolean executor(int requestKey, HashMap<String, Object> requestParams) {
            codes.add(requestKey);
            return true;
        }
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void emptyAccountIsRefusedAndNothingIsSent() throws Exception {
        Recorder recorder = new Recorder();
        RequestCenter.getInstance().registerRequestHandler(recorder);
        try {
            Activity login = Screens.launch();
            assertEquals(LoginActivity.class, login.getClass());

            login.findViewById(R.id.btn_login_login).performClick();
            Thread.sleep(200);
            Screens.idle();

            assertEquals(login.getString(com.dorlaria.R.string.input_account), ShadowToast.getTextOfLatestToast());
            assertTrue(recorder.codes.isEmpty());
        } finally {
            RequestCenter.getInstance().unregisterRequestHandler(recorder);
        }
    }
}
