package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Callback for loadCards. It keeps only the cards owned by the resolved customer and stores them
 * in that customer's detail.
 */
class CardService$7 extends ZalvadexCallback<ControllerResponse<List<CardDto>>> {
    public final CardService service;
    public final SimpleApiCallback callback;

    public final Long customerId;

    public CardService$7(CardService service, SimpleApiCallback callback, Long customerId) {
        this.service = service;
        this.callback = callback;
        this.customerId = customerId;
    }

    @Override
    public final void onFailure(Throwable error, Response response) {
        this.callback.notifyError(ErrorType.UNEXPECTED_ERROR, null);
        this.callback.notifyComplete();
    }

    @Override
    public final void success(ControllerResponse<List<CardDto>> result, Response response) {
        ControllerResponse controllerResponse = (ControllerResponse) result;
        // On an unsuccessful response the callback gets handleResponse and then onStart.
        // notifySuccess and notifyComplete are not called on this branch.
        if (!this.responseSuccess(controllerResponse)) {
            this.callback.handleResponse(controllerResponse);
            this.callback.onStart();
        } else {
            List cards = (List) controllerResponse.getData();
            CustomerDetailDto customerDetail = this.service.customerDetailService.getCustomerDetail(this.customerId);
            CustomerDetailDto accountDetail = this.service.authenticationService.getUserAccount().getCustomerDetail();
            // fall back to the logged-in account when the customer detail isn't cached
            if (customerDetail == null && accountDetail != null && this.customerId.equals(accountDetail.getId())) {
                customerDetail = accountDetail;
            }

            if (customerDetail != null) {
                ArrayList customerCards = new ArrayList();
                Iterator iterator = cards.iterator();

                while (iterator.hasNext()) {
                    // Example: for customer 42 and returned cards owned by 42, 42 and 43, the two
                    // cards owned by 42 are kept.
                    CardDto card = (CardDto) iterator.next();
                    if (card.getCustomerDetailId().equals(customerDetail.getId())) {
                        customerCards.add(card);
                    }
                }

                // Replaces the cached list with a new one instead of editing the old list.
                customerDetail.setCards(customerCards);
                this.callback.notifySuccess(customerCards);
                this.callback.notifyComplete();
            } else {
                // Without a customer detail, nothing is cached and the unfiltered list is passed
                // on.
                this.callback.notifySuccess(cards);
                this.callback.notifyComplete();
            }
        }
    }
}
