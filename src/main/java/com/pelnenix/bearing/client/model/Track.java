/*
 * Reads a tracks row, holding only the oid and name that BaseModel loads.
 */
package com.pelnenix.bearing.client.model;

public class Track extends BaseModel {

    @Override
    protected String getTableName() {
        return "tracks";
    }
}
