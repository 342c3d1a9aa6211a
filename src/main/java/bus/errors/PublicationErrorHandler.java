/*
 * Forwards each publication error raised by the event bus to BaseModule.reportPublicationError and
 * does nothing else with it.
 */
package bus.errors;

import com.zalvadex.mobile.android.driver.config.BaseModule;

import net.engio.mbassy.bus.error.IPublicationErrorHandler;
import net.engio.mbassy.bus.error.PublicationError;

public final class PublicationErrorHandler implements IPublicationErrorHandler {
    @Override
    public final void handleError(PublicationError error) {
        BaseModule.reportPublicationError(error);
    }
}
