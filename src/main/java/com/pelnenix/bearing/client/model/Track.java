package com.pelnenix.bearing.client.model;

import android.database.Cursor;

public class Track extends BaseModel {

    private String name;

    @Override
    protected String getTableName() {
        return "tracks";
    }

    @Override
    protected void load(Cursor cursor) {
        super.load(cursor);
        name = string(cursor, "name");
    }

    public String getName() {
        return name;
    }
}
