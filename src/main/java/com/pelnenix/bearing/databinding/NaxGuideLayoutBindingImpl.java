/*
 * Keeps a guide screen's progress bar and card list in step with a GuideViewModel. Setting the
 * view model, or a change in any of its three observables (loading, cardChangedPositions, cards),
 * raises a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the instance lock. It then re-reads only the values whose bits are set, re-registers
 * the observables it read, and pushes the values into the views through BindingAdaptersKt. The
 * constructor ends with invalidateAll, so the first pass applies everything.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.pelnenix.bearing.client.util.BindingAdaptersKt;

public class NaxGuideLayoutBindingImpl extends NaxGuideLayoutBinding  {

    /**
     * Both are null because this layout has no included layouts and no extra id-only views, so
     * mapBindings collects just the three tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final android.widget.RelativeLayout mboundView0;

    public NaxGuideLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and returns an array of three: index 0 the RelativeLayout
        // root, 1 the ProgressBar, 2 the RecyclerView, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NaxGuideLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 given to the superclass is the number of observable slots, one each for loading
        // (0), cardChangedPositions (1) and cards (2), which updateRegistration and onFieldChange
        // index.
        super(bindingComponent, root, 3
            , (android.widget.ProgressBar) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        // The tags used to find the views are cleared once mapping is done, and setRootTag then
        // ties this binding to the root view.
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the catch-all 0x10 replaces any pending bits, and every mask in
                // executeBindings includes 0x10, so the next pass re-reads and re-applies all
                // three values.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x10 placed by the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 51: viewModel
        if (51 == variableId) {
            setViewModel((com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideViewModel) variable);
        }
        else {
            // Any other id is reported as not applied by this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideViewModel viewModel) {
        // Only flag 0x8 is raised; the view model object is not registered for change events, only
        // the three observables read from it in executeBindings are.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 loading, 1 cardChangedPositions,
        // 2 cards. A true return means a bit was raised and a rebind is wanted; unknown slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelCardChangedPositions((android.databinding.ObservableField<java.util.Set<java.lang.Integer>>) object, fieldId);
            case 2 :
                return onChangeViewModelCards((android.databinding.ObservableField<java.util.List<com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // Only fieldId 0, the id an observable reports when its whole value is set, raises the
        // bit; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCardChangedPositions(android.databinding.ObservableField<java.util.Set<java.lang.Integer>> ViewModelCardChangedPositions, int fieldId) {
        // Bit 0x2 selects only the changed-positions read and its adapter call.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCards(android.databinding.ObservableField<java.util.List<com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard>> ViewModelCards, int fieldId) {
        // Bit 0x4 selects only the cards read and setRecyclerViewData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
            android.databinding.ObservableBoolean viewModelLoading = null;
            boolean viewModelLoadingGet = false;
            boolean notViewModelLoadingGet = false;
            com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideViewModel viewModel = mViewModel;
            android.databinding.ObservableField<java.util.Set<java.lang.Integer>> viewModelCardChangedPositions = null;
            java.util.Set<java.lang.Integer> viewModelCardChangedPositionsGet = null;
            java.util.List<com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard> viewModelCardsGet = null;
            android.databinding.ObservableField<java.util.List<com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard>> viewModelCards = null;

        // 0x1f is the union of all five flags; each mask below combines one observable's bit with
        // 0x8 (view model replaced) and 0x10 (invalidate all). Example: cards.set(list) leaves
        // 0x4, and 0x4 & 0x19 and 0x4 & 0x1a are both zero, so only cards is re-read.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Called even when viewModelLoading is null, so a replaced or removed view
                    // model drops the old observable's listener from slot 0 and registers the new
                    // one.
                    updateRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }

                    // read !viewModel.loading.get()
                    notViewModelLoadingGet = !viewModelLoadingGet;
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.cardChangedPositions
                        viewModelCardChangedPositions = viewModel.getCardChangedPositions();
                    }
                    updateRegistration(1, viewModelCardChangedPositions);


                    if (viewModelCardChangedPositions != null) {
                        // read viewModel.cardChangedPositions.get()
                        viewModelCardChangedPositionsGet = viewModelCardChangedPositions.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.cards
                        viewModelCards = viewModel.getCards();
                    }
                    updateRegistration(2, viewModelCards);


                    if (viewModelCards != null) {
                        // read viewModel.cards.get()
                        viewModelCardsGet = viewModelCards.get();
                    }
            }
        }


        // Both views get opposite booleans from the same read; with no view model or no loading
        // observable the progress bar gets false and the list gets true.
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdaptersKt.setViewVisibility(this.loading, viewModelLoadingGet);
            BindingAdaptersKt.setViewVisibility(this.recyclerView, notViewModelLoadingGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // viewModelCardsGet is null when the view model or its cards observable is null, and
            // that null is passed to the adapter as is.
            BindingAdaptersKt.setRecyclerViewData(this.recyclerView, viewModelCardsGet);
        }
        // When 0x4 and 0x2 are both set, as after invalidateAll, the card list is handed over
        // before the changed positions.
        if ((dirtyFlags & 0x1aL) != 0) {

            BindingAdaptersKt.setRecyclerViewChangedPositions(this.recyclerView, (viewModelCardChangedPositionsGet));
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.cardChangedPositions
        flag 2 (0x4L): viewModel.cards
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
