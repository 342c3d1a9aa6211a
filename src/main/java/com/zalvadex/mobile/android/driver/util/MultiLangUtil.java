/*
 * Picks one localized segment out of a multi-language text. The text is split on "--", and each
 * segment starts with a tag line such as "default", "lang=es" or "country=" followed by a
 * two-letter code. The rest of the segment is the content, which is returned with the tag line
 * removed. selectLocalizedSegmentFromLocator only unwraps concrete service locators before
 * delegating to selectLocalizedSegment.
 */
package com.zalvadex.mobile.android.driver.util;

import app.callbacks.CommonUtils;

import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.DriverApplicationServiceLocator;

import java.util.Iterator;

public abstract class MultiLangUtil {

    private static final String LANG_PREFIX = "lang=";
    private static final String COUNTRY_PREFIX = "country=";
    private static final String DEFAULT_LANG_TAG = "default";
    private static final String TAGS_SEPARATOR = "--";

    /**
     * Keeps everything after the first newline, so "lang=es\nHola" gives "Hola". With no newline,
     * indexOf returns -1 and the whole string is kept. A remainder that ends in a newline is
     * passed through CommonUtils.trimSuffix.
     */
    public static String stripFirstLine(String content) {
        String lineToStrip = content.substring(content.indexOf('\n') + 1);
        if (lineToStrip.lastIndexOf('\n') == lineToStrip.length() - 1) {
            lineToStrip = CommonUtils.trimSuffix(1, 0, lineToStrip);
        }
        return lineToStrip;
    }

    public static String selectLocalizedSegmentFromLocator(String fullString, SystemServiceLocator systemServiceLocator,
                                                 DriverApplicationServiceLocator appServicesLocator) {
        // Both locators must be the concrete abstract and Android types, because they are cast
        // without checks.
        AbstractSystemServiceLocator locator = (AbstractSystemServiceLocator) systemServiceLocator;
        AndroidDriverApplicationServiceLocator appLocator = (AndroidDriverApplicationServiceLocator) appServicesLocator;
        return selectLocalizedSegment(fullString, locator.authenticationService, appLocator.billingSPGlobalProductPricesService);
    }

    public static String selectLocalizedSegment(String fullString, AuthenticationService authenticationService,
                                                BillingSPGlobalProductPricesService billingSPGlobalProductPricesService) {
        // Only text containing "--default" is parsed; anything else, including null, is returned
        // unchanged.
        if (fullString != null && fullString.contains(TAGS_SEPARATOR + DEFAULT_LANG_TAG)) {
            String tagToFind;
            String tagToDefault = null;

            // Non-paying customers are matched by the country of their billing currency, found by
            // a linear search of the loaded prices for the same currency id. Everyone else is
            // matched by the current app language.
            if (authenticationService.isNonPayingCustomer()) {
                Long billingSpCurrencyId = authenticationService.getUserAccount().getCustomerDetail().getBillingSpCurrencyId();

                BillingSPGlobalProductPricesDto billingSPGlobalProductPricesDto = null;
                Iterator iterator = ((AndroidBillingSPGlobalProductPricesService) billingSPGlobalProductPricesService).prices.iterator();
                while (iterator.hasNext()) {
                    BillingSPGlobalProductPricesDto pricesDto = (BillingSPGlobalProductPricesDto) iterator.next();
                    if (billingSpCurrencyId.equals(pricesDto.getBillingSpCurrencyId())) {
                        billingSPGlobalProductPricesDto = pricesDto;
                        break;
                    }
                }
                tagToFind = COUNTRY_PREFIX + billingSPGlobalProductPricesDto.getBillingSpCurrencyCountryIso2Code();
            } else {
                tagToFind = LANG_PREFIX + LanguageUtil.instance.getCurrentLanguage();   //e.g. lang=es
            }

            // Text before the first separator forms its own segment, usually empty. "default" is
            // tested first and contains is applied to the whole segment, body included, so any
            // segment mentioning default counts as the fallback. Example:
            // "--default\nHello--lang=es\nHola" gives "Hola" for es and "Hello" for fr.
            String[] strings = fullString.split(TAGS_SEPARATOR);
            for (String oneString : strings) {
                if (oneString.contains(DEFAULT_LANG_TAG)) {
                    tagToDefault = stripFirstLine(oneString);
                } else if (oneString.contains(tagToFind)) {
                    return stripFirstLine(oneString);   //found
                }
            }

            // Reached when no segment carries the wanted tag; if several segments count as
            // default, the last one seen is returned.
            return tagToDefault; //could be null
        }
        else {
            return fullString;
        }
    }
}
