/*
 * Stores a single anonymous charging-socket session in SharedPreferences and keeps an in-memory
 * copy once it is loaded or saved. A boolean flag under the AnonymousSession class name marks that
 * a session exists, while the socket id, station id and uuid sit under their own keys. Reads check
 * the memory copy first and fall back to preferences. Saving updates both copies, and clearing
 * empties both.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.SharedPreferences;

import com.zalvadex.mobile.driver.core.model.AnonymousSession;
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService;

/**
 * Persists *Anonymous* Charging Socket session data in shared preferences.
 *
 */
public class AndroidAnonymousSessionService implements AnonymousSessionService {

  /**
   * Must be set before the first read, save or clear that finds no in-memory session.
   */
  public SharedPreferences preferences;
  public AnonymousSession session;
  
  @Override
  public AnonymousSession getSession() {
    if (session == null) {
      AnonymousSession tempSession = null;
      String key = AnonymousSession.class.getName();
      if (preferences.contains(key)) {
        // Missing ids come back as -1 rather than null, and the primitive long is boxed into a
        // Long.
        Long socketId = preferences.getLong("socketId", -1);
        Long stationId = preferences.getLong("stationId", -1);
        String uuid = preferences.getString("uuid", null);
        tempSession = new AnonymousSession(socketId, stationId, uuid);
      }
      session = tempSession;
    }
    return session;
  }

  @Override
  public boolean hasSession() {
    if (session == null) {
      String key = AnonymousSession.class.getName();
      return preferences.contains(key);
    } else {
      return true;
    }
  }

  @Override
  public boolean hasSocketId(Long socketId) {
    // Uses equals on boxed values, so an argument of 42L matches a stored 42 even when the two
    // Long objects are different instances.
    return hasSession() && getSession().socketId.equals(socketId);
  }

  @Override
  public void saveSession(Long socketId, Long stationId, String uuid) {
    session = new AnonymousSession(socketId, stationId, uuid);
    SharedPreferences.Editor edit = preferences.edit();

    String key = AnonymousSession.class.getName();
    edit.putBoolean(key, Boolean.TRUE);
    edit.putLong("socketId", socketId);
    edit.putLong("stationId", stationId);
    edit.putString("uuid", uuid);
    // commit writes synchronously, so the values are on disk by the time this method returns.
    edit.commit();
  }

  @Override
  public void clearSession() {
    session = null;
    // clear removes every key in this preferences object, not only the four session keys.
    preferences.edit().clear().apply();
  }
}
