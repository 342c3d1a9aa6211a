/*
 * A Runnable that, when run, asks the main activity to open the login page by passing it a
 * LoginPageEvent; a new event is built on each run.
 */
package app.main;

import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity;
import com.zalvadex.mobile.driver.core.event.page.LoginPageEvent;

public final class LoginPageNavigator implements Runnable {

    public final int mode;
    public final MainActivity activity;

    public LoginPageNavigator(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onLoginPage(new LoginPageEvent() );
    }
}
