/*
 * Reads typed settings out of a ConfigurationPropertiesDto whose properties are grouped into
 * ConfigurationMap sections by ConfigurationParamType. getConfiguration picks the override DTO
 * over the default one, and most getters then look up one key in one section through getBoolean,
 * getIntValue or getString. Those three fall back when there is no configuration, no section or no
 * value: getBoolean and getIntValue return the caller's default, and getString returns null. A few
 * getters read a section directly so they can apply their own default or adjust the value.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.model.api.config.ConfigurationMap;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.config.ConfigurationPropertiesDto;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.core.model.api.enums.ValidationPattern;
import com.zalvadex.mobile.libraries.model.api.enums.DayOfWeek;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;

public class ConfigurationManager implements PricingConfig {
    public ConfigurationPropertiesDto defaultConfiguration;

    public ConfigurationPropertiesDto overrideConfiguration;

    /**
     * The override wins whenever it is non-null, even if it lacks a section that the default has,
     * because the two are never merged key by key.
     */
    public final ConfigurationPropertiesDto getConfiguration() {
        if (this.overrideConfiguration != null) {
            return this.overrideConfiguration;
        } else {
            return this.defaultConfiguration;
        }
    }

    /**
     * Boxes the result of the primitive getBoolean, so it is never null.
     */
    public final Boolean isClearingHouseSandbox() {
        return this.getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseIsSandbox", false);
    }

    public final boolean isDriverGenderShown() {
        return this.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showDriverGender", false);
    }

    /**
     * With no DRIVER_PORTAL section or no value for the key the zoom is 16, and any configured
     * value replaces it.
     */
    public final Integer getCurrentLocationMapZoomFactor() {
        Integer defaultZoomFactor = 16;
        return this.getIntValue(ConfigurationParamType.DRIVER_PORTAL, "currentLocationMapZoomFactorAndroid", defaultZoomFactor);
    }

    public final boolean isThirdPartyStationStatusShown() {
        return this.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showStatusFor3rdPartyStations", false);
    }

    public final int getMinPasswordLength() {
        int defaultLength = 8;
        return this.getIntValue(ConfigurationParamType.APP_SERVER, "minPasswordLength", defaultLength);
    }

    /**
     * Starts at ALPHA_NUMERIC, but once the APP_SERVER section exists, whatever getEnum returns
     * for the key replaces that default.
     */
    public final ValidationPattern getCardVisibleNumberPattern() {
        ValidationPattern pattern = ValidationPattern.ALPHA_NUMERIC;
        if (this.getConfiguration() != null) {
            ConfigurationMap map = this.getConfiguration().getProperties().get(ConfigurationParamType.APP_SERVER);
            if (map != null) {
                pattern = map.getEnum("cardVisibleNumberPattern", ValidationPattern.class);
            }
        }

        return pattern;
    }

    public final int getMinFirstLastNameLength() {
        int defaultLength = 1;
        return this.getIntValue(ConfigurationParamType.APP_SERVER, "minCharactersInFirstLastName", defaultLength);
    }

    public final boolean isB2BTaxCountrySelectionShown() {
        return this.getBoolean(ConfigurationParamType.APP_SERVER, "showB2BTaxCountrySelection", false);
    }

    public final String getDefaultTermsAndConditionsLink() {
        return this.getString(ConfigurationParamType.APP_SERVER, "defaultTermsAndConditionsMobileLink");
    }

    /**
     * Both coordinates must be present; if either is missing, the result is a new LocationDto at
     * 0.0, 0.0.
     */
    public final LocationDto getServiceProviderDefaultLocation() {
        LocationDto defaultLocation = new LocationDto(0.0, 0.0);
        if (this.getConfiguration() != null) {
            ConfigurationMap map = this.getConfiguration().getProperties().get(ConfigurationParamType.OPERATOR_PORTAL);
            if (map != null) {
                Double latitude = map.getDouble("serviceProviderDefaultLocationLatitude");
                Double longitude = map.getDouble("serviceProviderDefaultLocationLongitude");
                if (latitude != null && longitude != null) {
                    return new LocationDto(latitude, longitude);
                }
            }
        }

        return defaultLocation;
    }

    public final boolean isClusterModeEnabled() {
        // True only when both APP_SERVER flags are configured as true; a missing key counts as
        // false.
        if (this.getBoolean(ConfigurationParamType.APP_SERVER, "siteMapDataClusterMode", false) && this.getBoolean(ConfigurationParamType.APP_SERVER, "serverClusterModeInApp", false)) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean arePricesShownForUpperLevel() {
        return this.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showPricesForUpperLevel", false);
    }

    public final int getMaxPhoneValidationLength() {
        int defaultLength = 15;
        return this.getIntValue(ConfigurationParamType.DRIVER_PORTAL, "maxPhoneValidationLength", defaultLength);
    }

    public final int getMinPhoneValidationLength() {
        int defaultLength = 7;
        return this.getIntValue(ConfigurationParamType.DRIVER_PORTAL, "minPhoneValidationLength", defaultLength);
    }

    public final ExternalPaymentGatewayType getExternalPaymentGatewayType() {
        ExternalPaymentGatewayType gatewayType = ExternalPaymentGatewayType.ZALVADEX;
        if (this.getConfiguration() != null) {
            ConfigurationMap map = this.getConfiguration().getProperties().get(ConfigurationParamType.INTERNAL_BILLING_SERVER);
            if (map != null) {
                try {
                    gatewayType = map.getEnum("internalBillingPaymentGateway", ExternalPaymentGatewayType.class);
                } catch (Exception e) {
                    // an unreadable value keeps the default gateway
                }
            }
        }

        // the dummy gateway is shown as the default one
        if (gatewayType == ExternalPaymentGatewayType.DUMMY) {
            return ExternalPaymentGatewayType.ZALVADEX;
        }

        return gatewayType;
    }

    public final boolean arePricesVisibleFor3rdPartyChargers() {
        // XOR with true negates the hide flag, so prices are visible by default: a missing key
        // gives false ^ true = true, and a configured true gives false.
        return this.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hidePricesFor3rdPartyChargers", false) ^ true;
    }

    public final boolean isLanguageSelectorHidden() {
        return this.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideLangSelectorFromCustomer", false);
    }

    public final Integer getWeekStartDay() {
        // The fallback is the ordinal of DayOfWeek.MONDAY rather than a literal number.
        return this.getIntValue(ConfigurationParamType.OPERATOR_PORTAL, "weekStartsFromDay", DayOfWeek.MONDAY.ordinal());
    }

    /**
     * Whether drivers may reserve connectors (now and by date); off unless the operator enables it.
     */
    public final boolean isReservationEnabled() {
        return this.getBoolean(ConfigurationParamType.OPERATOR_PORTAL, "enableReservationByDate", false);
    }

    public final boolean isShippingAddressMandatory() {
        return this.getBoolean(ConfigurationParamType.APP_SERVER, "shippingAddressMandatory", false);
    }

    /**
     * The defaultValue parameter is reused as the result and is replaced only by a non-null
     * configured value; for example, getMinPasswordLength returns 8 without an APP_SERVER
     * minPasswordLength and returns 10 when that key is set to 10.
     */
    public final Integer getIntValue(ConfigurationParamType type, String key, Integer defaultValue) {
        if (this.getConfiguration() != null) {
            ConfigurationMap map = this.getConfiguration().getProperties().get(type);
            if (map != null) {
                Integer value = map.getInt(key);
                if (value != null) {
                    defaultValue = value;
                }
            }
        }

        return defaultValue;
    }

    /**
     * Takes no default: with no configuration or section it returns null, and otherwise whatever
     * map.getString returns.
     */
    public final String getString(ConfigurationParamType type, String key) {
        if (this.getConfiguration() != null) {
            ConfigurationMap map = this.getConfiguration().getProperties().get(type);
            if (map != null) {
                return map.getString(key);
            }
        }

        return null;
    }

    /**
     * value stays null for a missing configuration, section or key, and only then does
     * defaultValue apply, so a configured false is returned as false.
     */
    public final boolean getBoolean(ConfigurationParamType type, String key, boolean defaultValue) {
        Boolean value;
        if (this.getConfiguration() != null) {
            ConfigurationMap map = this.getConfiguration().getProperties().get(type);
            if (map != null) {
                value = map.getBoolean(key);
            } else {
                value = null;
            }
        } else {
            value = null;
        }

        return value != null ? value : defaultValue;
    }
}
