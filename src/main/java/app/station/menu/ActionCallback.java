/*
 * Runs one of three actions for a station id, chosen by mode, on an object whose type must match
 * that mode. Mode 0 uses an activity to open the issue report screen, mode 1 calls a callback with
 * the id, and any other mode asks an invoice view model to load details. A mismatched pair fails
 * with ClassCastException when invoked.
 */
package app.station.menu;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.data.InvoiceDetailsVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0<Unit> {
    public final int mode;
    public final Object data;
    public final long stationId;

    public ActionCallback(int mode, long stationId, Object data) {
        this.mode = mode;
        this.data = data;
        this.stationId = stationId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                ComponentActivity componentActivity = (ComponentActivity) this.data;
                Intent intent = new Intent(componentActivity, (Class<?>) ReportIssuePageActivity.class);
                // The id is sent as a long extra under "stationId", so the receiving screen must
                // read it with that key and type.
                intent.putExtra("stationId", this.stationId);
                componentActivity.startActivity(intent);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.data).invoke(Long.valueOf(this.stationId));
                return Unit.INSTANCE;
            // Every mode other than 0 and 1 ends up here and passes the id to
            // fetchDetailedInvoice.
            default:
                ((InvoiceDetailsVM) this.data).fetchDetailedInvoice(this.stationId);
                return Unit.INSTANCE;
        }
    }
}
