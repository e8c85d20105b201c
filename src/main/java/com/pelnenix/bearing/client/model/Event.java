/*
 * Reads an event row, and adds static lookups for the selected event, whose oid comes from
 * ApplicationSettings. Each call to one of these lookups queries the database again. The
 * Parcelable methods write the oid and name inherited from BaseModel, then the four event fields,
 * and CREATOR reads them back in that same order.
 */
package com.pelnenix.bearing.client.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnenix.bearing.client.ApplicationSettings;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An event (events). The selected event is the row whose oid the app's settings name.
 */
public class Event extends BaseModel implements Parcelable {

    public enum Feature {
        POLL
    }

    private String timeZone;
    private String eventType;
    private String features;
    private String iconUrl;

    public Event() {
    }

    @Override
    protected String getTableName() {
        return "events";
    }

    @Override
    protected void load(Cursor cursor) {
        super.load(cursor);
        timeZone = string(cursor, "time_zone");
        eventType = string(cursor, "event_type");
        features = string(cursor, "features");
        iconUrl = string(cursor, "icon_url");
    }

    public static String getSelectedEventOid() {
        return ApplicationSettings.getEventOid();
    }

    public static Event getSelectedEvent() {
        String oid = getSelectedEventOid();
        // Null when no oid is set, when no row has that oid, or when there is no database.
        return oid == null ? null : findFirstByOid(Event.class, oid);
    }

    /**
     * The selected event's time zone, else the device's.
     */
    public static TimeZone getSelectedEventTimeZone() {
        Event event = getSelectedEvent();
        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so a bad stored value
        // gives GMT, not the device's zone.
        return event == null || TextUtils.isEmpty(event.timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(event.timeZone);
    }

    public static boolean isNAXEventSelected() {
        Event event = getSelectedEvent();
        // The match ignores case. A null eventType gives false, because equalsIgnoreCase(null) is
        // false.
        return event != null && "NAX".equalsIgnoreCase(event.eventType);
    }

    /**
     * features lists the enabled features' names, comma-separated.
     */
    public boolean featureEnabled(Feature feature) {
        // Both sides are lowercased with Locale.US so the device's locale cannot change the match.
        // Example: "Poll , Chat" becomes "poll , chat", splits into ["poll", "chat"], and so POLL
        // is enabled. Spaces before the first name are not removed, so " poll" would not match.
        return features != null && Arrays.asList(features.toLowerCase(Locale.US).split("\\s*,\\s*"))
                .contains(feature.name().toLowerCase(Locale.US));
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR below.
        dest.writeString(oid);
        dest.writeString(name);
        dest.writeString(timeZone);
        dest.writeString(eventType);
        dest.writeString(features);
        dest.writeString(iconUrl);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            Event event = new Event();
            event.oid = in.readString();
            event.name = in.readString();
            event.timeZone = in.readString();
            event.eventType = in.readString();
            event.features = in.readString();
            event.iconUrl = in.readString();
            return event;
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
