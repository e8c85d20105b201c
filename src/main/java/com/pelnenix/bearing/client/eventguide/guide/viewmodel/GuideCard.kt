package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.view.View
import com.pelnenix.bearing.client.eventguide.guide.view.BaseContent

/**
 * One card of the guide: a header, its contents and an optional footer that runs the action.
 */
class GuideCard(val id: Int = 0,
                val header: String? = null,
                val footer: String? = null,
                val action: ((View) -> Unit)? = null) {

    val contents = ArrayList<BaseContent>()

    fun addContent(content: BaseContent) {
        contents.add(content)
    }

    fun hasContent(): Boolean = contents.isNotEmpty()

    /**
     * What the card shows, to tell whether it changed.
     */
    fun key(): String = listOf(id, header, footer, contents.map { it.key() }).toString()
}
