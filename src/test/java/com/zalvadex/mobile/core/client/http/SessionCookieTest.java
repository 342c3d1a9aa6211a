/*
 * Each test wires a JEESessionCookieManager to an AndroidEncryptedStorage over the app's "secure"
 * SharedPreferences, then feeds it Set-Cookie headers through put. A restart is modelled by
 * building a fresh manager over the same storage and preferences: whatever the new manager reports
 * must have been read back from storage, not from the first manager's fields. The first test needs
 * a Tink keyset, generated once, so every manager it builds decrypts with the same key.
 */
package com.zalvadex.mobile.core.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService;
import com.zalvadex.mobile.core.service.AndroidEncryptedStorage;

import java.net.URI;
import java.util.List;
import java.util.Map;

import net.engio.mbassy.bus.MBassador;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server's session and remember-me cookies are kept by the cookie manager in the encrypted
 * storage, so a restarted app still has them; other hosts' cookies go to the ordinary store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionCookieTest {

    private static final String SERVER = "127.0.0.1:8080";

    /**
     * Every call returns a new manager with empty fields, sharing only the storage and preferences
     * passed in. Calling it again therefore stands for an app restart.
     */
    private static JEESessionCookieManager cookieManager(Context context, AndroidEncryptedStorage storage) {
        JEESessionCookieManager manager = new JEESessionCookieManager();
        manager.baseUrl = SERVER;
        manager.encrypter = storage;
        manager.preferences = new AndroidSystemPreferencesService(context, new MBassador<>(), storage);
        return manager;
    }

    @Test
    public void serverCookiesSurviveARestartAndRememberMeCanBeCleared() throws Exception {
        // Tink's AEAD key types have to be registered before an AES256_GCM keyset can be generated
        // from its template.
        AeadConfig.register();
        Context context = ApplicationProvider.getApplicationContext();
        AndroidEncryptedStorage storage = new AndroidEncryptedStorage();
        storage.sharedPreferences = context.getSharedPreferences("secure", Context.MODE_PRIVATE);
        storage.keysetHandle = KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM"));

        // One response sets both cookies: the session cookie under /apiServer and the remember-me
        // cookie under the root path.
        cookieManager(context, storage).put(URI.create("http://" + SERVER + "/apiServer/j_spring_security_check_driver"),
                Map.of("Set-Cookie", List.of("JSESSIONID=abc; Path=/apiServer", "SPRING_SECURITY_REMEMBER_ME_COOKIE=xyz; Path=/")));

        JEESessionCookieManager afterRestart = cookieManager(context, storage);
        assertEquals("JSESSIONID=abc", afterRestart.getSessionCookie());
        assertEquals("SPRING_SECURITY_REMEMBER_ME_COOKIE=xyz", afterRestart.getRememberMeCookie());

        afterRestart.clearRememberMeCookie();
        // Each check uses yet another fresh manager, so the clearing must have reached storage,
        // and it must leave the session cookie in place.
        assertNull(cookieManager(context, storage).getRememberMeCookie());
        assertEquals("JSESSIONID=abc", cookieManager(context, storage).getSessionCookie());
    }

    @Test
    public void cookiesOfOtherHostsGoToTheDefaultStore() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AndroidEncryptedStorage storage = new AndroidEncryptedStorage();
        storage.sharedPreferences = context.getSharedPreferences("secure", Context.MODE_PRIVATE);
        JEESessionCookieManager manager = cookieManager(context, storage);

        // The host differs from SERVER, so this cookie must not be taken as the server's session
        // cookie, even though it has the same name.
        manager.put(URI.create("https://maps.example.org/tiles"), Map.of("Set-Cookie", List.of("JSESSIONID=other; Path=/")));

        assertNull(manager.sessionCookie);
        assertTrue(manager.getCookieStore().getCookies().stream().anyMatch(c -> c.getValue().equals("other")));
    }
}
