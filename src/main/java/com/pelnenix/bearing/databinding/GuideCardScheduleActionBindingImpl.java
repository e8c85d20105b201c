/*
 * Binds a schedule action card from a ScheduleActionViewModel: an icon, a heading, a description
 * and an action button sit inside a ConstraintLayout that has two guidelines. A model change sets
 * flag 0x1 and invalidateAll sets 0x2, and each requests a rebind. executeBindings reads all five
 * model values once, works out whether the heading and description are non-empty, then sets the
 * texts, the button's left icon, the icon resource, and the visibility of the heading and
 * description. The button's click listener is attached only on 0x2 passes and calls the current
 * model's onButtonClick.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelnenix.bearing.R;

public class GuideCardScheduleActionBindingImpl extends GuideCardScheduleActionBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds= new android.util.SparseIntArray();
        // The two guidelines are placed by id into slots 5 and 6 of the seven-slot array; they
        // have no bound values and their tags are not cleared below.
        sViewsWithIds.put(R.id.guidelineMiddle, 5);
        sViewsWithIds.put(R.id.guidelineRight, 6);
    }
    /**
     * Bit 0x1 is a model change and 0x2 a full rebind that also attaches the button listener; the
     * constructor replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public GuideCardScheduleActionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root, 1 icon, 2 heading, 3 description, 4 action button, 5 and 6 the
        // guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GuideCardScheduleActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelnenix.view.StyledMaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.Guideline) bindings[5]
            , (android.support.constraint.Guideline) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.pelnenix.view.StyledImageView) bindings[1]
            );
        this.action.setTag(null);
        this.description.setTag(null);
        this.heading.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        // Because 0x2 covers the 0x3 mask, the first pass runs with a null model: texts become
        // null, both visibility flags are false, and resource id 0 goes to the icon and to the
        // button's left icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1 without harm, since 0x2 alone makes
                // executeBindings rebind every value.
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
        // This id matches the one used in notifyPropertyChanged below; any other id is rejected
        // with false.
        if (51 == variableId) {
            setViewModel((com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleActionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing preserves a pending 0x2, so setting a model before the first pass still leads
            // to the listener being attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, the card changes only when the model is replaced or
        // invalidateAll runs.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // region declare fields
        String viewModelDescription = null;
        String viewModelActionText = null;
        // Resource ids default to 0 and stay 0 when the model is null; 0 is what the icon adapters
        // receive in that case.
        int viewModelIconResId = 0;
        int viewModelActionIcon = 0;
        boolean descriptionNotEmpty = false;
        com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleActionViewModel viewModel = mViewModel;
        boolean headingNotEmpty = false;
        String viewModelHeading = null;
        // endregion declare fields
        synchronized(this) {
            // The flags are taken and reset inside the lock, so a setter that runs meanwhile marks
            // a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // region init binding fields
        if ((dirtyFlags & 0x3L) != 0) {
                // The two emptiness checks below run even for a null model; TextUtils.isEmpty
                // treats null and "" the same, so both give false.
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.actionText
                    viewModelActionText = viewModel.getActionText();
                    // read viewModel.iconResId
                    viewModelIconResId = viewModel.getIconResId();
                    // read viewModel.actionIcon
                    viewModelActionIcon = viewModel.getActionIcon();
                    // read viewModel.heading
                    viewModelHeading = viewModel.getHeading();
                }
            // read !TextUtils.isEmpty(viewModel.heading)
            headingNotEmpty = !TextUtils.isEmpty(viewModelHeading);
            // read !TextUtils.isEmpty(viewModel.description)
            descriptionNotEmpty = !TextUtils.isEmpty(viewModelDescription);
        }
        // endregion init binding fields

        if ((dirtyFlags & 0x2L) != 0) {
            // region bind listeners
            this.action.setOnClickListener(clickCallback);
            // endregion bind listeners
        }

        // region bind binding fields
        if ((dirtyFlags & 0x3L) != 0) {
            // Each text is set before its visibility. For example, a heading of "" is written as
            // empty text, and setViewVisibility then receives false; a heading of "Workshop"
            // receives true.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.action, viewModelActionText);
            com.pelnenix.bearing.client.util.BindingAdaptersKt.setTextViewLeftIcon(this.action, viewModelActionIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescription);
            com.pelnenix.bearing.client.util.BindingAdaptersKt.setViewVisibility(this.description, descriptionNotEmpty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.heading, viewModelHeading);
            com.pelnenix.bearing.client.util.BindingAdaptersKt.setViewVisibility(this.heading, headingNotEmpty);
            // The icon and the button's left icon are separate resource ids, each read from the
            // model in the same pass.
            com.pelnenix.bearing.client.util.BindingAdaptersKt.setImageViewResourceId(this.icon, viewModelIconResId);
        }
        // endregion bind binding fields
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // fieldData
        com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleActionViewModel fieldData = mViewModel;

        boolean fieldDataNotNull = (false || (fieldData != null ? true : false));
        if (fieldDataNotNull) {
            // The model is read at click time, so a click with no model set does nothing; sourceId
            // is ignored because this binding has only the one callback.
            fieldData.onButtonClick(callbackArg_0);
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel
        // flag 1 (0x2L): null
}
