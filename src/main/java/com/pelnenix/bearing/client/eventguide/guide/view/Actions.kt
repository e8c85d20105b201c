package com.pelnenix.bearing.client.eventguide.guide.view

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelnenix.bearing.client.FeatureFlagsActivity
import com.pelnenix.bearing.client.navigation.access.IntentBuilder

/**
 * Opens a URL when its view is tapped: an nx:// URL in the app, any other in the viewer that
 * handles it.
 */
open class OpenUrlAction(val url: String) : (View) -> Unit {
    override fun invoke(view: View) {
        val intent = if (url.startsWith("nx://")) {
            IntentBuilder().buildBaseActivityIntentFromNxUrl(view.context, url)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        view.context.startActivity(intent)
    }
}

/** Opens the schedule. */
class FeaturedSessionsAction : OpenUrlAction("nx://schedule")

/** Opens the list of the people who present. */
class FeaturedSpeakersAction : OpenUrlAction("nx://list?type=speakers")

/** Opens the list of sponsors. */
class FeaturedSponsorsAction : OpenUrlAction("nx://list?type=sponsors")

class HappeningNowAction(url: String) : OpenUrlAction(url)

class UpNextAction(url: String) : OpenUrlAction(url)

class SurveyHubAction(url: String) : OpenUrlAction(url)

/** Opens the feature flag editor. */
object FeatureFlagsAction : (View) -> Unit {
    override fun invoke(view: View) {
        view.context.startActivity(Intent(view.context, FeatureFlagsActivity::class.java))
    }
}
