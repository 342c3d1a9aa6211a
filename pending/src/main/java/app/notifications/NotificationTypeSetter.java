package app.notifications;

import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData;
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigDataKt;
import com.zalvadex.mobile.libraries.model.app.notification.NotificationMobileType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler for a notification channel. Type 0 toggles SMS, and any other value toggles push.
 */
public final class NotificationTypeSetter implements Function0 {
    public final int type;
    public final NotificationConfigData config;
    public final MutableState state;

    public NotificationTypeSetter(NotificationConfigData notificationConfigData, MutableState mutableState, int type) {
        this.type = type;
        this.config = notificationConfigData;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        if (type != 0) {
            NotificationMobileType.Push push = NotificationMobileType.Push.INSTANCE;
            NotificationConfigData notificationConfigData = this.config;
            NotificationConfigDataKt.toggleMobileType(notificationConfigData, push);
            // The state is set from the config after the toggle, so the UI shows the config's
            // resulting mobile type.
            NotificationMobileType mobile = notificationConfigData.getMobile();
            this.state.setValue(mobile);
        } else {
            NotificationMobileType.Sms sms = NotificationMobileType.Sms.INSTANCE;
            NotificationConfigData notificationConfigData = this.config;
            NotificationConfigDataKt.toggleMobileType(notificationConfigData, sms);
            NotificationMobileType mobile = notificationConfigData.getMobile();
            this.state.setValue(mobile);
        }
        return Unit.INSTANCE;
    }
}
