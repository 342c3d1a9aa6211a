/*
 * Abstract binding base for the member page that holds final references to its buttons, spinner,
 * input layouts and edit texts, plus a settable view model. The constructor hands the component
 * and root to ViewDataBinding and stores each view argument in a field. Field names do not follow
 * the parameter order, so a subclass must pass views in the exact parameter sequence.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityMemberPageBinding extends ViewDataBinding {

    public final MaterialButton button;
    public final MaterialButton buttonSecond;
    public final MaterialButton buttonThird;
    public final LinearLayout linearLayout;
    public final MaterialSpinnerView spinnerView;
    public final TextInputLayout textInputLayout;
    public final TextInputLayout textInputLayoutSecond;
    public final Material3InputEditText inputEditText;
    public final Material3InputEditText inputEditTextFifth;
    public final Material3InputEditText inputEditTextFourth;
    public final Material3InputEditText inputEditTextSecond;
    public final Material3InputEditText inputEditTextThird;

    /**
     * Not set by the constructor, so it stays null until something assigns it.
     */
    public MemberPageVM viewModel;

    public ActivityMemberPageBinding(DataBindingComponent _bindingComponent, View _root,
                                        TextInputLayout textInputLayoutCc,
                                        Material3InputEditText mobileNumberEditTextMdi,
                                        Material3InputEditText passwordEditTextMdi,
                                        Material3InputEditText mobileOtpEditTextMdi,
                                        TextInputLayout textInputLayoutCc2,
                                        MaterialSpinnerView selectedTagEditTextMssv,
                                        Material3InputEditText fleetDriverNumberEditTextMdi,
                                        Material3InputEditText nationalIdFourDigitsEditTextMdi,
                                        MaterialButton cancelButtonMb,
                                        MaterialButton goButtonMb,
                                        LinearLayout linearLayout,
                                        MaterialButton addTagButtonMb) {
        // The third argument is ViewDataBinding's local field count, so 33 observable-field slots
        // are reserved for this binding.
        super(_bindingComponent, _root, 33);
        this.linearLayout = linearLayout;
        this.textInputLayoutSecond = textInputLayoutCc2;
        // Field suffixes do not match parameter names: passwordEditTextMdi goes to
        // inputEditTextSecond, mobileOtpEditTextMdi to inputEditTextFifth,
        // fleetDriverNumberEditTextMdi to inputEditTextThird and nationalIdFourDigitsEditTextMdi
        // to inputEditTextFourth.
        this.inputEditTextSecond = passwordEditTextMdi;
        this.spinnerView = selectedTagEditTextMssv;
        this.textInputLayout = textInputLayoutCc;
        this.inputEditText = mobileNumberEditTextMdi;
        this.inputEditTextFifth = mobileOtpEditTextMdi;
        this.inputEditTextFourth = nationalIdFourDigitsEditTextMdi;
        // cancelButtonMb is stored as button, goButtonMb as buttonSecond and addTagButtonMb as
        // buttonThird, so swapping two arguments silently swaps the fields.
        this.button = cancelButtonMb;
        this.buttonSecond = goButtonMb;
        this.inputEditTextThird = fleetDriverNumberEditTextMdi;
        this.buttonThird = addTagButtonMb;
    }
}
