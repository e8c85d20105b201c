/*
 * Reads an activities row, adding the oid of its location to the oid and name that BaseModel
 * loads.
 */
package com.pelnenix.bearing.client.model;

import android.database.Cursor;

/**
 * A session of the schedule (activities).
 */
public class Session extends BaseModel {

    private String locationOid;

    @Override
    protected String getTableName() {
        return "activities";
    }

    @Override
    protected void load(Cursor cursor) {
        super.load(cursor);
        // Only the location's oid is kept. The location record itself is not loaded.
        locationOid = string(cursor, "location_oid");
    }

    public String getLocationOid() {
        return locationOid;
    }
}
