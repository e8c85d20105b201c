package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.eventguide.guide.viewmodel.SimpleTextButtonViewModel;

/**
 * Binds a SimpleTextButtonViewModel (51): its text above a button that shows actionText and runs
 * the action.
 */
public class GuideCardSimpleTextButtonContentBinding extends ViewDataBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @NonNull
    public final android.widget.TextView text;
    @NonNull
    public final com.pelnenix.view.StyledMaterialButton button;
    @Nullable
    protected SimpleTextButtonViewModel mViewModel;
    private long mDirtyFlags = -1L;
    private final android.view.View.OnClickListener clickCallback;

    public GuideCardSimpleTextButtonContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private GuideCardSimpleTextButtonContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.text = (android.widget.TextView) bindings[1];
        this.text.setTag(null);
        this.button = (com.pelnenix.view.StyledMaterialButton) bindings[2];
        this.button.setTag(null);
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
            setViewModel((SimpleTextButtonViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable SimpleTextButtonViewModel viewModel) {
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
        SimpleTextButtonViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModel != null ? viewModel.getText() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModel != null ? viewModel.getActionText() : null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        SimpleTextButtonViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onClick(callbackArg_0);
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel
        // flag 1 (0x2L): null
}
