/*
 * A list row for a charging site that shows the distance from the user's last known location, the
 * name, the address, an optional safety rating and the site's socket types. The constructor
 * inflates and binds the layout; outside the layout editor it also injects service locators,
 * subscribes to the event bus and sets up the socket list adapter. setItem stores the site and
 * fills every part, and each later location-change event recomputes the distance from that stored
 * site. Every touch is intercepted by the row, so child views do not receive touch events.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.extention.CommonExtKt;
import com.zalvadex.mobile.android.driver.widget.adapter.SiteSocketItemAdapter;
import com.zalvadex.mobile.core.event.LocationChangeEvent;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto;
import com.zalvadex.mobile.core.model.api.site.SiteMapSocketTypeDataDto;
import com.zalvadex.mobile.core.service.LocationService;
import com.zalvadex.mobile.core.util.AddressFormatter;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;
import com.zalvadex.mobile.libraries.model.util.LocationUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.engio.mbassy.listener.Handler;

@Deprecated
public class SiteItemView extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;
    public AndroidSystemServiceLocator systemServiceLocator;
    public AndroidDriverApplicationServiceLocator driverServiceLocator;

    /**
     * Created once in the constructor; its list object is emptied and refilled in place by each
     * setItem call.
     */
    public SiteSocketItemAdapter socketAdapter;

    public SiteListDataDto site;

    @BindView(R.id.site_item_station_distance)
    TextView distanceTextView;
    @BindView(R.id.site_item_station_distance_unit)
    TextView distanceUnitTextView;
    @BindView(R.id.site_item_station_caption)
    TextView siteCaption;
    @BindView(R.id.site_item_station_address)
    TextView siteAddress;
    @BindView(R.id.site_item_station_socket_list)
    RecyclerView socketsRecycler;
    @BindView(R.id.site_item_distance_container)
    ViewGroup distanceContainer;
    @BindView(R.id.site_item_station_container)
    ViewGroup stationContainer;
    @BindView(R.id.ratingBarCharger)
    MaterialRatingBar ratingBarCharger;

    public SiteItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.site_item, this);

        ButterKnife.bind(this, (View) this);

        // In the layout editor preview only the layout is inflated, so the locators, the adapter
        // and the click listeners stay unset there.
        if (!isInEditMode()) {
            ApplicationComponentHolder.component.inject(this);

            // Registers this view so that onLocationChange receives location events.
            systemServiceLocator.eventBus.subscribe(this);

            socketAdapter = new SiteSocketItemAdapter();
            socketAdapter.sockets = new ArrayList<>();
            socketAdapter.itemOnClickListener = new SiteItemClickListener(this, 0);
            socketsRecycler.getContext();
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            socketsRecycler.setLayoutManager(linearLayoutManager);
            socketsRecycler.setAdapter(socketAdapter);

            stationContainer.setOnClickListener(new SiteItemClickListener(this, 1));
        }
    }

    public final void updateDistance() {

        final LocationService locationService = systemServiceLocator.locationService;
        // clientLoc is null unless the application context is a ZalvadexApplication; the guard
        // below returns before clientLoc is used in that case.
        final LocationDto clientLoc = getContext().getApplicationContext() instanceof ZalvadexApplication ? ((AndroidLocationService) locationService).lastLocation : null;

        // The distance is hidden unless the app is a ZalvadexApplication, a last location exists,
        // and the site has both coordinates.
        if (!(getContext().getApplicationContext() instanceof ZalvadexApplication) || (((AndroidLocationService) systemServiceLocator.locationService).lastLocation == null) || site == null
            || (site.getLatitude() == null) || (site.getLongitude() == null)) {
            distanceContainer.setVisibility(View.GONE);
            return;
        }

        distanceContainer.setVisibility(View.VISIBLE);

        final TextView v = distanceTextView;
        final TextView uv = distanceUnitTextView;

        final LocationDto point = new LocationDto(site.getLatitude().doubleValue(), site.getLongitude().doubleValue());

        // Metric examples: 2,500,000 m gives "2k" km, 1,500 m gives "1" km, 250 m gives "250" m,
        // and 45.67 m gives "45.7" m.
        double distanceInMeters = LocationUtil.distanceMeters(clientLoc, point);
        String kmUnit = getResources().getString(R.string.km);
        String mUnit = getResources().getString(R.string.m);
        double smallUnitFactor = 1;
        // Imperial units: scale the distance and switch the unit labels
        if (LanguageUtil.isUsOrUk()) {
            // The value becomes thousandths of a mile and is rounded to a whole number, and 5.28
            // then turns thousandths of a mile into feet. For example, 500 m gives 311 and then
            // "1642" ft, while 2,000 m gives 1243 and then "1" mi.
            distanceInMeters = distanceInMeters * 0.621371;
            kmUnit = getResources().getString(R.string.mi);
            mUnit = getResources().getString(R.string.ft);
            smallUnitFactor = 5.28;
            distanceInMeters = (double) Math.round(distanceInMeters);
        }

        if (distanceInMeters > 999999) {
            distanceInMeters = distanceInMeters / 1000000;
            // Values above 999,999 small units are shown in thousands of the large unit with a "k"
            // suffix, cut to a whole number.
            v.setText(String.valueOf((int) distanceInMeters + "k"));
            uv.setText(kmUnit);
        } else if (distanceInMeters > 999) {
            distanceInMeters = distanceInMeters / 1000;
            v.setText(String.valueOf((int) distanceInMeters));
            uv.setText(kmUnit);
        } else if (distanceInMeters > 99) {
            v.setText(String.valueOf((int) (distanceInMeters * smallUnitFactor)));
            uv.setText(mUnit);
        } else {
            // Under 100 small units, the value keeps at most one decimal place, for example 163.68
            // ft shows as "163.7".
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setMaximumFractionDigits(1);
            v.setText(decimalFormat.format(distanceInMeters * smallUnitFactor));
            uv.setText(mUnit);
        }
        v.getText().toString();
        uv.getText().toString();
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // Returning true sends every touch to this view's own handling, so the socket list and the
        // station container never get touches directly.
        return true;
    }

    /**
     * Marked as an event-bus handler; before setItem has run there is no site, and nothing is
     * done.
     */
    @Handler
    public void onLocationChange(final LocationChangeEvent event) {
        if (site != null) {
            updateDistance();
        }
    }

    public void setItem(final SiteListDataDto site) {
        this.site = site;

        // The rating appears only when the server flag is on, the average is non-null, there are
        // at least two votes (a null count counts as 0) and the average is above zero. It is then
        // rounded to half steps before display.
        boolean showRating = driverServiceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showRatingInMap", false);

        Float voteAvg = this.site.getSafetyAverageRating();
        int votesCount = this.site.getSafetyVoteCount() == null ? 0 : this.site.getSafetyVoteCount();

        if (showRating && voteAvg != null && votesCount >= 2) {
            ratingBarCharger.setVisibility(VISIBLE);
            float v = this.site.getSafetyAverageRating() == null ? 0 : this.site.getSafetyAverageRating();
            if (v > 0) {
                float ratingByHalfIncrements = CommonExtKt.roundToHalf(v);
                ratingBarCharger.setRating(ratingByHalfIncrements);
                ratingBarCharger.setVisibility(VISIBLE);
            } else {
                ratingBarCharger.setVisibility(GONE);
            }
        } else {
            ratingBarCharger.setVisibility(GONE);
        }

        // Runs after site is assigned, because updateDistance reads the site's coordinates.
        updateDistance();
        siteCaption.setText(this.site.getDisplayName());
        siteCaption.setMaxLines(2);
        final String addressStr = AddressFormatter.formatSiteAddress(this.site);
        siteAddress.setMaxLines(2);
        siteAddress.setText(addressStr);

        final List<SiteMapSocketTypeDataDto> sockets = this.site.getSiteMapSocketTypeDataDtos();

        // A null socket list shows no sockets.
        socketAdapter.sockets.clear();
        if (sockets != null) {
            socketAdapter.sockets.addAll(sockets);
        }
        // A full refresh is needed because the list was replaced in place rather than changed item
        // by item.
        socketAdapter.notifyDataSetChanged();
    }
}
