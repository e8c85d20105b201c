package com.pelnenix.bearing.client;

import android.app.Application;
import android.content.Context;

import com.pelnenix.bearing.client.util.db.StorageManager;

/**
 * The application: keeps its context for the code that has none, and opens the event database.
 */
public class ApplicationDelegate extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        StorageManager.getInstance().open(context);
    }

    public static Context getContext() {
        return context;
    }
}
