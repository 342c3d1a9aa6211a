/*
 * Publishes a loaded billing result to the view model. Kind 0 takes a list of transactions and
 * sets two visibilities from it, while any other kind takes a Pair and shows it in the details
 * field.
 */
package viewmodel.callbacks;

import android.view.View;

import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class BillingListResultHandler implements Function1<Object, Unit> {
    public final BillingTransactionVM viewModel;
    public final int kind;

    public BillingListResultHandler(BillingTransactionVM vm, int kind) {
        this.kind = kind;
        this.viewModel = vm;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Unit invoke(Object data) {
        switch (kind) {
            case 0: {
                List list = (List) data;
                // A null or empty list sets progress VISIBLE and empty GONE, and a list with items
                // swaps them.
                if (list == null || list.isEmpty()) {
                    viewModel.getProgressVisibility().setValue(View.VISIBLE);
                    viewModel.getEmptyVisibility().setValue(View.GONE);
                } else {
                    viewModel.getProgressVisibility().setValue(View.GONE);
                    viewModel.getEmptyVisibility().setValue(View.VISIBLE);
                }
                // A null list is stored as an empty list, so observers never receive null here.
                viewModel.getTransactions().setValue((list != null ? list : EmptyList.INSTANCE));
                return Unit.INSTANCE;
            }
            default:
                final Pair icon = (Pair) data;
                viewModel.getDetailsField().getLabel().setValue(icon);
                viewModel.getDetailsField().getVisibility().setValue(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
