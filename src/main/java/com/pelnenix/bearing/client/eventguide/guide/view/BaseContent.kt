package com.pelnenix.bearing.client.eventguide.guide.view

import com.pelnenix.bearing.client.eventguide.guide.util.ItemsRandomizer

/**
 * A layout of a card, inflated through data binding with each variable id set to its value.
 */
open class BaseContent(val layout: Int, val variables: Map<Int, Any?>) {

    constructor(layout: Int, variableId: Int, viewModel: Any?) : this(layout, mapOf(variableId to viewModel))

    /**
     * What the content shows: its layout and values, an Identifiable value by its id.
     */
    open fun key(): String = "$layout:" + variables.values.map(::valueKey)

    protected fun valueKey(value: Any?): String =
            (value as? ItemsRandomizer.Identifiable)?.getId() ?: value.toString()
}

/**
 * Contents that inflate the layout once for each item, with variableId set to it.
 */
abstract class ItemsContent(layout: Int, val variableId: Int, val items: List<Any>) : BaseContent(layout, emptyMap()) {
    override fun key(): String = "$layout:" + items.map(::valueKey)
}

/**
 * The layout once for each item, stacked; dividers between them unless showDividers is false.
 */
class VerticalListContent(layout: Int, variableId: Int, items: List<Any>, val showDividers: Boolean = true)
    : ItemsContent(layout, variableId, items)

/**
 * The layout once for each item, in rows of columns cells.
 */
class GridContent(layout: Int, variableId: Int, items: List<Any>, val columns: Int)
    : ItemsContent(layout, variableId, items)

/**
 * The layout once for each item, in a row that scrolls sideways.
 */
class HorizontalListContent(layout: Int, variableId: Int, items: List<Any>)
    : ItemsContent(layout, variableId, items)
