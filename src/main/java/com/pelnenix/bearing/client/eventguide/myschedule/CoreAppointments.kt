package com.pelnenix.bearing.client.eventguide.myschedule

import com.pelnenix.bearing.client.model.Event
import com.pelnenix.bearing.client.model.SettingsHelper

/**
 * Whether the event shows appointments of this type in its web form: the types are listed,
 * comma-separated, in the event's coreAppointmentTypes setting.
 */
fun useCoreAppointments(event: Event?, appointmentType: String?): Boolean {
    if (event == null || appointmentType.isNullOrEmpty()) return false
    val types = SettingsHelper.settingValueForName("coreAppointmentTypes") ?: return false
    return types.split(",").map { it.trim() }.contains(appointmentType)
}
