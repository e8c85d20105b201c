package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.widget.ImageView
import com.pelnenix.bearing.client.util.loadImage

/**
 * Shows the event's icon from its URL.
 */
fun loadEventIcon(imageView: ImageView, url: String?) {
    loadImage(imageView, url)
}
