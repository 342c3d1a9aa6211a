/*
 * Captures one value, one callback and a changed mask, and when invoked with a Composer calls one
 * of seven composables picked by $kind. The value is typed as Object and the callback only as
 * kotlin.Function, so each branch casts both to what its composable expects: a Function2 for kinds
 * 0 and 1, a Function1 for kind 2 and a Function0 for the rest. A wrong pairing of $kind and
 * captured objects fails with ClassCastException when invoke runs, not at construction.
 */
package app.driver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.actions.SwitchLambda;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBarKt;
import com.zalvadex.mobile.libraries.compose.ui.view.filter.AllFilterPageKt;
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.InvoiceItemViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.notification.NotificationPageViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.DialogsKt;
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice;
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DetailContentComposableLambda implements Function2 {
    public final int $kind;
    public final Object value;
    /**
     * Typed only as the Kotlin function marker so that one field can hold a callback of any arity;
     * the branch in invoke decides which arity it must have.
     */
    public final Function callback;
    public final int changedFlags;

    public DetailContentComposableLambda(Object value, Function callback, int changedFlags, int kind) {
        this.$kind = kind;
        this.value = value;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.$kind;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (kind) {
            case 0:
                // Evaluated only for its null check; the stored changedFlags, not the received
                // mask, drives the call.
                num.getClass();
                // Setting bit 0 marks the call as forced, so Compose runs the section instead of
                // skipping it when its inputs look unchanged.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Kind 0 requires an ArrayList while kind 1 below accepts any List, so callers
                // building kind 0 must not pass any other list type.
                AllFilterPageKt.AccessLevelSection((ArrayList) this.value, (Function2) this.callback, composer, flags);
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AllFilterPageKt.ConnectorTypeSection((List) this.value, (Function2) this.callback, composer, flags2);
                return Unit.INSTANCE;
            case 2:
                num.getClass();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                InvoiceItemViewKt.showInvoiceItem((Invoice) this.value, (kotlin.jvm.functions.Function1) this.callback, composer, flags3);
                return Unit.INSTANCE;
            case 3:
                num.intValue();
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ProfileScreenKt.UserInfoHeader((CustomerDetailDto) this.value, (Function0) this.callback, composer, flags4);
                return Unit.INSTANCE;
            case 4:
                num.intValue();
                int flags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                NotificationPageViewKt.NotificationConfigItem((NotificationConfigData) this.value, (Function0) this.callback, composer, flags5);
                return Unit.INSTANCE;
            case 5:
                num.intValue();
                int flags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Here value is itself a callback: both captured slots are Function0 and are
                // handed over in the order they were stored.
                DialogsKt.LogoutDialog((Function0) this.value, (Function0) this.callback, composer, flags6);
                return Unit.INSTANCE;
            default:
                num.getClass();
                int flags7 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // Kind 6 and every other value end here; value must be a Function3 content lambda,
                // and the first argument is a fixed text value rather than a captured one.
                PrimaryTopBarKt.TranslucentToolbar("", (Function3) this.value, (Function0) this.callback, composer, flags7, 0);
                return Unit.INSTANCE;
        }
    }
}
