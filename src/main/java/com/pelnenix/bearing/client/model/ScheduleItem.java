/*
 * Reads a schedule_items row, adding its appointment type to the oid and name that BaseModel
 * loads.
 */
package com.pelnenix.bearing.client.model;

import android.database.Cursor;

/**
 * An appointment on the user's schedule (schedule_items).
 */
public class ScheduleItem extends BaseModel {

    private String appointmentType;

    @Override
    protected String getTableName() {
        return "schedule_items";
    }

    @Override
    protected void load(Cursor cursor) {
        super.load(cursor);
        // Null if the column is absent or its value is NULL.
        appointmentType = string(cursor, "appointment_type");
    }

    public String getAppointmentType() {
        return appointmentType;
    }
}
