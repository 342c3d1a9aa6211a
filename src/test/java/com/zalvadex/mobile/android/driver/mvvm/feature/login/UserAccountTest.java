/*
 * Checks that the account's user-changes stream emits only when the logged-in state changes.
 * Setting the same user twice emits true once, and clearing the user emits false.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvadex.mobile.core.model.api.user.SimpleUserDto;

import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.Test;

/** Login and logout tell the screens through the account's user changes. */
public class UserAccountTest {

    @Test
    public void loginAndLogoutAreAnnouncedOnceEach() {
        UserAccount account = new UserAccount();
        TestObserver<Boolean> changes = account.getUserChanges().test();
        SimpleUserDto user = new SimpleUserDto();

        account.setUser(user, true);
        // The second set with the same user adds no emission.
        account.setUser(user, true);
        assertTrue(account.isLoggedIn());
        account.setUser(null, true);
        assertFalse(account.isLoggedIn());

        changes.assertValues(true, false);
    }
}
