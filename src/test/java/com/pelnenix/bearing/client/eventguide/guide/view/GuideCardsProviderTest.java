/*
 * Binds one card from GuideCardsProvider through GuideCardAdapter outside any activity and checks
 * that every text and both item lists render.
 */
package com.pelnenix.bearing.client.eventguide.guide.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.util.GuideCardAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GuideCardsProviderTest {

    @Test
    public void comboCardRendersItsTextAndBothListsThroughTheCardAdapter() {
        GuideCardAdapter adapter = new GuideCardAdapter();
        adapter.setCards(Collections.singletonList(GuideCardsProvider.INSTANCE.get(888)));
        // The FrameLayout only serves as parent for inflation; view type 0 is passed.
        GuideCardAdapter.CardHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        StringBuilder items = new StringBuilder();
        // Builds " Item 1 Item 2 … Item 15", the horizontal list's expected texts.
        for (int i = 1; i <= 15; i++) items.append(" Item ").append(i);
        // texts() reads in layout order: title, contents text, three vertical items, then fifteen
        // horizontal items.
        assertEquals("Combo Card Combo Contents Vertical Item 1 Vertical Item 2 Vertical Item 3" + items,
                GuideActivityTest.texts(holder.itemView).trim());
        // The third child of card_contents is a horizontal scroller whose single child holds the
        // fifteen item views.
        HorizontalScrollView row = (HorizontalScrollView) ((ViewGroup) holder.itemView.findViewById(R.id.card_contents)).getChildAt(2);
        assertEquals(15, ((ViewGroup) row.getChildAt(0)).getChildCount());
    }
}
