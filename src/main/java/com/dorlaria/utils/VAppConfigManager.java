package com.dorlaria.utils;

import com.dorlaria.R;
import com.dorlaria.app.BaseApp;

/**
 * The app's settings from its resources (res/values/config.xml).
 */
public class VAppConfigManager {

    private static VAppConfigManager instance;
    private boolean sendMessageEnable;

    private VAppConfigManager() {
        sendMessageEnable = BaseApp.getInstance().getResources().getBoolean(R.bool.send_message_enable);
    }

    public static synchronized VAppConfigManager getInstance() {
        if (instance == null) {
            instance = new VAppConfigManager();
        }
        return instance;
    }

    /**
     * Whether the app may send text messages (validate codes to a phone).
     */
    public boolean isSendMessageEnable() {
        return sendMessageEnable;
    }
}
