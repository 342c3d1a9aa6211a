package app.compose.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click callback of a kit menu button; caseId names the button. No case has an action of its own
 * yet, so every click is accepted and nothing else happens.
 */
public final class ChargeSavingsCallback implements Function0<Unit> {
    public final int caseId;

    public ChargeSavingsCallback(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
