package com.zalvadex.mobile.android.driver.mvvm.feature.station.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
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
}
