/*
 * Turns an enum constant into a display string: the per-class pattern in formatKeys is filled with
 * the constant, the resulting name is looked up as a string resource of the calling package, and
 * the constant's name() is used when no such resource exists. Constants already present in
 * translationCache are returned from it without any resource lookup.
 */
package com.zalvadex.mobile.libraries.model.util;

import android.content.Context;
import android.content.res.Resources;

import com.zalvadex.mobile.libraries.model.api.enums.BillingErrorCode;
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductCategoryType;
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType;
import com.zalvadex.mobile.libraries.model.api.enums.BillingStatementType;
import com.zalvadex.mobile.libraries.model.api.enums.CarColor;
import com.zalvadex.mobile.libraries.model.api.enums.CardReportProblem;
import com.zalvadex.mobile.libraries.model.api.enums.CardStatus;
import com.zalvadex.mobile.libraries.model.api.enums.ChargeTransactionInitiator;
import com.zalvadex.mobile.libraries.model.api.enums.ContractPrivatePolicy;
import com.zalvadex.mobile.libraries.model.api.enums.ContractStatus;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.enums.EntityType;
import com.zalvadex.mobile.libraries.model.api.enums.EventType;
import com.zalvadex.mobile.libraries.model.api.enums.FormFactor;
import com.zalvadex.mobile.libraries.model.api.enums.Gender;
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed;
import com.zalvadex.mobile.libraries.model.api.socket.SocketType;
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus;
import com.zalvadex.mobile.libraries.model.api.station.StationStatus;
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus;

import java.util.HashMap;

public abstract class EnumUtil {
    public static String getLocalizedName(Context context, Enum value) {
        // A null constant yields null without touching the context.
        if (value == null) {
            return null;
        }

        if (translationCache.containsKey(value)) {
            return translationCache.get(value);
        } else {
            String result;

            try {
                Resources res = context.getResources();
                // The %s receives the constant's toString(), which for an enum is its name unless
                // overridden, so a SocketType constant FOO looks up the string resource
                // socket_type_FOO; the constant's class must be a key in formatKeys, otherwise the
                // pattern is null and String.format throws a NullPointerException that the catch
                // below does not handle.
                int nameResourceId = res.getIdentifier(String.format(formatKeys.get(value.getClass()), value),
                        "string", context.getPackageName());

                // getIdentifier returns 0 when no matching resource exists, and getString(0) then
                // throws Resources.NotFoundException, which sends control to the name() fallback.
                result = context.getString(nameResourceId);
            } catch (Resources.NotFoundException ignore) {
                result = value.name();
            }

            return result;
        }
    }

    /**
     * Keys are matched against value.getClass() exactly, so a constant declared with its own body,
     * whose class is an anonymous subclass, finds no pattern.
     */
    public static final HashMap<Class<?>, String> formatKeys = new HashMap<>();

    static {
        formatKeys.put(BillingErrorCode.class.getEnclosingClass(), "billing_error_code_%s");
        formatKeys.put(BillingProductType.class, "billing_product_type_%s");
        formatKeys.put(BillingProductCategoryType.class, "billing_product_category_type_%s");
        formatKeys.put(SocketType.class, "socket_type_%s");
        formatKeys.put(ErrorType.class, "error_type_%s");
        formatKeys.put(EntityType.class, "entity_type_%s");
        formatKeys.put(EventType.class, "event_type_%s");
        formatKeys.put(ContractPrivatePolicy.class, "contract_private_policy_%s");
        formatKeys.put(FormFactor.class, "form_factor_%s");
        formatKeys.put(CardStatus.class, "card_status_%s");
        formatKeys.put(CarColor.class, "car_color_%s");
        formatKeys.put(CardReportProblem.class, "card_report_problem_%s");
        formatKeys.put(Gender.class, "gender_%s");
        formatKeys.put(BillingStatementType.class, "billing_statement_type_%s");
        formatKeys.put(Currency.class, "currency_%s");
        formatKeys.put(StationAccessLevel.class, "station_access_level_%s");
        formatKeys.put(StationStatus.class, "station_status_%s");
        // ChargerStatus and SocketStatus share the StationStatus prefix, so constants with the
        // same name in these three enums resolve to one string resource.
        formatKeys.put(ChargerStatus.class, "station_status_%s");
        formatKeys.put(SocketStatus.class, "station_status_%s");
        formatKeys.put(ContractStatus.class, "contract_status_%s");
        formatKeys.put(ChargeTransactionInitiator.class, "charge_transaction_initiator_%s");
        formatKeys.put(ChargingSpeed.class, "charging_speed_%s");

    }

    /**
     * Cache keyed by enum constant; a hit skips the resource lookup entirely.
     */
    public static final HashMap<Enum, String> translationCache = new HashMap<Enum, String>();
}
