/*
 * Stand-in for the Geocoder of com.doctoror.geocoder (not served by a registry): called members only.
 * It looks an address up in the place data of the app's backend (public/findPlacesByQuery, whose answers
 * carry a position and bounds), at the server the app's settings name (api_server_url_pref).
 */
package com.doctoror.geocoder;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Geocoder {

    private final Context context;
    private final Locale locale;

    public Geocoder(Context context, Locale locale) {
        this.context = context;
        this.locale = locale;
    }

    /** The places whose names hold the given text, best match first; each with its position and viewport. */
    public List<Address> getFromLocationName(String locationName) throws GeocoderException {
        try {
            String host = PreferenceManager.getDefaultSharedPreferences(context).getString("api_server_url_pref", null);
            if (host == null) host = context.getString(context.getResources().getIdentifier("d_api_base_url", "string", context.getPackageName()));
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + "/apiServer/public/findPlacesByQuery").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Accept-Language", locale.toLanguageTag());
            try (OutputStream out = c.getOutputStream()) {
                out.write(new JSONObject().put("filterByFreeText", locationName).toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) throw new GeocoderException("HTTP " + c.getResponseCode());
            JSONObject response = new JSONObject(read(c.getInputStream()));
            JSONArray places = response.optJSONArray("data");
            List<Address> found = new ArrayList<>();
            for (int i = 0; places != null && i < places.length(); i++) {
                JSONObject p = places.getJSONObject(i);
                LatLng location = new LatLng(p.getDouble("latitude"), p.getDouble("longitude"));
                JSONObject b = p.optJSONObject("bounds");
                Viewport viewport = b == null ? new Viewport(location, location)
                        : new Viewport(new LatLng(b.getDouble("southWestLat"), b.getDouble("southWestLng")),
                                new LatLng(b.getDouble("northEastLat"), b.getDouble("northEastLng")));
                found.add(new Address(location, viewport));
            }
            return found;
        } catch (GeocoderException e) {
            throw e;
        } catch (Exception e) {
            throw new GeocoderException(e.toString());
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }
}
