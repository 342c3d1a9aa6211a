/*
 * Stores the driver's map, station-filter, dialog and OTP settings, mostly through the preferences
 * store and the typed put and get helpers inherited from AndroidPreferencesService. Enum filters
 * such as socket types, charging speeds and access levels are persisted as sets of ordinal strings
 * and turned back into enum lists with each enum's fromInt. The OTP itself goes through the
 * DataEncrypter, while three flags (thirdPartyPrechecked, couponShown and
 * filterCheckDialogAllowed) live only in fields of this instance and are not persisted.
 * hasDefaultFilters reads every filter getter, and clear resets those filters and a few display
 * settings to their declared defaults.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;

import com.zalvadex.mobile.android.core.service.AndroidPreferencesService;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService;
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed;
import com.zalvadex.mobile.libraries.model.api.socket.SocketType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.engio.mbassy.bus.MBassador;

public class AndroidDriverPreferencesService extends AndroidPreferencesService implements DriverPreferencesService {


    /**
     * Held in memory only; when true it turns the show-third-party filter on whenever no value has
     * been stored, both in the getter and in clear.
     */
    public boolean thirdPartyPrechecked;
    /**
     * Not persisted, so it starts false for each new instance.
     */
    public boolean couponShown;


    public AndroidDriverPreferencesService(Context appContext, MBassador eventBus, DataEncrypter encrypter) {
        super(appContext, eventBus, encrypter);
    }

    /**
     * Not persisted; starts false until setCanShowFilterCheckDialog is called.
     */
    public boolean filterCheckDialogAllowed;


    @Override
    public List getOtpBannerIds() {
        final String key = Preference.OTP_HIDDEN_BANNER_IDS.key;
        // Ids are kept as decimal strings in a string set, so their order is not defined and
        // duplicates collapse; a stored "42" comes back as 42L, and a non-numeric entry makes
        // Long.parseLong throw NumberFormatException.
        Set<String> prefIds = preferences.getStringSet(key, new HashSet<String>());
        List<Long> bannerIds = new ArrayList<>();
        if (prefIds != null && !prefIds.isEmpty()) {
            for (String prefId : prefIds) {
                bannerIds.add(Long.parseLong(prefId));
            }
        }
        return bannerIds;
    }

    @Override
    public void setOtpHiddenBanner(Long bannerId) {
        Preference pref = Preference.OTP_HIDDEN_BANNER_IDS;
        // Adds the id to the set just read, which is an empty new set when the key is absent. The
        // key is written with null first and then with the extended set.
        Set<String> set = preferences.getStringSet(pref.key, new HashSet<String>());
        set.add(String.valueOf(bannerId));
        putStringSet(pref.key, null);
        putStringSet(pref.key, set);
    }

    @Override
    public boolean getShowTraffic() {
        // Each getter casts its Preference default to its own type, so a default of a different
        // type throws ClassCastException here.
        return getBoolean(Preference.SHOW_TRAFFIC.key, (Boolean) Preference.SHOW_TRAFFIC.defaultValue);
    }

    @Override
    public void setShowTraffic(boolean showTraffic) {
        putBoolean(Preference.SHOW_TRAFFIC.key, showTraffic);
    }

    @Override
    public float getLastMapZoom() {
        return getFloat(Preference.LAST_MAP_ZOOM.key, (Float) Preference.LAST_MAP_ZOOM.defaultValue);
    }

    @Override
    public void setLastMapZoom(float mapZoom) {
        putFloat(Preference.LAST_MAP_ZOOM.key, mapZoom);
    }

    @Override
    public boolean isCardsFilterDefault() {
        // Compares only the hide-suspended setting: it is true whenever the stored value equals
        // its default, whether or not the key was ever written.
        return isCardSuspendedHide() == (Boolean) Preference.CARD_SUSPENDED_HIDE.defaultValue;
    }


    @Override
    public Long getFindStationFilterBillingPlanId() {
        return getLong(Preference.FIND_STATION_FILTER_BILLING_PLAN_ID.key, (Long) Preference.FIND_STATION_FILTER_BILLING_PLAN_ID.defaultValue);
    }

    @Override
    public void setFindStationFilterBillingPlanId(Long billingPlanId) {
        putLong(Preference.FIND_STATION_FILTER_BILLING_PLAN_ID.key, billingPlanId);
    }

    @Override
    public Boolean getFindStationFilterOnlyAvailableChargers() {
        return getBoolean(Preference.FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS.key, (Boolean) Preference.FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS.defaultValue);
    }

    @Override
    public void setFindStationFilterOnlyAvailableChargers(Boolean onlyAvailableChargers) {
        putBoolean(Preference.FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS.key, onlyAvailableChargers);

    }

    @Override
    public Boolean getFindStationFilterHasTeslaAdapter() {
        return getBoolean(Preference.FIND_STATION_FILTER_HAS_TESLA_ADAPTER.key, (Boolean) Preference.FIND_STATION_FILTER_HAS_TESLA_ADAPTER.defaultValue);
    }

    @Override
    public void setFindStationFilterHasTeslaAdapter(Boolean hasTeslaAdapter) {
        putBoolean(Preference.FIND_STATION_FILTER_HAS_TESLA_ADAPTER.key, hasTeslaAdapter);
    }

    @Override
    public List getFindStationFilterSocketType() {
        final Set<String> socketTypeSet = preferences.getStringSet(
                Preference.FIND_STATION_FILTER_SOCKET_TYPES.key,
                (Set<String>) Preference.FIND_STATION_FILTER_SOCKET_TYPES.defaultValue);

        // Returns null only when nothing is stored and the default is null; an empty stored set
        // gives an empty list, unlike charging speeds and access levels, which return null for an
        // empty set.
        if (socketTypeSet == null) {
            return null;
        }

        List<SocketType> result = new ArrayList<>();
        for (String socketType : socketTypeSet) {
            // The setter stores each constant's ordinal, so a constant with ordinal 2 is saved as
            // "2" and read back as SocketType.fromInt(2); the round trip holds only while fromInt
            // maps an ordinal to the same constant.
            int socketTypeInt = Integer.parseInt(socketType);
            result.add(SocketType.fromInt(socketTypeInt));
        }
        return result;
    }

    @Override
    public void setFindStationFilterSocketType(List socketType) {
        // A null list is saved as an empty set rather than removing the key.
        Set<String> socketTypeSet = new HashSet<>();
        if (socketType != null) {
            for (SocketType socket : (List<SocketType>) socketType) {
                socketTypeSet.add(String.valueOf(socket.ordinal()));
            }
        }
        putStringSet(Preference.FIND_STATION_FILTER_SOCKET_TYPES.key, socketTypeSet);
    }

    @Override
    public List getChargingSpeeds() {
        Set<String> chargingSpeedSet = preferences.getStringSet(
                Preference.FIND_STATION_FILTER_SPEEDS.key,
                (Set<String>) Preference.FIND_STATION_FILTER_SPEEDS.defaultValue);

        // An empty set counts as no speed filter and yields null, the value hasDefaultFilters
        // checks for.
        if (chargingSpeedSet == null || chargingSpeedSet.isEmpty()) {
            return null;
        }

        List<ChargingSpeed> result = new ArrayList<>();
        for (String chargingSpeed : chargingSpeedSet) {
            int chargingSpeedInt = Integer.parseInt(chargingSpeed);
            result.add(ChargingSpeed.fromInt(chargingSpeedInt));
        }
        return result;
    }

    @Override
    public void setChargingSpeeds(List chargingSpeeds) {
        Set<String> chargingSpeedSet = new HashSet<>();
        if (chargingSpeeds != null) {
            for (ChargingSpeed speed : (List<ChargingSpeed>) chargingSpeeds) {
                chargingSpeedSet.add(String.valueOf(speed.ordinal()));
            }
        }
        putStringSet(Preference.FIND_STATION_FILTER_SPEEDS.key, chargingSpeedSet);
    }

    @Override
    public List getAccessLevels() {
        Set<String> accessLevelSet = preferences.getStringSet(
                Preference.FIND_STATION_FILTER_ACCESS.key,
                (Set<String>) Preference.FIND_STATION_FILTER_ACCESS.defaultValue);

        if (accessLevelSet == null || accessLevelSet.isEmpty()) {
            return null;
        }

        List<StationAccessLevel> result = new ArrayList<>();
        for (String accessLevel : accessLevelSet) {
            int accessLevelInt = Integer.parseInt(accessLevel);
            result.add(StationAccessLevel.fromInt(accessLevelInt));
        }
        return result;
    }

    @Override
    public void setAccessLevels(List accessLevels) {
        Set<String> accessLevelSet = new HashSet<>();
        if (accessLevels != null) {
            for (StationAccessLevel level : (List<StationAccessLevel>) accessLevels) {
                accessLevelSet.add(String.valueOf(level.ordinal()));
            }
        }
        putStringSet(Preference.FIND_STATION_FILTER_ACCESS.key, accessLevelSet);
    }

    @Override
    public void setFindStationFilterShowThirdParty(Boolean thirdPartySelected) {
        putBoolean(Preference.FIND_STATION_FILTER_SHOW_THIRD_PARTY.key, ObjUtil.isTrue(thirdPartySelected));
    }

    @Override
    public Boolean getFindStationFilterShowThirdParty() {
        // The stored value wins once written; with nothing stored the result is true if
        // thirdPartyPrechecked was set, otherwise the declared default.
        Boolean savedValue = getBoolean(Preference.FIND_STATION_FILTER_SHOW_THIRD_PARTY.key, thirdPartyPrechecked || (Boolean) Preference.FIND_STATION_FILTER_SHOW_THIRD_PARTY.defaultValue);
        return savedValue;
    }

    @Override
    public void setThirdPartyPrechecked(boolean prechecked) {
        thirdPartyPrechecked = prechecked;
    }


    @Override
    public boolean hasDefaultFilters() {
        // True only when every filter is unset: no billing plan, both chargers flags false, no
        // socket types (null or empty, since the setter stores an empty set for null), no speeds,
        // no access levels and third party off. Each getter reads preferences again, and the
        // Boolean getters are unboxed, so a null from them would throw NullPointerException.
        return getFindStationFilterBillingPlanId() == null &&
                !getFindStationFilterOnlyAvailableChargers() &&
                !getFindStationFilterHasTeslaAdapter() &&
                (getFindStationFilterSocketType() == null || getFindStationFilterSocketType().isEmpty()) &&
                getChargingSpeeds() == null &&
                getAccessLevels() == null &&
                !getFindStationFilterShowThirdParty();

    }

    @Override
    public boolean getCachedShowStatusFor3rdPartyStations() {
        // Uses a literal false default instead of the Preference default.
        return getBoolean(Preference.CACHE_SHOW_STATUS_FOR_3RD_PARTY_STATIONS.key, false);
    }

    @Override
    public void putCachedShowStatusFor3rdPartyStations(boolean putValue) {
        putBoolean(Preference.CACHE_SHOW_STATUS_FOR_3RD_PARTY_STATIONS.key, putValue);
    }

    @Override
    public void putCachedStieMode(boolean putValue) {
        putBoolean(Preference.CACHE_SITE_MODE.key, putValue);
    }

    @Override
    public boolean getCachedSiteMode() {
        return getBoolean(Preference.CACHE_SITE_MODE.key, (Boolean) Preference.CACHE_SITE_MODE.defaultValue);
    }

    @Override
    public boolean wasAssistantInfoDialogShowed() {
        return getBoolean(Preference.ASSISTANT_INFO_DIALOG_SHOWED.key, (Boolean) Preference.ASSISTANT_INFO_DIALOG_SHOWED.defaultValue);
    }

    @Override
    public void setAssistantInfoDialogShowed(boolean wasShowed) {
        putBoolean(Preference.ASSISTANT_INFO_DIALOG_SHOWED.key, wasShowed);
    }

    @Override
    public boolean wasBoostInfoShown(Long boostId) {

        // A null or -1 id counts as already shown. Only the last id passed to setBoostInfoShown is
        // remembered, against a default of -1L: with 7 stored, boost 7 returns true and boost 8
        // returns false.
        if (boostId == null || boostId == -1) {
            return true;
        }

        Long showedBoostInfoId = getLong(Preference.BOOST_INFO_SHOWN.key, -1L);

        return boostId.equals(showedBoostInfoId);
    }

    @Override
    public void setBoostInfoShown(Long boostId) {
        putLong(Preference.BOOST_INFO_SHOWN.key, boostId);
    }

    @Override
    public String getOtp() {
        // The OTP is kept by the encrypter, not under a Preference key.
        return encrypter.getOtp();
    }

    @Override
    public void saveOtp(String otp) {
        encrypter.saveOtp(otp);
    }

    @Override
    public void deleteOtp() {
        // Besides the encrypted OTP, the email, name, surname and phone stored with it are
        // overwritten with null.
        encrypter.deleteOtp();
        putString(Preference.OTP_EMAIL.key, null);
        putString(Preference.OTP_NAME.key, null);
        putString(Preference.OTP_SURNAME.key, null);
        putString(Preference.OTP_PHONE.key, null);
    }


    @Override
    public Boolean getAgreeToTerms() {
        return getBoolean(Preference.AGREE_TO_TERMS.key, (Boolean) Preference.AGREE_TO_TERMS.defaultValue);
    }

    @Override
    public void setAgreeToTerms(Boolean agreeToTerms) {
        putBoolean(Preference.AGREE_TO_TERMS.key, agreeToTerms);
    }


    @Override
    public boolean canShowFilterCheckDialog() {
        // Resets to false with each new instance because the value is never persisted.
        return filterCheckDialogAllowed;
    }

    @Override
    public void setCanShowFilterCheckDialog(boolean canShowDialog) {
        filterCheckDialogAllowed = canShowDialog;
    }


    @Override
    public void setCardSuspendedHide(boolean hideSuspended) {
        putBoolean(Preference.CARD_SUSPENDED_HIDE.key, hideSuspended);
    }

    @Override
    public boolean isCardSuspendedHide() {
        return getBoolean(Preference.CARD_SUSPENDED_HIDE.key, (Boolean) Preference.CARD_SUSPENDED_HIDE.defaultValue);
    }

    @Override
    public void setWasCouponShown(boolean couponWasShown) {
        couponShown = couponWasShown;
    }

    @Override
    public boolean wasCouponShown() {
        return couponShown;
    }

    @Override
    public void clear() {
        // Writes defaults back instead of removing keys. OTP data, hidden banner ids, the boost
        // id, the cached site and third-party status flags, the assistant dialog flag and the
        // three in-memory flags are not touched.
        setAgreeToTerms((Boolean) Preference.AGREE_TO_TERMS.defaultValue);
        setLastMapZoom((Float) Preference.LAST_MAP_ZOOM.defaultValue);
        setShowTraffic((Boolean) Preference.SHOW_TRAFFIC.defaultValue);

        setFindStationFilterOnlyAvailableChargers((Boolean) Preference.FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS.defaultValue);
        setFindStationFilterHasTeslaAdapter((Boolean) Preference.FIND_STATION_FILTER_HAS_TESLA_ADAPTER.defaultValue);
        // Uses the same fallback as the getter, so after clear the third-party filter reads true
        // when thirdPartyPrechecked is set.
        setFindStationFilterShowThirdParty(thirdPartyPrechecked || (Boolean) Preference.FIND_STATION_FILTER_SHOW_THIRD_PARTY.defaultValue);
        setFindStationFilterBillingPlanId((Long) Preference.FIND_STATION_FILTER_BILLING_PLAN_ID.defaultValue);
        setFindStationFilterSocketType((List) Preference.FIND_STATION_FILTER_SOCKET_TYPES.defaultValue);
        setChargingSpeeds((List) Preference.FIND_STATION_FILTER_SPEEDS.defaultValue);
        // A null list stores an empty set, which getAccessLevels reports as null.
        setAccessLevels(null);

        setCardSuspendedHide((Boolean) Preference.CARD_SUSPENDED_HIDE.defaultValue);
    }

}
