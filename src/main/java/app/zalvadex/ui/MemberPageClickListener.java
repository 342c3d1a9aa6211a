/*
 * Handles the two buttons on the member page. Action 0 publishes a CardsPageEvent carrying the
 * shown member's id, which opens the way to managing that member's cards. Any other action first
 * asks the user to confirm deleting the member, and the answer goes to DispatchingCallback action
 * 13.
 */
package app.zalvadex.ui;

import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent;
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto;

import net.engio.mbassy.bus.MBassador;

import app.map.DispatchingCallback;

public final class MemberPageClickListener implements View.OnClickListener {
    public final int action;
    public final MemberPageActivity activity;

    public MemberPageClickListener(MemberPageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MemberPageActivity activity = this.activity;
        switch (action) {
            case 0: {
                PersistentEntityDto member = activity.getViewModel().getCustomerDetail();
                // If no customer detail is loaded, the event is still published, with a null
                // memberId.
                Long memberId = member != null ? member.getId() : null;
                AnalyticsUtil analytics = AnalyticsUtil.instance;
                // Analytics and the event bus are null-checked separately, so if one is missing
                // only its own step is skipped.
                if (analytics != null)
                    analytics.logEvent(DrAnalyticEvent.member_edit_manage_cards_button_click);
                CardsPageEvent event = new CardsPageEvent();
                event.memberId = memberId;
                MBassador eventBus = activity.eventBus;
                if (eventBus != null)
                    eventBus.publish(event);
                break;
            }

            default: {
                // The dialog is shown through the page's display factory, cast to the Android
                // implementation, which takes the activity, title, message and callback.
                ApplicationDisplayFactory displayFactory = activity.getApplicationDisplayFactory();
                ((AndroidApplicationDisplayFactory) displayFactory).showConfirmDialog(activity
                        , activity.getResources().getString(R.string.dialog_confirm_delete_title)
                        , activity.getResources().getString(R.string.dialog_confirm_delete_member_message)
                        , new DispatchingCallback(activity, 13));
                break;
            }
        }
    }
}
