/*
 * Builds the list of vehicle model years to offer, as strings from a configured lowest year up to
 * the current year. When the current month is past a configured month, next year is added as well.
 */
package com.zalvadex.mobile.android.core.factory;

import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class VehicleYearsListFactory {

    public static ArrayList<String> buildVehicleYears(ConfigurationManager configManager) {
        Calendar calendar = Calendar.getInstance();

        Integer defaultLowestYear = configManager.getIntValue(ConfigurationParamType.DRIVER_PORTAL, "defaultLowestCarModelYear", null);
        // Falls back to 2011 when the configuration has no lowest model year.
        int lowestAvailableYear = defaultLowestYear != null ? defaultLowestYear : 2011;

        Integer minMonth = configManager.getIntValue(ConfigurationParamType.DRIVER_PORTAL, "minMonthToShowNextYearVehicleModel", null);
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 below turns it into a month number from 1 to 12.
        int currentMonth = calendar.get(Calendar.MONTH);

        ArrayList<String> vehicleYears = new ArrayList<>();

        // With minMonth 9, October gives 9 + 1 = 10 > 9 and next year is included, while September
        // gives 9 < 9, which is false.
        if (minMonth != null && minMonth < currentMonth + 1) {
            currentYear += 1;
        }

        // With the default 2011 and a current year two later, the list is "2011", "2012", "2013";
        // a configured lowest year above the current year gives an empty list.
        while (lowestAvailableYear <= currentYear) {
            vehicleYears.add(String.valueOf(lowestAvailableYear++));
        }

        return vehicleYears;
    }

}
