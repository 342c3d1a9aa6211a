/*
 * Applies one small action to a single captured MutableState, selected by actionId. Most branches
 * set it to true or false, two clear it to null, two flip a Boolean and two read the value out.
 * Because the result type is Object, the reading branches can return data where the others return
 * Unit.INSTANCE.
 */
package app.compose.actions;

import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder;
import com.zalvadex.mobile.libraries.model.app.pricingDetails.SocketDurationTariffs;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Action on a single {@link MutableState}; {@code actionId} selects which one runs.
 */
public final class StateToggleAction implements Function0 {
    public final int actionId;
    public final MutableState state;

    public StateToggleAction(MutableState mutableState, int actionId) {
        this.actionId = actionId;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.state;
        switch (this.actionId) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // The legend_click event is logged only when AnalyticsUtil.instance is non-null;
                // the state becomes true either way.
                AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
                if (analyticsUtil != null) {
                    DrAnalyticEvent eventId = DrAnalyticEvent.legend_click;
                    LogBuilder logBuilder = new LogBuilder();
                    logBuilder.withUserId(analyticsUtil.getUserId());
                    analyticsUtil.logEventWithParams(eventId, logBuilder.params);
                }
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                // Setting null requires the state's type to allow null; branch 19 does the same.
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 4:
                // Returns the state's elements as a List instead of Unit; the value must be an
                // Iterable, or the cast fails.
                return CollectionsKt.toList((Iterable) mutableState.getValue());
            case 5:
                float padding = ProfileScreenKt.getScreenPadding();
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                float padding2 = ProfileScreenKt.getScreenPadding();
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                float padding3 = ProfileScreenKt.getScreenPadding();
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 10:
                // Flips the stored Boolean, so true becomes false and false becomes true, and a
                // null value throws when unboxed. Branch 11 does the same.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 11:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 12:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                // Returns the held SocketDurationTariffs, or null if the state holds null; any
                // other type throws ClassCastException.
                return (SocketDurationTariffs) mutableState.getValue();
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 19:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            // Any actionId above 21 or below 0 sets the state to true.
            default:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
