package com.pelnenix.bearing.client.navigation;

import android.net.Uri;

import com.pelnenix.bearing.client.model.Event;

public final class NavigatorUrl {

    private NavigatorUrl() {
    }

    /**
     * My Schedule is the schedule filtered to bookmarked sessions: nx://mySchedule becomes
     * nx://schedule?bookmarked=true. Other URLs are returned as they are.
     */
    public static String interceptScheduleRelatedUrl(String url, Event event) {
        if ("nx://mySchedule".equals(url)) {
            return "nx://schedule?bookmarked=true";
        }
        return url;
    }

    /**
     * The URL of the detail page of a record: nx://detail?tableName=...&oid=...
     */
    public static String detailUrl(String tableName, String oid) {
        return Uri.parse("nx://detail").buildUpon()
                .appendQueryParameter("tableName", tableName)
                .appendQueryParameter("oid", oid)
                .toString();
    }
}
