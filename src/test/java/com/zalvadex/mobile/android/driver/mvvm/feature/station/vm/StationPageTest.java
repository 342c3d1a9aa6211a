package com.zalvadex.mobile.android.driver.mvvm.feature.station.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment.StationDetailsPageFragment;
import com.zalvadex.mobile.android.slider.SliderFragmentAdapter;
import com.zalvadex.mobile.android.slider.fragment.VideoSliderPage;
import com.zalvadex.mobile.android.testing.AppRule;
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability;
import com.zalvadex.mobile.libraries.model.app.station.Station;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Jobs 33 and 35: the station page's view model, made by the app's view-model factory, loads a station with its
 * connectors; a logged-in driver subscribes to be told when the busy station is free, and unsubscribes.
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
    }

    @Test
    public void stationShowsItsConnectorsAndNotifyMeSubscribesAndUnsubscribes() {
        logIn();
        // Station 1002 has a free connector and one in use.
        StationPageVM vm = openStation(1002L);
        Station station = vm.getStationFlow().getValue();
        assertEquals(2, station.getStationSockets().size());
        assertFalse(station.getSubscribedForNotifyWhenAvailable());

        vm.notifyMeWhenStationIsAvailable();
        app.waitUntil(() -> vm.getStationFlow().getValue().getSubscribedForNotifyWhenAvailable());
        assertTrue(openStation(1002L).getStationFlow().getValue().getSubscribedForNotifyWhenAvailable());

        vm.unSubscribeFromNotifyMeWhenStationIsAvailable();
        app.waitUntil(() -> !vm.getStationFlow().getValue().getSubscribedForNotifyWhenAvailable());
        assertFalse(openStation(1002L).getStationFlow().getValue().getSubscribedForNotifyWhenAvailable());
    }

    /** Job 34: the station's photo and both site maps reach the details tab's image slider, each under its own number. */
    @Test
    public void stationImagesListThePhotoAndBothMaps() {
        logIn();
        java.util.List<String> images = openStation(1001L).getStationFlow().getValue().getImagesUrls();
        assertEquals(3, images.size());
        assertTrue(images.get(0), images.get(0).endsWith("/apiServer/charger-picture/image/1001/1/wsg1.png"));
        assertTrue(images.get(1), images.get(1).endsWith("/apiServer/charger-map/image/1001/1/wsg-level.png"));
        assertTrue(images.get(2), images.get(2).endsWith("/apiServer/charger-map/image/1001/2/wsg-bays.png"));
    }

    /**
     * Job 34: on the station screen's details tab, the station's instructions video is the first slide, ahead of the
     * photo and maps; the player's full-screen button opens the full-screen player at the position reached.
     */
    @Test
    public void videoSlideOpensTheFullScreenPlayerWhereItWas() {
        logIn();
        app.foreground();
        new ViewModelProvider(main, main.viewModelFactory).get(MainVM.class).openStationById(1001L);
        app.tap(main, main.getString(R.string.station_details_title));
        StationDetailsPageFragment[] details = new StationDetailsPageFragment[1];
        app.waitUntil(() -> {
            app.composeNodes(main);
            FragmentContainerView container = main.findViewById(R.id.details_container);
            details[0] = container == null ? null : container.getFragment();
            return details[0] != null && !details[0].getAdapter().videoFragments.isEmpty();
        });
        SliderFragmentAdapter slides = details[0].getAdapter();
        assertEquals(4, slides.items.size());
        VideoSliderPage video = slides.videoFragments.get(0);
        assertEquals("Wbx22Guide1", video.videoUrl);

        // the device tells the player that the network is up; the player's page (the host's part) loads and plays
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        app.idle();
        WebView page = find(video.playerView, WebView.class);
        YouTubePlayerBridge player = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        player.sendYouTubeIFrameAPIReady();
        player.sendReady();
        app.idle();
        player.sendVideoCurrentTime("42.5");
        app.idle();
        shadowOf(page).getWebChromeClient().onShowCustomView(new View(main), () -> { });

        FullscreenVideoActivity fullscreen = app.follow(main, FullscreenVideoActivity.class);
        assertEquals("Wbx22Guide1", fullscreen.videoUrl);
        assertEquals(42.5f, fullscreen.seekSeconds, 0f);
        assertTrue(fullscreen.playerView.isAttachedToWindow());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }
}
