/*
 * Holds the result of a place search, either one place or a list of places, plus flags marking
 * recent and initial searches. The address and location setters write into the single place,
 * creating a LocationPlaceDto when there is none. getLocation rebuilds a LocationDto from that
 * place's coordinates and bounds. The multi-search checks look only at the list, and the station
 * check looks only at the single place. Equality and hashing use the place, the list and the
 * recent flag.
 */
package com.zalvadex.mobile.core.model;

import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto;
import com.zalvadex.mobile.libraries.model.api.geo.LocationPlaceDto;
import com.zalvadex.mobile.libraries.model.api.geo.SiteListDataPlaceDto;
import com.zalvadex.mobile.libraries.model.api.geo.StationPlaceDto;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class SearchResult implements Serializable {
    private List<? extends AbstractPlaceDto> placeDtos;
    private AbstractPlaceDto placeDto;
    private boolean isRecentSearch = false;
    /**
     * Left out of equals and hashCode, so results that differ only in this flag compare equal.
     */
    private boolean isInitialSearch = false;

    public SearchResult() {
    }

    public SearchResult(LocationDto location) {
        // The location must be non-null because setLocation reads its coordinates directly.
        setLocation(location);
    }

    public SearchResult(AbstractPlaceDto placeDto) {
        this.placeDto = placeDto;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SearchResult)) {
            return false;
        }
        SearchResult searchResult = (SearchResult) object;
        return isRecentSearch == searchResult.isRecentSearch &&
                Objects.equals(placeDto, searchResult.placeDto) &&
                Objects.equals(placeDtos, searchResult.placeDtos);
    }

    public String getAddress() {
        return placeDto != null ? placeDto.getDescription() : null;
    }

    public LocationDto getLocation() {
        LocationDto location = null;
        // Both coordinates must be present; a place with only latitude yields no location.
        if (placeDto != null
                && placeDto.getLatitude() != null
                && placeDto.getLongitude() != null) {
            // A new LocationDto is built on every call, with the BigDecimal coordinates converted
            // to double.
            location = new LocationDto(placeDto.getLatitude().doubleValue(), placeDto.getLongitude().doubleValue());
            if (placeDto.getBounds() != null) location.setBounds(placeDto.getBounds());
        }
        return location;
    }

    public AbstractPlaceDto getPlaceDto() {
        return placeDto;
    }

    public List<? extends AbstractPlaceDto> getPlaceDtos() {
        return placeDtos;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Objects.hash(placeDto, placeDtos, isRecentSearch);
    }

    public boolean isEmpty() {
        // Empty when there is no place, or when the place has a null or empty description and
        // lacks a coordinate. For example, latitude only with description "" is empty.
        return placeDto == null || (
                (placeDto.getDescription() == null || placeDto.getDescription().isEmpty())
                        && getLocation() == null);
    }

    public boolean isInitialSearch() {
        return this.isInitialSearch;
    }

    public boolean isMultiSiteSearch() {
        if (placeDtos == null) {
            return false;
        }

        // Only the first element's type is checked, and a one-element list counts as neither a
        // multi-site nor a multi-station search.
        return placeDtos.size() > 1 && placeDtos.get(0) instanceof SiteListDataPlaceDto;
    }

    public boolean isMultiStationSearch() {
        if (placeDtos == null) {
            return false;
        }

        return placeDtos.size() > 1 && placeDtos.get(0) instanceof StationPlaceDto;
    }

    public boolean isRecentSearch() {
        return isRecentSearch;
    }

    public boolean isStationSearch() {
        if (placeDto == null) {
            return false;
        } else if (placeDto instanceof StationPlaceDto && ((StationPlaceDto) placeDto).getStationId() != null) {
            return true;
        } else if (placeDto instanceof SiteListDataPlaceDto) {
            return ((SiteListDataPlaceDto) placeDto).getSiteId() != null;
        }
        return false;
    }

    public void setAddress(String address) {
        // Reuses the existing place, so setting an address keeps coordinates already stored;
        // setLocation likewise keeps the description.
        AbstractPlaceDto placeDto = this.placeDto != null ? this.placeDto : new LocationPlaceDto();
        placeDto.setDescription(address);
        setPlaceDto(placeDto);
    }

    public void setInitialSearch(boolean isInitialSearch) {
        this.isInitialSearch = isInitialSearch;
    }

    public void setLocation(LocationDto location) {
        AbstractPlaceDto placeDto = this.placeDto != null ? this.placeDto : new LocationPlaceDto();
        // BigDecimal.valueOf uses the double's string form, so 0.1 stays 0.1 rather than its full
        // binary expansion.
        placeDto.setLatitude(BigDecimal.valueOf(location.getLatitude()));
        placeDto.setLongitude(BigDecimal.valueOf(location.getLongitude()));
        // Null bounds leave any bounds already on the place unchanged.
        if(location.getBounds() != null) placeDto.setBounds(location.getBounds());
        setPlaceDto(placeDto);
    }

    public void setPlaceDto(AbstractPlaceDto placeDto) {
        this.placeDto = placeDto;
    }

    public void setRecentSearch(boolean isRecentSearch) {
        this.isRecentSearch = isRecentSearch;
    }

}
