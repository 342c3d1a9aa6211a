package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;

import java.util.Comparator;

/**
 * The result depends only on which argument has the stored id. Every other pair
 * compares as 0, so only the current user's position carries meaning.
 */
class CurrentUserFirstComparator implements Comparator<CustomerDetailDto> {

    private final Long id;

    public CurrentUserFirstComparator(Long id) {
        this.id = id;
    }

    @Override
    public final int compare(CustomerDetailDto cust1, CustomerDetailDto cust2) {
        // if this is the entry matching the customer id, it must be first
        boolean first = cust1.getId().equals(id);
        boolean second = cust2.getId().equals(id);
        if (first != second) {
            return first ? -1 : 1;
        }
        // otherwise the order doesn't matter
        return 0;
    }
}
