package com.pelnenix.bearing.client.navigation;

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
}
