/*
 * Binds a row of four included quick-link items to a QuickLinksViewModel: item N shows
 * getData(N-1) and is set to GONE when that entry is null. The view model is watched in slot 8 and
 * the four entries it returns in slots 3, 4, 6 and 7; a change in any slot raises one bit in
 * mDirtyFlags. executeBindings re-reads only the entries whose bits, or the view-model or
 * invalidate-all bits, are set. It hands each entry to its child binding, then runs every child's
 * pending bindings. invalidateAll and hasPendingBindings both cascade to the four children.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class QuickLinksLayoutBindingImpl extends QuickLinksLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root LinearLayout, includes quick_link_item four times, so bindings[1] to
        // bindings[4] are filled with QuickLinkItemBinding instances rather than plain views.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"quick_link_item", "quick_link_item", "quick_link_item", "quick_link_item"},
            new int[] {1, 2, 3, 4},
            new int[] {com.pelnenix.bearing.R.layout.quick_link_item,
            com.pelnenix.bearing.R.layout.quick_link_item,
            com.pelnenix.bearing.R.layout.quick_link_item,
            com.pelnenix.bearing.R.layout.quick_link_item});
        sViewsWithIds = null;
    }

    public QuickLinksLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of five: index 0 the root LinearLayout, 1 to 4 the item
        // bindings, in the order the private constructor passes them as quickLink1 to quickLink4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private QuickLinksLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine slots: children quickLink4, 3, 2 and 1 in 0, 1, 2 and 5; entries getData(1),
        // getData(3), getData(0) and getData(2) in 3, 4, 6 and 7; the view model in 8. Slot
        // numbers do not follow item order, so onFieldChange and executeBindings must agree on
        // them.
        super(bindingComponent, root, 9
            , (com.pelnenix.bearing.databinding.QuickLinkItemBinding) bindings[1]
            , (com.pelnenix.bearing.databinding.QuickLinkItemBinding) bindings[2]
            , (com.pelnenix.bearing.databinding.QuickLinkItemBinding) bindings[3]
            , (com.pelnenix.bearing.databinding.QuickLinkItemBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.quickLinks.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in every mask of executeBindings, so the next pass re-reads all four
                // entries; each child is invalidated too, so its own views are redone when
                // executeBindingsOn reaches it.
                mDirtyFlags = 0x200L;
        }
        quickLink1.invalidateAll();
        quickLink2.invalidateAll();
        quickLink3.invalidateAll();
        quickLink4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked first, then each child in order; any child with pending work makes
        // the whole row pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (quickLink1.hasPendingBindings()) {
            return true;
        }
        if (quickLink2.hasPendingBindings()) {
            return true;
        }
        if (quickLink3.hasPendingBindings()) {
            return true;
        }
        if (quickLink4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 51: viewModel
        if (51 == variableId) {
            setViewModel((com.pelnenix.bearing.client.eventguide.guide.viewmodel.QuickLinksViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.pelnenix.bearing.client.eventguide.guide.viewmodel.QuickLinksViewModel viewModel) {
        // Slot 8 watches the view model itself, so a whole-object change on it raises 0x100.
        updateRegistration(8, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the type held in that slot: 0, 1, 2 and 5 hold child bindings, 3, 4,
        // 6 and 7 hold MoreListItemViewModel entries.
        switch (localFieldId) {
            case 0 :
                return onChangeQuickLink4((com.pelnenix.bearing.databinding.QuickLinkItemBinding) object, fieldId);
            case 1 :
                return onChangeQuickLink3((com.pelnenix.bearing.databinding.QuickLinkItemBinding) object, fieldId);
            case 2 :
                return onChangeQuickLink2((com.pelnenix.bearing.databinding.QuickLinkItemBinding) object, fieldId);
            case 3 :
                return onChangeViewModelGetDataInt1((com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelGetDataInt3((com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel) object, fieldId);
            case 5 :
                return onChangeQuickLink1((com.pelnenix.bearing.databinding.QuickLinkItemBinding) object, fieldId);
            case 6 :
                return onChangeViewModelGetDataInt0((com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel) object, fieldId);
            case 7 :
                return onChangeViewModelGetDataInt2((com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel) object, fieldId);
            case 8 :
                return onChangeViewModel((com.pelnenix.bearing.client.eventguide.guide.viewmodel.QuickLinksViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQuickLink4(com.pelnenix.bearing.databinding.QuickLinkItemBinding QuickLink4, int fieldId) {
        // As in every handler here, only fieldId 0 raises the bit. The child bits 0x1, 0x2, 0x4
        // and 0x20 appear in no mask of executeBindings; they only make the binding pending, while
        // the children are updated by the executeBindingsOn calls that end every pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuickLink3(com.pelnenix.bearing.databinding.QuickLinkItemBinding QuickLink3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuickLink2(com.pelnenix.bearing.databinding.QuickLinkItemBinding QuickLink2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetDataInt1(com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel ViewModelGetDataInt1, int fieldId) {
        // Bit 0x8 belongs to getData(1), shown by quickLink2, so a whole-value change to that
        // entry re-applies only the second item.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetDataInt3(com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel ViewModelGetDataInt3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuickLink1(com.pelnenix.bearing.databinding.QuickLinkItemBinding QuickLink1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetDataInt0(com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel ViewModelGetDataInt0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetDataInt2(com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel ViewModelGetDataInt2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelnenix.bearing.client.eventguide.guide.viewmodel.QuickLinksViewModel ViewModel, int fieldId) {
        // 0x100 is in all four entry masks, so a view-model change re-reads every entry.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and cleared under the lock, so a change arriving mid-pass sets new bits and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
            com.pelnenix.bearing.client.eventguide.guide.viewmodel.QuickLinksViewModel viewModel = mViewModel;
            int viewModelGetDataInt1ViewVisibilityGone = 0;
            int viewModelGetDataInt2ViewVisibilityGone = 0;
            com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel viewModelGetDataInt2 = null;
            int viewModelGetDataInt3ViewVisibilityGone = 0;
            com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel viewModelGetDataInt3 = null;
            com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel viewModelGetDataInt1 = null;
            com.pelnenix.bearing.client.eventguide.more.MoreListItemViewModel viewModelGetDataInt0 = null;
            boolean viewModelGetDataInt0JavaLangObjectNull = false;
            boolean viewModelGetDataInt1JavaLangObjectNull = false;
            boolean viewModelGetDataInt2JavaLangObjectNull = false;
            boolean viewModelGetDataInt3JavaLangObjectNull = false;
            int viewModelGetDataInt0ViewVisibilityGoneViewVisibilityVisible = 0;

        // 0x3d8 combines the four entry bits with 0x100 and 0x200; each inner mask is one entry
        // bit plus those two. Example: only getData(1) notified gives dirtyFlags 0x8; 0x8 & 0x308
        // is nonzero while 0x310, 0x340 and 0x380 give zero, so only quickLink2 is touched.
        if ((dirtyFlags & 0x3d8L) != 0) {



            if ((dirtyFlags & 0x308L) != 0) {

                    // A null view model leaves the entry null, which the test below turns into
                    // View.GONE for this item.
                    if (viewModel != null) {
                        // read viewModel.getData(1)
                        viewModelGetDataInt1 = viewModel.getData(1);
                    }
                    // Registration happens even for null, dropping the listener on whatever entry
                    // slot 3 held before, so a new view model replaces all four observed entries
                    // in one pass.
                    updateRegistration(3, viewModelGetDataInt1);


                    // read viewModel.getData(1) != null
                    viewModelGetDataInt1JavaLangObjectNull = (viewModelGetDataInt1) != (null);
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelGetDataInt1JavaLangObjectNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read viewModel.getData(1) != null ? View.VISIBLE : View.GONE
                    viewModelGetDataInt1ViewVisibilityGone = ((viewModelGetDataInt1JavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x310L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getData(3)
                        viewModelGetDataInt3 = viewModel.getData(3);
                    }
                    updateRegistration(4, viewModelGetDataInt3);


                    // read viewModel.getData(3) != null
                    viewModelGetDataInt3JavaLangObjectNull = (viewModelGetDataInt3) != (null);
                if((dirtyFlags & 0x310L) != 0) {
                    if(viewModelGetDataInt3JavaLangObjectNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read viewModel.getData(3) != null ? View.VISIBLE : View.GONE
                    viewModelGetDataInt3ViewVisibilityGone = ((viewModelGetDataInt3JavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x340L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getData(0)
                        viewModelGetDataInt0 = viewModel.getData(0);
                    }
                    updateRegistration(6, viewModelGetDataInt0);


                    // read viewModel.getData(0) != null
                    viewModelGetDataInt0JavaLangObjectNull = (viewModelGetDataInt0) != (null);
                if((dirtyFlags & 0x340L) != 0) {
                    if(viewModelGetDataInt0JavaLangObjectNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read viewModel.getData(0) != null ? View.VISIBLE : View.GONE
                    viewModelGetDataInt0ViewVisibilityGoneViewVisibilityVisible = ((viewModelGetDataInt0JavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x380L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getData(2)
                        viewModelGetDataInt2 = viewModel.getData(2);
                    }
                    updateRegistration(7, viewModelGetDataInt2);


                    // read viewModel.getData(2) != null
                    viewModelGetDataInt2JavaLangObjectNull = (viewModelGetDataInt2) != (null);
                if((dirtyFlags & 0x380L) != 0) {
                    if(viewModelGetDataInt2JavaLangObjectNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read viewModel.getData(2) != null ? View.VISIBLE : View.GONE
                    viewModelGetDataInt2ViewVisibilityGone = ((viewModelGetDataInt2JavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // A null entry is both hidden and passed to the child as null, and the child's own pass
        // then clears the title and hands loadImage nulls.
        if ((dirtyFlags & 0x340L) != 0) {

            // Items map in order, quickLink1 to getData(0) through quickLink4 to getData(3), even
            // though their flags and slots are not in that order.
            this.quickLink1.getRoot().setVisibility(viewModelGetDataInt0ViewVisibilityGoneViewVisibilityVisible);
            this.quickLink1.setViewModel(viewModelGetDataInt0);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.quickLink2.getRoot().setVisibility(viewModelGetDataInt1ViewVisibilityGone);
            this.quickLink2.setViewModel(viewModelGetDataInt1);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.quickLink3.getRoot().setVisibility(viewModelGetDataInt2ViewVisibilityGone);
            this.quickLink3.setViewModel(viewModelGetDataInt2);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.quickLink4.getRoot().setVisibility(viewModelGetDataInt3ViewVisibilityGone);
            this.quickLink4.setViewModel(viewModelGetDataInt3);
        }
        // Runs after the setViewModel calls above, so each child applies a newly handed entry in
        // this same pass; it is called on every pass, whatever bits were set.
        executeBindingsOn(quickLink1);
        executeBindingsOn(quickLink2);
        executeBindingsOn(quickLink3);
        executeBindingsOn(quickLink4);
    }
    /**
     * Starts all ones until the constructor's invalidateAll sets it to 0x200.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quickLink4
        flag 1 (0x2L): quickLink3
        flag 2 (0x4L): quickLink2
        flag 3 (0x8L): viewModel.getData(1)
        flag 4 (0x10L): viewModel.getData(3)
        flag 5 (0x20L): quickLink1
        flag 6 (0x40L): viewModel.getData(0)
        flag 7 (0x80L): viewModel.getData(2)
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
