/*
 * Turns a Person into a speaker row's display fields and opens that person's detail screen on tap.
 * Its id for content keys is the person's oid.
 */
package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.view.View
import com.pelnenix.bearing.client.eventguide.guide.util.ItemsRandomizer
import com.pelnenix.bearing.client.eventguide.guide.view.OpenUrlAction
import com.pelnenix.bearing.client.navigation.NavigatorUrl.detailUrl
import com.pelnenix.bearing.client.model.Person

/**
 * A person row: image, name, and title and company.
 */
class SpeakerViewModel(private val person: Person) : ItemsRandomizer.Identifiable {

    val imageUrl: String? = person.imageUrl
    val displayName: String = person.displayName()
    /**
     * Null and empty parts are dropped, so title "CTO" with company "" shows "CTO", and both
     * missing give "".
     */
    val description: String = listOfNotNull(person.title, person.company).filter { it.isNotEmpty() }.joinToString(", ")

    override fun getId(): String = person.oid

    fun navigateToDetailPage(view: View) {
        OpenUrlAction(detailUrl("people", person.oid))(view)
    }
}
