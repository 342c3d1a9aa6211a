/*
 * Renders one charging station as a list row: caption, address, an optional operator logo, a
 * rating, distance from the last known location, a socket list, a ribbon of today's reservations
 * and an optional price description. The constructor inflates the layout, binds views, injects the
 * service locators, reads configuration flags, wires the socket adapter and subscribes to the
 * event bus. setItem stores the station and calls refreshView, which recomputes the widgets from
 * that station; onLocationChange reruns it when a location event arrives. refreshView depends on
 * the constructor's non-edit-mode setup having run and on a station being set.
 */
package com.zalvadex.mobile.android.driver.view.stationitem;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.core.utils.KotlinUtilsKt;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.extention.CommonExtKt;
import com.zalvadex.mobile.android.driver.widget.ReservationRibbon;
import com.zalvadex.mobile.android.driver.widget.adapter.StationSocketGridAdapter;
import com.zalvadex.mobile.core.event.LocationChangeEvent;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.util.AddressFormatter;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StationUtilKt;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;
import com.zalvadex.mobile.libraries.model.api.station.BillingStationSocketDailyPricingModelDto;
import com.zalvadex.mobile.libraries.model.app.station.CombinedStationSocketItem;
import com.zalvadex.mobile.libraries.model.util.LocationUtil;
import com.squareup.picasso.Picasso;

import app.view.PerformClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.engio.mbassy.listener.Handler;

public class StationItemView extends LinearLayout {

  /**
   * Position of the socket item whose first pricing model supplies the price description in
   * refreshView.
   */
  public static final int DEFAULT_INDEX = 0;
  @BindView(R.id.station_item_description)
  TextView stationDescription;
  @BindView(R.id.station_item_station_socket_list)
  RecyclerView listView;
  @BindView(R.id.station_item_station_caption)
  TextView captionTextView;
  @BindView(R.id.station_item_station_address)
  TextView addressTextView;
  @BindView(R.id.station_item_station_container)
  LinearLayout listViewContainer;
  @BindView(R.id.ratingBarCharger)
  MaterialRatingBar ratingBarCharger;
  @BindView(R.id.station_item_station_distance_container)
  LinearLayout distanceContainer;
  @BindView(R.id.station_item_station_distance)
  TextView distanceTextView;
  @BindView(R.id.station_item_station_distance_unit)
  TextView distanceUnitTextView;
  @BindView(R.id.station_item_icon)
  ImageView stationIcon;
  @BindView(R.id.reservations_ribbon)
  ReservationRibbon reservationRibbon;
  @BindView(R.id.coming_soon_tv)
  TextView comingSoon;
  /**
   * Station currently shown; null until setItem, and refreshView dereferences it without a check.
   */
  public StationDto station;
  /**
   * Read once in the constructor; refreshView shows the unit price description only when this is
   * true.
   */
  public boolean showThirdPartyPrice = false;
  /**
   * Read once in the constructor; gates loading of the operator logo in refreshView.
   */
  public boolean showOperatorLogo = false;
  /**
   * Filled by the injection in the constructor; stays null in edit mode, where refreshView could
   * not run.
   */
  public AndroidDriverApplicationServiceLocator driverServiceLocator;
  public AndroidSystemServiceLocator systemServiceLocator;
  /**
   * Created in the constructor with price and login flags fixed at that moment; refreshView
   * replaces its items on each call.
   */
  public StationSocketGridAdapter socketAdapter;

  public StationItemView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    // Inflating with this view as root attaches the layout's views as children, which the binding
    // on the next line looks up by id.
    View.inflate(getContext(), R.layout.station_item, this);

    ButterKnife.bind(this, this);

    // The layout editor preview skips injection, config reads, adapter wiring and bus
    // subscription, so it shows only the inflated layout.
    if (!this.isInEditMode()) {
      // Must run before any locator access below, because it fills driverServiceLocator and
      // systemServiceLocator.
      ApplicationComponentHolder.getComponent().inject(this);
      showThirdPartyPrice = driverServiceLocator.configurationManager
          .getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showThirdPartyPriceExtraData", false);
      showOperatorLogo = driverServiceLocator.configurationManager
          .getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showOperatorLogoWithChargers", false);
      // Registers this view so the @Handler method onLocationChange receives LocationChangeEvent
      // posts.
      systemServiceLocator.eventBus.subscribe(this);

      boolean display24HoursInReservation = driverServiceLocator.configurationManager
          .getBoolean(ConfigurationParamType.DRIVER_PORTAL, "peakTime24H", false);
      // Right-to-left languages force the 24-hour format whatever the flag says.
      display24HoursInReservation = LanguageUtil.instance.isRtl() || display24HoursInReservation;
      reservationRibbon.set24Hours(display24HoursInReservation);

      final boolean showThirdPartyPrices =
          driverServiceLocator.configurationManager.arePricesVisibleFor3rdPartyChargers();
      final boolean showUpperLevelPrices =
          driverServiceLocator.configurationManager.arePricesShownForUpperLevel();
      final boolean hide3rdPartyPricesForOtp =
          driverServiceLocator.configurationManager
              .getBoolean(ConfigurationParamType.APP_SERVER, "hide3rdPartyPricesForOtp", false);
      // Login state is captured once here; the adapter gets only this snapshot.
      final boolean isLoggedInUser = systemServiceLocator.authenticationService.getUserAccount().isLoggedIn();

      this.socketAdapter = new StationSocketGridAdapter(showThirdPartyPrices, showUpperLevelPrices,
          hide3rdPartyPricesForOtp, isLoggedInUser);
      this.listView.setLayoutManager(new LinearLayoutManager(listView.getContext(),
          LinearLayoutManager.VERTICAL, false));
      this.listView.setAdapter(socketAdapter);
      // Socket item clicks and container clicks use different indices, 0 and 1, with this view as
      // the target.
      this.socketAdapter.itemOnClickListener = new PerformClickListener(StationItemView.this, 0);

      this.listViewContainer.setOnClickListener(new PerformClickListener(StationItemView.this, 1));
    }
  }

  /**
   * Returning true claims touch events at this level, so the socket list and container children do
   * not receive them directly and the row handles them as one.
   */
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    return true;
  }

  public final void refreshView() {
    // A null coming-soon flag counts as false, so the label stays gone unless the flag is true.
    boolean isComingSoon = station.getComingSoon() != null ? station.getComingSoon() : false;
    KotlinUtilsKt.showOrHide(comingSoon, GONE, isComingSoon);
    float stationAverageRating =
        station.getChargerAverageRating() == null ? 0.0f : station.getChargerAverageRating();
    int stationVoteCount = station.getChargerVoteCount() == null ? 0 : station.getChargerVoteCount();
    // The rating bar appears only with a nonzero average and at least two votes; for example an
    // average of 4.3 from one vote hides it.
    if (stationAverageRating != 0 && stationVoteCount >= 2) {
      ratingBarCharger.setVisibility(VISIBLE);
      float stationRating =
          station.getChargerAverageRating() == null ? 0.0f : station.getChargerAverageRating();
      // A negative average passes the outer check but is hidden here.
      if (stationRating > 0) {
        stationRating = CommonExtKt.roundToHalf(stationRating);
        ratingBarCharger.setRating(stationRating);
        ratingBarCharger.setVisibility(VISIBLE);
      } else {
        ratingBarCharger.setVisibility(GONE);
      }
    } else {
      ratingBarCharger.setVisibility(GONE);
    }

    LocationService locationService = systemServiceLocator.locationService;
    // This assumes locationService is an AndroidLocationService whenever the app context is a
    // ZalvadexApplication; otherwise the cast throws.
    LocationDto lastKnown =
        getContext()
            .getApplicationContext() instanceof ZalvadexApplication ? ((AndroidLocationService)
            locationService).lastLocation : null;
    // Distance shows only when the application context is a ZalvadexApplication, a last location
    // is known and the station has both coordinates.
    if (getContext()
        .getApplicationContext() instanceof ZalvadexApplication && ((AndroidLocationService) systemServiceLocator
        .locationService).lastLocation != null &&
        station != null && station.getLatitude() != null && station.getLongitude() != null
        && lastKnown != null) {
      distanceContainer.setVisibility(VISIBLE);
      final TextView distanceTV = this.distanceTextView;
      final TextView unitMeasureTV = this.distanceUnitTextView;

      // Straight-line distance in meters from the last known location to the station's
      // coordinates.
      double distance =
          LocationUtil
              .distanceMeters(lastKnown, new LocationDto(station.getLatitude().doubleValue(), station.getLongitude().doubleValue()));
      // Uses the first locale of the device's system configuration, not the app's resources, to
      // decide on imperial units.
      Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
      String kmUnit = getResources().getString(R.string.km);
      String mUnit = getResources().getString(R.string.m);
      double smallUnitFactor = 1;

      // we convert the distance to mile distance for UK US and MM
      if (locale.getISO3Country().equalsIgnoreCase(Locale.US.getISO3Country()) ||
          locale.getISO3Country().equalsIgnoreCase(Locale.UK.getISO3Country()) ||
          locale.getISO3Country().equalsIgnoreCase("mmr")) {
        // Mile and foot labels replace the kilometer and meter labels.
        kmUnit = getResources().getString(R.string.mi);
        mUnit = getResources().getString(R.string.ft);
        // After this rounding the value is whole thousandths of a mile; the lower branches scale
        // it to feet for these locales.
        distance = Math.round(distance * 0.621371);
        smallUnitFactor = 5.28;
      }

      // Picks the display: above 999999 it shows thousands of the large unit with a k suffix
      // (2,500,000 m shows 2k km), above 999 whole large units truncated (1500 m shows 1 km),
      // above 99 whole small units, otherwise small units with at most one decimal.
      if (distance > 999999) {
        distance = distance / (1000 * 1000);
        distanceTV.setText(String.valueOf((int) distance + "k"));
        unitMeasureTV.setText(kmUnit);
      } else if (distance > 999) {
        distance = distance / 1000;
        distanceTV.setText(String.valueOf((int) distance));
        unitMeasureTV.setText(kmUnit);
      } else if (distance > 99) {
        // In imperial locales the factor turns thousandths of a mile into feet: 1500 m rounds to
        // 932, and 932 times 5.28 is truncated to 4920 ft.
        distanceTV.setText(String.valueOf((int) (distance * smallUnitFactor)));
        unitMeasureTV.setText(mUnit);
      } else {
        // Default locale pattern capped at one fraction digit, so 45.67 m prints as 45.7 and 12.0
        // prints as 12.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        distanceTV.setText(df.format(distance * smallUnitFactor));
        unitMeasureTV.setText(mUnit);
      }
    } else {
      distanceContainer.setVisibility(GONE);
    }

    // The logo loads only when the configuration flag is on and a logo can be resolved for the
    // station.
    boolean showLogo = showOperatorLogo
        && ObjUtil.isNotEmpty(StationUtilKt.resolveStationLogo(station, systemServiceLocator));
    stationIcon.setVisibility(showLogo ? VISIBLE : GONE);
    if (showLogo && driverServiceLocator != null) {
      String stationLogo = StationUtilKt.resolveStationLogo(station, systemServiceLocator);
      AndroidDriverApplicationServiceLocator objLocator = this.driverServiceLocator;
      Picasso picasso;
      // The Picasso instance is read while holding the locator's monitor.
      synchronized (objLocator) {
        picasso = objLocator.picasso;
      }
      // Null callback, so the load outcome is not observed.
      picasso.load(stationLogo).into(stationIcon, null);
    }
    final String addressStr = AddressFormatter.formatStationAddress(station);
    addressTextView.setText(addressStr);
    captionTextView.setText(station.getCaption());

    // Whether third-party station status is included follows the current configuration on each
    // refresh.
    List<CombinedStationSocketItem> socketItems = station
            .getCombinedStationSocketList(driverServiceLocator.configurationManager.isThirdPartyStationStatusShown());

    // Items are replaced in place and the whole list redrawn, since the adapter holds its own
    // list.
    socketAdapter.items.clear();
    socketAdapter.items.addAll(socketItems);
    socketAdapter.notifyDataSetChanged();

    List<StationReservationDto> reservations = station.getStationReservations();
    Date today = new Date();
    boolean hasReservationsToday = false;
    // A null reservation list, or entries without a start, count as no reservation today.
    if (reservations != null) {
      for (StationReservationDto stationReservation : reservations) {
        if (stationReservation.getStartOn() != null &&
                DateUtil.isSameDay(stationReservation.getStartOn(), today)) {
          hasReservationsToday = true;
          break;
        }
      }
    }
    // Hidden unless the user is logged in, reservation by date is enabled in the operator portal
    // config and some reservation starts today.
    reservationRibbon.setVisibility(
            systemServiceLocator.authenticationService.getUserAccount().isLoggedIn() &&
                    driverServiceLocator.configurationManager
                        .getBoolean(ConfigurationParamType.OPERATOR_PORTAL, "enableReservationByDate", false) &&
                    hasReservationsToday ? VISIBLE : GONE
    );
    if (hasReservationsToday) {
      // Null when no customer detail is loaded, in which case no reservation is marked as the
      // user's own.
      Long customerId = systemServiceLocator.authenticationService.getUserAccount().getCustomerDetail() == null ?
              null : systemServiceLocator.authenticationService.getUserAccount().getCustomerDetail().getId();
      // Collect today's reservations for the ribbon, marking the ones of the current customer
      ArrayList<ReservationRibbon.ViewModel> viewModels = new ArrayList<>();
      Date now = new Date();
      for (StationReservationDto stationReservation : station.getStationReservations()) {
        if (DateUtil.isSameDay(stationReservation.getStartOn(), now)) {
          Date endOn = stationReservation.getEndOn();
          Date startOn = stationReservation.getStartOn();
          // For a reservation ending on a later day than it starts, the end becomes one
          // millisecond before the time DateUtil.getCalendar yields for endOn with argument 1 in
          // the default time zone.
          if (!DateUtil.isSameDay(startOn, endOn)) {
            Calendar calendar = DateUtil.getCalendar(endOn, 1, TimeZone.getDefault());
            calendar.add(Calendar.MILLISECOND, -1);
            endOn = calendar.getTime();
          }
          // The flag is true only when the reservation's customer id equals the logged-in
          // customer's id.
          viewModels.add(new ReservationRibbon.ViewModel(startOn, endOn,
                  customerId != null && customerId.equals(stationReservation.getCustomerDetailId())));
        }
      }
      // A new list is built on each refresh and handed to the ribbon.
      reservationRibbon.viewModels = viewModels;
      // While the ribbon is not measured yet (width -1), only the view models are assigned and no
      // refresh runs.
      if (reservationRibbon.ribbonWidth != -1) {
        reservationRibbon.buildRegions();
        reservationRibbon.invalidate();
      }
    }

    String unitPriceDescription = null;
    // With no sockets, no description is computed and the description view is hidden.
    if (!socketItems.isEmpty()) {
      final CombinedStationSocketItem bestUnitSocket = socketItems.get(
          DEFAULT_INDEX);
      if (SocketViewDataFactory.canShowPrices(ObjUtil.isTrue(station.isManaged()), systemServiceLocator.authenticationService, driverServiceLocator.configurationManager)) {
        // Only the first socket's first daily pricing model supplies the text; the raw list
        // element is cast to the pricing DTO.
        List dailyPricingModels = bestUnitSocket.getStationSocket().getSocketPrices();
        if (!dailyPricingModels.isEmpty()) {
          unitPriceDescription =
              ((BillingStationSocketDailyPricingModelDto) dailyPricingModels.get(0)).getDisplayDescription();
        }
      }
    }
    // Both the configuration flag and a nonempty description are needed before the text is set.
    final boolean showUnitPriceDesc = showThirdPartyPrice && ObjUtil.isNotEmpty(unitPriceDescription);
    stationDescription.setVisibility(showUnitPriceDesc ? VISIBLE : GONE);
    if (showUnitPriceDesc) {
      stationDescription.setText(unitPriceDescription);
    }
  }

  /**
   * Runs for each LocationChangeEvent on the bus and is ignored until a station is set.
   */
  @Handler
  public void onLocationChange(final LocationChangeEvent locationChangeEvent) {
    if (this.station != null) {
      refreshView();
    }
  }

  /**
   * Entry point for callers: stores the station, then redraws the row from it.
   */
  public void setItem(StationDto station) {
    this.station = station;
    refreshView();
  }
}
