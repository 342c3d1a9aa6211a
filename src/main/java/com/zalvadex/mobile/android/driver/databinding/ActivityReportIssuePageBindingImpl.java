/*
 * Keeps the report-issue screen's views in step with a ReportIssueVM in both directions.
 * setVariable stores the view model and marks it dirty. executeBindings then reads the model's
 * StateFields and LiveData, registers an observer on each under a numbered local field id, and
 * pushes text, errors, visibility and spinner data into the views. Later changes come back through
 * onFieldChange, which sets the bit for that id in dirtyFlags, and the next pass redoes only the
 * blocks whose mask hits a set bit. User edits go the other way through five inverse listeners,
 * which write typed text or the chosen issue type into the model's value LiveData.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData;
import com.zalvadex.mobile.android.driver.mvvm.base.StateField;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.EditTextBinding;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.MaterialSpinnerBinding;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.TextInputLayoutBinding;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.zalvadex.mobile.core.model.api.enums.IssueType;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityReportIssuePageBindingImpl extends ActivityReportIssuePageBinding {

    /**
     * Maps the views found by id to slots 13 to 18 of the array that mapBindings fills; the
     * constructor casts those slots to the toolbar, text views and buttons it passes to the base
     * class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Reads inputEditText's current text and stores it in the description StateField's value
     * LiveData. The view model, the StateField and the LiveData are each null-checked, so an edit
     * made before a view model is set, or while the field has no value holder, is dropped
     * silently. The setValue comes back as bit 8 through onFieldChange, so the next pass writes
     * the same text into the view again.
     */
    public final InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputEditText);
            ActivityReportIssuePageBinding binding = ActivityReportIssuePageBindingImpl.this;
            ReportIssueVM vm = binding.viewModel;
            if (vm != null && vm.getDescription() != null) {
                MutableLiveData mutableLiveData = vm.getDescription().getValue();
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(text);
                }
            }
        }
    };

    /**
     * Same inverse path for inputEditTextSecond, feeding the email StateField's value; its change
     * returns as bit 0 (value 1).
     */
    public final InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputEditTextSecond);
            ActivityReportIssuePageBinding binding = ActivityReportIssuePageBindingImpl.this;
            ReportIssueVM vm = binding.viewModel;
            if (vm != null && vm.getEmail() != null) {
                MutableLiveData mutableLiveData = vm.getEmail().getValue();
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(text);
                }
            }
        }
    };

    /**
     * Pushes the spinner's selected value into the issue type StateField. Because of the cast,
     * every item the spinner can return must be an IssueType or null, or onChange throws
     * ClassCastException.
     */
    public final InverseBindingListener issueTypeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            Object selected = MaterialSpinnerBinding.getSelectedValue(spinnerView);
            ActivityReportIssuePageBinding binding = ActivityReportIssuePageBindingImpl.this;
            ReportIssueVM vm = binding.viewModel;
            if (vm != null && vm.getIssueType() != null) {
                MutableLiveData mutableLiveData = vm.getIssueType().getValue();
                if (mutableLiveData != null) {
                    mutableLiveData.setValue((IssueType) selected);
                }
            }
        }
    };

    /**
     * Feeds inputEditTextThird into the name StateField's value, which returns as bit 1 (value 2).
     */
    public final InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputEditTextThird);
            ActivityReportIssuePageBinding binding = ActivityReportIssuePageBindingImpl.this;
            ReportIssueVM vm = binding.viewModel;
            if (vm != null && vm.getName() != null) {
                MutableLiveData mutableLiveData = vm.getName().getValue();
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(text);
                }
            }
        }
    };

    /**
     * Feeds inputEditTextFourth into the phone number StateField's value, which returns as bit 2
     * (value 4).
     */
    public final InverseBindingListener fourthTextListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputEditTextFourth);
            ActivityReportIssuePageBinding binding = ActivityReportIssuePageBindingImpl.this;
            ReportIssueVM vm = binding.viewModel;
            if (vm != null && vm.getPhoneNumber() != null) {
                MutableLiveData mutableLiveData = vm.getPhoneNumber().getValue();
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(text);
                }
            }
        }
    };
    /**
     * One bit per source: bits 0 to 21 are the local field ids used in executeBindings (bit n is
     * 1L << n), bit 22 (4194304) is the view model variable and bit 23 (8388608) is a full rebind.
     * Every mask in executeBindings includes bits 22 and 23, so either one redoes every block. The
     * -1L start value is replaced by invalidateAll in the constructor before any pass runs.
     */
    public long dirtyFlags = -1L;
    /**
     * Its visibility comes from the view model's progress LiveData (local field 10).
     */
    public final LinearLayoutCompat linearLayout;

    /**
     * Shows the email field's errors and visibility.
     */
    public final TextInputLayout secondInputLayout;

    /**
     * Shows the phone number field's errors and visibility.
     */
    public final TextInputLayout thirdInputLayout;
    /**
     * Gets only the description field's error messages; no visibility is bound to it.
     */
    public final TextInputLayout fourthInputLayout;

    /**
     * Shows the name field's errors and visibility.
     */
    public final TextInputLayout firstInputLayout;

    /**
     * Its visibility comes from getPhoneNumber1Visibility (local field 13).
     */
    public final MaterialCardView cardView;

    static {
        // Slots 0 to 12 are filled from the layout's tagged views, so the id-found views take 13
        // to 18; together they make the 19 slots requested from mapBindings.
        sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.toolbar, 13);
        sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.support1_explaination_tv, 14);
        sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.country1_tv, 15);
        sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.support_phone_number_btn, 16);
        sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.support2_explaination_tv, 17);
        sViewsWithIds.put(com.zalvadex.mobile.android.cez.driver.R.id.support_phone_2_btn, 18);
    }

    public ActivityReportIssuePageBindingImpl(View view) {
        // mapBindings walks the view tree once and returns 19 entries, indexed by the slot numbers
        // the private constructor casts.
        this(view, ViewDataBinding.mapBindings(null, view, 19, null, sViewsWithIds));
    }

    // The layout's views are mapped once and handed over here.
    private ActivityReportIssuePageBindingImpl(View view, Object[] bindings) {
        // Slots handed to the base class become its public view fields, and each cast must match
        // the layout, or construction fails with ClassCastException. Each tag is then cleared,
        // removing the markers used to find the views, and invalidateAll queues the first full
        // pass.
        super(null, view, (TextView) bindings[15], (TextInputEditText) bindings[10], (TextInputEditText) bindings[5], (Button) bindings[1], (MaterialSpinnerView) bindings[8], (TextInputEditText) bindings[3], (TextInputEditText) bindings[7], (TextView) bindings[14], (TextView) bindings[17], (Button) bindings[18], (Button) bindings[16], (MaterialToolbar) bindings[13]);
        this.inputEditText.setTag(null);
        this.inputEditTextSecond.setTag(null);
        this.button.setTag(null);
        this.spinnerView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.cardView = (MaterialCardView) bindings[11];
        this.cardView.setTag(null);
        this.linearLayout = (LinearLayoutCompat) bindings[12];
        this.linearLayout.setTag(null);
        this.firstInputLayout = (TextInputLayout) bindings[2];
        this.firstInputLayout.setTag(null);
        this.secondInputLayout = (TextInputLayout) bindings[4];
        this.secondInputLayout.setTag(null);
        this.thirdInputLayout = (TextInputLayout) bindings[6];
        this.thirdInputLayout.setTag(null);
        this.fourthInputLayout = (TextInputLayout) bindings[9];
        this.fourthInputLayout.setTag(null);
        this.inputEditTextThird.setTag(null);
        this.inputEditTextFourth.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Runs on the rebind requested by invalidateAll, setVariable or a field change.
     */
    @Override
    public final void executeBindings() {
        long dirty;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once; with a null view model every value below falls back to null or 0.
        ReportIssueVM vm = this.viewModel;
        int thirdVisibility;
        int linearLayoutVisibility;
        StateField secondField;
        String secondText;
        ArrayList fourthErrors;
        IssueType issueType;
        int secondVisibility;
        String thirdText;
        ArrayList thirdErrors;
        int buttonVisibility;
        List issueTypes;
        StateField thirdField;
        ArrayList firstErrors;
        ArrayList issueTypeErrors;
        String fourthText;
        int fourthVisibility;
        StateField firstField;
        int cardVisibility;
        String firstText;
        StateField fourthField;
        ArrayList secondErrors;
        // Each read happens only when its mask hits a dirty bit, and the matching view write below
        // uses the same mask, so skipped values are never written. For example, a new error list
        // for the name field sets bit 4 (16): 16 & 12582960 is non-zero, so the errors are re-read
        // and sent to firstInputLayout, while 16 & 12582946 is zero and the name text is left
        // alone.
        if ((dirty & 16777215L) != 0L) {
            // The name StateField is fetched when bit 5 (the field itself) or its value, errors or
            // visibility bit (1, 4, 21) is set, since every inner read goes through it.
            if ((dirty & 14680114L) != 0L) {
                thirdField = vm != null ? vm.getName() : null;
                // updateRegistration moves the observer for local field 5 onto the current
                // StateField, so a later change to that object lands in onFieldChange case 5; a
                // null field removes the observer.
                updateRegistration(5, thirdField);
                if ((dirty & 12582946L) != 0L) {
                    MutableLiveData valueData = thirdField != null ? thirdField.getValue() : null;
                    // Observing the value LiveData as field 1 is what brings changed names back as
                    // bit 1.
                    updateLiveDataRegistration(1, valueData);
                    thirdText = valueData != null ? (String) valueData.getValue() : null;
                } else {
                    thirdText = null;
                }
                if ((dirty & 12582960L) != 0L) {
                    MutableLiveData errorsData = thirdField != null ? thirdField.getErrors() : null;
                    updateLiveDataRegistration(4, errorsData);
                    thirdErrors = errorsData != null ? (ArrayList) errorsData.getValue() : null;
                } else {
                    thirdErrors = null;
                }
                if ((dirty & 14680096L) != 0L) {
                    MutableLiveData visibilityData = thirdField != null ? thirdField.getVisibility() : null;
                    updateLiveDataRegistration(21, visibilityData);
                    // safeUnbox turns a missing or null Integer into 0, which is View.VISIBLE, so
                    // the view stays shown until the model supplies a value.
                    thirdVisibility = ViewDataBinding.safeUnbox(visibilityData != null ? (Integer) visibilityData.getValue() : null);
                } else {
                    thirdVisibility = 0;
                }
            } else {
                thirdVisibility = 0;
                thirdField = null;
                thirdText = null;
                thirdErrors = null;
            }
            if ((dirty & 12583936L) != 0L) {
                // The progress LiveData supplies linearLayout's visibility code; with no view
                // model the code is 0 and the layout shows.
                MutableLiveData visibilityData = vm != null ? vm.getProgress() : null;
                updateLiveDataRegistration(10, visibilityData);
                linearLayoutVisibility = ViewDataBinding.safeUnbox(visibilityData != null ? (Integer) visibilityData.getValue() : null);
            } else {
                linearLayoutVisibility = 0;
            }
            if ((dirty & 12585537L) != 0L) {
                // The email StateField block covers bits 11 (field), 9 (errors), 6 (visibility)
                // and 0 (value): 12585537 minus the shared 12582912 is 2048 + 512 + 64 + 1.
                secondField = vm != null ? vm.getEmail() : null;
                updateRegistration(11, secondField);
                if ((dirty & 12584961L) != 0L) {
                    MutableLiveData valueData = secondField != null ? secondField.getValue() : null;
                    // Registered as local field 0, the bit that the email inverse listener's
                    // setValue comes back on.
                    updateLiveDataRegistration(0, valueData);
                    secondText = valueData != null ? (String) valueData.getValue() : null;
                } else {
                    secondText = null;
                }
                if ((dirty & 12585024L) != 0L) {
                    MutableLiveData visibilityData = secondField != null ? secondField.getVisibility() : null;
                    updateLiveDataRegistration(6, visibilityData);
                    secondVisibility = ViewDataBinding.safeUnbox(visibilityData != null ? (Integer) visibilityData.getValue() : null);
                } else {
                    secondVisibility = 0;
                }
                if ((dirty & 12585472L) != 0L) {
                    MutableLiveData errorsData = secondField != null ? secondField.getErrors() : null;
                    updateLiveDataRegistration(9, errorsData);
                    secondErrors = errorsData != null ? (ArrayList) errorsData.getValue() : null;
                } else {
                    secondErrors = null;
                }
            } else {
                secondVisibility = 0;
                secondField = null;
                secondText = null;
                secondErrors = null;
            }
            if ((dirty & 12587008L) != 0L) {
                // The Integer from getMaxLength is passed unchanged to button.setVisibility below,
                // so it must hold a View visibility code.
                MutableLiveData visibilityData = vm != null ? vm.getMaxLength() : null;
                updateLiveDataRegistration(12, visibilityData);
                buttonVisibility = ViewDataBinding.safeUnbox(visibilityData != null ? (Integer) visibilityData.getValue() : null);
            } else {
                buttonVisibility = 0;
            }
            if ((dirty & 12591104L) != 0L) {
                MutableLiveData visibilityData = vm != null ? vm.getPhoneNumber1Visibility() : null;
                updateLiveDataRegistration(13, visibilityData);
                cardVisibility = ViewDataBinding.safeUnbox(visibilityData != null ? (Integer) visibilityData.getValue() : null);
            } else {
                cardVisibility = 0;
            }
            // Kept because the issue type value below is read under this same mask: 12664960
            // covers bits 7 (value), 14 (list) and 16 (field), so a new list also re-reads the
            // current selection and the spinner always gets both together.
            long issueTypeDirty = dirty & 12664960L;
            if (issueTypeDirty != 0L) {
                KotlinLiveData issueTypesData = vm != null ? vm.getIssueTypes() : null;
                // The spinner's item list is observed as local field 14.
                updateLiveDataRegistration(14, issueTypesData);
                issueTypes = issueTypesData != null ? (List) issueTypesData.getValue() : null;
            } else {
                issueTypes = null;
            }
            if ((dirty & 13664512L) != 0L) {
                // The description field (bit 15) with value bit 8 and errors bit 20: 13664512 is
                // 12582912 + 1048576 + 32768 + 256.
                firstField = vm != null ? vm.getDescription() : null;
                updateRegistration(15, firstField);
                if ((dirty & 12615936L) != 0L) {
                    MutableLiveData valueData = firstField != null ? firstField.getValue() : null;
                    updateLiveDataRegistration(8, valueData);
                    firstText = valueData != null ? (String) valueData.getValue() : null;
                } else {
                    firstText = null;
                }
                if ((dirty & 13664256L) != 0L) {
                    MutableLiveData errorsData = firstField != null ? firstField.getErrors() : null;
                    updateLiveDataRegistration(20, errorsData);
                    firstErrors = errorsData != null ? (ArrayList) errorsData.getValue() : null;
                } else {
                    firstErrors = null;
                }
            } else {
                firstText = null;
                firstErrors = null;
                firstField = null;
            }
            // This block also opens on bit 14 (the list), because issueTypeDirty inside it
            // includes that bit.
            if ((dirty & 12927104L) != 0L) {
                StateField issueTypeField = vm != null ? vm.getIssueType() : null;
                updateRegistration(16, issueTypeField);
                if (issueTypeDirty != 0L) {
                    MutableLiveData valueData = issueTypeField != null ? issueTypeField.getValue() : null;
                    updateLiveDataRegistration(7, valueData);
                    issueType = valueData != null ? (IssueType) valueData.getValue() : null;
                } else {
                    issueType = null;
                }
                if ((dirty & 12910592L) != 0L) {
                    MutableLiveData errorsData = issueTypeField != null ? issueTypeField.getErrors() : null;
                    // Spinner errors are observed as local field 18.
                    updateLiveDataRegistration(18, errorsData);
                    issueTypeErrors = errorsData != null ? (ArrayList) errorsData.getValue() : null;
                } else {
                    issueTypeErrors = null;
                }
            } else {
                issueTypeErrors = null;
                issueType = null;
            }
            if ((dirty & 13238284L) != 0L) {
                // The phone number field (bit 17) with value bit 2, errors bit 3 and visibility
                // bit 19.
                fourthField = vm != null ? vm.getPhoneNumber() : null;
                updateRegistration(17, fourthField);
                if ((dirty & 12713988L) != 0L) {
                    MutableLiveData valueData = fourthField != null ? fourthField.getValue() : null;
                    updateLiveDataRegistration(2, valueData);
                    fourthText = valueData != null ? (String) valueData.getValue() : null;
                } else {
                    fourthText = null;
                }
                if ((dirty & 12713992L) != 0L) {
                    MutableLiveData errorsData = fourthField != null ? fourthField.getErrors() : null;
                    updateLiveDataRegistration(3, errorsData);
                    fourthErrors = errorsData != null ? (ArrayList) errorsData.getValue() : null;
                } else {
                    fourthErrors = null;
                }
                if ((dirty & 13238272L) != 0L) {
                    MutableLiveData visibilityData = fourthField != null ? fourthField.getVisibility() : null;
                    updateLiveDataRegistration(19, visibilityData);
                    fourthVisibility = ViewDataBinding.safeUnbox(visibilityData != null ? (Integer) visibilityData.getValue() : null);
                } else {
                    fourthVisibility = 0;
                }
            } else {
                fourthVisibility = 0;
                fourthErrors = null;
                fourthField = null;
                fourthText = null;
            }
        } else {
            cardVisibility = 0;
            secondErrors = null;
            thirdErrors = null;
            firstText = null;
            buttonVisibility = 0;
            firstField = null;
            issueTypeErrors = null;
            thirdVisibility = 0;
            linearLayoutVisibility = 0;
            secondField = null;
            secondText = null;
            issueTypes = null;
            issueType = null;
            fourthVisibility = 0;
            secondVisibility = 0;
            fourthErrors = null;
            firstErrors = null;
            thirdField = null;
            thirdText = null;
            fourthField = null;
            fourthText = null;
        }
        // The focus listener is rebound only when the StateField object itself may have changed
        // (bit 15 or bits 22 and 23), not on each text change.
        if ((dirty & 12615680L) != 0L) {
            EditTextBinding.bindFocusListener(this.inputEditText, firstField);
        }
        if ((dirty & 12615936L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEditText, firstText);
        }
        // Only bit 23 from invalidateAll installs the text watchers and the spinner listener. A
        // new view model alone does not reinstall them, and none is needed, because each listener
        // reads viewModel when it fires.
        if ((dirty & 8388608L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, null, null, null, this.firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.inputEditTextSecond, null, null, null, this.secondTextListener);
            MaterialSpinnerBinding.setItemClickListener(this.spinnerView, this.issueTypeListener);
            TextViewBindingAdapter.setTextWatcher(this.inputEditTextThird, null, null, null, this.thirdTextListener);
            TextViewBindingAdapter.setTextWatcher(this.inputEditTextFourth, null, null, null, this.fourthTextListener);
        }

        if ((dirty & 12584960L) != 0L) {
            EditTextBinding.bindFocusListener(this.inputEditTextSecond, secondField);
        }
        if ((dirty & 12584961L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEditTextSecond, secondText);
        }

        if ((dirty & 12587008L) != 0L) {
            this.button.setVisibility(buttonVisibility);
        }
        if ((dirty & 12910592L) != 0L) {
            MaterialSpinnerBinding.setSpinnerError(this.spinnerView, issueTypeErrors);
        }
        // Gets the list and the selection that were read together under the shared mask, so a list
        // change with no new selection still passes the current IssueType.
        if ((dirty & 12664960L) != 0L) {
            MaterialSpinnerBinding.setSpinnerInitialSelection(this.spinnerView, issueTypes, issueType);
        }
        if ((dirty & 12591104L) != 0L) {
            this.cardView.setVisibility(cardVisibility);
        }
        if ((dirty & 12583936L) != 0L) {
            this.linearLayout.setVisibility(linearLayoutVisibility);
        }

        // The name field's errors and visibility go to firstInputLayout; email, phone number and
        // description map to the second, third and fourth layouts in that order.
        if ((dirty & 12582960L) != 0L) {
            TextInputLayoutBinding.setErrorMessages(this.firstInputLayout, thirdErrors);
        }

        if ((dirty & 14680096L) != 0L) {
            this.firstInputLayout.setVisibility(thirdVisibility);
        }
        if ((dirty & 12585472L) != 0L) {
            TextInputLayoutBinding.setErrorMessages(this.secondInputLayout, secondErrors);
        }

        if ((dirty & 12585024L) != 0L) {
            this.secondInputLayout.setVisibility(secondVisibility);
        }
        if ((dirty & 12713992L) != 0L) {
            TextInputLayoutBinding.setErrorMessages(this.thirdInputLayout, fourthErrors);
        }
        if ((dirty & 13238272L) != 0L) {
            this.thirdInputLayout.setVisibility(fourthVisibility);
        }
        if ((dirty & 13664256L) != 0L) {
            TextInputLayoutBinding.setErrorMessages(this.fourthInputLayout, firstErrors);
        }
        // Pairs inputEditTextThird with the name StateField, matching the name text written to
        // that view below.
        if ((dirty & 12582944L) != 0L) {
            EditTextBinding.bindFocusListener(this.inputEditTextThird, thirdField);
        }

        if ((dirty & 12582946L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEditTextThird, thirdText);
        }

        // inputEditTextFourth is paired with the phone number StateField for both focus and text.
        if ((dirty & 12713984L) != 0L) {
            EditTextBinding.bindFocusListener(this.inputEditTextFourth, fourthField);
        }
        if ((dirty & 12713988L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEditTextFourth, fourthText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the bit 23 left by invalidateAll until
            // executeBindings clears it.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 23 instead of OR-ing it in; no pending work is lost,
            // since every mask includes bit 23 and the pass redoes every block.
            this.dirtyFlags = 8388608L;
        }
        // Schedules executeBindings.
        requestRebind();
    }

    /**
     * Called for observers registered in executeBindings: each localFieldId sets bit 1L <<
     * localFieldId (case 5 sets 32, case 21 sets 2097152). Only fieldId 0 counts as a change. Any
     * other fieldId, or an id outside 0 to 21, returns false and leaves the flags untouched, and
     * no rebind follows.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        boolean changed = true;
        switch (localFieldId) {
            case 0: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 1: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 2: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 3: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 4: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 16L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            // Cases 5, 11, 15, 16 and 17 receive the StateField objects registered with
            // updateRegistration; case 14 receives the KotlinLiveData item list.
            case 5: {
                StateField field = (StateField) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 32L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 6: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 64L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 7: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 128L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 8: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 256L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 9: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 512L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 10: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1024L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 11: {
                StateField field = (StateField) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2048L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 12: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4096L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 13: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8192L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 14: {
                KotlinLiveData liveData = (KotlinLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 16384L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 15: {
                StateField field = (StateField) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 32768L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 16: {
                StateField field = (StateField) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 65536L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 17: {
                StateField field = (StateField) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 131072L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 18: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 262144L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 19: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 524288L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 20: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1048576L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 21: {
                MutableLiveData liveData = (MutableLiveData) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2097152L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            default:
                return false;
        }
    }

    /**
     * variableId is not checked: every call stores obj as the view model and returns true, and a
     * non-null obj that is not a ReportIssueVM throws ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, Object obj) {
        this.viewModel = (ReportIssueVM) obj;
        synchronized (this) {
            // Bit 22 makes every block in the next pass re-read from the new model, and each
            // registration call there moves its observer onto the new model's objects.
            this.dirtyFlags |= 4194304L;
        }
        notifyPropertyChanged(3);
        requestRebind();
        return true;
    }
}
