/*
 * Declares the view fields and model slot shared by the schedule card binding. The constructor
 * stores the views it is given, and the subclass picks them out of its binding array and sets
 * mViewModel. The views are final and public, so callers can reach each one directly.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Besides ViewDataBinding, this class holds only view references and the model slot; the value
 * binding and click handling are done by the subclass.
 */
public abstract class GuideCardScheduleBaseBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView dayOfWeek;
    @NonNull
    public final android.widget.TextView endTime;
    @NonNull
    public final android.support.constraint.Guideline guidelineMiddle;
    @NonNull
    public final android.support.constraint.Guideline guidelineRight;
    @NonNull
    public final android.widget.TextView location;
    @NonNull
    public final android.widget.ImageView locationIcon;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView startTime;
    /**
     * Assigned by the subclass's setViewModel and read at bind time and click time; it is null
     * until a model is set.
     */
    protected com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel mViewModel;

    /**
     * Parameter order must match the order the subclass passes its binding slots in; two TextView
     * parameters swapped here would bind the wrong text to each view without any error.
     */
    protected GuideCardScheduleBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dayOfWeek
        , android.widget.TextView endTime
        , android.support.constraint.Guideline guidelineMiddle
        , android.support.constraint.Guideline guidelineRight
        , android.widget.TextView location
        , android.widget.ImageView locationIcon
        , android.widget.TextView name
        , android.widget.TextView startTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayOfWeek = dayOfWeek;
        this.endTime = endTime;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineRight = guidelineRight;
        this.location = location;
        this.locationIcon = locationIcon;
        this.name = name;
        this.startTime = startTime;
    }
}
