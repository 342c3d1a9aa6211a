/*
 * Rebuilds the service's cached member map from the member-list reply and reports the outcome only
 * through events on the service's bus, never through a caller callback. It pairs with findMembers,
 * which publishes FIND_MEMBERS_BEGIN. Each reply or failure then publishes FIND_MEMBERS_END first,
 * followed by SUCCESS or ERROR. The exception is a successful reply with no list, which publishes
 * END alone and leaves the old map untouched.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerDetailServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

class FindMembersCallback extends ZalvadexCallback<ControllerResponse<List<CustomerDetailDto>>> {

    private final OldCustomerDetailService service;

    public FindMembersCallback(OldCustomerDetailService service) {
        this.service = service;
    }

    @Override
    public void success(ControllerResponse<List<CustomerDetailDto>> to, Response response) {

        // END is published before the map changes, and MBassador's publish delivers synchronously,
        // so a handler reacting to END still sees the previous members.
        CustomerDetailServiceEvent endEvent = new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_END);
        service.eventBus.publish(endEvent);

        MBassador bus = service.eventBus;
        if (to != null && to.isSuccess()) {
            List<CustomerDetailDto> data = to.getData();
            if (data != null) {
                // reset list of members
                service.customers.clear();
                // add each member
                for (CustomerDetailDto memberDetails : data) {
                    service.customers.put(memberDetails.getId(), memberDetails);
                }

                bus.publish(new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_SUCCESS));
            }
        } else {
            // error case
            CustomerDetailServiceEvent event = new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_ERROR);
            // Only the first error of the reply is attached; a null reply or an empty error list
            // leaves event.error unset.
            if (to != null && to.getErrors() != null && to.getErrors().size() > 0) {
                event.error = to.getErrors().get(0);
            }
            bus.publish(event);
        }
    }

    @Override
    public void onFailure(Throwable error, Response response) {
        CustomerDetailServiceEvent endEvent = new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_END);
        service.eventBus.publish(endEvent);
        // A transport failure publishes ERROR with no error detail attached.
        service.eventBus.publish(new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_ERROR));
    }
}
