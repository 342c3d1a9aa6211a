/*
 * A no-argument callback for the charge history view model that posts a boolean to its message
 * event, chosen by the kind fixed at construction.
 */
package app.chargehistory.callbacks;

import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChargeHistoryBooleanSetter implements Function0<Unit> {
    public final ChargeHistoryPageVM viewModel;
    public final int kind;

    public ChargeHistoryBooleanSetter(ChargeHistoryPageVM vm, int kind) {
        this.kind = kind;
        this.viewModel = vm;
    }


    /**
     * LiveData.setValue throws when called off the main thread, so invoke must run there.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Unit invoke() {
        // Kinds 0 and 2 post true, while kind 1 and every other value post false; for example kind
        // 7 posts false.
        switch (kind) {
            case 0:
                ((MutableLiveData) viewModel.getMessageEvent()).setValue(true);
                break;
            case 1:
                ((MutableLiveData) viewModel.getMessageEvent()).setValue(false);
                break;
            case 2:
                ((MutableLiveData) viewModel.getMessageEvent()).setValue(true);
                break;
            default:
                ((MutableLiveData) viewModel.getMessageEvent()).setValue(false);
                break;

        }
        return Unit.INSTANCE;
    }
}
