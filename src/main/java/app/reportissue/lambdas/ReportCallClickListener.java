/*
 * Click listener for the report issue page that records a call-button analytics event and then
 * opens the phone dialer with a stored number. Both values of kind run the same two steps.
 */
package app.reportissue.lambdas;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;

public final class ReportCallClickListener implements View.OnClickListener {
    public final int kind;
    public final ReportIssuePageActivity activity;
    public final String phoneNumber;

    public ReportCallClickListener(ReportIssuePageActivity reportIssuePageActivity, String phoneNumber, int kind) {
        this.kind = kind;
        this.activity = reportIssuePageActivity;
        this.phoneNumber = phoneNumber;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity launches the intent, so it also supplies the context for the dialer.
        ReportIssuePageActivity reportIssuePageActivity = this.activity;
        String str = this.phoneNumber;
        switch (this.kind) {
            case 0:
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                // The analytics singleton may not exist yet; when it is null, the event is skipped
                // and the dialer still opens.
                if (analyticsUtil != null) {
                    analyticsUtil.logEvent(DrAnalyticEvent.report_call_button_click);
                }
                // ACTION_DIAL only pre-fills the dialer with the number; the user still has to
                // place the call.
                reportIssuePageActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str)));
                return;
            default:
                // Logs the same event and builds the same dial intent as case 0.
                AnalyticsUtil analyticsUtil2 = AnalyticsUtil.instance;
                if (analyticsUtil2 != null) {
                    analyticsUtil2.logEvent(DrAnalyticEvent.report_call_button_click);
                }
                reportIssuePageActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str)));
                return;
        }
    }
}
