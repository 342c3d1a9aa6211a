/*
 * Looks up countries, tax countries and regions in the current service provider's data, returning
 * positions, matching objects or region names. Each lookup scans its list in order and stops at
 * the first match. serviceProvider and b2bTaxCountries must be assigned before the matching
 * lookups are called.
 */
package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto;
import com.zalvadex.mobile.core.model.api.address.CountryDto;
import com.zalvadex.mobile.core.model.api.address.RegionDto;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ServiceProviderManager {
	static {
		Logger.getLogger("ServiceProviderManager");
	}

	public ServiceProviderDto serviceProvider;
	public List items;
	public List entries;
	public List regionList;

	public List<B2bTaxCountryDto> b2bTaxCountries;

	/**
	 * Returns -1 without scanning when ObjUtil.isNotEmpty rejects the code; entries whose tax code
	 * is null are skipped, so with codes [null, "ABC"] looking up "ABC" returns 1.
	 */
	public final int indexOfTaxCountryIso3Code(String iso3Code) {
		if (ObjUtil.isNotEmpty(iso3Code)) {
			for (int i = 0; i < b2bTaxCountries.size(); i++) {
				B2bTaxCountryDto b2bTaxCountryDto = b2bTaxCountries.get(i);
				if (b2bTaxCountryDto.getTaxCountryIso3Code() != null && b2bTaxCountryDto.getTaxCountryIso3Code().equals(iso3Code)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * A null currency yields null, and countries whose default currency is null never match,
	 * because equals is called on the argument.
	 */
	public final CountryDto findCountryByCurrency(Currency currency) {
    if (currency != null) {
			List<CountryDto> countryDtos = serviceProvider.getCountryDtos();
			for (int i = 0; i < countryDtos.size(); i++) {
				CountryDto countryDto = countryDtos.get(i);
				if (currency.equals(countryDto.getDefaultCurrency())) {
					return countryDto;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the position of the first country whose ISO3 code equals the argument, or -1 when
	 * none does.
	 */
	public final int indexOfCountryIso3Code(String iso3Code) {
		List<CountryDto> countryDtos = serviceProvider.getCountryDtos();
			for (int i = 0; i < countryDtos.size(); i++) {
				if (countryDtos.get(i).getIso3Code().equals(iso3Code)) {
					return i;
				}
			}
		return -1;
	}

	/**
	 * Ids are compared with equals, so a separate Long object holding the same value still
	 * matches.
	 */
	public final int indexOfCountryId(Long countryId) {
		List<CountryDto> countryDtos = serviceProvider.getCountryDtos();
		for (int i = 0; i < countryDtos.size(); i++) {
			if (countryDtos.get(i).getId().equals(countryId)) {
				return i;
			}
		}
		return -1;
	}

  /**
   * The argument is matched against each country's ISO3 code; the result is never null and stays
   * empty when no country matches or the match has no regions.
   */
  public final ArrayList<String> getRegionNames(String countryId) {
		List<CountryDto> countryDtos = serviceProvider.getCountryDtos();
		CountryDto country = null;
		for (int i = 0; i < countryDtos.size(); i++) {
			if (countryDtos.get(i).getIso3Code().equals(countryId)) {
				country = countryDtos.get(i);
				break;
			}
		}

		ArrayList<String> regionNames = new ArrayList<String>();
		if (country != null && country.getRegions() != null) {
			for (RegionDto region : country.getRegions()) {
				regionNames.add(region.getName());
			}
		}
		
		return regionNames;
	}
	
}
