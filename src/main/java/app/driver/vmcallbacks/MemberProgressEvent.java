/*
 * Posts a ProgressEvent with a true flag and the caller-supplied message resource to the member
 * view model's success event, so one class can carry any message instead of a fixed string.
 */
package app.driver.vmcallbacks;

import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MemberProgressEvent implements Function0<Unit> {

    public final MemberPageVM viewModel;
    public final int messageId;
    public final int mode;

    public MemberProgressEvent(MemberPageVM viewModel, int messageId, int mode) {
        this.viewModel = viewModel;
        this.messageId = messageId;
        this.mode = mode;
    }

    @Override
    public Unit invoke() {
        // Both branches build the same event; for example messageId member_deleting with mode 5
        // still posts true, member_deleting, null.
        switch (mode) {
            case 0:
                viewModel.getSuccessEvent().setValue(new ProgressEvent(true, messageId, null));
                return Unit.INSTANCE;
            default:
                viewModel.getSuccessEvent().setValue(new ProgressEvent(true, messageId, null));
                return Unit.INSTANCE;
        }
    }
}
