/*
 * Posts a ProgressEvent to the member view model's success event, choosing by mode between a true
 * flag with a message and a false flag with no message. Modes 0 and 4 send true with the deleting
 * and inviting strings; modes 1, 2, 3 and any other value send false with both other arguments
 * null.
 */
package app.driver.vmcallbacks;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MemberProgressAction implements Function0<Unit> {

    public final MemberPageVM viewModel;
    public final int mode;

    public MemberProgressAction(MemberPageVM viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public Unit invoke() {
        switch (mode) {
            case 0:
                // The third constructor argument is null in every branch; only the flag and the
                // message vary.
                viewModel.getSuccessEvent().setValue(
                        new ProgressEvent(true, R.string.member_deleting, null));
                return Unit.INSTANCE;
            case 1:
                // Modes 1 to 3 and the default build identical events, so any mode other than 0
                // and 4 yields false, null, null.
                viewModel.getSuccessEvent().setValue(
                        new ProgressEvent(false, null, null));
                return Unit.INSTANCE;
            case 2:
                viewModel.getSuccessEvent().setValue(
                        new ProgressEvent(false, null, null));
                return Unit.INSTANCE;
            case 3:
                viewModel.getSuccessEvent().setValue(
                        new ProgressEvent(false, null, null));
                return Unit.INSTANCE;
            case 4:
                viewModel.getSuccessEvent().setValue(
                        new ProgressEvent(true, R.string.member_inviting, null));
                return Unit.INSTANCE;
            default:
                viewModel.getSuccessEvent().setValue(
                        new ProgressEvent(false, null, null));
                return Unit.INSTANCE;
        }
    }
}
