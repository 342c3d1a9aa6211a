/*
 * Starts customer-detail, member and tax-id requests and holds the in-memory member map that its
 * callback classes read and write. Each request method does its own start signalling: a progress
 * call on the caller's callback, a BEGIN event on the bus, or neither. It then builds a Retrofit
 * Call and enqueues it with a callback object that later updates customers, the user account or
 * the bus and reports back. findMembers fills the map; createMember, updateMember and removeMember
 * edit single entries; getSortedMembers and getOtherMembers read it.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.B2bTaxApi;
import com.zalvadex.mobile.core.client.CustomerDetailsApi;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.ProfileDetailsUpdateFormDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.service.VMApiCallback;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerDetailServiceEventType;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Call;

@Deprecated
public class OldCustomerDetailService {

    private static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(OldCustomerDetailService.class.getSimpleName());

    /**
     * These public fields are not assigned in this class but are read here and by the callback
     * classes through the service reference, so they must be set before any method runs.
     */
    public AuthenticationService authenticationService;

    public CustomerDetailsApi customerDetailsApi;

    public B2bTaxApi b2bTaxApi;

    public MBassador eventBus;

    // the member list, as returned in the findMembers call
    public LinkedHashMap<Long, CustomerDetailDto> customers;

    // Update the profile with the provided data
    public void updateProfile(ProfileDetailsUpdateFormDto to, SimpleApiCallback callback) {
        callback.showProgress();
        Call<ControllerResponse<CustomerDetailDto>> httpCall = customerDetailsApi.service.updateProfile(to);
        UpdateProfileCallback callbackWrapper = new UpdateProfileCallback(this, callback);
        customerDetailsApi.enqueue(httpCall, callbackWrapper);
    }

    // Fetch the profile information for the logged-in user.
    public void fetchProfile(SimpleApiCallback callback) {
        callback.showProgress();
        Call<ControllerResponse<CustomerDetailDto>> httpCall = customerDetailsApi.service.findCustomerDetail();
        FetchProfileCallback callbackWrapper = new FetchProfileCallback(this, callback);
        customerDetailsApi.enqueue(httpCall, callbackWrapper);
    }

    public void findMembers() {
        CustomerDetailServiceEvent startEvent = new CustomerDetailServiceEvent(CustomerDetailServiceEventType.FIND_MEMBERS_BEGIN);
        eventBus.publish(startEvent);

        // No caller callback is taken; results arrive only as bus events, and FindMembersCallback
        // replaces the contents of customers.
        Call<ControllerResponse<List<CustomerDetailDto>>> httpCall = customerDetailsApi.service.findCustomerMembers();
        FindMembersCallback callbackWrapper = new FindMembersCallback(this);
        customerDetailsApi.enqueue(httpCall, callbackWrapper);
    }

    /**
     * Ask the backend to delete the account of the currently logged-in customer.
     */
    public void deleteAccount(final SimpleApiCallback callback) {
        // Only this BEGIN event goes to the bus; DeleteAccountCallback reports solely through the
        // caller's callback.
        CustomerDetailServiceEvent startEvent = new CustomerDetailServiceEvent(CustomerDetailServiceEventType.DELETE_MEMBER_BEGIN);
        eventBus.publish(startEvent);

        Call<ControllerResponse<Object>> httpCall = customerDetailsApi.service.deleteUserByCustomerRequest();
        DeleteAccountCallback callbackWrapper = new DeleteAccountCallback(callback);
        customerDetailsApi.enqueue(httpCall, callbackWrapper);
    }

    public void inviteMember(Long memberId, final VMApiCallback callback) {
        CustomerDetailServiceEvent startEvent = new CustomerDetailServiceEvent(CustomerDetailServiceEventType.INVITE_MEMBER_BEGIN);
        eventBus.publish(startEvent);

        callback.onProgress();

        Call<ControllerResponse<Object>> httpCall = customerDetailsApi.service.resendMemberInvitation(memberId);
        InviteMemberCallback callbackWrapper = new InviteMemberCallback(callback);
        customerDetailsApi.enqueue(httpCall, callbackWrapper);
    }

    public void changeMemberStatus(CustomerDetailDto to, final SimpleApiCallback callback) {

        // Same endpoint as updateMember, but the reply only drives the caller's callback: no
        // progress call is made first and customers is not updated.
        Call httpCall = customerDetailsApi.service.updateCustomerMember(to);
        ChangeMemberStatusCallback callbackWrapper = new ChangeMemberStatusCallback(callback);
        customerDetailsApi.enqueue(httpCall, callbackWrapper);
    }

    public void updateMember(CustomerDetailDto to, final VMApiCallback callback) {
        callback.onProgress();

        Call<ControllerResponse<CustomerDetailDto>> httpCall = customerDetailsApi.service.updateCustomerMember(to);
        // to is passed along so UpdateMemberCallback can copy its first name, last name and mobile
        // phone onto the logged-in account when the returned member has that account's id.
        UpdateMemberCallback callbackWrapper = new UpdateMemberCallback(this, to, callback);
        customerDetailsApi.enqueue(httpCall, callbackWrapper);
    }

    public void removeMember(Long id, final VMApiCallback callback) {
        callback.onProgress();

        Call<ControllerResponse<Object>> httpCall = customerDetailsApi.service.deleteCustomerMember(id);
        // The id is kept so RemoveMemberCallback can drop that entry and pass the removed record
        // to onSuccess.
        RemoveMemberCallback callbackWrapper = new RemoveMemberCallback(this, id, callback);
        customerDetailsApi.enqueue(httpCall, callbackWrapper);
    }

    public void createMember(CustomerDetailDto dto, final VMApiCallback callback) {
        callback.onProgress();

        Call<ControllerResponse<CustomerDetailDto>> httpCall = customerDetailsApi.service.createCustomerMember(dto);
        CreateMemberCallback callbackWrapper = new CreateMemberCallback(this, callback);
        customerDetailsApi.enqueue(httpCall, callbackWrapper);
    }

    public CustomerDetailDto getCustomerDetail(Long id) {
        return customers.get(id);
    }

    /**
     * Return the list of all members of this customer, sorted such that the currently logged-in user's account is always first.
     * Returns an empty list if the account details are not available.
     */
    public List<CustomerDetailDto> getSortedMembers() {

        // Immutable empty fallback used when the account has no customer detail; callers must not
        // modify the returned list in that case.
        List<CustomerDetailDto> all = Collections.emptyList();

        if (authenticationService.getUserAccount().getCustomerDetail() != null) {
            Long memberId = authenticationService.getUserAccount().getCustomerDetail().getId();
            // Sorting a copy leaves the map untouched. Collections.sort is stable, so every member
            // except the current user keeps the map's iteration order. Example: ids 1, 2, 3 with
            // logged-in id 2 sort to 2, 1, 3.
            all = new ArrayList<>(customers.values());
            CurrentUserFirstComparator comparator = new CurrentUserFirstComparator(memberId);
            Collections.sort(all, comparator);
        }

        return all;
    }

    // Return the sorted members apart from the one with the given id
    public List<CustomerDetailDto> getOtherMembers(Long accountHolderId) {
        // Keeps the sorted order and removes the first member whose id equals accountHolderId.
        // With the empty fallback the loop finds nothing, so remove is never called on that
        // immutable list.
        final Collection<CustomerDetailDto> allMembers = getSortedMembers();
        CustomerDetailDto currentUser = null;
        for (CustomerDetailDto member : allMembers) {
            if (member.getId().equals(accountHolderId)) {
                currentUser = member;
                break;
            }
        }
        if (currentUser != null) {
            allMembers.remove(currentUser);
        }
        return (List<CustomerDetailDto>) allMembers;
    }

    /**
     * Checks a one-time (guest) payer's details with the backend before the charge starts.
     */
    public void updateCustomerDetails(CustomerDetailDto dto, SimpleApiCallback callback) {
        // Reuses ChangeMemberStatusCallback because this reply is also a
        // ControllerResponse<Object> that only needs reporting; the member map is not changed.
        callback.showProgress();
        Call<ControllerResponse<Object>> httpCall = customerDetailsApi.service.validateOtpPersonalDetails(dto);
        customerDetailsApi.enqueue(httpCall, new ChangeMemberStatusCallback(callback));
    }

    public void lookupTaxId(String taxId, final SimpleApiCallback callback) {

        // Goes through b2bTaxApi rather than customerDetailsApi, and no progress call is made
        // before queueing.
        Call<ControllerResponse<Map<String, String>>> httpCall = b2bTaxApi.service.findTaxOfficeCodes(taxId);
        LookupTaxIdCallback callbackWrapper = new LookupTaxIdCallback(callback);
        b2bTaxApi.enqueue(httpCall, callbackWrapper);
    }
}
