/*
 * Serves a read-only view of sponsor organizations to content resolvers. A query obtains the
 * shared database from the StorageManager singleton and joins organizations with their sponsorship
 * level, location, main image and group restrictions. Only rows the user's groups may see and that
 * are flagged as sponsors are returned. Insert, update and delete change nothing.
 */
package com.pelnenix.bearing.client.eventguide.sponsors.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.pelnenix.bearing.client.util.db.StorageManager;
import com.pelnenix.bearing.client.util.db.database.SQLiteQueryBuilderHolder;

import java.util.HashMap;
import java.util.Map;

public class SponsorsContentProvider extends ContentProvider {
	private static final UriMatcher uriMatcher;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Registers the same authority and path that getUri builds, under match code 0.
		uriMatcher.addURI("com.pelnenix.appqtMtKwM8kE.sponsors.provider", 
				"sponsors", 0);
	}
	
	public static Uri getUri() {
		String uri = "content://" + "com.pelnenix.appqtMtKwM8kE.sponsors.provider" + "/" + "sponsors";
		
		return Uri.parse(uri);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "sponsor";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;

		// With no database available the method returns a null cursor.
		if (StorageManager.getInstance().getWritableDatabase() != null) {
			SQLiteQueryBuilderHolder queryBuilder = StorageManager.getInstance().getWritableDatabase().getSQLiteQueryBuilder();

			// Each key is a column expression and each value its aliased SQL; o.pk becomes _id,
			// the column name Android cursor adapters expect.
			Map<String, String> projectionMap = new HashMap<String, String>();

			projectionMap.put("o.pk", "o.pk AS _id");
			projectionMap.put("o.oid", "o.oid AS oid");
			projectionMap.put("o.featured", "o.featured AS featured");
			projectionMap.put("a.asset_url", "a.asset_url AS asset_url");
			projectionMap.put("o.organization_name", "o.organization_name AS organization_name");
			// Uses the linked location's name, then the organization's own location_name, then an
			// empty string.
			projectionMap.put("COALESCE(l.name, IFNULL(o.location_name,''))", "COALESCE(l.name, IFNULL(o.location_name,'')) AS location_name");
			projectionMap.put("s.name", "s.name AS sponsorship_level");

			queryBuilder.setProjectionMap(projectionMap);

			// Organizations joined with level, location, main image and group access restrictions
			queryBuilder.setTables("organizations o" +
					" LEFT OUTER JOIN sponsorship_levels s ON o.sponsorship_level_oid = s.oid" +
					" LEFT OUTER JOIN locations l ON o.location_oid = l.oid" +
					" LEFT OUTER JOIN assets a ON a.entity_table_name = 'organizations' AND a.entity_record_oid  = o.oid AND a.asset_type = 'IMAGE_MAIN' " +
					" LEFT OUTER JOIN ( SELECT entity_record_oid, COUNT(g.oid) > 0 AS accessible FROM group_restrictions gr LEFT JOIN user_groups g ON (gr.group_oid = g.oid) WHERE entity_table_name = 'organizations' GROUP BY gr.entity_record_oid ) gr ON o.oid = gr.entity_record_oid");

			// Unrestricted organizations have no gr row, so accessible is NULL. For a restricted
			// one, COUNT(g.oid) counts only restrictions whose group matches a user_groups row:
			// zero matches gives 0 and the row is dropped.
			queryBuilder.appendWhere("(gr.accessible IS NULL OR gr.accessible = 1)");

			// The leading AND joins this to the previous condition; is_sponsor may hold 'y', '1'
			// or 't'.
			queryBuilder.appendWhere(" AND o.is_sponsor IN ('y', '1', 't')");

			cursor = queryBuilder.query(projection, selection, selectionArgs, null, null, sortOrder);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
