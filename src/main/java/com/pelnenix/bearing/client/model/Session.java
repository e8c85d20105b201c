package com.pelnenix.bearing.client.model;

import android.database.Cursor;

/**
 * A session of the schedule (activities).
 */
public class Session extends BaseModel {

    private String name;
    private String locationOid;

    @Override
    protected String getTableName() {
        return "activities";
    }

    @Override
    protected void load(Cursor cursor) {
        super.load(cursor);
        name = string(cursor, "name");
        locationOid = string(cursor, "location_oid");
    }

    public String getName() {
        return name;
    }

    public String getLocationOid() {
        return locationOid;
    }
}
