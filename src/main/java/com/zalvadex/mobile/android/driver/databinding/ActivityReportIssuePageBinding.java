/*
 * Abstract binding base for the report-issue page, holding final references to its title and
 * warning texts, four edit texts, three buttons, a category spinner and a toolbar, plus a settable
 * view model. The constructor forwards the component and root to ViewDataBinding with 22 local
 * field slots. It then stores each view under a field name that does not match the parameter name.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityReportIssuePageBinding extends ViewDataBinding {

    public final Button button;
    public final Button buttonSecond;
    public final Button buttonThird;
    public final MaterialSpinnerView spinnerView;
    public final TextView textView;
    public final TextView textViewSecond;
    public final TextView textViewThird;
    public final TextInputEditText inputEditText;
    public final TextInputEditText inputEditTextFourth;
    public final TextInputEditText inputEditTextSecond;
    public final TextInputEditText inputEditTextThird;
    public final MaterialToolbar toolbar;

    /**
     * Left null by the constructor until something assigns it.
     */
    public ReportIssueVM viewModel;

    public ActivityReportIssuePageBinding(DataBindingComponent _bindingComponent, View _root,
                                             TextView titleText,
                                             TextInputEditText firstNameEditText,
                                             TextInputEditText lastNameEditText,
                                             Button dateOfReportButton,
                                             MaterialSpinnerView selectedCategoryEditTextMssv,
                                             TextInputEditText subjectEditText,
                                             TextInputEditText fullDescriptionEditText,
                                             TextView warningText1,
                                             TextView warningText2,
                                             Button linkRc,
                                             Button contentRc,
                                             MaterialToolbar materialToolbar) {
        super(_bindingComponent, _root, 22);
        // warningText1 goes to textViewThird and warningText2 to textViewSecond, while titleText
        // becomes textView.
        this.textViewThird = warningText1;
        this.textViewSecond = warningText2;
        // contentRc is stored as buttonThird, dateOfReportButton as button and linkRc as
        // buttonSecond.
        this.buttonThird = contentRc;
        this.textView = titleText;
        // firstNameEditText, lastNameEditText, subjectEditText and fullDescriptionEditText fill
        // inputEditText through inputEditTextFourth in that order.
        this.inputEditText = firstNameEditText;
        this.inputEditTextSecond = lastNameEditText;
        this.button = dateOfReportButton;
        this.spinnerView = selectedCategoryEditTextMssv;
        this.inputEditTextThird = subjectEditText;
        this.inputEditTextFourth = fullDescriptionEditText;
        this.buttonSecond = linkRc;
        this.toolbar = materialToolbar;
    }
}
