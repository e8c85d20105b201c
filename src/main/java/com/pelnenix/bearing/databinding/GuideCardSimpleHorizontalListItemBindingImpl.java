/*
 * Binds a single String into the TextView of a LinearLayout list item, with no view model and no
 * click handling. setText (or setVariable) stores the string and raises flag 0x1, invalidateAll
 * raises 0x2, and either one requests a rebind. executeBindings takes the flags under the lock and
 * then writes the current text into the TextView whenever either bit is set.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class GuideCardSimpleHorizontalListItemBindingImpl extends GuideCardSimpleHorizontalListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * 0x1 marks a text change and 0x2 a full rebind; since there is no listener, both bits lead to
     * the same single setText call.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView textView;

    public GuideCardSimpleHorizontalListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout, 1 the TextView. The id table is null, so both
        // come from view tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GuideCardSimpleHorizontalListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // The first pass writes null text into the TextView, because mText has not been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending 0x1; the next pass still writes the text,
                // since 0x2 is inside the 0x3 mask.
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
        // Only this id is handled; the value is cast to String, so a non-String argument for this
        // id throws ClassCastException.
        if (45 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // For example, after the first pass the flags are 0; setText("Keynote") makes them
            // 0x1, and the next pass writes "Keynote" into the TextView.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so the text changes only through setText, setVariable or
        // invalidateAll.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared before mText is read, so a setText that lands after this point
            // marks 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // region declare fields
        java.lang.String mText = this.mText;
        // endregion declare fields

        // region bind binding fields
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, mText);
        }
        // endregion bind binding fields
    }
    // flag mapping
        // flag 0 (0x1L): text
        // flag 1 (0x2L): null
}
