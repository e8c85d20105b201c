/*
 * Binds a login prompt screen to its view model. executeBindings pulls an event icon URL, a
 * message body and a welcome header built from a string resource, and pushes them into the logo
 * image and two text views. Two click callbacks route the login and close buttons to onLogin and
 * close. Bit 0x1 marks a new view model and bit 0x2 marks a full invalidation. Both refresh the
 * content under mask 0x3, but only 0x2 re-attaches the listeners.
 */
package com.pelnenix.bearing.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.account.LoginPromptViewModel;

public class LoginPromptBindingImpl extends LoginPromptBinding implements com.pelnenix.bearing.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LoginPromptBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped; index 0 is the root FrameLayout kept by this class, and the other
        // five go to the base class in the order its constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LoginPromptBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.pelnenix.view.StyledImageView) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (com.pelnenix.view.StyledMaterialButton) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.closeButton.setTag(null);
        this.eventLogoImage.setTag(null);
        this.loginButton.setTag(null);
        this.loginPromptText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.welcomeText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 1);
        mCallback31 = new com.pelnenix.bearing.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 0x2 still satisfies the 0x3 content mask, so one invalidation both
            // reloads content and reattaches the listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 51 is the only variable this layout accepts; other ids return false.
        if (51 == variableId) {
            setViewModel((LoginPromptViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginPromptViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 falls inside mask 0x3, so a new view model reloads the icon and texts on the
            // next pass but leaves the listeners as they are.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String welcomeHeader = null;
        java.lang.String eventIconUrl = null;
        String messageBody = null;
        LoginPromptViewModel ViewModel = mViewModel;

        // With a null view model the three locals stay null and are still passed to the icon
        // loader and text adapters below.
        if ((dirtyFlags & 0x3L) != 0) {


            if (ViewModel != null) {
                // The view model builds the welcome header from the welcome string resource, read
                // through the welcome text view's resources.
                welcomeHeader = ViewModel.eventTitle(welcomeText.getResources().getString(R.string.profile_wizard_login_prompt_welcome_header));
                // read viewModel.getEventIconUrl()
                eventIconUrl = ViewModel.getEventIconUrl();
                // read viewModel.getMessageBody()
                messageBody = ViewModel.getMessageBody();
            }
        }
        // Listeners are attached only on invalidation, not on every view model change, since the
        // callbacks look up the model when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(mCallback31);
            this.loginButton.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelnenix.bearing.client.eventguide.guide.viewmodel.EventLockupViewModelKt.loadEventIcon(this.eventLogoImage, eventIconUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.loginPromptText, messageBody);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeText, welcomeHeader);
        }
    }

    // callback impls
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback31;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                LoginPromptViewModel ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;


                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    // Both clicks get an event guide controller from the root view's context and
                    // hand it to the view model; with no view model the click is ignored.
                    ViewModel.onLogin(ViewModel.getEventGuideController(getRoot().getContext()));
                }
                break;
            }
            case 2: {
                LoginPromptViewModel ViewModel = mViewModel;
                boolean ViewModelJavaLangObjectNull = false;


                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    ViewModel.close(ViewModel.getEventGuideController(getRoot().getContext()));
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
