/*
 * Translates the driver's saved find-station preferences into a site map query. Each preference is
 * read from the service and applied as a filter only when present, so an unset preference leaves
 * that filter untouched. The managed flag is set on every path, and sub-node inclusion plus fixed
 * paging values of -1 are set for every query.
 */
package com.zalvadex.mobile.driver.core.factory;

import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed;
import com.zalvadex.mobile.libraries.model.api.socket.SocketType;
import com.zalvadex.mobile.libraries.model.api.station.StationStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SearchQueryFactory {

    public static SiteMapDataQueryInfo buildSiteMapQuery(DriverPreferencesService service) {

        SiteMapDataQueryInfo query = new SiteMapDataQueryInfo();

        // A null plan id means no plan filter; otherwise the query filters by a single-element
        // list holding it.
        Long planId = service.getFindStationFilterBillingPlanId();

        if (planId != null) {

            query.setFilterByBillingPlanIds(Arrays.asList(planId));
        }

        if (service.getFindStationFilterOnlyAvailableChargers()) {

            query.setFilterBySiteStatuses(Arrays.asList(StationStatus.AVAILABLE));
        }

        if (service.getFindStationFilterHasTeslaAdapter()) {

            query.setFilterByHasTeslaAdapter(true);
        }

        List<SocketType> socketTypeItems = service.getFindStationFilterSocketType();

        // An empty socket list is skipped just like null, so the query never gets an empty socket
        // filter.
        if (socketTypeItems != null && !socketTypeItems.isEmpty()) {

            ArrayList items = new ArrayList<>();

            for (SocketType socketType : socketTypeItems) {

                items.add(socketType);
            }

            query.setFilterBySocketTypes(items);
        }

        List<ChargingSpeed> chargingSpeedItems = service.getChargingSpeeds();

        // Unlike the socket types, an empty charging speed list still sets the filter, here to an
        // empty list.
        if (chargingSpeedItems != null) {

            ArrayList items = new ArrayList<>();

            for (ChargingSpeed item : chargingSpeedItems) {

                items.add(item);
            }

            query.setFilterByChargingSpeeds(items);
        }

        List stationAccessLevelItems = service.getAccessLevels();

        if (stationAccessLevelItems != null) {

            query.setFilterBySiteAccessLevels(new ArrayList<>(stationAccessLevelItems));
        }

        // Boxed Boolean: null is treated the same as false.
        Boolean showThirdPartyChargers = service.getFindStationFilterShowThirdParty();

        if (showThirdPartyChargers != null && showThirdPartyChargers) {

            query.setFilterByIsManaged(null);
        } else {

            // Show managed chargers only
            query.setFilterByIsManaged(true);
        }

        query.setIncludeSubNodes(true);
        query.setFirstResultOffset(-1);
        query.setPageIndex(-1);
        query.setPageSize(-1);

        return query;
    }
}
