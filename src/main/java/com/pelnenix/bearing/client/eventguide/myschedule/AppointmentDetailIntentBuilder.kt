package com.pelnenix.bearing.client.eventguide.myschedule

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable

import com.pelnenix.bearing.client.ApplicationSettings
import com.pelnenix.bearing.client.eventguide.schedule.ExternalAppointmentWebViewActivity
import com.pelnenix.bearing.client.model.Event
import com.pelnenix.bearing.client.navigation.access.IntentBuilder
import com.pelnenix.bearing.net.NetworkAvailabilityCheck

class AppointmentDetailIntentBuilder(private val event: Event?, private val oid: String, private val title: String, private val appointmentType: String?) {

    fun build(context: Context): Intent {
        // The conditions short-circuit left to right, so online status is checked only after both
        // earlier checks pass.
        return if (ApplicationSettings.isFeatureEnabled("core_appt_detail_view") && useCoreAppointments(event, appointmentType) && NetworkAvailabilityCheck.isOnline()) {
            Intent(context, ExternalAppointmentWebViewActivity::class.java).apply {
                putExtra("title", title)
                putExtra("directive", "external_view_form")
                putExtra("oid", oid)
                // The event extra is added only when an event was supplied.
                event?.let { putExtra("com.pelnenix.activeEvent", it as Parcelable) }
            }
        } else {
            IntentBuilder().buildBaseActivityIntentFromNxUrl(context, Uri.parse("nx://detail").buildUpon()
                    .appendQueryParameter("tableName", "schedule_items")
                    .appendQueryParameter("oid", oid)
                    .toString()).apply {
                // Only the fallback path adds FLAG_ACTIVITY_NEW_TASK; the web view intent is
                // returned without it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
