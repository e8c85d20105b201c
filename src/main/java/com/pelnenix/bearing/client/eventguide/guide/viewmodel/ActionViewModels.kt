/*
 * Two schedule action rows pass their heading, button text and icon to ScheduleActionViewModel and
 * override onButtonClick to open a screen through OpenUrlAction. Their strings are read from the
 * application context each time a row is built.
 */
package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.view.View
import com.pelnenix.bearing.R
import com.pelnenix.bearing.client.ApplicationDelegate
import com.pelnenix.bearing.client.eventguide.guide.view.OpenUrlAction
import com.pelnenix.bearing.client.model.Session
import com.pelnenix.bearing.client.model.Survey
import com.pelnenix.bearing.client.navigation.NavigatorUrl.detailUrl

/**
 * Opens the session's map location.
 */
class MapActionViewModel(private val session: Session) : ScheduleActionViewModel(
        actionText = ApplicationDelegate.getContext().getString(R.string.guide_map_action),
        iconResId = R.drawable.location_icon) {

    override fun onButtonClick(view: View) {
        // The locations URL is built from the session's location oid at click time.
        OpenUrlAction(detailUrl("locations", session.locationOid))(view)
    }
}

/**
 * Opens a poll of the session.
 */
class PollActionViewModel(private val survey: Survey, private val session: Session) : ScheduleActionViewModel(
        heading = survey.name,
        actionText = ApplicationDelegate.getContext().getString(R.string.guide_poll_action),
        iconResId = R.drawable.poll_icon) {

    override fun onButtonClick(view: View) {
        OpenUrlAction(survey.url ?: detailUrl("surveys", survey.oid))(view)
    }
}
