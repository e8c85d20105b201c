/*
 * Abstract binding base for a schedule action row: it holds the button, text, icon and two
 * Guideline views a subclass finds in the layout, and the ScheduleActionViewModel field it binds
 * from.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Base binding for a schedule action row: icon, heading, description and action button, bound to a
 * ScheduleActionViewModel.
 */
public abstract class GuideCardScheduleActionBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final com.pelnenix.view.StyledMaterialButton action;
    @NonNull
    public final android.widget.TextView description;
    /**
     * Guidelines never draw; they only give ConstraintLayout positions to align children to, and
     * they are kept like the other views.
     */
    @NonNull
    public final android.support.constraint.Guideline guidelineMiddle;
    @NonNull
    public final android.support.constraint.Guideline guidelineRight;
    @NonNull
    public final android.widget.TextView heading;
    @NonNull
    public final com.pelnenix.view.StyledImageView icon;
    protected com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleActionViewModel mViewModel;

    /**
     * Only stores the views the subclass passes in; binding the values happens in the subclass.
     */
    protected GuideCardScheduleActionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.pelnenix.view.StyledMaterialButton action
        , android.widget.TextView description
        , android.support.constraint.Guideline guidelineMiddle
        , android.support.constraint.Guideline guidelineRight
        , android.widget.TextView heading
        , com.pelnenix.view.StyledImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.description = description;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineRight = guidelineRight;
        this.heading = heading;
        this.icon = icon;
    }
}
