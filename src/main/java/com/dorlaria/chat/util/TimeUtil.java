package com.dorlaria.chat.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** "yyyy-MM-dd HH:mm", or "" for no time. */
    public static String parseTimeNormal(Date time) {
        return time == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(time);
    }

    /** A duration in minutes as hours: 60 gives "1小时", 90 gives "1.5小时". */
    public static String turnToHour(int minutes) {
        return minutes % 60 == 0 ? minutes / 60 + "小时" : String.format(Locale.US, "%.1f小时", minutes / 60f);
    }
}
