package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.view.View

/**
 * A text whose tap runs the action.
 */
class SimpleTextActionViewModel(val text: String?, private val action: (View) -> Unit) {
    fun onClick(view: View) = action(view)

    override fun toString(): String = text.toString()
}

/**
 * A text above a button that shows actionText and runs the action.
 */
class SimpleTextButtonViewModel(var text: String? = null,
                                var actionText: String? = null,
                                private val action: (View) -> Unit) {
    fun onClick(view: View) = action(view)

    override fun toString(): String = "$text|$actionText"
}
