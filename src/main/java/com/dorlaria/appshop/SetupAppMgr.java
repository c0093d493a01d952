package com.dorlaria.appshop;

import com.dorlaria.beans.gen.MpAppHisV;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app versions that the last app sync (101) reported.
 */
public class SetupAppMgr {

    private static List<MpAppHisV> appVersions = new ArrayList<>();

    public static synchronized void saveAppVersions(List<MpAppHisV> apps) {
        appVersions = apps == null ? new ArrayList<MpAppHisV>() : new ArrayList<>(apps);
    }
}
