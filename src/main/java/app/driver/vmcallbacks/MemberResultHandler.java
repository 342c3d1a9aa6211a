/*
 * Handles a successful member operation result by mode: mode 0 reads a CustomerDetailDto to pick a
 * title and posts to the close event, modes 1 and 2 post the created or deleted message to the
 * dismiss event, and other modes post the invited message. Modes 0 to 2 then fire the UI event;
 * the default branch does not.
 */
package app.driver.vmcallbacks;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MemberResultHandler implements Function1<Object, Unit> {

    public final MemberPageVM viewModel;
    public final int mode;

    public MemberResultHandler(MemberPageVM viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public Unit invoke(Object result) {
        switch (mode) {
            case 0:
                // A null result is accepted here and treated like a customer without a paying
                // customer id; a non-null object of another type throws ClassCastException.
                CustomerDetailDto customer = (CustomerDetailDto) result;
                Object payingCustomerId = customer != null ? customer.getPayingCustomerId() : null;
                // For example, a null payingCustomerId gives member_update_paying_title and any
                // non-null id gives member_update_title; the pair's first value is member_update
                // either way.
                int titleId = payingCustomerId == null ? R.string.member_update_paying_title :
                        R.string.member_update_title;
                viewModel.getCloseEvent().setValue(new Pair<>(R.string.member_update, titleId));
                viewModel.getUiEvent().setValue(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                // Casting to Void succeeds only for null, since Void has no instances, so this
                // branch needs a null result.
                result = (Void) result;
                viewModel.getDismissEvent().setValue(R.string.member_created);
                viewModel.getUiEvent().setValue(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                result = (CustomerDetailDto) result;
                viewModel.getDismissEvent().setValue(R.string.member_deleted);
                viewModel.getUiEvent().setValue(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                result = (Void) result;
                viewModel.getDismissEvent().setValue(R.string.member_invited);
                return Unit.INSTANCE;
        }
    }
}
