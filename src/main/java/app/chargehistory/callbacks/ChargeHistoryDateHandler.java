package app.chargehistory.callbacks;

import androidx.lifecycle.Observer;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryRecyclerAdapter;
import com.zalvadex.mobile.core.model.api.station.StationChargeTransactionGridListViewDto;

import java.util.List;

/**
 * Observers of the charge history page. Kind 1 reloads when another member is picked, kind 2
 * shows the loaded transactions with the range and grouping they were asked for, and kind 3 closes
 * the page when its members could not be loaded.
 */
public final class ChargeHistoryDateHandler implements Observer<Object> {
    public final ChargeHistoryPageActivity activity;
    public final int kind;

    public ChargeHistoryDateHandler(ChargeHistoryPageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object value) {
        ChargeHistoryPageVM viewModel = activity.getViewModel();
        switch (kind) {
            case 1:
                viewModel.fetchChargeTransactions();
                break;
            case 2: {
                ChargeHistoryRecyclerAdapter adapter = activity.historyRecyclerAdapter;
                adapter.groupMode = viewModel.getGraphGroupMode();
                adapter.setFromDate(viewModel.getFromDate());
                adapter.setToDate(viewModel.getToDate());
                adapter.getTransactions().clear();
                if (value != null) {
                    adapter.getTransactions().addAll((List<StationChargeTransactionGridListViewDto>) value);
                }
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                activity.finish();
                break;
        }
    }
}
