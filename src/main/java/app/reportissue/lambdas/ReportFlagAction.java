/*
 * No-argument callback that sets the message event of the report issue view model to true for kind
 * 0 and to false for any other kind.
 */
package app.reportissue.lambdas;

import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReportFlagAction implements Function0 {
    public final int kind;
    public final ReportIssueVM viewModel;

    public ReportFlagAction(ReportIssueVM reportIssueVM, int kind) {
        this.kind = kind;
        this.viewModel = reportIssueVM;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        ReportIssueVM reportIssueVM = this.viewModel;
        switch (i) {
            case 0:
                // Kind 0 writes TRUE. A repeated call writes the same value again rather than
                // toggling it.
                reportIssueVM.getMessageEvent().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                // Every kind except 0 falls here and writes FALSE.
                reportIssueVM.getMessageEvent().setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
