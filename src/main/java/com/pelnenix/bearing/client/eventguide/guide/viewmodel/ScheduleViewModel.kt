/*
 * Builds one display row for a schedule list from the cursor's current row. The init block reads
 * every column, parses the start and end timestamps in the selected event's time zone, formats the
 * day and times, and looks up the linked Session or ScheduleItem by oid, so the cursor must
 * already be positioned when the constructor runs. isShowingLocation and navigateToDetailPage rely
 * only on those stored fields. compareTo orders rows by start time and then by name.
 */
package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View

import com.pelnenix.bearing.client.ApplicationDelegate
import com.pelnenix.bearing.client.eventguide.guide.util.ItemsRandomizer
import com.pelnenix.bearing.client.eventguide.myschedule.AppointmentDetailIntentBuilder
import com.pelnenix.bearing.client.model.Event
import com.pelnenix.bearing.client.model.ScheduleItem
import com.pelnenix.bearing.client.model.Session
import com.pelnenix.bearing.client.navigation.access.IntentBuilder
import com.pelnenix.util.date.DateUtility
import com.pelnenix.util.getStringValue

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScheduleViewModel(
    cursor: Cursor,
    val showDayOfWeek: Boolean = true,
    private val locationDisplayMode: LocationDisplayMode = LocationDisplayMode.ALWAYS,
    var needBottomPadding: Boolean = true): ItemsRandomizer.Identifiable, Comparable<ScheduleViewModel> {

    /**
     * Used by isShowingLocation: ALWAYS shows any non-empty location name, NONE hides it, and
     * SHOW_IF_NOT_MAP shows it only when the row has no location oid.
     */
    enum class LocationDisplayMode {
        ALWAYS,
        SHOW_IF_NOT_MAP,
        NONE
    }


    val startDatetime: Date
    private val endDatetime: Date

    val dayOfWeek: String
    val startTime: String
    val endTime: String
    private val oid: String
    val name: String
    val locationName: String
    private val locationOid: String

    var session: Session? = null
        private set
    private var scheduleItem: ScheduleItem? = null

    init {
        val startDatetimeString = cursor.getStringValue("start_datetime")
        val endDatetimeString = cursor.getStringValue("end_datetime")

        // The stored text is read as event-local time rather than device time. A string that
        // doesn't match the pattern makes parse throw ParseException, which aborts construction.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).apply {
            timeZone = Event.getSelectedEventTimeZone()
        }

        startDatetime = dateFormat.parse(startDatetimeString)
        endDatetime = dateFormat.parse(endDatetimeString)

        // The weekday is computed in the event time zone, so an event-local late-evening item
        // keeps the event's day even when the device is in another zone.
        dayOfWeek = SimpleDateFormat("EEE", Locale.getDefault()).apply {
            timeZone = Event.getSelectedEventTimeZone()
        }.format(startDatetime)

        // getEventTimeFormat builds a new formatter on each call, so each time is formatted with
        // its own instance.
        startTime = DateUtility.formatDate(startDatetime, getEventTimeFormat())
        endTime = DateUtility.formatDate(endDatetime, getEventTimeFormat())

        oid = cursor.getStringValue("oid")
        name = cursor.getStringValue("name")
        locationName = cursor.getStringValue("location_name")
        locationOid = cursor.getStringValue("location_oid")

        val activityOid = cursor.getStringValue("activity_oid")
        // The session lookup runs only for a non-empty activity oid; otherwise session stays null.
        if (activityOid.isNotEmpty()) {
            session = Session.findFirstByCriteria(Session::class.java, "oid = ?", activityOid)
        }

        // A row can link to both a session and a schedule item; navigateToDetailPage checks the
        // session first.
        val scheduleItemOid = cursor.getStringValue("schedule_item_oid")
        if (scheduleItemOid.isNotEmpty()) {
            scheduleItem =
                ScheduleItem.findFirstByCriteria(ScheduleItem::class.java, "oid = ?", scheduleItemOid)
        }
    }

    override fun getId(): String {
        return oid
    }

    fun isShowingLocation(): Boolean {
        // An empty location name hides the location in every mode.
        if (locationName.isEmpty()) return false
        return when (locationDisplayMode) {
            LocationDisplayMode.ALWAYS -> true
            LocationDisplayMode.NONE -> false
            LocationDisplayMode.SHOW_IF_NOT_MAP -> TextUtils.isEmpty(locationOid)
        }
    }

    fun navigateToDetailPage(view: View) {

        // Stays null when the row links to neither a session nor a schedule item, and then nothing
        // is started.
        var intent: Intent? = null

        if (session != null) {
            val url = Uri.parse("nx://detail").buildUpon()
                    .appendQueryParameter("tableName", "activities")
                    .appendQueryParameter("oid", session?.oid)
                    .toString()
            intent = IntentBuilder().buildBaseActivityIntentFromNxUrl(view.context, url)

        } else if (scheduleItem != null) {
            scheduleItem?.let {
                intent = AppointmentDetailIntentBuilder(
                        Event.getSelectedEvent(),
                        it.oid,
                        it.name,
                        it.appointmentType
                ).build(view.context)
            }
        }

        intent?.let { view.context.startActivity(it) }
    }

    private fun getEventTimeFormat(): SimpleDateFormat {
        // Follows the device's 12/24-hour setting but formats in the event time zone, so 14:05
        // event-local shows as "14:05" or "2:05 PM".
        return if (DateFormat.is24HourFormat(ApplicationDelegate.getContext())) {
            SimpleDateFormat("HH:mm", Locale.getDefault())
        } else {
            SimpleDateFormat("h:mm a", Locale.getDefault())
        }.apply { timeZone = Event.getSelectedEventTimeZone() }
    }


    override fun compareTo(other: ScheduleViewModel): Int {
        // When start times are equal, the order falls back to String.compareTo on name, which is
        // case-sensitive. The end time is never compared.
        return if (this.startDatetime == other.startDatetime) {
            name.compareTo(other.name)
        } else {
            startDatetime.compareTo(other.startDatetime)
        }
    }
}
