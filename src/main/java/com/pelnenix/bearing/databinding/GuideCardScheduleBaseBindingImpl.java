/*
 * Binds a schedule entry card from a ScheduleViewModel. It shows day of week, start and end time,
 * name, and location with its icon, and sets the root layout's bottom padding. setViewModel raises
 * flag 0x1 and invalidateAll raises 0x2, and each asks for a rebind. executeBindings reads the
 * model once, derives a padding dimension and a start-time style number from two booleans, then
 * writes texts, visibilities, padding and style. The root's click listener is attached on 0x2
 * passes and calls the current model's navigateToDetailPage.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.R;

public class GuideCardScheduleBaseBindingImpl extends GuideCardScheduleBaseBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds= new android.util.SparseIntArray();
        // The guidelines are filled by id into slots 7 and 8 of the nine-slot array and take no
        // bound values.
        sViewsWithIds.put(R.id.guidelineMiddle, 7);
        sViewsWithIds.put(R.id.guidelineRight, 8);
    }
    /**
     * 0x1 is a model change and 0x2 a full rebind including the root's listener; the constructor's
     * invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public GuideCardScheduleBaseBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GuideCardScheduleBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 1 day of week, 2 start time, 3 end time, 4 name, 5 location icon, 6 location, 7
        // and 8 guidelines.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.Guideline) bindings[7]
            , (android.support.constraint.Guideline) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.dayOfWeek.setTag(null);
        this.endTime.setTag(null);
        this.location.setTag(null);
        this.locationIcon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        this.startTime.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        // The first pass runs before any model is set. Every text is null, every visibility call
        // gets false, the padding uses the none dimension, and the start-time style is 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending 0x1 is overwritten, which is harmless because 0x2 alone passes the
                // 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The same id is sent to notifyPropertyChanged by setViewModel; other ids leave the
        // binding unchanged and return false.
        if (51 == variableId) {
            setViewModel((com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps 0x2 if it is still pending, so the listener is attached even when a
            // model arrives before the first pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes inside the model show up only after setViewModel or
        // invalidateAll.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // region declare fields
        String viewModelStartTime = null;
        // The dimension read here is in pixels from getDimension; it goes straight to
        // setPaddingBottom.
        float viewModelNeedBottomPaddingDimension = 0.0f;
        boolean viewModelShowingLocation = false;
        boolean viewModelNeedBottomPadding = false;
        int viewModelShowDayOfWeekStartTimeStyle = 0;
        String viewModelDayOfWeek = null;
        boolean viewModelShowDayOfWeek = false;
        com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel viewModel = mViewModel;
        String viewModelEndTime = null;
        String viewModelLocationName = null;
        String viewModelName = null;
        // endregion declare fields
        synchronized(this) {
            // The snapshot and the reset happen under the lock the setters use, so a concurrent
            // setViewModel schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // region init binding fields
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model, all booleans stay false and all strings null, and the derived
                // values below are still computed from those defaults.
                if (viewModel != null) {
                    // read viewModel.startTime
                    viewModelStartTime = viewModel.getStartTime();
                    // read viewModel.endTime
                    viewModelEndTime = viewModel.getEndTime();
                    // read viewModel.locationName
                    viewModelLocationName = viewModel.getLocationName();
                    // read viewModel.isShowingLocation
                    viewModelShowingLocation = viewModel.isShowingLocation();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.dayOfWeek
                    viewModelDayOfWeek = viewModel.getDayOfWeek();
                    // read viewModel.needBottomPadding
                    viewModelNeedBottomPadding = viewModel.getNeedBottomPadding();
                    // read viewModel.showDayOfWeek
                    viewModelShowDayOfWeek = viewModel.getShowDayOfWeek();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelNeedBottomPadding) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShowDayOfWeek) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // read viewModel.needBottomPadding ? @dimen/guide_card_schedule_padding_normal : @dimen/guide_card_schedule_padding_none
            viewModelNeedBottomPaddingDimension = ((viewModelNeedBottomPadding) ? (rootLayout.getResources().getDimension(R.dimen.guide_card_schedule_padding_normal)) : (rootLayout.getResources().getDimension(R.dimen.guide_card_schedule_padding_none)));
            // read viewModel.showDayOfWeek ? 0 : 1
            viewModelShowDayOfWeekStartTimeStyle = ((viewModelShowDayOfWeek) ? (0) : (1));
        }
        // endregion init binding fields

        // region bind binding fields
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayOfWeek, viewModelDayOfWeek);
            // The same showDayOfWeek flag controls the day label's visibility and, through the
            // style number, the start time's style, so the two always change together.
            com.pelnenix.bearing.client.util.BindingAdaptersKt.setViewVisibility(this.dayOfWeek, viewModelShowDayOfWeek);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTime, viewModelEndTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.location, viewModelLocationName);
            // One isShowingLocation value drives both the location text and its icon, so they show
            // or hide as a pair.
            com.pelnenix.bearing.client.util.BindingAdaptersKt.setViewVisibility(this.location, viewModelShowingLocation);
            com.pelnenix.bearing.client.util.BindingAdaptersKt.setViewVisibility(this.locationIcon, viewModelShowingLocation);
            // The padding is applied on every value pass, so a model with needBottomPadding false
            // resets any earlier normal padding to the none dimension.
            android.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.rootLayout, viewModelNeedBottomPaddingDimension);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTime, viewModelStartTime);
            com.pelnenix.bearing.client.util.BindingAdaptersKt.setTextViewStyle(this.startTime, viewModelShowDayOfWeekStartTimeStyle);
        }
        // Only invalidateAll sets 0x2, so a pass caused by setViewModel alone leaves the listener
        // unchanged.
        if ((dirtyFlags & 0x2L) != 0) {
            // region bind listeners
            this.rootLayout.setOnClickListener(clickCallback);
            // endregion bind listeners
        }
        // endregion bind binding fields
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // fieldData
        com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel fieldData = mViewModel;

        // The model is fetched at click time; if it is null the click is ignored, and sourceId is
        // not checked.
        boolean fieldDataNotNull = (false || (fieldData != null ? true : false));
        if (fieldDataNotNull) {
            fieldData.navigateToDetailPage(callbackArg_0);
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel
        // flag 1 (0x2L): null
}
