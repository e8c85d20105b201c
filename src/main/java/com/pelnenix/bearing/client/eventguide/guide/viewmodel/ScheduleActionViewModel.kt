package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.view.View

/**
 * An action row under a schedule row: icon, heading, description and a button.
 */
open class ScheduleActionViewModel(val heading: String? = null,
                                   val description: String? = null,
                                   val actionText: String? = null,
                                   val iconResId: Int = 0,
                                   val actionIcon: Int = 0) {

    open fun onButtonClick(view: View) {
    }

    override fun toString(): String = "$heading|$description|$actionText|$iconResId"
}
