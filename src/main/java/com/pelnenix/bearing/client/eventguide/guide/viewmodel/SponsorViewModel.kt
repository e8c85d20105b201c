/*
 * Copies a sponsor row's oid, name and logo URL out of the cursor when it is built, so the cursor
 * may move on afterwards. A tap opens the organization's detail screen.
 */
package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.database.Cursor
import android.view.View
import com.pelnenix.bearing.client.eventguide.guide.view.OpenUrlAction
import com.pelnenix.bearing.client.navigation.NavigatorUrl.detailUrl
import com.pelnenix.util.getStringValue

/**
 * A sponsor logo, from a row of SponsorsContentProvider.
 */
class SponsorViewModel(cursor: Cursor) {

    private val oid = cursor.getStringValue("oid")
    val name = cursor.getStringValue("organization_name")
    val assetUrl = cursor.getStringValue("asset_url")

    /** How many grid columns the logo spans. */
    var gridColumnSpan = 1

    fun navigateToDetailPage(view: View) {
        OpenUrlAction(detailUrl("organizations", oid))(view)
    }

    /**
     * gridColumnSpan is part of the text, so a change in span changes any content key built from
     * toString.
     */
    override fun toString(): String = "$oid|$name|$assetUrl|$gridColumnSpan"
}
