/*
 * Holds the schedule's active filters as an ordered map from filter type to a map of oid to
 * display name, where the name stays null until looked up. The constructor fills it from the URI's
 * bookmarked, person_oid, track_oid and tag_oid query parameters, and the add and remove methods
 * edit it afterwards. The same state is turned back into a URI by getFilterQueryString and into an
 * SQL where clause with placeholders by buildFilterQuery. fillDisplayName does database lookups
 * and must run before getFilterBannerText or getDisplayNameByFilterKey, or those return no names.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.model.Person;
import com.pelnenix.bearing.client.model.Tag;
import com.pelnenix.bearing.client.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleFilter {
    /**
     * Read-only SQL keyed by filter type: the bookmarked entry selects bookmarked schedule rows,
     * and the other three list the choices for that filter type. Each list is sorted
     * case-insensitively by name, with oid as the tie-breaker. Wrapping the double-brace HashMap
     * in unmodifiableMap makes put on this public field throw UnsupportedOperationException.
     */
    public static final Map<String, String> QUERY_MAP = Collections.unmodifiableMap(new HashMap<String, String>() {{
        // Group by activities.oid folds the rows multiplied by the tag, presenter and invitee
        // joins into one per activity, and count(distinct) keeps the invite count from being
        // inflated by them. A row passes the group test when the activity has no restriction
        // (null) or a restriction that matches a user group (1). Only top-level, bookmarked
        // activities are kept.
        put("bookmarked",
            "select activities.oid as sessionOid, activities.name as title, activities.start_datetime as startDate, activities.end_datetime as endDate, strftime('%Y-%m-%d %H:00:00.000', activities.start_datetime) as startHour, strftime('%Y-%m-%d', activities.start_datetime) as startDay, coalesce(activities.location_name,locations.name) as locationName, tracks.name as trackName, tracks.oid as trackOid, tracks.color as trackColor, bookmarks.oid as bookmarkOid, tags.oid as tagOid, presenters.person_oid as personOid, assets.asset_url as assetUrl, assets.asset_path as assetPath, schedule_items.oid as scheduleItemOid, schedule_items.organizer as organizer, count(distinct sent_invitations.oid) as sentInvitesCount from activities " +
            "left outer join taggings on taggings.entity_record_oid = activities.oid and taggings.entity_table_name = 'activities' " +
            "left outer join tracks on tracks.oid = activities.track_oid " +
            "left outer join locations on locations.oid = activities.location_oid " +
            "left outer join assets on assets.entity_record_oid = activities.oid and assets.entity_table_name = 'activities' and assets.asset_type = 'IMAGE_MAIN' " +
            "left outer join bookmarks on bookmarks.entity_record_oid = activities.oid and bookmarks.entity_table_name in ('activities', 'v_activity_tracks','v_activity_topic_tags','v_activities_people','v_activities','v_all_activities','v_activity_track_groups') " +
            "left outer join tags on tags.oid = taggings.tag_oid " +
            "left outer join presenters on presenters.activity_oid = activities.oid " +
            "LEFT OUTER JOIN (SELECT entity_record_oid, COUNT(user_groups.oid) > 0 AS accessible FROM group_restrictions LEFT JOIN user_groups ON (group_restrictions.group_oid = user_groups.oid) WHERE entity_table_name = 'activities' GROUP BY group_restrictions.entity_record_oid) group_restriction ON (activities.oid = group_restriction.entity_record_oid) " +
            "left outer join schedule_items on schedule_items.entity_record_oid = activities.oid and schedule_items.entity_table_name = 'activities' " +
            "left outer join schedule_item_invitees sent_invitations on schedule_items.oid = sent_invitations.schedule_item_oid " +
            "where (group_restriction.accessible is null or group_restriction.accessible == 1) and activities.parent_activity_oid is null and bookmarks.oid not null and activities.start_datetime collate nocase < '2015-07-15 00:00:00.000' group by activities.oid order by activities.start_datetime asc, activities.name collate nocase asc, activities.oid collate nocase asc;"
        );
        // Only tags attached to at least one activity are offered.
        put("tag_oid",
            "select tags.oid as oid, tags.name as name from tags "
            + "where tags.oid in (select tag_oid from taggings where entity_table_name = 'activities') "
            + "order by tags.name collate nocase asc, tags.oid collate nocase asc;");
        put("track_oid",
            "select tracks.oid as oid, tracks.color as icon, tracks.name as name from tracks "
            + "order by tracks.name collate nocase asc, tracks.oid collate nocase asc;");
        // Only people who appear as presenters are listed, filtered by the same group restriction
        // test as activities. An empty display name falls back to the first or last name for
        // sorting through nullif and coalesce.
        put("speaker_oid",
            "select people.oid as oid, people.display_name as name, people.first_name as firstName, people.last_name as lastName, people.suffix as suffix, coalesce(nullif(people.display_name, ''), people.last_name) as sort_display_last_name, coalesce(nullif(people.display_name, ''), people.first_name) as sort_display_first_name, "
            + "assets.asset_url as asset_url, "
            + "assets.asset_path as asset_path "
            + "from people "
            + "left outer join assets on assets.entity_record_oid = people.oid and assets.entity_table_name = 'people' and assets.asset_type = 'IMAGE_MAIN' "
            + "LEFT OUTER JOIN (SELECT entity_record_oid, COUNT(user_groups.oid) > 0 AS accessible FROM group_restrictions LEFT JOIN user_groups ON (group_restrictions.group_oid = user_groups.oid) WHERE entity_table_name = 'people' GROUP BY group_restrictions.entity_record_oid) group_restriction ON (people.oid = group_restriction.entity_record_oid) "
            + "where (group_restriction.accessible is null or group_restriction.accessible == 1) "
            + "and people.oid in (select person_oid from presenters) "
            + "order by coalesce(nullif(people.display_name, ''), people.first_name) collate nocase asc, coalesce(nullif(people.display_name, ''), people.last_name) collate nocase asc, people.oid collate nocase asc;");
    }});

    /**
     * Kept so getFilterQueryString can rebuild a URI on the same scheme, authority and path.
     */
    private Uri intentData;
    /**
     * A LinkedHashMap, so filter types iterate in insertion order, which fixes their order in the
     * query string, the where clause and the banner. The inner maps are HashMaps, so oid order
     * within a type is unspecified.
     */
    private Map<String, Map<String, String>> filterMap = new LinkedHashMap<>();

    public ScheduleFilter(Uri data) {
        intentData = data;
        // parse bookmarked
        if (data.getQueryParameters("bookmarked").size() > 0) {
            filterMap.put("bookmarked", buildMapping(data.getQueryParameters("bookmarked")));
        }
        if (data.getQueryParameters("person_oid").size() > 0) {
            // The URI's person_oid is stored as speaker_oid to match QUERY_MAP and
            // fillDisplayName; getFilterQueryString maps it back.
            filterMap.put("speaker_oid", buildMapping(data.getQueryParameters("person_oid")));
        }
        if (data.getQueryParameters("track_oid").size() > 0) {
            filterMap.put("track_oid", buildMapping(data.getQueryParameters("track_oid")));
        }
        if (data.getQueryParameters("tag_oid").size() > 0) {
            filterMap.put("tag_oid", buildMapping(data.getQueryParameters("tag_oid")));
        }
    }

    public ScheduleFilter(String url) {
        this(Uri.parse(url));
    }

    /**
     * Every oid starts with a null name placeholder, and duplicate oids collapse into one key.
     */
    private Map<String, String> buildMapping(List<String> values) {
        Map<String, String> mapping = new HashMap<>();
        for (String oid : values) {
            mapping.put(oid, null);
        }
        return mapping;
    }

    public boolean hasFilter() {
        return filterMap.size() > 0;
    }

    public boolean hasFilter(String filterType) {
        return filterMap.containsKey(filterType);
    }

    public boolean hasOidInFilter(String filterType, String oid) {
        // hasFilter short-circuits, so an absent type gives false instead of dereferencing null.
        return hasFilter(filterType) && filterMap.get(filterType).containsKey(oid);
    }

    public int getOidCountForFilter(String filterType) {
        if (hasFilter(filterType)) {
            // Counts distinct oids; an absent type gives 0.
            return filterMap.get(filterType).size();
        }
        return 0;
    }

    public void clearAllFilter() {
        filterMap.clear();
    }

    public void addBookmarkedFilter() {
        addFilter("bookmarked", "true", null);
    }

    /**
     * Bookmarked is stored as a single "true" key whatever oid and displayName are passed, so
     * repeated calls still leave one entry. For other types the oid is merged into the existing
     * map, and an existing oid's name is overwritten. A new type goes to the end of the iteration
     * order.
     */
    public void addFilter(String filterType, String oid, String displayName) {
        if (filterType.equals("bookmarked")) {
            Map<String, String> map = new HashMap<>();
            map.put("true", null);
            filterMap.put("bookmarked", map);
        } else {
            if (filterMap.containsKey(filterType)) {
                filterMap.get(filterType).put(oid, displayName);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put(oid, displayName);
                filterMap.put(filterType, map);
            }
        }
    }

    public void removeBookmarkedFilter() {
        removeFilter("bookmarked", null);
    }

    /**
     * Bookmarked is dropped whole. For other types the type must already be present, since get is
     * dereferenced directly. The whole type is removed with its last oid, so hasFilter() becomes
     * false once nothing remains.
     */
    public void removeFilter(String filterType, String oid) {
        if (filterType.equals("bookmarked")) {
            filterMap.remove("bookmarked");
        } else {
            filterMap.get(filterType).remove(oid);
            if (filterMap.get(filterType).size() == 0) {
                filterMap.remove(filterType);
            }
        }
    }

    public String getFilterQueryString() {
        Uri.Builder builder = intentData.buildUpon();
        // complete clear all query parameters
        builder.clearQuery();
        // re construct query
        for (Map.Entry<String, Map<String, String>> entry : filterMap.entrySet()) {
            // Example: bookmarked plus track_oid {t1, t2} gives
            // ?bookmarked=true&track_oid=t1&track_oid=t2, with the two track values in hash order.
            if (entry.getKey().equals("bookmarked")) {
                builder.appendQueryParameter("bookmarked", "true");
            } else {
                for (String key : entry.getValue().keySet()) {
                    builder.appendQueryParameter(entry.getKey().equals("speaker_oid") ? "person_oid" : entry.getKey(), key);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Appends to the caller's builder and argument list; no parentheses are added, so a caller
     * mixing this with AND must wrap it. Types are joined with OR, so a row matching any type
     * passes, and an empty filter appends nothing. Example: track_oid {t1, t2} then tag_oid {g1}
     * gives "track_oid IN (?, ?) OR tag_oid IN (?)" with args [t1, t2, g1].
     */
    public void buildFilterQuery(StringBuilder whereClause, List<String> whereArgs) {
        boolean existingFilter = false;
        for (Map.Entry<String, Map<String, String>> filterOids : filterMap.entrySet()) {
            if (existingFilter) {
                // add OR condition between different types
                whereClause.append(" OR ");
            }
            // handle special condition
            if (filterOids.getKey().equals("bookmarked")) {
                // Bookmarked needs no bound argument, so whereArgs is untouched for it.
                whereClause.append("bookmark_oid IS NOT NULL");
            } else {
                // The filter type key is written as the column name, so every non-bookmarked key
                // must name a column of the queried source.
                whereClause.append(filterOids.getKey() + " IN (");
                // add oids
                boolean first = true;
                for (String oid : filterOids.getValue().keySet()) {
                    if (!first) {
                        whereClause.append(", ");
                    }
                    whereClause.append("?");
                    // Arguments are added in the same loop as the placeholders, so their order
                    // always matches.
                    whereArgs.add(oid);
                    first = false;
                }
                whereClause.append(")");
            }
            existingFilter = true;
        }
    }

    /**
     * Runs one database lookup per oid; the list fragment calls it on a background task. Oids with
     * no matching record keep their null name. Putting values for keys already in the map does not
     * change its structure, so writing during the keySet loop is allowed. Bookmarked has no case
     * and is left as is.
     */
    public void fillDisplayName() {
        // PERF: this is not optimized, may be slow
        for (Map.Entry<String, Map<String, String>> filterMapEntry : filterMap.entrySet()) {
            switch (filterMapEntry.getKey()) {
                case "track_oid": {
                    for (String oid : filterMapEntry.getValue().keySet()) {
                        Track track = Track.findFirstByOid(Track.class, oid);
                        if (track != null) {
                            filterMapEntry.getValue().put(oid, track.getName());
                        }
                    }
                    break;
                }
                case "tag_oid": {
                    for (String oid : filterMapEntry.getValue().keySet()) {
                        Tag tag = Tag.findFirstByOid(Tag.class, oid);
                        if (tag != null) {
                            filterMapEntry.getValue().put(oid, tag.getName());
                        }
                    }
                    break;
                }
                case "speaker_oid": {
                    for (String oid : filterMapEntry.getValue().keySet()) {
                        Person person = Person.findFirstByOid(Person.class, oid);
                        if (person != null) {
                            // People use displayName() rather than a raw name field.
                            filterMapEntry.getValue().put(oid, person.displayName());
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Call fillDisplayName first so the values are names rather than oids' null placeholders;
     * oids still without a name are left out. Names are sorted within each type so the text does
     * not follow hash order.
     */
    public String getFilterBannerText(Context context) {
        // Example: bookmarked then track_oid with names Design and AI gives the bookmarked string,
        // then "AI, Design".
        StringBuilder string = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, Map<String, String>> filterType : filterMap.entrySet()) {
            if (!first) {
                string.append(", ");
            }
            if (filterType.getKey().equals("bookmarked")) {
                string.append(context.getResources().getString(R.string.schedule_filter_bookmarked));
            } else {
                ArrayList<String> values = new ArrayList<>(filterType.getValue().values());
                // Removes every null name, not only the first.
                values.removeAll(Collections.singleton(null));
                Collections.sort(values);
                string.append(TextUtils.join(", ", values));
            }
            first = false;
        }
        return string.toString();
    }

    public String getDisplayNameByFilterKey(String filterKey) {
        // Gives "" for bookmarked, which has no names, and for a type not in the filter.
        if ("bookmarked".equals(filterKey) || !filterMap.containsKey(filterKey)) {
            return "";
        }
        ArrayList<String> filterNames = new ArrayList<>(filterMap.get(filterKey).values());
        filterNames.removeAll(Collections.singleton(null));
        Collections.sort(filterNames);
        return TextUtils.join(", ", filterNames);
    }

    public String getCategoryName(Context context, String filterKey) {
        // Maps a filter type to its localized heading; unknown keys give "".
        switch (filterKey) {
            case "bookmarked":
                return context.getString(R.string.schedule_filter_bookmarked);
            case "speaker_oid":
                return context.getString(R.string.schedule_filter_speakers);
            case "track_oid":
                return context.getString(R.string.schedule_filter_tracks);
            case "tag_oid":
                return context.getString(R.string.schedule_filter_tags);
            default:
                return "";
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ScheduleFilter)) return false;
        // Compares the rebuilt query strings, so display names and original parameters that were
        // not parsed play no part in equality.
        return TextUtils.equals(((ScheduleFilter) obj).getFilterQueryString(), getFilterQueryString());
    }
}
