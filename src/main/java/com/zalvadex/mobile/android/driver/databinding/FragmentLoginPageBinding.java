/*
 * Abstract data binding for the login layout that holds the seven views its subclass binds and the
 * LoginPageVM that subclass reads. Passing 10 to ViewDataBinding reserves observer slots 0 to 9.
 * The subclass fills these slots with the view model's LiveData and StateField objects, and each
 * change notification arrives through the slot it was registered on.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentLoginPageBinding extends ViewDataBinding {

//===========================================================================================
// View Resources
//===========================================================================================
    public final MaterialButton loginButton;
    public final TextInputEditText usernameInput;
    public final Button helpButton;
    public final MaterialSwitch rememberMeSwitch;
    public final TextInputEditText passwordInput;
    public final Button guestButton;
    public final Button registerButton;
    

    public FragmentLoginPageBinding(DataBindingComponent component, View root,
        MaterialButton loginButton,
        TextInputEditText usernameInput,
        Button helpButton,
        MaterialSwitch rememberMeSwitch,
        TextInputEditText passwordInput,
        Button guestButton,
        Button registerButton) {
        super(component, root, 10);
    
        this.loginButton = loginButton;
        this.usernameInput = usernameInput;
        this.helpButton = helpButton;
        this.rememberMeSwitch = rememberMeSwitch;
        this.passwordInput = passwordInput;
        this.guestButton = guestButton;
        this.registerButton = registerButton;
    }

    /**
     * Assigned by the subclass's setVariable and read there at bind, click and inverse-update
     * time. When it is null, clicks and user edits are dropped.
     */
    public LoginPageVM viewModel;
}
