package com.pelnenix.bearing.client.eventguide.contacts.viewmodel;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.pelnenix.bearing.client.navigation.access.IntentBuilder;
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
        view.getContext().startActivity(new IntentBuilder().buildBaseActivityIntentFromNxUrl(view.getContext(),
                Uri.parse("nx://detail").buildUpon()
                        .appendQueryParameter("tableName", "people")
                        .appendQueryParameter("oid", personOid).toString()));
    }

    public void acceptContact() {
        setState("ACCEPTED");
    }

    public void ignoreContact() {
        setState("IGNORED");
    }

    private void setState(String state) {
        SQLiteDatabaseHolder database = StorageManager.getInstance().getWritableDatabase();
        if (database != null) {
            ContentValues values = new ContentValues();
            values.put("state", state);
            database.update("contact_requests", values, "oid = ?", new String[]{requestOid});
        }
    }
}
