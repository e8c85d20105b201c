/*
 * Backs one pending contact request row. A tap on the person opens their people detail screen
 * through an nx URL. Accepting or ignoring writes the request's new state straight into the local
 * contact_requests table through setState, which changes only the row whose oid equals requestOid.
 */
package com.pelnenix.bearing.client.eventguide.contacts.viewmodel;

import android.content.ContentValues;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.guide.view.OpenUrlAction;
import com.pelnenix.bearing.client.navigation.NavigatorUrl;
import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;

/**
 * A pending contact request (contact_requests) from a person.
 */
public class PendingContactItemViewModel {

    private final String requestOid;
    private final String personOid;

    public PendingContactItemViewModel(String requestOid, String personOid) {
        this.requestOid = requestOid;
        this.personOid = personOid;
    }

    public void viewContactDetail(View view) {
        new OpenUrlAction(NavigatorUrl.detailUrl("people", personOid)).invoke(view);
    }

    public void acceptContact() {
        setState("ACCEPTED");
    }

    public void ignoreContact() {
        setState("IGNORED");
    }

    private void setState(String state) {
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        // With no writable database from the storage manager, the new state is dropped without any
        // error.
        if (database != null) {
            ContentValues values = new ContentValues();
            values.put("state", state);
            // The oid is bound as an argument, and an oid that matches no row updates nothing.
            database.update("contact_requests", values, "oid = ?", new String[]{requestOid});
        }
    }
}
