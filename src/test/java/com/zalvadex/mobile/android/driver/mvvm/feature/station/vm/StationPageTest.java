package com.zalvadex.mobile.android.driver.mvvm.feature.station.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.activity.FullscreenVideoActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationMenuItem;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationDetailsPageFragment;
import com.zalvadex.mobile.android.slider.SliderFragmentAdapter;
import com.zalvadex.mobile.android.slider.fragment.VideoSliderPage;
import com.zalvadex.mobile.android.testing.AppRule;
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability;
import com.zalvadex.mobile.libraries.model.app.station.Station;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The station page's view model, made by the app's view-model factory, loads a station with its
 * connectors and follows their status live; a logged-in driver subscribes through the station menu to be told when the
 * busy station is free, and unsubscribes; the station screen shows its connectors, details, photos and video.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class StationPageTest {

    @Rule
    public final AppRule app = new AppRule();

    private MainActivity main;

    private StationPageVM openStation(long stationId) {
        StationPageVM vm = new ViewModelProvider(new ViewModelStore(), main.viewModelFactory).get(StationPageVM.class);
        vm.openStationPage(stationId, main);
        app.waitUntil(() -> vm.getStationFlow().getValue() != null);
        return vm;
    }

    private void logIn() {
        app.backend.seedCustomer("driver@example.com", "Secret123!");
        main = app.startApp(MainActivity.class);
        LoginPageActivity login = app.follow(main, LoginPageActivity.class);
        LoginPageVM loginVm = ((LoginPageFragment) login.getSupportFragmentManager().findFragmentById(R.id.content_frame)).requireViewModel();
        loginVm.emailField.getValue().setValue("driver@example.com");
        loginVm.passwordField.getValue().setValue("Secret123!");
        loginVm.attemptLogin();
        app.waitUntil(login::isFinishing);
        // the app's websocket is open, so a station page opened now follows its station's status
        app.waitUntil(() -> app.backend.listening("driver@example.com"));
    }

    /** Taps a visible item of the station menu and confirms its dialog. */
    private void confirm(StationMenuItem item) {
        assertTrue(item.isVisible());
        item.getAction().invoke();
        app.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void stationShowsItsConnectorsAndNotifyMeSubscribesAndUnsubscribes() {
        logIn();
        // Station 1002 has a free connector and one in use: no bell while one is free.
        StationPageVM vm = openStation(1002L);
        Station station = vm.getStationFlow().getValue();
        assertEquals(2, station.getStationSockets().size());
        assertFalse(station.getSubscribedForNotifyWhenAvailable());
        assertFalse(vm.getMenuItems().getValue().getNotifyItem().isVisible());
        // a car takes the free one: the screen hears it and offers the bell
        app.backend.setSocketStatus(10021L, "CHARGING");
        app.waitUntil(() -> vm.getMenuItems().getValue().getNotifyItem().isVisible());

        // the menu's bell asks to confirm, and the filled bell then takes its place
        confirm(vm.getMenuItems().getValue().getNotifyItem());
        app.waitUntil(() -> vm.getStationFlow().getValue().getSubscribedForNotifyWhenAvailable());
        assertFalse(vm.getMenuItems().getValue().getNotifyItem().isVisible());
        assertTrue(openStation(1002L).getStationFlow().getValue().getSubscribedForNotifyWhenAvailable());

        confirm(vm.getMenuItems().getValue().getStopNotifyItem());
        app.waitUntil(() -> !vm.getStationFlow().getValue().getSubscribedForNotifyWhenAvailable());
        assertFalse(openStation(1002L).getStationFlow().getValue().getSubscribedForNotifyWhenAvailable());
    }

    /** Once the busy station is free again the subscription has served: when it is busy anew, the bell offers a new one. */
    @Test
    public void notifyMeEndsWhenTheStationIsFreeAgain() {
        logIn();
        StationPageVM vm = openStation(1002L);
        app.backend.setSocketStatus(10021L, "CHARGING");
        app.waitUntil(() -> vm.getMenuItems().getValue().getNotifyItem().isVisible());
        confirm(vm.getMenuItems().getValue().getNotifyItem());
        app.waitUntil(() -> vm.getMenuItems().getValue().getStopNotifyItem().isVisible());

        // the car leaves, and the bell goes
        app.backend.setSocketStatus(10021L, "AVAILABLE");
        app.waitUntil(() -> !vm.getMenuItems().getValue().getStopNotifyItem().isVisible());
        // another car comes
        app.backend.setSocketStatus(10021L, "CHARGING");
        app.waitUntil(() -> vm.getMenuItems().getValue().getNotifyItem().isVisible());
        assertFalse(vm.getMenuItems().getValue().getStopNotifyItem().isVisible());
    }

    /**
     * The station screen opened from the main screen shows its connectors, and its details tab the
     * station's details and slides: the instructions video first, then the photo and both site maps, each under its own
     * number. The player's full-screen button opens the full-screen player at the position reached.
     */
    @Test
    public void stationScreenShowsConnectorsDetailsAndSlidesAndPlaysTheVideoFullScreen() {
        logIn();
        app.foreground();
        new ViewModelProvider(main, main.viewModelFactory).get(MainVM.class).openStationById(1001L);
        app.waitUntil(() -> app.composeNode(main, "Left") != null);
        detailsTab();
        // the tab shows again after another one has taken its place
        app.tap(main, main.getString(R.string.station_sockets_title));
        app.waitUntil(() -> !app.composeNodes(main).isEmpty() && main.findViewById(R.id.details_container) == null);
        StationDetailsPageFragment details = detailsTab();
        assertTrue(details.binding.addressView.value, details.binding.addressView.value.contains("Praha"));
        List<SliderFragmentAdapter.SliderItem> slides = details.getAdapter().items;
        assertEquals(4, slides.size());
        assertEquals(SliderFragmentAdapter.SliderItem.TYPE_VIDEO, slides.get(0).type);
        assertTrue(slides.get(1).url, slides.get(1).url.endsWith("/apiServer/charger-picture/image/1001/1/wsg1.png"));
        assertTrue(slides.get(2).url, slides.get(2).url.endsWith("/apiServer/charger-map/image/1001/1/wsg-level.png"));
        assertTrue(slides.get(3).url, slides.get(3).url.endsWith("/apiServer/charger-map/image/1001/2/wsg-bays.png"));
        VideoSliderPage video = videoPage(details);
        assertEquals("Wbx22Guide1", video.videoUrl);

        // the device tells the slide's player that the network is up, and the player's page (the host's part) loads
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        WebView[] page = new WebView[1];
        YouTubePlayerBridge[] bridge = new YouTubePlayerBridge[1];
        app.waitUntil(() -> {
            app.composeNodes(main);
            page[0] = find(video.playerView, WebView.class);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
            app.idle();
            bridge[0] = page[0] == null ? null : (YouTubePlayerBridge) shadowOf(page[0]).getJavascriptInterface("YouTubePlayerBridge");
            return bridge[0] != null;
        });
        bridge[0].sendYouTubeIFrameAPIReady();
        bridge[0].sendReady();
        app.idle();
        bridge[0].sendVideoCurrentTime("42.5");
        app.idle();
        shadowOf(page[0]).getWebChromeClient().onShowCustomView(new View(main), () -> { });

        FullscreenVideoActivity fullscreen = app.follow(main, FullscreenVideoActivity.class);
        assertEquals("Wbx22Guide1", fullscreen.videoUrl);
        assertEquals(42.5f, fullscreen.seekSeconds, 0f);
        assertTrue(fullscreen.playerView.isAttachedToWindow());
    }

    /**
     * A station open on weekdays only, reached from the landing list through its site, shows its
     * opening hours on the details tab.
     */
    @Test
    public void detailsTabShowsTheOpeningHours() {
        logIn();
        app.foreground();
        // the landing list, from the tab of the home screen's bottom bar
        app.waitUntil(() -> {
            for (SemanticsNode node : app.composeNodes(main)) {
                List<String> said = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
                AccessibilityAction<Function0<Boolean>> click = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
                if (said != null && said.contains("MainListPage") && click != null) {
                    return click.getAction().invoke();
                }
            }
            return false;
        });
        // the nearest sites, all of them
        app.tap(main, main.getString(R.string.landing_page_view_all));
        // scrolled down to the site
        app.waitUntil(() -> {
            for (SemanticsNode node : app.composeNodes(main)) {
                AccessibilityAction<Function2<Float, Float, Boolean>> scroll = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getScrollBy());
                if (scroll != null && SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getVerticalScrollAxisRange()) != null) {
                    scroll.getAction().invoke(0f, 200f);
                }
            }
            app.idle();
            return app.composeNode(main, "Karlín Office Park") != null;
        });
        app.tap(main, "Karlín Office Park");
        app.tap(main, "KOP-AC-01");
        app.tap(main, main.getString(R.string.station_details_title));
        TextView[] hours = new TextView[1];
        app.waitUntil(() -> {
            app.composeNodes(main);
            View row = main.findViewById(R.id.opening_hours_itv);
            hours[0] = row == null ? null : row.findViewById(R.id.info_text_value);
            return hours[0] != null && hours[0].length() > 0;
        });
        assertEquals("Mon-Fri \u200E07:00 \u200E- \u200E20:00", hours[0].getText().toString());
    }

    /** Opens the station screen's details tab and returns its page once it shows its slides. */
    private StationDetailsPageFragment detailsTab() {
        app.tap(main, main.getString(R.string.station_details_title));
        StationDetailsPageFragment[] details = new StationDetailsPageFragment[1];
        app.waitUntil(() -> {
            app.composeNodes(main);
            FragmentContainerView container = main.findViewById(R.id.details_container);
            details[0] = container == null ? null : container.getFragment();
            return details[0] != null && details[0].getView().getParent() == container && videoPage(details[0]) != null;
        });
        return details[0];
    }

    /** The video slide that shows, or null. */
    private static VideoSliderPage videoPage(StationDetailsPageFragment details) {
        for (VideoSliderPage page : details.getAdapter().videoFragments) {
            if (page.getView() != null) {
                return page;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }
}
