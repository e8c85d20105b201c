package com.pelnenix.bearing.client.eventguide.guide.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.os.AsyncTask
import com.pelnenix.bearing.R
import com.pelnenix.bearing.client.eventguide.guide.view.GuideCardsProvider

/**
 * The guide's cards, built off the main thread from GuideCardsProvider; only cards with content
 * are kept.
 */
class GuideViewModel(private val cardIds: List<Int> = CARD_IDS) {

    val loading = ObservableBoolean(false)
    val cards = ObservableField<List<GuideCard>>()
    val cardChangedPositions = ObservableField<Set<Int>>()

    /**
     * Builds the cards; a first load shows the loading indicator, later loads (back on screen)
     * replace the cards and set the positions of those that changed.
     */
    fun load() {
        val previous = cards.get()
        if (previous == null) loading.set(true)
        @Suppress("DEPRECATION")
        object : AsyncTask<Void, Void, List<GuideCard>>() {
            override fun doInBackground(vararg params: Void?): List<GuideCard> =
                    cardIds.map { GuideCardsProvider[it] }.filter { it.hasContent() }

            override fun onPostExecute(result: List<GuideCard>) {
                val old = cards.get()
                if (old != null && old.map { it.id } == result.map { it.id }) {
                    val changed = result.indices.filter { result[it].key() != old[it].key() }.toSet()
                    (old as MutableList<GuideCard>).indices.forEach { old[it] = result[it] }
                    cardChangedPositions.set(changed)
                } else {
                    cards.set(result.toMutableList())
                }
                loading.set(false)
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    companion object {
        val CARD_IDS = listOf(R.id.build_schedule_card, R.id.happening_now_card, R.id.up_next_card,
                R.id.featured_sessions_card, R.id.featured_speakers_card, R.id.featured_sponsors_card,
                R.id.event_survey_card, R.id.feature_flags_card)
    }
}
