package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * What the bindings of the simple card contents share, as the binding compiler would have
 * generated it for each: one variable, whose change rebinds the views, and a click callback.
 */
abstract class SimpleContentBinding extends ViewDataBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    private final int variableId;
    @Nullable
    protected Object mValue;
    protected final android.view.View.OnClickListener clickCallback =
            new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
    private long mDirtyFlags = -1L;

    SimpleContentBinding(DataBindingComponent bindingComponent, View root, int variableId) {
        super(bindingComponent, root, 0);
        this.variableId = variableId;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (this.variableId != variableId) {
            return false;
        }
        this.mValue = variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            bind((dirtyFlags & 0x2L) != 0);
        }
    }

    /**
     * Shows mValue; on a full rebind, also attaches the listeners.
     */
    protected abstract void bind(boolean fullRebind);

    @Override
    public void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    }
    // flag mapping
        // flag 0 (0x1L): the variable
        // flag 1 (0x2L): null
}
