package com.pelnenix.bearing.client.eventguide.guide.util

object ItemsRandomizer {

    interface Identifiable {
        fun getId(): String
    }

    /**
     * A random pick of at most count items; in their natural order when sort is set and the items
     * are Comparable.
     */
    fun <T> randomize(items: List<T>, count: Int, sort: Boolean = true): List<T> {
        val picked = items.shuffled().take(count)
        if (!sort) return picked
        @Suppress("UNCHECKED_CAST")
        return picked.sortedWith { a, b -> (a as Comparable<T>).compareTo(b) }
    }
}
