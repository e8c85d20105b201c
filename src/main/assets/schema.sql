-- The event database: just the tables and columns that the app's SQL and models name.
-- Rows come from the event's content sync.
CREATE TABLE events (oid TEXT PRIMARY KEY, name TEXT, time_zone TEXT, event_type TEXT, features TEXT, icon_url TEXT);
CREATE TABLE settings (name TEXT PRIMARY KEY, value TEXT);
CREATE TABLE activities (oid TEXT PRIMARY KEY, name TEXT, start_datetime TEXT, end_datetime TEXT, location_name TEXT, location_oid TEXT, track_oid TEXT, parent_activity_oid TEXT, featured TEXT);
CREATE TABLE locations (oid TEXT PRIMARY KEY, name TEXT);
CREATE TABLE tracks (oid TEXT PRIMARY KEY, name TEXT, color TEXT);
CREATE TABLE tags (oid TEXT PRIMARY KEY, name TEXT);
CREATE TABLE taggings (oid TEXT PRIMARY KEY, tag_oid TEXT, entity_table_name TEXT, entity_record_oid TEXT);
CREATE TABLE assets (oid TEXT PRIMARY KEY, entity_table_name TEXT, entity_record_oid TEXT, asset_type TEXT, asset_url TEXT, asset_path TEXT);
CREATE TABLE bookmarks (oid TEXT PRIMARY KEY, entity_table_name TEXT, entity_record_oid TEXT, user_ident TEXT);
CREATE TABLE people (oid TEXT PRIMARY KEY, display_name TEXT, first_name TEXT, last_name TEXT, suffix TEXT, title TEXT, company TEXT, featured TEXT);
CREATE TABLE presenters (oid TEXT PRIMARY KEY, activity_oid TEXT, person_oid TEXT);
CREATE TABLE user_groups (oid TEXT PRIMARY KEY, name TEXT);
CREATE TABLE group_restrictions (oid TEXT PRIMARY KEY, entity_table_name TEXT, entity_record_oid TEXT, group_oid TEXT);
CREATE TABLE schedule_items (oid TEXT PRIMARY KEY, name TEXT, entity_table_name TEXT, entity_record_oid TEXT, organizer TEXT, appointment_type TEXT, start_datetime TEXT, end_datetime TEXT, location_name TEXT, location_oid TEXT);
CREATE TABLE schedule_item_invitees (oid TEXT PRIMARY KEY, schedule_item_oid TEXT, user_ident TEXT, state TEXT);
CREATE TABLE organizations (pk INTEGER PRIMARY KEY AUTOINCREMENT, oid TEXT UNIQUE, organization_name TEXT, featured TEXT, is_sponsor TEXT, location_name TEXT, location_oid TEXT, sponsorship_level_oid TEXT);
CREATE TABLE sponsorship_levels (oid TEXT PRIMARY KEY, name TEXT);
CREATE TABLE surveys (oid TEXT PRIMARY KEY, name TEXT, survey_type TEXT, activity_oid TEXT, url TEXT);
CREATE TABLE contact_requests (oid TEXT PRIMARY KEY, person_oid TEXT, state TEXT);
