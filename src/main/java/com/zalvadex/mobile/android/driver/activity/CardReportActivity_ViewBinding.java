/*
 * Binds the report screen's number label, problem spinner and comment field onto
 * CardReportActivity, and wires the layout's report button to the activity's onReportClick.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;

public class CardReportActivity_ViewBinding implements Unbinder {
    public final View reportButton;

    public CardReportActivity_ViewBinding(CardReportActivity target, View source) {
        target.reportCardNumber = Utils.findRequiredViewAsType(source, R.id.report_card_number, "field 'reportCardNumber'", TextView.class);
        target.problemSpinner = Utils.castView(Utils.findRequiredView(source, R.id.report_card_problem_spinner, "field 'problemSpinner'"), R.id.report_card_problem_spinner, "field 'problemSpinner'", MaterialSpinnerView.class);
        target.problemComment = Utils.castView(Utils.findRequiredView(source, R.id.report_card_problem_comment, "field 'problemComment'"), R.id.report_card_problem_comment, "field 'problemComment'", Material3InputEditText.class);
        // The description "method 'onReportClick'" goes into the exception raised when this button
        // id is missing from the layout.
        reportButton = Utils.findRequiredView(source, R.id.activity_report_card_report_btn, "method 'onReportClick'");
        // DebouncingOnClickListener drops clicks that arrive before its debounce resets. A quick
        // double tap therefore calls onReportClick, and sends a report request, only once.
        reportButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReportClick();
            }
        });
    }
    @Override
    public void unbind() {
    }
}
