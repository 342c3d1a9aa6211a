/*
 * Builds one-line, comma-separated addresses from site and station records. Each non-empty field
 * is added in a fixed order and the pieces are joined with ", ", so null or empty fields never
 * leave doubled separators. The station version also includes a second address line and a zip
 * code.
 */
package com.zalvadex.mobile.core.util;

import android.text.TextUtils;

import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;

import java.util.ArrayList;

public abstract class AddressFormatter {

    public AddressFormatter() {
    }

    public static String formatSiteAddress(SiteListDataDto site) {
        // The order of the checks below sets the output order: house number "12", street "Main
        // St", city "Springfield" and empty state and country give "12, Main St, Springfield".
        ArrayList<String> addrParts = new ArrayList<>();

        if (ObjUtil.isNotEmpty(site.getHouseNumber())) addrParts.add(site.getHouseNumber());
        if (ObjUtil.isNotEmpty(site.getAddressAddress1())) addrParts.add(site.getAddressAddress1());
        if (ObjUtil.isNotEmpty(site.getAddressCity())) addrParts.add(site.getAddressCity());
        if (ObjUtil.isNotEmpty(site.getAddressUsaStateCode())) addrParts.add(site.getAddressUsaStateCode());
        if (ObjUtil.isNotEmpty(site.getAddressCountryName())) addrParts.add(site.getAddressCountryName());

        return TextUtils.join(", ", addrParts);
    }

    public static String formatStationAddress(StationDto station) {
        // If every field is null or empty, the list stays empty and TextUtils.join returns an
        // empty string rather than null.
        ArrayList<String> addrParts = new ArrayList<>();

        if (ObjUtil.isNotEmpty(station.getAddressHouseNumber())) addrParts.add(station.getAddressHouseNumber());
        if (ObjUtil.isNotEmpty(station.getAddressAddress1())) addrParts.add(station.getAddressAddress1());
        if (ObjUtil.isNotEmpty(station.getAddressAddress2())) addrParts.add(station.getAddressAddress2());
        if (ObjUtil.isNotEmpty(station.getAddressCity())) addrParts.add(station.getAddressCity());
        if (ObjUtil.isNotEmpty(station.getAddressUsaStateCode())) addrParts.add(station.getAddressUsaStateCode());
        if (ObjUtil.isNotEmpty(station.getAddressZipCode())) addrParts.add(station.getAddressZipCode());
        if (ObjUtil.isNotEmpty(station.getAddressCountryName())) addrParts.add(station.getAddressCountryName());

        return TextUtils.join(", ", addrParts);
    }
}
