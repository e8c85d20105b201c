/*
 * Creates the game's tables in a local SQLite file the first time it is opened, and hands out a
 * writable connection wrapped in the app's database holder. Each TABLES entry is a table name
 * followed by its column list. onCreate turns each entry into a CREATE TABLE statement, and
 * version 1 has no upgrade steps.
 */
package com.pelnenix.bearing.game.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnenix.bearing.client.util.db.database.SQLiteDatabaseHolder;

/**
 * The game's own database: achievements, categories, game_info, rule_actions, player_progress,
 * player and player_actions, each row keyed by _id and a unique oid.
 */
public class GameDatabaseHelper {

    private static final String[] TABLES = {
            "achievements (name TEXT, category_oid TEXT, points INTEGER)",
            "categories (name TEXT)",
            "game_info (event_oid TEXT, name TEXT, active INTEGER)",
            "rule_actions (action TEXT, points INTEGER)",
            "player_progress (achievement_oid TEXT, progress INTEGER)",
            "player (name TEXT, points INTEGER, rank INTEGER)",
            "player_actions (action TEXT, created_at TEXT)",
    };

    private final SQLiteOpenHelper helper;

    public GameDatabaseHelper(Context context) {
        helper = new SQLiteOpenHelper(context, "game.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    // replaceFirst takes a regex, so the parenthesis is escaped. It inserts the
                    // key columns before the listed ones, so "categories (name TEXT)" becomes
                    // "CREATE TABLE categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, oid TEXT
                    // UNIQUE, name TEXT)".
                    db.execSQL("CREATE TABLE " + table.replaceFirst("\\(", "(_id INTEGER PRIMARY KEY AUTOINCREMENT, oid TEXT UNIQUE, "));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabaseHolder getWritableDatabase() {
        return new SQLiteDatabaseHolder(helper.getWritableDatabase());
    }
}
