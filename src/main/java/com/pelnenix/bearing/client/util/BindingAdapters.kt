/*
 * Helpers that put data into views: a RecyclerView's card list, visibility, Picasso images, icons
 * and text style. setRecyclerViewData installs one GuideCardAdapter on first use and afterwards
 * only swaps its card list. setRecyclerViewChangedPositions then rebinds single rows of that list,
 * and does nothing while no adapter is set. The adapter builds each card's body from its contents.
 * List and grid contents become containers of item views. Every other content, like each item, is
 * inflated from its layout through data binding, with its variables set and bound at once.
 */
package com.pelnenix.bearing.client.util

import android.databinding.DataBindingUtil
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnenix.bearing.R
import com.pelnenix.bearing.client.eventguide.guide.view.BaseContent
import com.pelnenix.bearing.client.eventguide.guide.view.GridContent
import com.pelnenix.bearing.client.eventguide.guide.view.HorizontalListContent
import com.pelnenix.bearing.client.eventguide.guide.view.ItemsContent
import com.pelnenix.bearing.client.eventguide.guide.view.VerticalListContent
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SponsorViewModel
import com.pelnenix.util.CCLogger
import com.squareup.picasso.Picasso

/**
 * Shows the cards in the recycler view, through one card adapter that it keeps.
 */
fun setRecyclerViewData(recyclerView: RecyclerView, cards: List<GuideCard>?) {
    // The layout manager is set only when the adapter is created, so later calls reuse both and
    // only the list changes.
    val adapter = recyclerView.adapter as? GuideCardAdapter ?: GuideCardAdapter().also {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = it
    }
    // A null list shows no cards; the whole list is replaced, so every row is rebound.
    adapter.cards = cards ?: emptyList()
    adapter.notifyDataSetChanged()
}

/**
 * Rebinds the cards at these positions.
 */
fun setRecyclerViewChangedPositions(recyclerView: RecyclerView, positions: Set<Int>?) {
    // Null positions, or a recycler view without an adapter, change nothing.
    positions?.forEach { recyclerView.adapter?.notifyItemChanged(it) }
}

fun setViewVisibility(view: View, visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

fun loadImage(imageView: ImageView, url: String?) {
    // TextUtils.isEmpty is true for both null and an empty string; clearing the drawable keeps a
    // reused view from showing an earlier image.
    if (TextUtils.isEmpty(url)) {
        imageView.setImageDrawable(null)
    } else {
        Picasso.with(imageView.context).load(url).into(imageView)
    }
}

/**
 * Loads the URL, showing the placeholder while it loads, when it fails and when there is none.
 */
fun loadImageWithPlaceHolder(imageView: ImageView, url: String?, placeholder: Int) {
    // No request is made without a URL; the placeholder is set directly.
    if (TextUtils.isEmpty(url)) {
        imageView.setImageResource(placeholder)
    } else {
        Picasso.with(imageView.context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }
}

fun setImageViewResourceId(imageView: ImageView, resId: Int) {
    // Resource id 0 is no resource, so it clears the image instead of being looked up.
    if (resId == 0) imageView.setImageDrawable(null) else imageView.setImageResource(resId)
}

fun setTextViewLeftIcon(textView: TextView, resId: Int) {
    textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
}

/**
 * Style 0 is the normal text, 1 the emphasized one.
 */
fun setTextViewStyle(textView: TextView, style: Int) {
    // Any value other than 1 gives normal text, 2 included; the null typeface keeps the default
    // family.
    textView.setTypeface(null, if (style == 1) Typeface.BOLD else Typeface.NORMAL)
}

/**
 * One card a row: the header, each content inflated through data binding, and the footer, whose tap
 * runs the card's action.
 */
class GuideCardAdapter : RecyclerView.Adapter<GuideCardAdapter.CardHolder>() {

    var cards: List<GuideCard> = emptyList()

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! throws when the holder is created if the guide_card layout lacks one of these
        // ids.
        val header = view.findViewById<TextView>(R.id.card_header)!!
        val contents = view.findViewById<LinearLayout>(R.id.card_contents)!!
        val footer = view.findViewById<TextView>(R.id.card_footer)!!
    }

    override fun getItemCount(): Int = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
            CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.guide_card, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = cards[position]
        holder.header.text = card.header
        setViewVisibility(holder.header, !card.header.isNullOrEmpty())
        holder.footer.text = card.footer
        setViewVisibility(holder.footer, !card.footer.isNullOrEmpty())
        // The listener is replaced on every bind so a reused holder runs the current card's
        // action; a card whose action is null ignores taps.
        holder.footer.setOnClickListener { view -> card.action?.invoke(view) }
        // Content views are rebuilt on each bind, so those of the card this holder showed before
        // must be removed first.
        holder.contents.removeAllViews()
        card.contents.forEach { holder.contents.addView(contentView(holder.contents, it)) }
    }

    private fun contentView(parent: ViewGroup, content: BaseContent): View = when (content) {
        is VerticalListContent -> LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            // Dividers are drawn only between items, not before the first or after the last.
            if (content.showDividers) {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = context.resources.getDrawable(R.drawable.card_divider)
            }
            itemViews(this, content).forEach { addView(it) }
        }
        is HorizontalListContent -> HorizontalScrollView(parent.context).apply {
            // A HorizontalScrollView takes only one child, so the items go into an inner
            // LinearLayout, which is horizontal by default.
            addView(LinearLayout(context).apply { itemViews(this, content).forEach { addView(it) } })
        }
        is GridContent -> GridLayout(parent.context).apply {
            columnCount = content.columns
            // Views come back in the order of content.items, so the index finds each view's item.
            // A sponsor's gridColumnSpan, otherwise 1, sets how many columns it covers, and width
            // 0 with weight 1 shares the row width. For example, with 3 columns a span-3 sponsor
            // fills a row, while three span-1 items split one row.
            itemViews(this, content).forEachIndexed { index, view ->
                val span = (content.items[index] as? SponsorViewModel)?.gridColumnSpan ?: 1
                addView(view, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                        GridLayout.spec(GridLayout.UNDEFINED, span, 1f)).apply { width = 0 })
            }
        }
        else -> bind(parent, content.layout, content.variables)
    }

    private fun itemViews(parent: ViewGroup, content: ItemsContent): List<View> =
            content.items.map { bind(parent, content.layout, mapOf(content.variableId to it)) }

    private fun bind(parent: ViewGroup, layout: Int, variables: Map<Int, Any?>): View {
        // Inflated with the parent for its layout params but not attached; the caller adds the
        // root.
        val binding = DataBindingUtil.inflate<android.databinding.ViewDataBinding>(
                LayoutInflater.from(parent.context), layout, parent, false)
        // A variable the layout doesn't declare makes setVariable return false; it is logged and
        // skipped, not thrown.
        variables.forEach { (id, value) ->
            if (!binding.setVariable(id, value)) CCLogger.warn("GuideCardAdapter", "bind", "variable $id not in layout $layout")
        }
        // Binds now, so the view holds its values when it is added rather than after the next
        // frame.
        binding.executePendingBindings()
        return binding.root
    }
}
