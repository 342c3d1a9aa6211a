/*
 * Connects the login form's views to a LoginPageVM in both directions. executeBindings reads each
 * view-model property whose dirty bit is set, re-registers an observer on it and pushes the value
 * into a view. When an observed LiveData or StateField changes, onFieldChange turns its slot id
 * into a bit and the base class schedules another pass. User edits flow back through three
 * InverseBindingListener fields, and clicks reach onCallbackClick through OnClickListener
 * callbacks. Bits 0x1 to 0x200 belong to slots 0 to 9, 0x400 to the view model and 0x800 to a full
 * refresh.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.generated.callback.OnClickListener;
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData;
import com.zalvadex.mobile.android.driver.mvvm.base.StateField;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.EditTextBinding;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.TextInputLayoutBinding;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import kotlin.Unit;

public class FragmentLoginPageBindingImpl extends FragmentLoginPageBinding implements OnClickListener.Listener {

//===========================================================================================
// Local Member Variables
//===========================================================================================
    
    
    public final TextInputLayout passwordLayout;
    public final TextInputLayout usernameLayout;
    /**
     * Each callback carries the source id that onCallbackClick switches on: mCallback4 is 1
     * (registerButton), mCallback5 is 2 (loginButton) and mCallback6 is 3 (helpButton).
     */
    public final OnClickListener mCallback5;
    public final OnClickListener mCallback6;
    public final OnClickListener mCallback4;

    // Holds the dirty flags to be used by field variables
    public long dirtyFlags = -1;
    
    
    /**
     * Gives views that carry no binding tag their slot in the bindings array: the guideline gets
     * 9, the content container 10 and the guest button 11.
     */
    public static final SparseIntArray idViewMap = new SparseIntArray();
    
    static {
        idViewMap.put(R.id.guideline, 9);
        idViewMap.put(R.id.content_container, 10);
        idViewMap.put(R.id.guest_button, 11);
    }
    
    public FragmentLoginPageBindingImpl(View root) {
        // Twelve slots, 0 to 11: tagged views fill 0 to 8 and idViewMap supplies 9 to 11.
        this(root, ViewDataBinding.mapBindings(null, root, 12, null, idViewMap));
    }

    // Receives the views mapped once from the layout
    private FragmentLoginPageBindingImpl(View root, Object[] bindings) {
        super(null, root, (MaterialButton) bindings[7],
              (TextInputEditText) bindings[4],
              (Button) bindings[8],
              (MaterialSwitch) bindings[6],
              (TextInputEditText) bindings[2],
              (Button) bindings[11],
              (Button) bindings[5]);
    
        // The card and guideline are only looked up here; neither is kept or bound.
        MaterialCardView contentContainer = (MaterialCardView) bindings[10];
    
        Guideline guideline = (Guideline) bindings[9];
    
        // Clears the tags mapBindings used to locate slots 0 to 8. guestButton, found through
        // idViewMap, is not touched.
        this.loginButton.setTag(null);
        this.usernameInput.setTag(null);
        this.helpButton.setTag(null);
        this.rememberMeSwitch.setTag(null);
        this.passwordInput.setTag(null);
        this.registerButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.passwordLayout = (TextInputLayout) bindings[1];
        this.passwordLayout.setTag(null);
        this.usernameLayout = (TextInputLayout) bindings[3];
        this.usernameLayout.setTag(null);
    
        setRootTag(root);
        // Listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 1);
        // Comes last, so the rebind it requests runs with every view and callback already
        // assigned.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
    
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change arriving during this pass marks
        // bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    
        // Read once, so every block below sees the same view model even if setVariable runs
        // meanwhile.
        LoginPageVM viewModel = this.viewModel;
        ArrayList viewModelEmailErrors = null;
        ArrayList viewModelPasswordErrors = null;
        String passwordFieldValue = null;
        StateField viewModelEmailField = null;
        StateField viewModelPasswordField = null;
        CharSequence viewModelEmailInputValue = null;
        String emailFieldValue = null;
        // These defaults never reach a view. Every apply block below tests a mask contained in the
        // mask of the read block that sets its value; for example, 0xc40 lies inside 0xc58.
        boolean safeUnboxViewModelFormEnabled = false;
        int safeUnboxViewModelSignUpButtonVisibility = 0;
        boolean safeUnboxViewModelCcpaTextVisibility = false;
    
        if ((dirtyFlags & ((long)0xfff)) != 0) {
    
    
            // Mask 0xc01 is this property's own bit 0x1 plus 0x400 (view model replaced) and 0x800
            // (full refresh). Every read block below follows this pattern with its own bit.
            if ((dirtyFlags & ((long)0xc01)) != 0) {
                MutableLiveData viewModelCcpaTextVisibility = null;
                if (viewModel != null) {
                    // read viewModel.ccpaTextVisibility
                    viewModelCcpaTextVisibility = viewModel.ccpaTextVisibility;
                }
                // Moves observer slot 0 onto the current LiveData and drops the observer on any
                // older instance. With a null view model, null is passed and the slot is left
                // unobserved.
                updateLiveDataRegistration(0, viewModelCcpaTextVisibility);
                
                // Safe unbox to avoid boolean primitive being null
                safeUnboxViewModelCcpaTextVisibility = ViewDataBinding.safeUnbox(
                        viewModelCcpaTextVisibility != null ? (Boolean) viewModelCcpaTextVisibility.getValue() : null);
            }
            if ((dirtyFlags & ((long)0xc04)) != 0) {
                MutableLiveData viewModelEmailInput = null;
                if (viewModel != null) {
                    // read viewModel.emailInput
                    viewModelEmailInput = viewModel.emailInput;
                }
                updateLiveDataRegistration(2, viewModelEmailInput);
    
                if (viewModelEmailInput != null) {
                    viewModelEmailInputValue = (CharSequence) viewModelEmailInput.getValue();
                }
            }
            if ((dirtyFlags & ((long)0xc20)) != 0) {
                MutableLiveData viewModelFormEnabled = null;
                if (viewModel != null) {
                    // read viewModel.formEnabled
                    viewModelFormEnabled = viewModel.formEnabled;
                }
                updateLiveDataRegistration(5, viewModelFormEnabled);
                
                // Safe unbox to avoid boolean primitive being null
                safeUnboxViewModelFormEnabled = ViewDataBinding.safeUnbox(
                        viewModelFormEnabled != null ? (Boolean) viewModelFormEnabled.getValue() : null);
            }
            // Covers the password StateField and both of its children: 0x40 means the StateField
            // itself notified, 0x8 its errors and 0x10 its value. 0xc58 is their union with 0xc00.
            if ((dirtyFlags & ((long)0xc58)) != 0) {
    
                if (viewModel != null) {
                    // read viewModel.passwordField
                    viewModelPasswordField = viewModel.passwordField;
                }
                // Slot 6 observes the StateField object. Its own change sets 0x40, which lies in
                // both 0xc48 and 0xc50, so both child LiveData are re-read and re-registered in
                // case they were replaced.
                updateRegistration(6, viewModelPasswordField);
    
                if ((dirtyFlags & ((long)0xc48)) != 0) {
                    MutableLiveData passwordErrors = null;
                    if (viewModelPasswordField != null) {
                        // read viewModel.passwordField.errors
                        passwordErrors = viewModelPasswordField.getErrors();
                    }
                    updateLiveDataRegistration(3, passwordErrors);
                
                    if (passwordErrors != null) {
                        viewModelPasswordErrors = (ArrayList) passwordErrors.getValue();
                    }
                }
    
                if ((dirtyFlags & ((long)0xc50)) != 0) {
                    MutableLiveData passwordFieldData = null;
                    if (viewModelPasswordField != null) {
                        // read viewModel.passwordField.value
                        passwordFieldData = viewModelPasswordField.getValue();
                    }
                    updateLiveDataRegistration(4, passwordFieldData);
    
                    if (passwordFieldData != null) {
                        passwordFieldValue = (String) passwordFieldData.getValue();
                    }
                }
            }
            if ((dirtyFlags & ((long)0xc80)) != 0) {
                KotlinLiveData viewModelSignUpButtonVisibility = null;
                if (viewModel != null) {
                    // read viewModel.signUpButtonVisibility
                    viewModelSignUpButtonVisibility = viewModel.signUpButtonVisibility;
                }
                // A null LiveData or null value unboxes to 0, which setVisibility treats as
                // View.VISIBLE.
                updateLiveDataRegistration(7, viewModelSignUpButtonVisibility);
                
                // Safe unbox to avoid Integer primitive being null
                safeUnboxViewModelSignUpButtonVisibility = ViewDataBinding.safeUnbox(
                        viewModelSignUpButtonVisibility != null ? (Integer) viewModelSignUpButtonVisibility.getValue() : null);
            }
            // Same structure for the email StateField: 0x200 is the field itself, 0x2 its value
            // and 0x100 its errors.
            if ((dirtyFlags & ((long)0xf02)) != 0) {
    
                if (viewModel != null) {
                    // read viewModel.emailField
                    viewModelEmailField = viewModel.emailField;
                }
                updateRegistration(9, viewModelEmailField);
    
                if ((dirtyFlags & ((long)0xe02)) != 0) {
                    MutableLiveData emailFieldData = null;
                    if (viewModelEmailField != null) {
                        // read viewModel.emailField.value
                        emailFieldData = viewModelEmailField.getValue();
                    }
                    updateLiveDataRegistration(1, emailFieldData);
    
                    if (emailFieldData != null) {
                        emailFieldValue = (String) emailFieldData.getValue();
                    }
                }
    
                if ((dirtyFlags & ((long)0xf00)) != 0) {
                    MutableLiveData emailErrors = null;
                    if (viewModelEmailField != null) {
                        // read viewModel.emailField.errors
                        emailErrors = viewModelEmailField.getErrors();
                    }
                    updateLiveDataRegistration(8, emailErrors);
    
                    if (emailErrors != null) {
                        viewModelEmailErrors = (ArrayList) emailErrors.getValue();
                    }
                }
            }
        }
    
        if ((dirtyFlags & ((long)0xc01)) != 0) {
            this.loginButton.setEnabled(safeUnboxViewModelCcpaTextVisibility);
        }
        // Only invalidateAll sets 0x800, so click callbacks, text watchers and the checked
        // listener are installed once per full refresh. Swapping the view model does not reinstall
        // them; they read this.viewModel when they fire.
        if ((dirtyFlags & ((long)0x800)) != 0) {
            this.loginButton.setOnClickListener(mCallback5);
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, usernameInputandroidTextAttrChanged);
            this.helpButton.setOnClickListener(mCallback6);
            CompoundButtonBindingAdapter.setListeners(this.rememberMeSwitch, null, rememberMeSwitchandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
            this.registerButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & ((long)0xc40)) != 0) {
            // 0xc40 is set only when the StateField itself or the view model changes, so the focus
            // listener is rebound only when the field object may differ.
            EditTextBinding.bindFocusListener(this.usernameInput, viewModelPasswordField);
        }
        if ((dirtyFlags & ((long)0xc50)) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current text. An edit that came back through the inverse listener is therefore not
            // written again.
            TextViewBindingAdapter.setText(this.usernameInput, passwordFieldValue);
        }
        if ((dirtyFlags & ((long)0xc80)) != 0) {
            this.helpButton.setVisibility(safeUnboxViewModelSignUpButtonVisibility);
        }
        if ((dirtyFlags & ((long)0xc20)) != 0) {
            // A toggle of the switch itself goes through the inverse listener into formEnabled and
            // returns here. By then the switch already holds that value, so it is not set again.
            if (this.rememberMeSwitch.isChecked() != safeUnboxViewModelFormEnabled) {
                this.rememberMeSwitch.setChecked(safeUnboxViewModelFormEnabled);
            }
        }
        if ((dirtyFlags & ((long)0xe00)) != 0) {
            EditTextBinding.bindFocusListener(this.passwordInput, viewModelEmailField);
        }
        // Example: the email value LiveData emits, so onFieldChange(1, ...) sets 0x2. In the next
        // pass 0x2 matches read masks 0xf02 and 0xe02 but not 0xf00, so only the value is re-read
        // and only this setText runs. The error list and focus listener stay as they were.
        if ((dirtyFlags & ((long)0xe02)) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, emailFieldValue);
        }
        if ((dirtyFlags & ((long)0xc04)) != 0) {
            TextViewBindingAdapter.setText(this.registerButton, viewModelEmailInputValue);
        }
        if ((dirtyFlags & ((long)0xf00)) != 0) {
            TextInputLayoutBinding.setErrorMessages(this.passwordLayout, viewModelEmailErrors);
        }
        if ((dirtyFlags & ((long)0xc48)) != 0) {
            TextInputLayoutBinding.setErrorMessages(this.usernameLayout, viewModelPasswordErrors);
        }
    }

    // callback impls
    @Override
    public final void onCallbackClick(int sourceId) {
        // localize variables for thread safety
        // viewModel
        LoginPageVM viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model every click is ignored, and ids other than 1 to 3 fall through the
        // switch.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            switch(sourceId) {
                case 2: {

                    viewModel.attemptLogin();
                    break;
                }
                case 3: {


                    // Events are posted by setting Unit.INSTANCE on a LiveData. setValue must run
                    // on the main thread, where click callbacks are delivered.
                    viewModel.requestNewPasswordEvent.setValue(Unit.INSTANCE);
                    break;
                }
                case 1: {


                    viewModel.registerEvent.setValue(Unit.INSTANCE);
                    break;
                }
            }
        }
    }
    /**
     * Field initializers run before the constructor body, so these listeners exist before the
     * first full pass installs them. This one runs after each edit of the watched input; a null
     * view model, StateField or value LiveData drops the edit.
     */
    public final InverseBindingListener usernameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of viewModel.passwordField.value
            String callbackArg0 = TextViewBindingAdapter.getTextString(usernameInput);
            // localize variables for thread safety
            LoginPageVM viewModel = FragmentLoginPageBindingImpl.this.viewModel;
            if (viewModel != null) {
                StateField viewModelPasswordField = viewModel.passwordField;
                if (viewModelPasswordField != null) {
                    MutableLiveData viewModelPasswordFieldValue = viewModelPasswordField.getValue();
                    if (viewModelPasswordFieldValue != null) {
                        viewModelPasswordFieldValue.setValue(callbackArg0);
                    }
                }
            }
        }
    };
    /**
     * Same pattern for the other text input: the edit is dropped if any link in the chain is null.
     */
    public final InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of viewModel.emailField.value
            String callbackArg0 = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            LoginPageVM viewModel = FragmentLoginPageBindingImpl.this.viewModel;
            if (viewModel != null) {
                StateField viewModelEmailField = viewModel.emailField;
                if (viewModelEmailField != null) {
                    MutableLiveData viewModelEmailFieldValue = viewModelEmailField.getValue();
                    if (viewModelEmailFieldValue != null) {
                        viewModelEmailFieldValue.setValue(callbackArg0);
                    }
                }
            }
        }
    };
    /**
     * Runs when the switch is toggled and writes the checked state into formEnabled. That
     * LiveData's observer then sets 0x20 and schedules a pass, in which the comparison guard
     * leaves the switch as it is.
     */
    public final InverseBindingListener rememberMeSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of viewModel.formEnabled
            boolean callbackArg0Status = rememberMeSwitch.isChecked();
            // localize variables for thread safety
            LoginPageVM viewModel = FragmentLoginPageBindingImpl.this.viewModel;
            if (viewModel != null) {
                MutableLiveData viewModelFormEnabled = viewModel.formEnabled;
                if (viewModelFormEnabled != null) {
                    viewModelFormEnabled.setValue(callbackArg0Status);
                }
            }
        }
    };

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only 0x800, which every read and apply mask includes. The next pass
                // therefore re-reads every property and reinstalls every listener.
                dirtyFlags = 0x800L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot id is the first argument given to updateRegistration or
        // updateLiveDataRegistration, and slot k sets bit 1<<k; for example, slot 6 sets 0x40.
        // Returning true makes the base class schedule a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCcpaTextVisibility((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailFieldValue((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmailInput((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelPasswordFieldErrors((MutableLiveData<ArrayList<String>>) object, fieldId);
            case 4 :
                return onChangeViewModelPasswordFieldValue((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelFormEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelPasswordField((StateField) object, fieldId);
            case 7 :
                return onChangeViewModelSignUpButtonVisibility((KotlinLiveData) object, fieldId);
            case 8 :
                return onChangeViewModelEmailFieldErrors((MutableLiveData<ArrayList<String>>) object, fieldId);
            case 9 :
                return onChangeViewModelEmailField((StateField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCcpaTextVisibility(MutableLiveData<Boolean> ViewModelCcpaTextVisibility, int fieldId) {
        // Only fieldId 0, the id data binding uses for a change to the whole object, dirties the
        // binding. Each of the ten handlers below does the same with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailFieldValue(MutableLiveData<String> ViewModelEmailFieldValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailInput(MutableLiveData<String> ViewModelEmailInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordFieldErrors(MutableLiveData<ArrayList<String>> ViewModelPasswordFieldErrors, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordFieldValue(MutableLiveData<String> ViewModelPasswordFieldValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormEnabled(MutableLiveData<Boolean> ViewModelFormEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordField(StateField ViewModelPasswordField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSignUpButtonVisibility(KotlinLiveData ViewModelSignUpButtonVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailFieldErrors(MutableLiveData<ArrayList<String>> ViewModelEmailFieldErrors, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailField(StateField ViewModelEmailField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variableId is not checked, so any id is accepted. A non-null object that is not a
        // LoginPageVM throws ClassCastException before the flags change.
        this.viewModel = (LoginPageVM) variable;
        synchronized(this) {
            // 0x400 is in every read mask, so a new view model causes every property to be re-read
            // and every observer to move to the new instance. Listeners are not reinstalled, since
            // that needs 0x800.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);

        super.requestRebind();

        return true;
    }
}
