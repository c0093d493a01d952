package com.dorlaria.chat.manager;

import com.dorlaria.beans.gen.MpMsgHis;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The messaging client: where messages that the platform pushes come in.
 */
public class VPIMClient {

    private static VPIMClient instance;
    private final PushMessageDispatcher pushMessageDispatcher = new PushMessageDispatcher();

    public static synchronized VPIMClient getInstance() {
        if (instance == null) {
            instance = new VPIMClient();
        }
        return instance;
    }

    public PushMessageDispatcher getPushMessageDispatcher() {
        return pushMessageDispatcher;
    }

    public static class PushMessageDispatcher {

        /**
         * Hands pushed messages on to EventBus subscribers; null means that none came in.
         */
        public void onReceiveMessage(List<MpMsgHis> messages) {
            if (messages != null && !messages.isEmpty()) {
                EventBus.getDefault().post(messages);
            }
        }
    }
}
