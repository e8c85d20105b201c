/*
 * Exercises the model layer against rows written straight into the test database. It covers
 * finding people by a criteria string, looking up sessions by oid, collecting the tags and polls
 * related to a session, reading settings, and picking the selected event. Assertions compare oid
 * lists built by a small helper, so order matters wherever a sort is applied.
 */
package com.pelnenix.bearing.client.model;

import com.pelnenix.bearing.TestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.pelnenix.bearing.TestData.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    private static List<String> oids(List<? extends BaseModel> models) {
        List<String> oids = new ArrayList<>();
        for (BaseModel model : models) {
            oids.add(model.getOid());
        }
        return oids;
    }

    /**
     * The oid joins tag, table and record, so each tagging triple gets its own key.
     */
    private static void tagging(String tag, String table, String record) {
        insert("taggings", "oid", tag + table + record, "tag_oid", tag, "entity_table_name", table, "entity_record_oid", record);
    }

    @Test
    public void modelsFindTheirRowsAndRelatedTagsAndPolls() {
        insert("people", "oid", "p1", "first_name", "Bo", "last_name", "Li", "featured", "1");
        insert("people", "oid", "p2", "display_name", "Cy", "featured", "0");
        // Only p1 has featured 1. Its display name is expected to be built from first and last
        // name as Bo Li.
        List<Person> featured = Person.findByCriteria(Person.class, Person.FEATURED + "=?", new String[]{"1"});
        assertEquals(Arrays.asList("p1", "Bo Li"), Arrays.asList(featured.get(0).getOid(), featured.get(0).displayName()));
        assertEquals(1, featured.size());
        // Queried before any session exists, the lookup yields null rather than throwing.
        assertNull(Session.findFirstByOid(Session.class, "s1"));

        TestData.session("s1", "Keynote", "2024-05-01 09:00:00.000", "2024-05-01 10:00:00.000");
        insert("tags", "oid", "t1", "name", "robots");
        insert("tags", "oid", "t2", "name", "AI");
        insert("tags", "oid", "t3", "name", "food");
        tagging("t1", "activities", "s1");
        tagging("t2", "activities", "s1");
        tagging("t3", "surveys", "s1");
        // t3 is tagged on a survey, not on the activity, so only t1 and t2 remain. A
        // case-insensitive ascending sort puts AI before robots.
        assertEquals(Arrays.asList("t2", "t1"), oids(Tag.getRelatedTagsForEntity("activities", "s1", "name COLLATE NOCASE ASC")));

        insert("surveys", "oid", "v1", "name", "A", "survey_type", "POLLING", "activity_oid", "s1");
        insert("surveys", "oid", "v2", "name", "B", "survey_type", "POLLING");
        insert("surveys", "oid", "v3", "name", "C", "survey_type", "FEEDBACK", "activity_oid", "s1");
        insert("surveys", "oid", "v4", "name", "D", "survey_type", "POLLING");
        tagging("t2", "surveys", "v2");
        tagging("t3", "surveys", "v4");
        // v1 qualifies through its activity_oid and v2 through the AI tag. v3 is a FEEDBACK
        // survey, and v4 carries only the food tag, which is not in the list, so both are left
        // out.
        assertEquals(Arrays.asList("v1", "v2"), oids(Survey.getRelatedSurveys(Session.findFirstByOid(Session.class, "s1"),
                Arrays.asList("robots", "AI"), Survey.SurveyType.POLLING)));
    }

    @Test
    public void settingsAndTheSelectedEvent() {
        insert("settings", "name", "map", "value", "on");
        // A setting name with no row yields null, not an empty string.
        assertEquals(Arrays.asList("on", null), Arrays.asList(SettingsHelper.settingValueForName("map"), SettingsHelper.settingValueForName("x")));
        insert("events", "oid", "event-0", "time_zone", "UTC");
        insert("events", "oid", "event-1", "time_zone", "Asia/Tokyo", "event_type", "NAX", "features", "badges, Poll");
        // Of the two events, event-1 is expected to be the selected one. Its features text, with a
        // space after the comma and a capital P, still enables POLL.
        assertEquals(Arrays.asList("event-1", "Asia/Tokyo", true, true), Arrays.asList(Event.getSelectedEvent().getOid(),
                Event.getSelectedEventTimeZone().getID(), Event.isNAXEventSelected(), Event.getSelectedEvent().featureEnabled(Event.Feature.POLL)));
    }
}
