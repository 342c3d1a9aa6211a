/*
 * Turns an inflated layout root into its data-binding object, for 32 layouts of this app. The
 * static layoutIds table converts a layout resource id into a small local id, and the single-view
 * getDataBinder switches on that id. It first checks that the root's tag names the same layout. It
 * then either hands the root to a binding's one-argument constructor, or maps the root's child
 * views into an array and wires them here. In the wired case it passes the needed entries to the
 * binding's constructor, clears view tags, stores the binding on the root under R.id.dataBinding
 * and calls invalidateAll(). The View[] overload serves only item_pricing_view, and
 * collectDependencies declares the base adapters mapper as the single dependency.
 */
package com.zalvadex.mobile.android.driver;

import app.callbacks.CommonUtils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindings;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.databinding.ActivityAboutPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityActivationPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityAstSearchBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityBillingTransactionPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityChargeHistoryPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityChargingTransactionDetailsBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityLoginPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityMainBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityMemberPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityNotificationsPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityPricingDetailsBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityReportIssuePageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivitySocketPricingDetailsBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivitySplashBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityStationPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityStationSocketPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ActivityVehiclePageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ChargingTransactionLoaderBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ChargingTransactionNoDataBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentHomePageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.FragmentStationDetailsPageBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemBillingTransactionBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemChargeTransactionHistoryBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemChargeTransactionHistoryHeaderBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemFilterChoiceBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemFilterRadioChoiceBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemPricingViewBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemQuickFilterBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.ItemUserRequestedEventBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.QueueSiteSocketItemViewBindingImpl;
import com.zalvadex.mobile.android.driver.databinding.StationSocketItemCellBindingImpl;
import com.zalvadex.mobile.android.driver.view.CenterBottomImageView;
import com.zalvadex.mobile.android.driver.view.TitledTextCellView;
import com.zalvadex.mobile.android.driver.view.material.ChargingSpeedView;
import com.zalvadex.mobile.android.driver.view.material.LottieProgressView;
import com.zalvadex.mobile.android.driver.view.usagegraph.UsageHistoryGraph;
import com.zalvadex.mobile.android.driver.widget.CircularViewPager;
import com.zalvadex.mobile.android.driver.widget.InfoTextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is the static layoutIds table, filled once in the static initializer before any method
 * of the class can run. Every method is final and reads that table only, so instances are
 * interchangeable.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local id from 1 to 32. Each local id must equal a case label
     * in getDataBinder, and 28 is also hard-coded in the View[] getDataBinder, so renumbering here means editing those places too.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 32 equals the number of entries put below, so the table is sized
        // for them from the start.
        SparseIntArray sparseIntArray = new SparseIntArray(32);
        // The field is assigned before the puts, so the first put goes through the local and every
        // later one through the field; both names refer to the same object.
        layoutIds = sparseIntArray;
        // Keys are R.layout resource ids and values are local ids. SparseIntArray.get returns 0
        // for a key that was never put, which is why local ids start at 1 and getDataBinder treats
        // any value of 0 or below as an unknown layout.
        sparseIntArray.put(R.layout.activity_about_page, 1);
        layoutIds.put(R.layout.activity_activation_page, 2);
        layoutIds.put(R.layout.activity_ast_search, 3);
        layoutIds.put(R.layout.activity_billing_transaction_page, 4);
        layoutIds.put(R.layout.activity_charge_history_page, 5);
        layoutIds.put(R.layout.activity_charging_transaction_details, 6);
        layoutIds.put(R.layout.activity_login_page, 7);
        // activity_main gets local id 8, the case in getDataBinder that wires a CoordinatorLayout
        // from the mapped array.
        layoutIds.put(R.layout.activity_main, 8);
        layoutIds.put(R.layout.activity_member_page, 9);
        layoutIds.put(R.layout.activity_notifications_page, 10);
        layoutIds.put(R.layout.activity_pricing_details, 11);
        layoutIds.put(R.layout.activity_report_issue_page, 12);
        layoutIds.put(R.layout.activity_socket_pricing_details, 13);
        layoutIds.put(R.layout.activity_splash, 14);
        layoutIds.put(R.layout.activity_station_page, 15);
        layoutIds.put(R.layout.activity_station_socket_page, 16);
        layoutIds.put(R.layout.activity_vehicle_page, 17);
        // Local ids 18 and 19 are served by one-argument constructors in getDataBinder, so the
        // only work this class does for them is the tag check.
        layoutIds.put(R.layout.charging_transaction_loader, 18);
        layoutIds.put(R.layout.charging_transaction_no_data, 19);
        layoutIds.put(R.layout.fragment_home_page, 20);
        layoutIds.put(R.layout.fragment_login_page, 21);
        layoutIds.put(R.layout.fragment_station_details_page, 22);
        layoutIds.put(R.layout.item_billing_transaction, 23);
        layoutIds.put(R.layout.item_charge_transaction_history, 24);
        layoutIds.put(R.layout.item_charge_transaction_history_header, 25);
        layoutIds.put(R.layout.item_filter_choice, 26);
        layoutIds.put(R.layout.item_filter_radio_choice, 27);
        // Local id 28 is the only one the View[] overload of getDataBinder serves; the single-view
        // case 28 also builds it through the array constructor.
        layoutIds.put(R.layout.item_pricing_view, 28);
        layoutIds.put(R.layout.item_quick_filter, 29);
        layoutIds.put(R.layout.item_user_requested_event, 30);
        layoutIds.put(R.layout.queue_site_socket_item_view, 31);
        // This is the last entry. A new layout needs the next local id (33) and a matching case in
        // getDataBinder. Without the case, it falls to the default branch and returns null.
        layoutIds.put(R.layout.station_socket_item_cell, 32);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Binding by a root tag alone is not used: every binding here is made by DataBindingUtil.inflate
     * with its layout id, so no tag maps to a layout.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        // The result is 0 for every tag, including null, so a lookup by tag never yields a layout.
        // 0 is also the value layoutIds reports for a layout it does not hold.
        return 0;
    }

    /**
     * The bindings take their variables by id (3 is the view model); none of them is looked up by
     * name.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int localId) {
        // The result is null for every local id, so no variable id is turned into a name through
        // this mapper.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: for R.layout.activity_main the table gives 8 and case 8 is taken. For any
        // layout not put in the static block, get returns 0 and control goes straight to the final
        // return null.
        int localId = layoutIds.get(layoutId);
        if (localId > 0) {
            // The tag is read only after the layout is known. An unknown layout therefore returns
            // null even when its root has no tag, while a known one with a missing tag throws
            // before the switch is reached.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Cases come in two shapes: some pass the whole root to a one-argument constructor,
            // and the rest map the root's children into an Object[] and wire them here. In every
            // mapping case, the count passed to mapBindings is one more than the highest index
            // read back. Index 0 is always cast to a layout container and has its tag cleared.
            switch (localId) {
                case 1:
                    // The tag must equal this exact string. Any other non-null value, such as a
                    // string naming a different layout, throws an IllegalArgumentException. Its
                    // message is built from the tag and the text by CommonUtils.concatObject.
                    if (!"layout/activity_about_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_about_page is invalid. Received: "));
                    }
                    // Seventeen slots, indexes 0 to 16. The binding class's sViewsWithIds table is
                    // the last argument, and the third argument is null in every mapBindings call
                    // in this method.
                    Object[] aboutPageViews = ViewDataBindings.mapBindings(view, 17, null, ActivityAboutPageBindingImpl.sViewsWithIds);
                    // Each cast throws ClassCastException if the view at that index has another
                    // type. The layout's structure and these indexes must therefore change
                    // together.
                    ImageView aboutPageImage = (ImageView) aboutPageViews[7];
                    Guideline aboutPageGuideline = (Guideline) aboutPageViews[11];
                    // Constructor arguments are positional, so the index order here (3, 8, 6, 2,
                    // 12, 16, 15, 9, 13, 14, 10, 4, 5, 1) must follow the constructor's parameter
                    // order, not ascending index order. Swapping two arguments of the same type,
                    // such as two Buttons, would still compile but bind the wrong views.
                    ActivityAboutPageBindingImpl activityAboutPageBindingImpl = new ActivityAboutPageBindingImpl(null, view, (Button) aboutPageViews[3], (ConstraintLayout) aboutPageViews[8], (TextView) aboutPageViews[6], (Button) aboutPageViews[2], (Button) aboutPageViews[12], (MaterialButton) aboutPageViews[16], (MaterialButton) aboutPageViews[15], (ImageView) aboutPageViews[9], (Button) aboutPageViews[13], (Button) aboutPageViews[14], (MaterialToolbar) aboutPageViews[10], (TextView) aboutPageViews[4], (TextView) aboutPageViews[5], (MaterialButton) aboutPageViews[1]);
                    // -1L has all 64 bits set, and the field is written before invalidateAll()
                    // runs below. Because this class sits in another package, the field must be
                    // public for this write to compile.
                    activityAboutPageBindingImpl.mDirtyFlags = -1L;
                    // Tags on views held as binding fields are cleared through those fields. The
                    // container at index 0 is not passed to the constructor, so its tag is cleared
                    // through the array instead.
                    activityAboutPageBindingImpl.feedbackButton.setTag(null);
                    activityAboutPageBindingImpl.titleText.setTag(null);
                    activityAboutPageBindingImpl.privacyPolicyButton.setTag(null);
                    ((FrameLayout) aboutPageViews[0]).setTag(null);
                    activityAboutPageBindingImpl.subtitleText.setTag(null);
                    activityAboutPageBindingImpl.versionText.setTag(null);
                    activityAboutPageBindingImpl.rateButton.setTag(null);
                    // The root tag and invalidateAll() come only after every field and the tags
                    // are set; every case stores the binding under R.id.dataBinding the same way.
                    view.setTag(R.id.dataBinding, activityAboutPageBindingImpl);
                    activityAboutPageBindingImpl.invalidateAll();
                    return activityAboutPageBindingImpl;
                case 2:
                    if (!"layout/activity_activation_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_activation_page is invalid. Received: "));
                    }
                    Object[] activationPageViews = ViewDataBindings.mapBindings(view, 6, null, ActivityActivationPageBindingImpl.sViewsWithIds);
                    ImageView activationImage = (ImageView) activationPageViews[2];
                    CenterBottomImageView activationBottomImage = (CenterBottomImageView) activationPageViews[1];
                    RelativeLayout activationRelativeLayout = (RelativeLayout) activationPageViews[3];
                    FrameLayout activationFrameLayout = (FrameLayout) activationPageViews[5];
                    MaterialToolbar activationToolbar = (MaterialToolbar) activationPageViews[4];
                    // This constructor receives only the root and the int 0. The mapped array is
                    // used here for its index 0 container, whose tag is cleared before the binding
                    // is stored on the root.
                    ActivityActivationPageBindingImpl activityActivationPageBindingImpl = new ActivityActivationPageBindingImpl(null, view, 0);
                    activityActivationPageBindingImpl.mDirtyFlags = -1L;
                    ((FrameLayout) activationPageViews[0]).setTag(null);
                    // Same closing order as case 1: store the binding on the root under
                    // R.id.dataBinding, then invalidate, then return.
                    view.setTag(R.id.dataBinding, activityActivationPageBindingImpl);
                    activityActivationPageBindingImpl.invalidateAll();
                    return activityActivationPageBindingImpl;
                case 3:
                    if (!"layout/activity_ast_search_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_ast_search is invalid. Received: "));
                    }
                    // Everything after the tag check is left to the one-argument constructor. No
                    // mapBindings call, dirty-flag write or R.id.dataBinding tag is made in this
                    // class for this layout.
                    return new ActivityAstSearchBindingImpl(view);
                case 4:
                    if (!"layout/activity_billing_transaction_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_billing_transaction_page is invalid. Received: "));
                    }
                    // Same single-argument shape as case 3. Cases 4, 5, 6, 9, 12, 16, 17, 18, 19
                    // and 21 all follow it.
                    return new ActivityBillingTransactionPageBindingImpl(view);
                case 5:
                    if (!"layout/activity_charge_history_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_charge_history_page is invalid. Received: "));
                    }
                    return new ActivityChargeHistoryPageBindingImpl(view);
                case 6:
                    if (!"layout/activity_charging_transaction_details_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_charging_transaction_details is invalid. Received: "));
                    }
                    return new ActivityChargingTransactionDetailsBindingImpl(view);
                case 7:
                    if (!"layout/activity_login_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_login_page is invalid. Received: "));
                    }
                    // Five slots, indexes 0 to 4. Index 1 is cast to the app's
                    // CenterBottomImageView, so a layout that puts a plain ImageView there fails
                    // at this cast.
                    Object[] loginPageViews = ViewDataBindings.mapBindings(view, 5, null, ActivityLoginPageBindingImpl.sViewsWithIds);
                    ImageView loginImage = (ImageView) loginPageViews[2];
                    CenterBottomImageView loginBottomImage = (CenterBottomImageView) loginPageViews[1];
                    RelativeLayout loginRelativeLayout = (RelativeLayout) loginPageViews[3];
                    FrameLayout loginFrameLayout = (FrameLayout) loginPageViews[4];
                    // Unlike case 2, this constructor takes views: those at indexes 2, 1 and 3, in
                    // that order.
                    ActivityLoginPageBindingImpl activityLoginPageBindingImpl = new ActivityLoginPageBindingImpl(null, view, loginImage, loginBottomImage, loginRelativeLayout);
                    activityLoginPageBindingImpl.mDirtyFlags = -1L;
                    ((FrameLayout) loginPageViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, activityLoginPageBindingImpl);
                    activityLoginPageBindingImpl.invalidateAll();
                    return activityLoginPageBindingImpl;
                case 8:
                    if (!"layout/activity_main_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_main is invalid. Received: "));
                    }
                    // Two slots. The CoordinatorLayout at index 0 goes to the constructor, so its
                    // tag is cleared through the coordinatorLayout field below rather than through
                    // the array.
                    Object[] mainViews = ViewDataBindings.mapBindings(view, 2, null, ActivityMainBindingImpl.sViewsWithIds);
                    FrameLayout mainFrameLayout = (FrameLayout) mainViews[1];
                    ActivityMainBindingImpl activityMainBindingImpl = new ActivityMainBindingImpl(null, view, (CoordinatorLayout) mainViews[0]);
                    activityMainBindingImpl.mDirtyFlags = -1L;
                    activityMainBindingImpl.coordinatorLayout.setTag(null);
                    view.setTag(R.id.dataBinding, activityMainBindingImpl);
                    activityMainBindingImpl.invalidateAll();
                    return activityMainBindingImpl;
                case 9:
                    if (!"layout/activity_member_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_member_page is invalid. Received: "));
                    }
                    return new ActivityMemberPageBindingImpl(view);
                case 10:
                    if (!"layout/activity_notifications_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_notifications_page is invalid. Received: "));
                    }
                    // Three slots: a RecyclerView at 1, a LinearLayout at 2 and a FrameLayout
                    // container at 0. The constructor takes the int 0 form, as in case 2.
                    Object[] notificationsViews = ViewDataBindings.mapBindings(view, 3, null, ActivityNotificationsPageBindingImpl.sViewsWithIds);
                    LinearLayout notificationsLayout = (LinearLayout) notificationsViews[2];
                    RecyclerView notificationsList = (RecyclerView) notificationsViews[1];
                    ActivityNotificationsPageBindingImpl activityNotificationsPageBindingImpl = new ActivityNotificationsPageBindingImpl(null, view, 0);
                    activityNotificationsPageBindingImpl.mDirtyFlags = -1L;
                    ((FrameLayout) notificationsViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, activityNotificationsPageBindingImpl);
                    activityNotificationsPageBindingImpl.invalidateAll();
                    return activityNotificationsPageBindingImpl;
                case 11:
                    if (!"layout/activity_pricing_details_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_pricing_details is invalid. Received: "));
                    }
                    Object[] pricingDetailsViews = ViewDataBindings.mapBindings(view, 2, null, ActivityPricingDetailsBindingImpl.sViewsWithIds);
                    // Both mapped views reach the constructor: index 0 as a LinearLayoutCompat and
                    // index 1 as a LinearLayout. Only index 0 has its tag cleared, through the
                    // linearLayoutCompat field.
                    ActivityPricingDetailsBindingImpl activityPricingDetailsBindingImpl = new ActivityPricingDetailsBindingImpl(null, view, (LinearLayoutCompat) pricingDetailsViews[0], (LinearLayout) pricingDetailsViews[1]);
                    activityPricingDetailsBindingImpl.mDirtyFlags = -1L;
                    activityPricingDetailsBindingImpl.linearLayoutCompat.setTag(null);
                    view.setTag(R.id.dataBinding, activityPricingDetailsBindingImpl);
                    activityPricingDetailsBindingImpl.invalidateAll();
                    return activityPricingDetailsBindingImpl;
                case 12:
                    if (!"layout/activity_report_issue_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_report_issue_page is invalid. Received: "));
                    }
                    return new ActivityReportIssuePageBindingImpl(view);
                case 13:
                    if (!"layout/activity_socket_pricing_details_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_socket_pricing_details is invalid. Received: "));
                    }
                    // One slot, with null as the last mapBindings argument. The ComposeView at
                    // index 0 becomes the composeView field.
                    ActivitySocketPricingDetailsBindingImpl activitySocketPricingDetailsBindingImpl = new ActivitySocketPricingDetailsBindingImpl(null, view, (ComposeView) ViewDataBindings.mapBindings(view, 1, null, null)[0]);
                    // This binding's dirty-flag field is named dirtyFlags, not mDirtyFlags, as in
                    // the bindings for local ids 20 and 22. Copying another case's line here would
                    // not compile.
                    activitySocketPricingDetailsBindingImpl.dirtyFlags = -1L;
                    activitySocketPricingDetailsBindingImpl.composeView.setTag(null);
                    view.setTag(R.id.dataBinding, activitySocketPricingDetailsBindingImpl);
                    activitySocketPricingDetailsBindingImpl.invalidateAll();
                    return activitySocketPricingDetailsBindingImpl;
                case 14:
                    if (!"layout/activity_splash_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_splash is invalid. Received: "));
                    }
                    // Three slots: a LottieProgressView at 1, an ImageView at 2 and a FrameLayout
                    // container at 0.
                    Object[] splashViews = ViewDataBindings.mapBindings(view, 3, null, ActivitySplashBindingImpl.sViewsWithIds);
                    ImageView splashImage = (ImageView) splashViews[2];
                    LottieProgressView splashProgress = (LottieProgressView) splashViews[1];
                    ActivitySplashBindingImpl activitySplashBindingImpl = new ActivitySplashBindingImpl(null, view, 0);
                    activitySplashBindingImpl.mDirtyFlags = -1L;
                    ((FrameLayout) splashViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, activitySplashBindingImpl);
                    activitySplashBindingImpl.invalidateAll();
                    return activitySplashBindingImpl;
                case 15:
                    if (!"layout/activity_station_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_station_page is invalid. Received: "));
                    }
                    // The container at index 0 here is a RelativeLayout rather than the
                    // FrameLayout most activity cases use. Changing that element in the layout
                    // means changing the cast below.
                    Object[] stationPageViews = ViewDataBindings.mapBindings(view, 3, null, ActivityStationPageBindingImpl.sViewsWithIds);
                    TabLayout stationTabs = (TabLayout) stationPageViews[1];
                    ViewPager2 stationPager = (ViewPager2) stationPageViews[2];
                    ActivityStationPageBindingImpl activityStationPageBindingImpl = new ActivityStationPageBindingImpl(null, view, 0);
                    activityStationPageBindingImpl.mDirtyFlags = -1L;
                    ((RelativeLayout) stationPageViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, activityStationPageBindingImpl);
                    activityStationPageBindingImpl.invalidateAll();
                    return activityStationPageBindingImpl;
                case 16:
                    if (!"layout/activity_station_socket_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_station_socket_page is invalid. Received: "));
                    }
                    return new ActivityStationSocketPageBindingImpl(view);
                case 17:
                    if (!"layout/activity_vehicle_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for activity_vehicle_page is invalid. Received: "));
                    }
                    return new ActivityVehiclePageBindingImpl(view);
                case 18:
                    if (!"layout/charging_transaction_loader_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for charging_transaction_loader is invalid. Received: "));
                    }
                    return new ChargingTransactionLoaderBindingImpl(view);
                case 19:
                    if (!"layout/charging_transaction_no_data_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for charging_transaction_no_data is invalid. Received: "));
                    }
                    return new ChargingTransactionNoDataBindingImpl(view);
                case 20:
                    if (!"layout/fragment_home_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for fragment_home_page is invalid. Received: "));
                    }
                    // Same shape as case 13: one slot, a null last argument, a ComposeView at
                    // index 0 stored as composeView, and the dirtyFlags field name.
                    FragmentHomePageBindingImpl fragmentHomePageBindingImpl = new FragmentHomePageBindingImpl(null, view, (ComposeView) ViewDataBindings.mapBindings(view, 1, null, null)[0]);
                    fragmentHomePageBindingImpl.dirtyFlags = -1L;
                    fragmentHomePageBindingImpl.composeView.setTag(null);
                    view.setTag(R.id.dataBinding, fragmentHomePageBindingImpl);
                    fragmentHomePageBindingImpl.invalidateAll();
                    return fragmentHomePageBindingImpl;
                case 21:
                    if (!"layout/fragment_login_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for fragment_login_page is invalid. Received: "));
                    }
                    return new FragmentLoginPageBindingImpl(view);
                case 22:
                    if (!"layout/fragment_station_details_page_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for fragment_station_details_page is invalid. Received: "));
                    }
                    // This binding class exposes its id table as idViewMap rather than
                    // sViewsWithIds. Thirteen slots are mapped, and indexes 1 to 12 all reach the
                    // constructor.
                    Object[] stationDetailsViews = ViewDataBindings.mapBindings(view, 13, null, FragmentStationDetailsPageBindingImpl.idViewMap);
                    // Argument order is 8, 7, 6, 1, 12, 4, 2, 3, 11, 9, 5, 10. Seven of the twelve
                    // are InfoTextView, so a slip among them still compiles but binds the wrong
                    // views.
                    FragmentStationDetailsPageBindingImpl fragmentStationDetailsPageBindingImpl = new FragmentStationDetailsPageBindingImpl(null, view, (InfoTextView) stationDetailsViews[8], (InfoTextView) stationDetailsViews[7], (InfoTextView) stationDetailsViews[6], (TextView) stationDetailsViews[1], (InfoTextView) stationDetailsViews[12], (ViewPager) stationDetailsViews[4], (ImageView) stationDetailsViews[2], (CircularViewPager) stationDetailsViews[3], (InfoTextView) stationDetailsViews[11], (InfoTextView) stationDetailsViews[9], (PageIndicatorView) stationDetailsViews[5], (InfoTextView) stationDetailsViews[10]);
                    fragmentStationDetailsPageBindingImpl.dirtyFlags = -1L;
                    ((ScrollView) stationDetailsViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, fragmentStationDetailsPageBindingImpl);
                    fragmentStationDetailsPageBindingImpl.invalidateAll();
                    return fragmentStationDetailsPageBindingImpl;
                case 23:
                    if (!"layout/item_billing_transaction_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for item_billing_transaction is invalid. Received: "));
                    }
                    // Twelve slots. Indexes 1 to 11 all reach the constructor in the order 5, 6,
                    // 2, 1, 7, 9, 8, 11, 10, 4, 3, and nine of them are TextView.
                    Object[] billingViews = ViewDataBindings.mapBindings(view, 12, null, ItemBillingTransactionBindingImpl.sViewsWithIds);
                    ItemBillingTransactionBindingImpl itemBillingTransactionBindingImpl = new ItemBillingTransactionBindingImpl(null, view, (TextView) billingViews[5], (TextView) billingViews[6], (TextView) billingViews[2], (TextView) billingViews[1], (LinearLayoutCompat) billingViews[7], (TextView) billingViews[9], (TextView) billingViews[8], (MaterialButton) billingViews[11], (TextView) billingViews[10], (TextView) billingViews[4], (TextView) billingViews[3]);
                    itemBillingTransactionBindingImpl.mDirtyFlags = -1L;
                    ((CardView) billingViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, itemBillingTransactionBindingImpl);
                    itemBillingTransactionBindingImpl.invalidateAll();
                    return itemBillingTransactionBindingImpl;
                case 24:
                    if (!"layout/item_charge_transaction_history_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for item_charge_transaction_history is invalid. Received: "));
                    }
                    // Thirteen slots. Indexes 1 to 12 are all passed: ten TitledTextCellView plus
                    // MaterialButtons at 11 and 12.
                    Object[] chargeHistoryViews = ViewDataBindings.mapBindings(view, 13, null, ItemChargeTransactionHistoryBindingImpl.sViewsWithIds);
                    // The two MaterialButtons at 11 and 12 are adjacent arguments of the same
                    // type, so their order must match the constructor's parameters exactly.
                    ItemChargeTransactionHistoryBindingImpl itemChargeTransactionHistoryBindingImpl = new ItemChargeTransactionHistoryBindingImpl(null, view, (TitledTextCellView) chargeHistoryViews[4], (TitledTextCellView) chargeHistoryViews[1], (TitledTextCellView) chargeHistoryViews[7], (TitledTextCellView) chargeHistoryViews[5], (TitledTextCellView) chargeHistoryViews[6], (TitledTextCellView) chargeHistoryViews[2], (TitledTextCellView) chargeHistoryViews[8], (MaterialButton) chargeHistoryViews[11], (MaterialButton) chargeHistoryViews[12], (TitledTextCellView) chargeHistoryViews[3], (TitledTextCellView) chargeHistoryViews[9], (TitledTextCellView) chargeHistoryViews[10]);
                    itemChargeTransactionHistoryBindingImpl.mDirtyFlags = -1L;
                    ((CardView) chargeHistoryViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, itemChargeTransactionHistoryBindingImpl);
                    itemChargeTransactionHistoryBindingImpl.invalidateAll();
                    return itemChargeTransactionHistoryBindingImpl;
                case 25:
                    if (!"layout/item_charge_transaction_history_header_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for item_charge_transaction_history_header is invalid. Received: "));
                    }
                    // Eleven slots, indexes 0 to 10. Index 6 is cast to plain View and index 10 to
                    // the app's UsageHistoryGraph.
                    Object[] historyHeaderViews = ViewDataBindings.mapBindings(view, 11, null, ItemChargeTransactionHistoryHeaderBindingImpl.sViewsWithIds);
                    View historyHeaderDivider = (View) historyHeaderViews[6];
                    LinearLayout historyHeaderLayout1 = (LinearLayout) historyHeaderViews[1];
                    LinearLayout historyHeaderLayout5 = (LinearLayout) historyHeaderViews[5];
                    TextView historyHeaderText9 = (TextView) historyHeaderViews[9];
                    LinearLayout historyHeaderLayout4 = (LinearLayout) historyHeaderViews[4];
                    TextView historyHeaderText8 = (TextView) historyHeaderViews[8];
                    LinearLayout historyHeaderLayout3 = (LinearLayout) historyHeaderViews[3];
                    TextView historyHeaderText7 = (TextView) historyHeaderViews[7];
                    TextView historyHeaderText2 = (TextView) historyHeaderViews[2];
                    UsageHistoryGraph historyHeaderGraph = (UsageHistoryGraph) historyHeaderViews[10];
                    // The constructor receives indexes 6, 1, 5, 9, 8, 7, 2 and 10, in that order.
                    ItemChargeTransactionHistoryHeaderBindingImpl itemChargeTransactionHistoryHeaderBindingImpl = new ItemChargeTransactionHistoryHeaderBindingImpl(null, view, historyHeaderDivider, historyHeaderLayout1, historyHeaderLayout5, historyHeaderText9, historyHeaderText8, historyHeaderText7, historyHeaderText2, historyHeaderGraph);
                    itemChargeTransactionHistoryHeaderBindingImpl.mDirtyFlags = -1L;
                    ((LinearLayout) historyHeaderViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, itemChargeTransactionHistoryHeaderBindingImpl);
                    itemChargeTransactionHistoryHeaderBindingImpl.invalidateAll();
                    return itemChargeTransactionHistoryHeaderBindingImpl;
                case 26:
                    if (!"layout/item_filter_choice_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for item_filter_choice is invalid. Received: "));
                    }
                    // Four slots: ImageViews at 1 and 3, a TextView at 2 and a RelativeLayout at
                    // 0.
                    Object[] filterChoiceViews = ViewDataBindings.mapBindings(view, 4, null, ItemFilterChoiceBindingImpl.sViewsWithIds);
                    ImageView filterChoiceEndImage = (ImageView) filterChoiceViews[3];
                    ImageView filterChoiceImage = (ImageView) filterChoiceViews[1];
                    TextView filterChoiceText = (TextView) filterChoiceViews[2];
                    // The int 0 constructor form again, so only the RelativeLayout at index 0 has
                    // its tag cleared in this case.
                    ItemFilterChoiceBindingImpl itemFilterChoiceBindingImpl = new ItemFilterChoiceBindingImpl(null, view, 0);
                    itemFilterChoiceBindingImpl.mDirtyFlags = -1L;
                    ((RelativeLayout) filterChoiceViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, itemFilterChoiceBindingImpl);
                    itemFilterChoiceBindingImpl.invalidateAll();
                    return itemFilterChoiceBindingImpl;
                case 27:
                    if (!"layout/item_filter_radio_choice_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for item_filter_radio_choice is invalid. Received: "));
                    }
                    // Two slots: a RadioButton at 1 and a RelativeLayout container at 0.
                    Object[] radioChoiceViews = ViewDataBindings.mapBindings(view, 2, null, ItemFilterRadioChoiceBindingImpl.sViewsWithIds);
                    RadioButton radioChoiceButton = (RadioButton) radioChoiceViews[1];
                    ItemFilterRadioChoiceBindingImpl itemFilterRadioChoiceBindingImpl = new ItemFilterRadioChoiceBindingImpl(null, view, 0);
                    itemFilterRadioChoiceBindingImpl.mDirtyFlags = -1L;
                    ((RelativeLayout) radioChoiceViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, itemFilterRadioChoiceBindingImpl);
                    itemFilterRadioChoiceBindingImpl.invalidateAll();
                    return itemFilterRadioChoiceBindingImpl;
                case 28:
                    if (!"layout/item_pricing_view_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for item_pricing_view is invalid. Received: "));
                    }
                    // Even for a single root, item_pricing_view is built through the View[]
                    // constructor by wrapping the root in a one-element array. Both getDataBinder
                    // overloads therefore create it the same way. No dirty-flag write or
                    // R.id.dataBinding tag is set in this class for it.
                    return new ItemPricingViewBindingImpl(new View[]{view});
                case 29:
                    if (!"layout/item_quick_filter_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for item_quick_filter is invalid. Received: "));
                    }
                    // The Chip at index 0 is the whole mapping. It becomes chipView, and its tag
                    // is cleared through that field.
                    ItemQuickFilterBindingImpl itemQuickFilterBindingImpl = new ItemQuickFilterBindingImpl(null, view, (Chip) ViewDataBindings.mapBindings(view, 1, null, null)[0]);
                    itemQuickFilterBindingImpl.mDirtyFlags = -1L;
                    itemQuickFilterBindingImpl.chipView.setTag(null);
                    view.setTag(R.id.dataBinding, itemQuickFilterBindingImpl);
                    itemQuickFilterBindingImpl.invalidateAll();
                    return itemQuickFilterBindingImpl;
                case 30:
                    if (!"layout/item_user_requested_event_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for item_user_requested_event is invalid. Received: "));
                    }
                    // Five slots: a TextView at 1, Buttons at 2 to 4, and a LinearLayout container
                    // at 0, which is the only tag cleared.
                    Object[] requestedEventViews = ViewDataBindings.mapBindings(view, 5, null, ItemUserRequestedEventBindingImpl.sViewsWithIds);
                    Button requestedEventButton4 = (Button) requestedEventViews[4];
                    Button requestedEventButton2 = (Button) requestedEventViews[2];
                    TextView requestedEventText = (TextView) requestedEventViews[1];
                    Button requestedEventButton3 = (Button) requestedEventViews[3];
                    ItemUserRequestedEventBindingImpl itemUserRequestedEventBindingImpl = new ItemUserRequestedEventBindingImpl(null, view, 0);
                    itemUserRequestedEventBindingImpl.mDirtyFlags = -1L;
                    ((LinearLayout) requestedEventViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, itemUserRequestedEventBindingImpl);
                    itemUserRequestedEventBindingImpl.invalidateAll();
                    return itemUserRequestedEventBindingImpl;
                case 31:
                    if (!"layout/queue_site_socket_item_view_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for queue_site_socket_item_view is invalid. Received: "));
                    }
                    // Ten slots, 0 to 9: a ConstraintLayout at 0, an ImageView at 5, and TextViews
                    // at the other eight indexes.
                    Object[] queueSocketViews = ViewDataBindings.mapBindings(view, 10, null, QueueSiteSocketItemViewBindingImpl.sViewsWithIds);
                    TextView queueSocketText2 = (TextView) queueSocketViews[2];
                    TextView queueSocketText3 = (TextView) queueSocketViews[3];
                    TextView queueSocketText4 = (TextView) queueSocketViews[4];
                    TextView queueSocketText1 = (TextView) queueSocketViews[1];
                    TextView queueSocketText9 = (TextView) queueSocketViews[9];
                    TextView queueSocketText6 = (TextView) queueSocketViews[6];
                    TextView queueSocketText8 = (TextView) queueSocketViews[8];
                    ImageView queueSocketImage = (ImageView) queueSocketViews[5];
                    TextView queueSocketText7 = (TextView) queueSocketViews[7];
                    QueueSiteSocketItemViewBindingImpl queueSiteSocketItemViewBindingImpl = new QueueSiteSocketItemViewBindingImpl(null, view, 0);
                    queueSiteSocketItemViewBindingImpl.mDirtyFlags = -1L;
                    ((ConstraintLayout) queueSocketViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, queueSiteSocketItemViewBindingImpl);
                    queueSiteSocketItemViewBindingImpl.invalidateAll();
                    return queueSiteSocketItemViewBindingImpl;
                case 32:
                    if (!"layout/station_socket_item_cell_0".equals(tag)) {
                        throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for station_socket_item_cell is invalid. Received: "));
                    }
                    // Ten slots under a CardView at index 0: a ChargingSpeedView at 6, a
                    // LinearLayout at 5, an ImageView at 2, and TextViews at 1, 3, 4, 7, 8 and 9.
                    Object[] socketCellViews = ViewDataBindings.mapBindings(view, 10, null, StationSocketItemCellBindingImpl.sViewsWithIds);
                    ChargingSpeedView socketCellSpeed = (ChargingSpeedView) socketCellViews[6];
                    TextView socketCellText4 = (TextView) socketCellViews[4];
                    TextView socketCellText8 = (TextView) socketCellViews[8];
                    LinearLayout socketCellLayout = (LinearLayout) socketCellViews[5];
                    TextView socketCellText7 = (TextView) socketCellViews[7];
                    TextView socketCellText9 = (TextView) socketCellViews[9];
                    TextView socketCellText3 = (TextView) socketCellViews[3];
                    ImageView socketCellImage = (ImageView) socketCellViews[2];
                    TextView socketCellText1 = (TextView) socketCellViews[1];
                    StationSocketItemCellBindingImpl stationSocketItemCellBindingImpl = new StationSocketItemCellBindingImpl(null, view, 0);
                    stationSocketItemCellBindingImpl.mDirtyFlags = -1L;
                    ((CardView) socketCellViews[0]).setTag(null);
                    view.setTag(R.id.dataBinding, stationSocketItemCellBindingImpl);
                    stationSocketItemCellBindingImpl.invalidateAll();
                    return stationSocketItemCellBindingImpl;
                default:
                    return null;
            }
        }
        // Reached when the layout id is not in layoutIds, because get returned 0. The view's tag
        // is never read on this path.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so that views[0] below always exists. A null array throws
        // NullPointerException here on length.
        if (views.length == 0) {
            return null;
        }
        // The same table lookup as the single-view overload, so an unknown layout gives 0 and a
        // null result.
        int localId = layoutIds.get(layoutId);
        if (localId <= 0) {
            return null;
        }
        // Only the first view's tag is checked; tags on views[1] and later are not read here.
        Object tag = views[0].getTag();
        // This throws for any known layout, even one that the next check would turn into null.
        // Example: item_quick_filter maps to 29. With a null tag on views[0] the call throws; with
        // any non-null tag it returns null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: activity_main resolves to 8, so an array-based request for it returns null here
        // even when its tag is correct.
        if (localId != 28) {
            return null;
        }
        // Same exact-string tag rule and message as case 28 of the single-view overload.
        if (!"layout/item_pricing_view_0".equals(tag)) {
            throw new IllegalArgumentException(CommonUtils.concatObject(tag, "The tag for item_pricing_view is invalid. Received: "));
        }
        // The array is passed on as received. No mapBindings call, dirty-flag write or
        // R.id.dataBinding tag is made in this method.
        return new ItemPricingViewBindingImpl(views);
    }
}
