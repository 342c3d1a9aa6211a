/*
 * Renders one socket group of a station as a horizontal row from a CombinedStationSocketItem:
 * availability text, tinted socket icon, charging speed, socket name, price and maximum power. The
 * price flags, login state and available count are plain fields that callers set through setters.
 * setItem reads these fields, so they must be set before setItem for the row to reflect them. Only
 * the two-argument constructor inflates and binds the layout.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory;
import com.zalvadex.mobile.android.driver.view.material.ChargingSpeedView;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.app.station.CombinedStationSocketItem;
import com.zalvadex.mobile.libraries.model.util.CommonExtKt;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

/**
 * item renderer of a socket group of a station
 * shows:
 * statusImage - shows socket type as an image, with color filter according to the aggregated status
 * socketName - localized socket type name, marked when a tesla adapter is present
 * availableSocketsText - number of available sockets, or the aggregated status if none is available
 * chargingImage - shows charging speed
 */
public class StationSocketGridView extends LinearLayout {
  @BindView(R.id.site_socket_item_status)
  ImageView statusImage;
  @BindView(R.id.site_socket_item_name)
  TextView socketName;
  @BindView(R.id.site_available_sockets)
  TextView availableSocketsText;
  @BindView(R.id.site_socket_item_price)
  TextView price;
  @BindView(R.id.charging_speed_iv)
  ChargingSpeedView chargingImage;
  @BindView(R.id.max_power_tv)
  TextView maxPower;
  public CombinedStationSocketItem item;
  /**
   * These three flags and isLoggedIn are supplied by the caller, and setItem combines them to
   * decide price visibility.
   */
  public boolean showPricesForUpperLevel;
  public boolean showPricesFor3rdPartyChargers;
  public boolean hide3rdPartyPricesForOtp;
  public boolean isLoggedIn;
  /**
   * Count printed in the availability text. The group's own available count only decides whether
   * this count or the aggregate status is shown.
   */
  public int availableSocketsCount;


  public StationSocketGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.HORIZONTAL);
    inflate(getContext(), R.layout.station_socket_item, this);
    // Layout previews skip binding, so the view fields stay null in edit mode.
    if (!isInEditMode()) {
      ButterKnife.bind(this, this);
    }
  }

  public void setAvailableSocketsCount(int availableSocketsCount) {
    this.availableSocketsCount = availableSocketsCount;
  }

  public void setHide3rdPartyPricesForOtp(boolean hide3rdPartyPricesForOtp) {
    this.hide3rdPartyPricesForOtp = hide3rdPartyPricesForOtp;
  }

  public void setIsLoggedIn(boolean isLoggedIn) {
    this.isLoggedIn = isLoggedIn;
  }

  public void setItem(CombinedStationSocketItem item) {
    this.item = item;
    // Example: a group available count above 0 with availableSocketsCount 2 gives a bold "2", a
    // space, then the available label.
    if (this.item.getSocketGroupStats().getAvailableCount() > 0) {
      SpannableStringBuilder spannable = new SpannableStringBuilder();
      spannable.append(String.valueOf(availableSocketsCount));
      Typeface typeface = getResources().getFont(R.font.lato_bold);
      spannable.setSpan(new TypefaceSpan(typeface), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.append(" ").append(getContext().getString(R.string.station_status_AVAILABLE));
      availableSocketsText.setText(spannable);
    } else {
      availableSocketsText.setText(this.item.getSocketGroupStats().getAggregateStatus().getTextRes());
    }
    // The icon tint always follows the aggregate status, even when some sockets are available.
    statusImage.setImageResource(this.item.getStationSocket().getSocketType().getDrawableResId());
    statusImage.setColorFilter(ContextCompat.getColor(getContext(), this.item.getSocketGroupStats().getAggregateStatus().getTintResource()));

    chargingImage.setChargingMode(this.item.getStationSocket().getChargingMode());
    chargingImage.setVisibility(VISIBLE);
    String socketType = EnumUtil.getLocalizedName(getContext(), this.item.getStationSocket().getSocketType());
    String displayNameSocketType = socketType;
    // With a Tesla adapter, a space and the plus-Tesla suffix are appended to the localized type
    // name.
    if (ObjUtil.isTrue(this.item.getStationSocket().getHasTeslaAdapter())) {
      displayNameSocketType = socketType + " " + socketName.getContext().getString(R.string.socket_type_plus_tesla);
    }
    socketName.setText(displayNameSocketType);

    // First gate: managed sockets qualify, and unmanaged ones qualify only when third-party prices
    // are enabled.
    boolean visibility = this.item.getStationSocket().isManaged() ||
        (!this.item.getStationSocket().isManaged() && showPricesFor3rdPartyChargers);

    // Upper-level price display must also be on. An unmanaged socket's price is then hidden from a
    // user who is not logged in when hide3rdPartyPricesForOtp is set.
    if (visibility && showPricesForUpperLevel) {
      boolean isLoggedUser = isLoggedIn;

      visibility = this.item.getStationSocket().isManaged() || isLoggedUser || !hide3rdPartyPricesForOtp;

      if (visibility) {
        // Only the first price entry is used. An empty price list, or a non-empty ready-made
        // description on that entry, hides the price.
        if (this.item.getStationSocket().getSocketPrices().isEmpty() || ObjUtil.isNotEmpty(this.item.getStationSocket().getSocketPrices().get(0).getDisplayDescription())) {
          visibility = false;
        }
        if (visibility) {
          String description = SocketViewDataFactory.describeSocketPricing(getContext(), this.item.getStationSocket().getSocketPrices().get(0));
          price.setText(description);
          // Visible only when the built description contains at least one non-whitespace
          // character.
          price.setVisibility(description != null && description.codePoints().anyMatch(codePoint -> !Character.isWhitespace(codePoint)) ? VISIBLE : GONE);
        } else {
          // Each hidden branch also clears the text, so no price from an earlier setItem call
          // remains.
          price.setText("");
          price.setVisibility(GONE);
        }
      } else {
        price.setText("");
        price.setVisibility(GONE);
      }
    } else {
      price.setText("");
      price.setVisibility(GONE);
    }

    // A null maximum power hides the line. Otherwise the template is filled with the formatted
    // value and the kW unit string.
    if (this.item.getStationSocket().getMaximumPower() != null) {
      Resources res = maxPower.getContext().getResources();
      final String template = res.getString(R.string.charger_up_to_power);
      final Float maxPowerValue = this.item.getStationSocket().getMaximumPower();
      String value = String.format(template, CommonExtKt.formatDecimal(maxPowerValue), getContext().getString(R.string.common_kw));
      maxPower.setText(value);
      maxPower.setVisibility(VISIBLE);
    } else {
      maxPower.setVisibility(GONE);
    }
  }

  public void setShowPricesFor3rdPartyChargers(boolean showPricesFor3rdPartyChargers) {
    this.showPricesFor3rdPartyChargers = showPricesFor3rdPartyChargers;
  }

  public void setShowPricesForUpperLevel(boolean showPricesForUpperLevel) {
    this.showPricesForUpperLevel = showPricesForUpperLevel;
  }

  /**
   * This constructor neither inflates the layout nor binds the views that setItem writes to; the
   * two-argument constructor does both.
   */
  public StationSocketGridView(Context context) {
    super(context);
  }
}
