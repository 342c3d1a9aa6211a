/*
 * Loads the US states for the current service provider on a background thread and keeps them in
 * states, alongside a fixed table of per-state UTC offsets used to find a state by offset. The
 * service subscribes itself to the event bus and starts a load when the API comes online or when
 * the API server URL preference is applied. loadStates starts no loader while loading is set or
 * states is non-empty. StatesLoader fetches into its own list, copies it into states in
 * onPostExecute, and publishes a StateServiceEvent at the start and at the end.
 */
package com.zalvadex.mobile.android.driver.service;

import android.os.AsyncTask;

import com.zalvadex.mobile.core.client.StatesApi;
import com.zalvadex.mobile.core.event.PreferenceChangeEvent;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;
import com.zalvadex.mobile.core.model.api.address.CountryDto;
import com.zalvadex.mobile.core.model.api.address.UsaStateDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.event.service.StateServiceEvent;
import com.zalvadex.mobile.driver.core.service.StateService;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.HttpException;
import retrofit2.Response;

public class AndroidStateService implements StateService {

    private static final Logger LOGGER;
    static {
        LOGGER = Logger.getLogger(AndroidStateService.class.getSimpleName());
    }
    public final MBassador eventBus;
    public final StatesApi statesApi;
    public final ServiceProviderManager providerManager;

    // UTC offset in minutes per US state code
    public final Map<String, Long> stateOffsets;

    /**
     * Filled only in onPostExecute. It stays empty when the provider has no USA country, so each
     * later loadStates call loads again.
     */
    public final ArrayList<UsaStateDto> states;
    /**
     * Set in onPreExecute, which AsyncTask runs inside execute(), and cleared in onPostExecute.
     */
    public boolean loading = false;

    public AndroidStateService(final MBassador eventBus, final ApiService apiService, final ServiceProviderManager providerManager) {

        this.stateOffsets = new StateOffsets();
        this.states = new ArrayList<>();
        this.eventBus = eventBus;
        this.statesApi = apiService.statesApi;
        this.providerManager = providerManager;

        // Registers the @Handler methods below; until this runs, no API_ONLINE or preference
        // events reach the service.
        eventBus.subscribe(AndroidStateService.this);
    }


    /**
     * Position in states of the state with that id, or -1 if none matches, which includes every
     * call before the first load.
     */
    public final int indexOfId(final Long id) {
        for (int i = 0; i < states.size(); i++) {
            UsaStateDto state = states.get(i);
            if (state.getId().equals(id)) {
                return i;
            }
        }

        return -1;
    }

    public final int indexOfStateWithOffset(final long offset) {
        // Walks the table in insertion order and takes the first code with that offset. For
        // example, -300 matches NY first, so CT is never tried, and -420 picks AZ before CO. The
        // long argument is boxed to Long, so equals compares values.
        for (Map.Entry<String, Long> entry: stateOffsets.entrySet()) {
            if (entry.getValue().equals(offset)) {
                String code = entry.getKey();
                for (int i = 0; i < states.size(); i++) {
                    UsaStateDto state = states.get(i);
                    if (state.getCode().equals(code)) {
                        return i;
                    }
                }
                // only the first state with this offset is looked up
                return -1;
            }
        }
        return -1;
    }

    private List<String> extractCountryIds() {
        ArrayList<String> iso3CodeList = new ArrayList<>();
        // Collects each country's ISO3 code from the current service provider; doInBackground
        // checks the list for "USA".
        for (CountryDto countryDto: providerManager.serviceProvider.getCountryDtos()) {
            iso3CodeList.add(countryDto.getIso3Code());
        }
        return iso3CodeList;
    }

    public final void loadStates() {
        // After a finished non-empty load, later calls do nothing until onPreferenceChange clears
        // the list.
        if (states.isEmpty() && !loading) {
            new StatesLoader().execute();
        }
    }

    @Handler
    public void onApiServiceEvent(final ApiServiceEvent event) {
        if (event.eventType == ApiServiceEventType.API_ONLINE) {
            loadStates();
        }
    }

    @Handler
    public void onPreferenceChange(final PreferenceChangeEvent event) {
        switch (event.key) {
            case "api_server_url_apply":
                // Clearing first empties the list, so loadStates passes its isEmpty check and
                // loads from the newly applied server.
                states.clear();
                loadStates();
                break;
        }
    }


    public class StatesLoader extends AsyncTask<Void, Void, Boolean> {

        /**
         * Filled on the background thread and copied into states only in onPostExecute, which
         * AsyncTask runs on the main thread.
         */
        public final ArrayList<UsaStateDto> loadedStates = new ArrayList<>();


        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            loading = true;
            eventBus.publish(new StateServiceEvent());
        }

        @Override
        public final Boolean doInBackground(final Void... voids) {
            boolean result = false;
            try {
                List<String> ids = extractCountryIds();
                // Without a USA country nothing is requested, and result is true with an empty
                // list.
                if (ids.contains("USA")) {
                    // USA
                    Response<ControllerResponse<List<UsaStateDto>>> response = statesApi.service.findAllStates().execute();
                    if (response.raw().isSuccessful()) {
                        ControllerResponse<List<UsaStateDto>> body = response.body();
                        // A response whose isSuccess is false leaves result false without
                        // throwing.
                        if (body.isSuccess()) {
                            loadedStates.addAll(body.getData());
                            result = true;
                        }
                    } else {
                        // Thrown so the catch below treats HTTP failures like any other error: the
                        // stack trace is printed and result stays false.
                        throw new HttpException(response);
                    }
                } else {
                    result = true;
                }
            } catch(Throwable e) {
                e.printStackTrace();
            }

            return Boolean.valueOf(result);
        }

        @Override
        public final void onPostExecute(final Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            loading = false;
            // Both branches publish the same StateServiceEvent with no arguments; only a true
            // result adds the loaded states.
            if (aBoolean.booleanValue()) {
                states.addAll(loadedStates);
                eventBus.publish(new StateServiceEvent());
            } else {
                eventBus.publish(new StateServiceEvent());
            }
        }
    }

    /**
     * Values are minutes, for example -5 * 60 = -300 for NY and -10 * 60 = -600 for HI.
     * LinkedHashMap keeps this insertion order, which decides the code that indexOfStateWithOffset
     * picks for a shared offset.
     */
    static final class StateOffsets extends LinkedHashMap<String, Long> {
        public StateOffsets() {
            put("NY", -5 * 60L);
            put("AL", -6 * 60L);
            put("AK", -9 * 60L);
            put("AZ", -7 * 60L);
            put("AR", -6 * 60L);
            put("CA", -8 * 60L);
            put("CO", -7 * 60L);
            put("CT", -5 * 60L);
            put("DE", -5 * 60L);
            put("FL", -5 * 60L);
            put("GA", -5 * 60L);
            put("HI", -10 * 60L);
            put("ID", -7 * 60L);
            put("IL", -6 * 60L);
            put("IN", -6 * 60L);
            put("IA", -6 * 60L);
            put("KS", -6 * 60L);
            put("KY", -6 * 60L);
            put("LA", -6 * 60L);
            put("ME", -5 * 60L);
            put("MD", -5 * 60L);
            put("MA", -5 * 60L);
            put("MI", -5 * 60L);
            put("MN", -6 * 60L);
            put("MS", -6 * 60L);
            put("MO", -6 * 60L);
            put("MT", -7 * 60L);
            put("NE", -7 * 60L);
            put("NV", -8 * 60L);
            put("NH", -5 * 60L);
            put("NJ", -5 * 60L);
            put("NM", -7 * 60L);
            put("NC", -5 * 60L);
            put("ND", -6 * 60L);
            put("OH", -5 * 60L);
            put("OK", -6 * 60L);
            put("OR", -7 * 60L);
            put("PA", -5 * 60L);
            put("RI", -5 * 60L);
            put("SC", -5 * 60L);
            put("SD", -6 * 60L);
            put("TN", -5 * 60L);
            put("TX", -6 * 60L);
            put("UT", -7 * 60L);
            put("VT", -5 * 60L);
            put("VA", -5 * 60L);
            put("WA", -8 * 60L);
            put("WV", -5 * 60L);
            put("WI", -6 * 60L);
            put("WY", -7 * 60L);
        }
    }
}
