package app.driver.vmcallbacks;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MemberErrorHandler implements Function2 {

    public final MemberPageVM viewModel;
    public final int mode;

    public MemberErrorHandler(MemberPageVM viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object errorType, Object errorMessage) {
        // errorMessage is never read here. Only errorType and mode pick the event.
        switch (mode) {
            case 0:
                // A non-null error type goes to finishEvent. Without one, the matching string
                // resource goes to navigationEvent.
                if (errorType != null) {
                    viewModel.finishEvent.k((ErrorType) errorType);
                } else {
                    viewModel.navigationEvent.k(R.string.member_error_update);
                }
                return Unit.INSTANCE;
            case 1:
                if (errorType != null) {
                    viewModel.finishEvent.k((ErrorType) errorType);
                } else {
                    viewModel.navigationEvent.k(R.string.member_error_delete);
                }
                return Unit.INSTANCE;
            // Invite failures ignore errorType and always send the invite text. Unknown modes fall
            // back to the update text.
            case 2:
                viewModel.navigationEvent.k(R.string.member_error_invite);
                return Unit.INSTANCE;
            default:
                viewModel.navigationEvent.k(R.string.member_error_update);
                return Unit.INSTANCE;
        }
    }
}
