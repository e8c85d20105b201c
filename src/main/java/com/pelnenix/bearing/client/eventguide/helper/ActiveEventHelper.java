package com.pelnenix.bearing.client.eventguide.helper;

import android.support.v4.app.Fragment;

import com.pelnenix.bearing.client.model.Event;

public final class ActiveEventHelper {

    private ActiveEventHelper() {
    }

    /**
     * The event given in the fragment's "com.pelnenix.activeEvent" argument, else the selected one.
     */
    public static Event getActiveEvent(Fragment fragment) {
        Event event = fragment.getArguments() == null ? null
                : (Event) fragment.getArguments().getParcelable("com.pelnenix.activeEvent");
        return event != null ? event : Event.getSelectedEvent();
    }
}
