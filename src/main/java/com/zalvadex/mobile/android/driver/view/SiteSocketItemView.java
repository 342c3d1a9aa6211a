/*
 * Renders one socket type of a site as a row. init inflates the layout, injects dependencies and
 * binds the views. setItem then fills the status icon, name, Tesla marker, availability text and
 * price from a SiteMapSocketTypeDataDto. The status is Available whenever any socket of the type
 * is free; otherwise it is resolved from the DTO's status, managed, maintenance and blocked flags
 * plus the third-party status setting. Price visibility passes through successive gates on
 * configuration, managed state, login and whether a ready-made description exists. setItem needs
 * init to have injected the services and bound the views.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.utils.SocketDtoMapperKt;
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.site.SiteMapSocketTypeDataDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.socket.SocketType;
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

/**
 * item renderer of a socket type of a site
 * shows:
 * statusImage - shows socket type as an image, with color filter according to socket status
 * socketName - localized socket type name
 * teslaMarker - indicates if this socket type has a tesla adapter
 * availableSockets - number of available sockets, or the socket status if none is available
 * price - price description of the socket type, hidden if there is none to show
 */
@Deprecated
public class SiteSocketItemView extends LinearLayout {

    /**
     * Filled by injection in init. setItem reads the user's login state from it and passes it to
     * the price-permission check.
     */
    @Inject
    public AuthenticationService authenticationService;
    @BindView(R.id.site_socket_item_name)
    TextView socketName;
    @BindView(R.id.site_socket_item_tesla)
    TextView teslaMarker;
    @BindView(R.id.site_socket_item_status)
    ImageView statusImage;
    @BindView(R.id.site_available_sockets)
    TextView availableSockets;
    @BindView(R.id.site_socket_item_price)
    TextView price;

    /**
     * Assigned first in setItem. The rest of setItem reads some values through this field and
     * others through the parameter; both refer to the same object.
     */
    public SiteMapSocketTypeDataDto item;

    /**
     * Filled by injection in init. setItem uses its configuration manager for status resolution
     * and for every price-visibility flag.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator serviceLocator;

    public SiteSocketItemView(Context context) {
        super(context);
        init();
    }

    public SiteSocketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.site_socket_item, this);
        // Layout previews skip injection and binding, so in edit mode the services and bound views
        // stay null and only the inflated layout shows.
        if (!isInEditMode()) {
            ZalvadexApplication.getApplicationComponent(getContext()).inject(this);
            ButterKnife.bind(this, this);
            boolean isThirdPartyPricesShown = serviceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showThirdPartyPriceExtraData", false);

        }
    }

    public void setItem(SiteMapSocketTypeDataDto item) {
        this.item = item;
        // With a null socket type the status icon is left unchanged, but the name, marker and
        // counts below are still set.
        final SocketType socketType = item.getSocketType();
        if (socketType != null) {
            ChargerStatus status;
            // Any free socket of this type makes the icon tint Available regardless of the
            // reported socket status. For example, 2 free of 4 gives Available.
            if (item.getNumOfAvailableSocketTypeInSite() > 0) {
                status = ChargerStatus.Available.INSTANCE;
            } else {
                // With no free socket, the status comes from the socket status combined with the
                // managed, maintenance and blocked flags and the third-party status configuration.
                status = SocketDtoMapperKt.resolveChargerStatus(item.getSocketStatus(), serviceLocator.configurationManager.isThirdPartyStationStatusShown(), item.isManaged(), item.getInMaintenance(), false, item.getBlocked());
            }
            statusImage.setImageResource(socketType.getDrawableResId());
            statusImage.setColorFilter(ContextCompat.getColor(getContext(), status.getTintResource()));
        }

        socketName.setText(EnumUtil.getLocalizedName(getContext(), this.item.getSocketType()));
        teslaMarker.setVisibility(ObjUtil.isTrue(this.item.getHasTeslaAdapter()) ? VISIBLE : GONE);

        // Example: 3 free sockets give "3 " followed by the localized available label. With 0, the
        // text falls back to the resolved status's text resource.
        if (item.getNumOfAvailableSocketTypeInSite() > 0) {
            availableSockets.setText(item.getNumOfAvailableSocketTypeInSite() + " " + getContext().getString(R.string.station_status_AVAILABLE));
        } else {
            ChargerStatus status = SocketDtoMapperKt.resolveChargerStatus(item.getSocketStatus(), serviceLocator.configurationManager.isThirdPartyStationStatusShown(), item.isManaged(), item.getInMaintenance(), false, item.getBlocked());
            availableSockets.setText(status.getTextRes());
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(String.valueOf(item.getNumOfAvailableSocketTypeInSite()));
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.socket_status_background_available)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append("/").append(String.valueOf(item.getNumOfSocketTypeInSite()));

        // True when at least one of the six price components is non-null.
        final boolean hasPrice = !(item.getHourlyPrice() == null && item.getMinutePrice() == null && item.getKwhPrice() == null &&
                item.getFixPrice() == null && item.getTransactionFee() == null && item.getFirstPeriodFreeTime() == null);

        boolean showThirdPartyPriceExtraData = serviceLocator.configurationManager.arePricesVisibleFor3rdPartyChargers();
        boolean isPublicStation = serviceLocator.configurationManager.arePricesShownForUpperLevel();

        // After this block, visibility is true only if upper-level prices are on, a price exists,
        // there is no display description, and the socket is managed or third-party prices are
        // enabled.
        boolean visibility = true;
        if (isPublicStation && hasPrice) {
            String itemPriceDescription = item.getDisplayDescription();
            // A non-empty ready-made description hides the price row instead of filling it.
            if (itemPriceDescription != null && !itemPriceDescription.isEmpty()) {
                visibility = false;
            } else if (item.isManaged() || (!item.isManaged() && showThirdPartyPriceExtraData)) {
                //price data reason to be visible
            } else {
                visibility = false;
            }
        } else {
            visibility = false;
        }
        // Second gate: an unmanaged socket's price is hidden from a user who is not logged in when
        // the server flag hide3rdPartyPricesForOtp is set.
        if (visibility) {
            boolean isManaged = item.isManaged();
            boolean isLoggedUser = authenticationService.getUserAccount().isLoggedIn();
            boolean hide3rdPartyPricesForOtp = serviceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "hide3rdPartyPricesForOtp", false);
            visibility = isManaged || isLoggedUser || !hide3rdPartyPricesForOtp;
        }
        if (visibility) {
            String description;
            // A non-null added cost to the utility rate replaces the itemised price with the
            // variable-rate string.
            if (item.getAddedCostToUtilityRate() == null) {
                // addedCostToUtilityRate is null in this branch, so the loop effectively tests the
                // same six components as hasPrice.
                Object[] priceParts = {item.getHourlyPrice(), item.getMinutePrice(), item.getKwhPrice(), item.getFixPrice(),
                        item.getTransactionFee(), item.getFirstPeriodFreeTime(), item.getAddedCostToUtilityRate()};
                boolean hasAnyPricePart = false;
                for (Object pricePart : priceParts) {
                    if (pricePart != null) {
                        hasAnyPricePart = true;
                        break;
                    }
                }
                // Even when price parts exist, SocketViewDataFactory.canShowPrices can refuse for
                // this managed state and user, which leaves an empty description.
                if (hasAnyPricePart && SocketViewDataFactory.canShowPrices(item.isManaged(), authenticationService, serviceLocator.configurationManager)) {
                    description = SocketViewDataFactory.buildPriceDescription(getContext(), item.getCurrency(), item.getFixPrice(),
                            item.getTransactionFee(), item.getHourlyPrice(), item.getMinutePrice(),
                            item.getKwhPrice(), item.getFirstPeriodFreeTime());
                } else {
                    description = "";
                }
            } else {
                description = getContext().getString(R.string.variable_rate);
            }
            price.setText(description);
            // The row is shown only when the description holds at least one non-whitespace code
            // point, so an empty or blank result hides it.
            price.setVisibility(description != null && description.codePoints().anyMatch(codePoint -> !Character.isWhitespace(codePoint)) ? VISIBLE : GONE);
        } else {
            price.setVisibility(GONE);
        }
    }
}
