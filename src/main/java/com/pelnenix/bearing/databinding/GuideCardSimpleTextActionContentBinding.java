package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SimpleTextActionViewModel;

/**
 * Binds a SimpleTextActionViewModel (51): its text into the root TextView, and a tap on the text
 * runs its action.
 */
public class GuideCardSimpleTextActionContentBinding extends ViewDataBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @NonNull
    public final android.widget.TextView textView;
    @Nullable
    protected SimpleTextActionViewModel mViewModel;
    private long mDirtyFlags = -1L;
    private final android.view.View.OnClickListener clickCallback;

    public GuideCardSimpleTextActionContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private GuideCardSimpleTextActionContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        clickCallback = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        invalidateAll();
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
        if (51 == variableId) {
            setViewModel((SimpleTextActionViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable SimpleTextActionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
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
        SimpleTextActionViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModel != null ? viewModel.getText() : null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.textView.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        SimpleTextActionViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onClick(callbackArg_0);
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel
        // flag 1 (0x2L): null
}
