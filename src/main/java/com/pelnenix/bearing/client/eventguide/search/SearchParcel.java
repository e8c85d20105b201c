/*
 * Holds a screen's search state: the text being typed, the last submitted text, and whether the
 * search view is expanded. It can be parceled. The setters replace null with "". writeToParcel and
 * CREATOR write and read the three fields in the same order: ongoing text, submitted text,
 * expanded flag.
 */
package com.pelnenix.bearing.client.eventguide.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A screen's search: the text being typed, the text last submitted, and whether the search view
 * is expanded. The texts are never null.
 */
public class SearchParcel implements Parcelable {

    private String ongoingSearch = "";
    private String submittedSearch = "";
    private boolean searchExpanded;

    public SearchParcel() {
    }

    public CharSequence getOngoingSearch() {
        return ongoingSearch;
    }

    public void setOngoingSearch(String ongoingSearch) {
        // Turning null into "" keeps the getters from returning null, and keeps writeToParcel from
        // writing a null string.
        this.ongoingSearch = ongoingSearch == null ? "" : ongoingSearch;
    }

    public CharSequence getSubmittedSearch() {
        return submittedSearch;
    }

    public void setSubmittedSearch(String submittedSearch) {
        this.submittedSearch = submittedSearch == null ? "" : submittedSearch;
    }

    public boolean isSearchExpanded() {
        return searchExpanded;
    }

    public void setSearchExpanded(boolean searchExpanded) {
        this.searchExpanded = searchExpanded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ongoingSearch);
        dest.writeString(submittedSearch);
        // The flag is written as 1 or 0. createFromParcel reads 1 as true and any other value as
        // false.
        dest.writeInt(searchExpanded ? 1 : 0);
    }

    public static final Creator<SearchParcel> CREATOR = new Creator<SearchParcel>() {
        @Override
        public SearchParcel createFromParcel(Parcel in) {
            SearchParcel parcel = new SearchParcel();
            // The reads must stay in the same order as the writes in writeToParcel, or each field
            // would take another field's value.
            parcel.ongoingSearch = in.readString();
            parcel.submittedSearch = in.readString();
            parcel.searchExpanded = in.readInt() == 1;
            return parcel;
        }

        @Override
        public SearchParcel[] newArray(int size) {
            return new SearchParcel[size];
        }
    };
}
