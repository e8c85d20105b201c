package com.pelnenix.bearing.client.eventguide.guide.viewmodel;

import android.databinding.BaseObservable;

import com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel;

import java.util.List;

/**
 * Up to four quick links.
 */
public class QuickLinksViewModel extends BaseObservable {

    private final List<MoreListItemViewModel> links;

    public QuickLinksViewModel(List<MoreListItemViewModel> links) {
        this.links = links;
    }

    /**
     * The i-th link, null past the fourth or the last.
     */
    public MoreListItemViewModel getData(int i) {
        return i < 4 && i < links.size() ? links.get(i) : null;
    }
}
