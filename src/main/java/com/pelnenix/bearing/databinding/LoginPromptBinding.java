/*
 * Abstract binding base for the login prompt: it holds the close and login buttons, the logo image
 * and the two text views a subclass finds in the layout. It also holds a LoginPromptViewModel
 * field, and setViewModel is left to the subclass.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelnenix.bearing.client.account.LoginPromptViewModel;

/**
 * Base binding for the login prompt: event logo, welcome text, message, login and close buttons.
 */
public abstract class LoginPromptBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final com.pelnenix.view.StyledImageView closeButton;
    @NonNull
    public final android.widget.ImageView eventLogoImage;
    @NonNull
    public final com.pelnenix.view.StyledMaterialButton loginButton;
    @NonNull
    public final android.widget.TextView loginPromptText;
    @NonNull
    public final android.widget.TextView welcomeText;
    protected LoginPromptViewModel mViewModel;

    /**
     * Only stores the views passed in by the subclass, in the order of the fields.
     */
    protected LoginPromptBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.pelnenix.view.StyledImageView closeButton
        , android.widget.ImageView eventLogoImage
        , com.pelnenix.view.StyledMaterialButton loginButton
        , android.widget.TextView loginPromptText
        , android.widget.TextView welcomeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.eventLogoImage = eventLogoImage;
        this.loginButton = loginButton;
        this.loginPromptText = loginPromptText;
        this.welcomeText = welcomeText;
    }

    /**
     * Takes null as well as a model.
     */
    public abstract void setViewModel(@Nullable LoginPromptViewModel viewModel);
}
