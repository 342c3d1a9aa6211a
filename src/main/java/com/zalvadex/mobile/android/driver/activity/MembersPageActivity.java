/*
 * Lists the signed-in account's members and lets permitted users start adding one. Members are
 * requested from the customer detail service on every resume and whenever connectivity returns.
 * The service's CustomerDetailServiceEvent messages drive a progress indicator, refill the adapter
 * from the sorted member list, switch between the list and an empty state, or report an error and
 * leave. The add menu item and a tap on the empty state both publish a MemberPageEvent, and the
 * item's visibility is recomputed on every connectivity change.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.widget.adapter.CustomerDetailItemCellAdapter;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.MemberRole;
import com.zalvadex.mobile.driver.core.event.page.MemberPageEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import java.util.Collection;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class MembersPageActivity extends ApiAwareActionBarActivity {
    @BindView(R.id.activity_members_list_empty)
    public LinearLayout listEmptyTextContainer;

    @BindView(R.id.activity_members_list)
    public RecyclerView listView;

    /**
     * Filled by injection in onCreate; systemServiceLocator, used alongside it, comes from the
     * superclass.
     */
    public AndroidDriverApplicationServiceLocator serviceLocator;
    public MenuItem addMenuItem;
    public CustomerDetailItemCellAdapter adapter;

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    //<editor-fold desc="android lifecycle">
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() returns true, nothing below runs, and the bound views and the adapter
        // stay null.
        if (getAllowed()) return;
        // Injection must come before anything that uses serviceLocator.
        ApplicationComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_members_page);
        ButterKnife.bind(this);
        setTitle(R.string.menu_item_members);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The adapter holds the customers collection that the event handler clears and refills.
        adapter = new CustomerDetailItemCellAdapter(listView, this, systemServiceLocator.authenticationService);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // A tap on the empty state publishes the same event as the add button, but only when the
        // network is available.
        listEmptyTextContainer.setOnClickListener(v -> {
            if ((systemServiceLocator != null) && (systemServiceLocator.apiService.isNetworkAvailable())) {
                systemServiceLocator.eventBus.publish(new MemberPageEvent());
            }
        });
    }

    @Override
    public final void updateConnectivity(boolean connected) {
        // This is null until onCreateOptionsMenu inflates the menu, and that method calls this one
        // again once the item exists.
        if (addMenuItem != null) {
            if (systemServiceLocator != null) {
                boolean nonPayingCustomer = systemServiceLocator.authenticationService.isNonPayingCustomer();
                boolean hideMemberInviteButton = serviceLocator.configurationManager.getBoolean(
                        ConfigurationParamType.DRIVER_PORTAL, "hideMemberInviteButton", false);
                // Because of short-circuit evaluation, getUserAccount() is only reached for
                // non-paying customers.
                boolean visible = nonPayingCustomer &&
                        systemServiceLocator.authenticationService.getUserAccount().getCustomerDetail().getMemberRole() == MemberRole.FLEET_MANAGER;
                // Example: when the device is online, the customer is non-paying and
                // hideMemberInviteButton is false, the item shows for any role. With the flag set
                // to true, it shows only for FLEET_MANAGER. A paying customer or an offline device
                // never sees it.
                addMenuItem.setVisible(connected &&
                        nonPayingCustomer &&
                        (!hideMemberInviteButton || visible));
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from doubling when the menu is rebuilt.
        menu.clear();
        getMenuInflater().inflate(R.menu.add_menu, menu);
        this.addMenuItem = menu.findItem(R.id.add_menu_button);
        // Starts hidden, so the item appears only if updateConnectivity shows it.
        this.addMenuItem.setVisible(false);
        if (systemServiceLocator != null) {
            updateConnectivity(systemServiceLocator.apiService.isNetworkAvailable());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.add_menu_button:
                // Returning true marks the item as handled, so the superclass handles neither of
                // these cases.
                systemServiceLocator.eventBus.publish(new MemberPageEvent());
                return true;
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //</editor-fold>

    //<editor-fold desc="event bus">

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so changes made elsewhere show
        // up.
        serviceLocator.customerDetailService.findMembers();
    }

    @Override
    public final void onConnectivityRestored() {
        serviceLocator.customerDetailService.findMembers();
    }

    /**
     * Delivery is filtered through AliveObjectFilter.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCustomerDetailServiceEvent(CustomerDetailServiceEvent event) {
        ApplicationDisplayFactory adf = systemServiceLocator.applicationDisplayFactory;
        Collection customers;
        switch (event.type) {
            case FIND_MEMBERS_BEGIN:
                ((AndroidApplicationDisplayFactory) adf).dismissAndShowProgress(this);
                break;
            case FIND_MEMBERS_SUCCESS:
            // Update, create and delete successes all reload the list the same way a find does.
            case UPDATE_MEMBER_SUCCESS:
            case CREATE_MEMBER_SUCCESS:
            case DELETE_MEMBER_SUCCESS:
                // Members are read back from the service rather than taken from the event.
                customers = serviceLocator.customerDetailService.getSortedMembers();
                if (customers != null && customers.size() > 0) {
                    // These null checks cover views already cleared by
                    // MembersPageActivity_ViewBinding.unbind.
                    if ((listView != null) && (listEmptyTextContainer != null)) {
                        listView.setVisibility(View.VISIBLE);
                        listEmptyTextContainer.setVisibility(View.GONE);
                    }
                    // Replaces the adapter's contents wholesale, then redraws every row.
                    adapter.customers.clear();
                    adapter.customers.addAll(customers);
                    adapter.notifyDataSetChanged();
                } else if ((listView != null) && (listEmptyTextContainer != null)) {
                    listView.setVisibility(View.GONE);
                    listEmptyTextContainer.setVisibility(View.VISIBLE);
                }
                break;
            case FIND_MEMBERS_END:
                ((AndroidApplicationDisplayFactory) adf).dismissProgress();
                break;
            case FIND_MEMBERS_ERROR:
                // Shows the generic message unless the error type is DRIVER_MUST_APPROVE_CONSENTS,
                // which gets its own localized text.
                String error = getString(R.string.activity_members_error);
                ErrorMessage errorMessage = event.error;
                if (errorMessage != null) {
                    if (errorMessage.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                        error = EnumUtil.getLocalizedName(this, errorMessage.getErrorType());
                    }
                }
                ((AndroidApplicationDisplayFactory) adf).showLongToast(error);
                // Any find failure closes the screen after the toast.
                onBackPressed();
                break;
        }

    }
    //</editor-fold>

}
