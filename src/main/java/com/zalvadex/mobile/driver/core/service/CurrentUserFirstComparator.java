package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;

import java.util.Comparator;

/**
 * The result depends only on whether the first argument has the stored id. Every other pair
 * compares as 1, so only the current user's position carries meaning.
 */
class CurrentUserFirstComparator implements Comparator {

    private final Long id;

    public CurrentUserFirstComparator(Long id) {
        this.id = id;
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        CustomerDetailDto cust1 = (CustomerDetailDto) arg0;
        CustomerDetailDto cust2 = (CustomerDetailDto) arg1;

        // if this is the entry matching the customer id, it must be first
        if (cust1.getId().equals(id)) {
            return -1;
        }
        // otherwise the order doesn't matter
        return 1;
    }
}
