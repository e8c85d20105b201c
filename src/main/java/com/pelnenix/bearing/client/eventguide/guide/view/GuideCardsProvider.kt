/*
 * Builds guide cards on demand from a card id. The get operator picks a branch by id and queries
 * the selected event's local data: the user's schedule, featured sessions, speakers and sponsors,
 * and settings. It then fills a GuideCard with a header, an optional footer and action, and one or
 * more content blocks. A branch that finds no data keeps the default empty GuideCard, and so does
 * an unknown id, so callers always get a card and never null. Each helper reads
 * Event.getSelectedEvent, User.getInstance and AuthenticationHelper at call time and runs its
 * ContentResolver query synchronously, so nothing is cached between calls.
 */
package com.pelnenix.bearing.client.eventguide.guide.view

import android.text.TextUtils
import com.pelnenix.bearing.R
import com.pelnenix.bearing.client.ApplicationDelegate
import com.pelnenix.bearing.client.account.AuthenticationHelper
import com.pelnenix.bearing.client.eventguide.guide.util.ItemsRandomizer
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.MapActionViewModel
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.PollActionViewModel
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleActionViewModel
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SimpleTextActionViewModel
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SimpleTextButtonViewModel
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SpeakerViewModel
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SponsorViewModel
import com.pelnenix.bearing.client.eventguide.schedule.ScheduleCriteriaHelper
import com.pelnenix.bearing.client.eventguide.sponsors.content.SponsorsContentProvider
import com.pelnenix.bearing.client.model.Event
import com.pelnenix.bearing.client.model.GroupRestriction
import com.pelnenix.bearing.client.model.Person
import com.pelnenix.bearing.client.model.ScheduleItemInvitee
import com.pelnenix.bearing.client.model.SettingsHelper
import com.pelnenix.bearing.client.model.Survey
import com.pelnenix.bearing.client.model.Tag
import com.pelnenix.bearing.client.model.User
import com.pelnenix.bearing.client.navigation.NavigatorUrl
import com.pelnenix.bearing.client.navigation.access.IntentBuilder
import com.pelnenix.bearing.client.util.db.EventContentProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A singleton with no fields of its own: every property getter below runs a fresh query each time
 * it is read, so reading featuredSessions twice queries twice.
 */
object GuideCardsProvider {

    /**
     * Called as GuideCardsProvider[cardId]; each branch replaces the empty default card only once
     * its data check passes, so "nothing to show" is an empty GuideCard rather than an exception.
     */
    operator fun get(cardId: Int): GuideCard {
        var card = GuideCard()

        when (cardId) {
            // Shown only while the logged-in user has no non-declined item on my-schedule; once
            // any item exists, this id yields an empty card.
            R.id.build_schedule_card ->
                if (!hasItemOnMySchedule()) {
                    // The lambda receives the tapped view (it.context) and checks authentication
                    // again at tap time, so a login or logout after the card was built still
                    // routes correctly: a signed-in user opens the schedule screen, otherwise the
                    // login page gets the same schedule URL.
                    val viewModel = SimpleTextButtonViewModel(action = {
                        val navUrl = NavigatorUrl.interceptScheduleRelatedUrl("nx://mySchedule",
                                Event.getSelectedEvent())

                        if (AuthenticationHelper.isAuthenticated()) {
                            val intent = IntentBuilder().buildBaseActivityIntentFromNxUrl(it.context,
                                    navUrl)
                            it.context.startActivity(intent)
                        } else {
                            AuthenticationHelper.redirectToLoginPage(it.context, navUrl)
                        }
                    })
                    // Unlike the action, body and button text are fixed when the card is built, so
                    // they reflect the login state at that moment.
                    if (AuthenticationHelper.isAuthenticated()) {
                        viewModel.text = getString(R.string.card_build_schedule_logged_in_body)
                        viewModel.actionText = getString(R.string.card_build_schedule_logged_in_button)
                    } else {
                        viewModel.text =
                                getString(R.string.card_build_schedule_not_logged_in_body)
                        viewModel.actionText = getString(R.string.card_build_schedule_not_logged_in_button)
                    }

                    card = GuideCard(cardId, getString(R.string.card_build_schedule_header))
                    card.addContent(BaseContent(R.layout.guide_card_simple_text_button_content,
                            51, viewModel))
                }

            R.id.featured_sessions_card -> {
                // Copying the property into a local runs its query once; using the property name
                // twice would query the content provider twice.
                val featuredSessions = featuredSessions
                if (featuredSessions.isNotEmpty()) {
                    // The full featured list is fetched first and then handed to ItemsRandomizer
                    // with a count of 3; the speakers branch below also passes false.
                    val randomItems = ItemsRandomizer.randomize(featuredSessions, 3)
                    card = GuideCard(cardId,
                            getString(R.string.card_featured_sessions_header),
                            getString(R.string.card_featured_sessions_footer),
                            FeaturedSessionsAction())

                    card.addContent(VerticalListContent(R.layout.guide_card_schedule_base,
                            51, randomItems))
                }
            }

            R.id.featured_speakers_card -> {
                val featuredSpeakers = featuredSpeakers
                if (featuredSpeakers.isNotEmpty()) {
                    val randomItems = ItemsRandomizer.randomize(featuredSpeakers, 3, false)
                    card = GuideCard(cardId,
                            getString(R.string.card_featured_speakers_header),
                            getString(R.string.card_featured_speakers_footer),
                            FeaturedSpeakersAction())

                    card.addContent(VerticalListContent(R.layout.guide_card_person_base,
                            51, randomItems))
                }
            }

            R.id.featured_sponsors_card -> {
                val featuredSponsors = featuredSponsors
                if (featuredSponsors.isNotEmpty()) {
                    val action = FeaturedSponsorsAction()
                    val footer = getString(R.string.card_featured_sponsors_footer)

                    card = GuideCard(cardId,
                            getString(R.string.card_featured_sponsors_header),
                            footer,
                            action)

                    // In a 2-column grid, an odd count leaves a lone last item: with 5 sponsors
                    // the rows are 2, 2, 1, and spanning the fifth across both columns fills that
                    // row. The flag is set on view models built by this call's own query.
                    if (featuredSponsors.size % 2 == 1) {
                        //Span last image to 2 columns
                        featuredSponsors[featuredSponsors.size - 1].gridColumnSpan = 2
                    }

                    card.addContent(GridContent(R.layout.guide_card_featured_sponsors_item,
                            51,
                            featuredSponsors, 2))
                }
            }

            R.id.happening_now_card -> {
                val listLatestSessions = getHappeningNowSchedules()
                // Exactly one session in progress: show it, followed by its poll actions. That
                // list may be empty if the event has polls disabled or none match.
                if (listLatestSessions.size == 1) {
                    card = GuideCard(cardId,
                            getString(R.string.card_happening_now_header))

                    card.addContent(BaseContent(R.layout.guide_card_schedule_base,
                            51, listLatestSessions[0]))
                    card.addContent(VerticalListContent(R.layout.guide_card_schedule_action,
                            51, getPollActions(listLatestSessions[0]), false))
                } else if (listLatestSessions.size > 1) {
                    val action = HappeningNowAction(NavigatorUrl.interceptScheduleRelatedUrl(
                            "nx://mySchedule", Event.getSelectedEvent()))
                    card = GuideCard(cardId,
                            getString(R.string.card_happening_now_header),
                            getString(R.string.card_happening_now_footer),
                            action)

                    card.addContent(BaseContent(R.layout.guide_card_simple_text_action_content, 51,
                            SimpleTextActionViewModel(getString(R.string.card_happening_now_concurrent_text), action)))
                }
            }

            R.id.up_next_card -> {
                val nextSessions = getUpNextSchedules()
                // Depends on the criteria's sort order putting the earliest start first. Starts of
                // 10:00, 10:00 and 11:00 give the "concurrent" text card; 10:00 and 11:00 give the
                // single-session card for the first.
                if (nextSessions.size > 1 && nextSessions[0].startDatetime == nextSessions[1].startDatetime) {
                    val action = UpNextAction(NavigatorUrl.interceptScheduleRelatedUrl(
                            "nx://mySchedule", Event.getSelectedEvent()))
                    card = GuideCard(cardId,
                            getString(R.string.card_up_next_header),
                            getString(R.string.card_up_next_footer),
                            action)

                    card.addContent(BaseContent(R.layout.guide_card_simple_text_action_content,
                            51,
                            SimpleTextActionViewModel(getString(R.string.card_up_next_concurrent_text),
                                    action)))
                } else if (nextSessions.size > 0) {
                    val schedule = nextSessions[0]
                    card = GuideCard(cardId,
                            getString(R.string.card_up_next_header))

                    card.addContent(BaseContent(R.layout.guide_card_schedule_base,
                            51,
                            schedule))

                    // The session may be null, and only a session with a non-empty locationOid
                    // gets the map action row.
                    val session = schedule.session
                    if (session != null && !TextUtils.isEmpty(session.locationOid)) {
                        // The schedule block drops its bottom padding only when the map action row
                        // follows it; without a location it keeps the padding.
                        schedule.needBottomPadding = false
                        card.addContent(
                                BaseContent(R.layout.guide_card_schedule_action,
                                        51,
                                        MapActionViewModel(session)))
                    }
                }
            }

            R.id.event_survey_card -> {
                // Both a missing and an empty setting mean no survey card. After the isNullOrEmpty
                // check the compiler treats surveyHubUrl as non-null, so it can be passed to
                // SurveyHubAction.
                val surveyHubUrl = SettingsHelper.settingValueForName("surveyHubUrl")
                if (!surveyHubUrl.isNullOrEmpty()) {
                    card = GuideCard(cardId, getString(R.string.card_survey_hub_header));

                    val action = SurveyHubAction(surveyHubUrl)
                    val viewModel = SimpleTextButtonViewModel(text =
                            getString(R.string.card_survey_hub_text),
                            actionText = getString(R.string.card_survey_hub_button),
                            action = action)

                    card.addContent(BaseContent(R.layout.guide_card_simple_text_button_content,
                            51, viewModel))
                }
            }

            // Always built when requested, with literal text instead of string resources.
            // FeatureFlagsAction is used without parentheses, so it is an object rather than a new
            // instance.
            R.id.feature_flags_card -> {
                card = GuideCard(cardId,
                        "Feature Flags", "Edit feature flags",
                        FeatureFlagsAction)

                card.addContent(BaseContent(R.layout.guide_card_simple_text_content,
                        mapOf(45 to "Click footer to setup feature flags."))
                )
            }

            // A fixed id that always yields a card of literal content: one text block, 3 vertical
            // list items and 15 horizontal list items. It never queries data.
            888 -> {
                card = GuideCard(cardId, "Combo Card")
                card.addContent(BaseContent(
                        R.layout.guide_card_simple_text_content,
                        mapOf(45 to "Combo Contents")))

                val verticalItems = listOf("Vertical Item 1", "Vertical Item 2", "Vertical Item 3");
                val horizontalItems = listOf("Item 1", "Item 2", "Item 3",
                        "Item 4", "Item 5", "Item 6",
                        "Item 7", "Item 8", "Item 9",
                        "Item 10", "Item 11", "Item 12",
                        "Item 13", "Item 14", "Item 15")

                card.addContent(VerticalListContent(R.layout.guide_card_simple_vertical_list_item,
                        45, verticalItems));

                card.addContent(HorizontalListContent(R.layout.guide_card_simple_horizontal_list_item,
                        45, horizontalItems));
            }
        }

        return card
    }

    /**
     * Resolves through the application context, so text follows the app's current configuration
     * and needs no Activity.
     */
    fun getString(resId: Int): String {
        return ApplicationDelegate.getContext().getString(resId)
    }

    /**
     * Reads featured rows from the selected event's "activity-tracks" list whose end_datetime is
     * after now, so sessions still in progress count as well as future ones. Results are ordered
     * by start time, then by name ignoring case. A null cursor gives an empty list.
     */
    val featuredSessions: List<ScheduleViewModel>
        get() {
            val eventUri = EventContentProvider.buildListUri(Event.getSelectedEvent(),
                    "activity-tracks").build()
            // The current time is formatted in the event's time zone, not the device's, and is
            // compared as text against end_datetime. Zero-padded fixed-width fields in ASCII digits,
            // whatever the device's locale, make text order match time order.
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                    Locale.US)

            dateFormatter.timeZone = Event.getSelectedEventTimeZone()

            val cursor = ApplicationDelegate.getContext().contentResolver
                    .query(eventUri,
                            null,
                            "featured = ? and end_datetime > ?",
                            arrayOf("1", dateFormatter.format(Date())),
                            "start_datetime, name COLLATE NOCASE ASC")

            val featuredSessions = ArrayList<ScheduleViewModel>()
            cursor?.use {
                while (cursor.moveToNext()) {
                    // Built with the default ScheduleViewModel options, unlike the happening-now
                    // and up-next helpers, which set day-of-week and location display explicitly.
                    val viewModel = ScheduleViewModel(cursor)
                    featuredSessions.add(viewModel)
                }
            }

            return featuredSessions
        }

    /**
     * Finds the logged-in user's my-schedule items that started before now and end after now,
     * skipping items the user declined. Times use the same event-time-zone text format as
     * featuredSessions.
     */
    fun getHappeningNowSchedules(): List<ScheduleViewModel> {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        dateFormatter.timeZone = Event.getSelectedEventTimeZone()

        val mySchedule = ScheduleCriteriaHelper.Builder().listName("my-schedule")
                .startTimeBefore(dateFormatter.format(Date()))
                .endTimeAfter(dateFormatter.format(Date()))
                .ignoreState(ScheduleItemInvitee.State.DECLINED)
                .onlyLoggedInUser(User.getInstance().ident)
                .build()

        val cr = ApplicationDelegate.getContext().contentResolver
        // No sort order is passed here. The happening-now branch uses only the count and, when
        // there is exactly one row, its first item, so the order doesn't matter there.
        val cursor = cr.query(mySchedule.listUri, null, mySchedule.selection, mySchedule.selectionArgs, null)
        val latestSchedules = ArrayList<ScheduleViewModel>()
        cursor?.use {
            while (it.moveToNext()) {
                // Day of week and location are hidden for in-progress sessions.
                val viewModel = ScheduleViewModel(it, showDayOfWeek = false, locationDisplayMode = ScheduleViewModel.LocationDisplayMode.NONE)
                latestSchedules.add(viewModel)
            }
        }
        return latestSchedules
    }

    /**
     * Returns an empty list when the schedule has no session, no event is selected or the event
     * has the POLL feature off. Otherwise it collects the names of tags linked to the session as
     * an "activities" entity, then the polling surveys related to the session or those tag names.
     * Duplicate tag names collapse in the set.
     */
    fun getPollActions(schedule: ScheduleViewModel): List<ScheduleActionViewModel> {
        val session = schedule.session
        val pollActions = ArrayList<ScheduleActionViewModel>()

        if (session != null) {
            val event = Event.getSelectedEvent()
            if (event != null && event.featureEnabled(Event.Feature.POLL)) {
                //Query related tags
                val tags = Tag.getRelatedTagsForEntity("activities",
                        session.oid, "name COLLATE NOCASE ASC")

                val tagStrings = tags.map { it.name }.toSet()

                //Query related polls for tags
                val polls = Survey.getRelatedSurveys(session, tagStrings, Survey.SurveyType.POLLING)

                // One PollActionViewModel per survey, each tied to the same session.
                for (survey in polls) {
                    pollActions.add(PollActionViewModel(survey, session))
                }
            }
        }

        return pollActions
    }

    /**
     * The logged-in user's non-declined my-schedule items starting after now, in the criteria's
     * own sort order; the up-next branch relies on that order to compare the first two start
     * times.
     */
    fun getUpNextSchedules(): List<ScheduleViewModel> {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        dateFormatter.timeZone = Event.getSelectedEventTimeZone()

        val mySchedule = ScheduleCriteriaHelper.Builder().listName("my-schedule")
                .startTimeAfter(dateFormatter.format(Date()))
                .ignoreState(ScheduleItemInvitee.State.DECLINED)
                .onlyLoggedInUser(User.getInstance().ident)
                .build()

        val cr = ApplicationDelegate.getContext().contentResolver
        val cursor = cr.query(mySchedule.listUri, null, mySchedule.selection, mySchedule.selectionArgs, mySchedule.sortOrder)
        val nextSessions = ArrayList<ScheduleViewModel>()
        cursor?.use {
            while (it.moveToNext()) {
                // Up-next rows show the day of week, since the next session may fall on a later
                // day, and show location only in SHOW_IF_NOT_MAP mode.
                val viewModel = ScheduleViewModel(it, showDayOfWeek = true, locationDisplayMode = ScheduleViewModel.LocationDisplayMode.SHOW_IF_NOT_MAP)
                nextSessions.add(viewModel)
            }
        }
        return nextSessions
    }

    /**
     * Loads people whose FEATURED column equals "1", then keeps only those the current user may
     * view under group restrictions for the "people" entity type. The order is whatever
     * Person.findByCriteria returns, and a restricted speaker is dropped silently.
     */
    val featuredSpeakers: List<SpeakerViewModel>
        get() {
            val conditions = Person.FEATURED + "=?"

            val featuredSpeakers = Person.findByCriteria(Person::class.java, conditions, arrayOf("1"))
            val speakerViewModels = ArrayList<SpeakerViewModel>()

            for (speaker in featuredSpeakers) {
                if (GroupRestriction.isUserAllowedToViewEntity("people", speaker.oid)) {
                    speakerViewModels.add(SpeakerViewModel(speaker))
                }
            }

            return speakerViewModels
        }

    /**
     * Only featured sponsors with a usable image: IFNULL turns a null asset_url into '' so that
     * both null and empty URLs are excluded. Every grid cell therefore has an image to show,
     * sorted by organization name ignoring case.
     */
    val featuredSponsors: List<SponsorViewModel>
        get() {
            val sponsorUri = SponsorsContentProvider.getUri()
            val cr = ApplicationDelegate.getContext().contentResolver

            val sponsorsCursor = cr.query(sponsorUri, null,
                    "featured = ? AND IFNULL(asset_url, '') != ''",
                    arrayOf("1"), "organization_name COLLATE NOCASE ASC")

            val sponsorViewModels = ArrayList<SponsorViewModel>()
            sponsorsCursor?.use {
                while (it.moveToNext()) {
                    // sponsorsCursor and it are the same cursor here; each row becomes one
                    // SponsorViewModel.
                    sponsorViewModels.add(SponsorViewModel(sponsorsCursor))
                }
            }

            return sponsorViewModels
        }

    /**
     * Same user and declined-state filter as the happening-now and up-next helpers, but with no
     * time bounds, so any past or future item counts. Only the row count is read, and a null
     * cursor yields false, which shows the build-schedule card.
     */
    fun hasItemOnMySchedule(): Boolean {
        val mySchedule = ScheduleCriteriaHelper.Builder().listName("my-schedule")
                .ignoreState(ScheduleItemInvitee.State.DECLINED)
                .onlyLoggedInUser(User.getInstance().ident)
                .build()

        val cr = ApplicationDelegate.getContext().contentResolver
        val cursor = cr.query(mySchedule.listUri, null,
                mySchedule.selection, mySchedule.selectionArgs,
                null)

        var hasItemOnMySchedule = false
        cursor?.use {
            hasItemOnMySchedule = it.count > 0
        }

        return hasItemOnMySchedule
    }
}
