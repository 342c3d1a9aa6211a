/*
 * Keeps an in-memory list of car model manufacturers, fetched from the manufacturers API after a
 * successful login. Each fetch reports progress on the message bus: FETCH_BEGIN first, then
 * FETCH_SUCCESS or FETCH_ERROR, then FETCH_END when the callback finishes. The fetching flag, set
 * in onLogin and cleared in both callback paths, keeps a second login event from starting an
 * overlapping request. A non-empty list stops later logins from fetching again.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.CarModelManufacturersApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto;
import com.zalvadex.mobile.driver.core.event.service.CarModelManufacturerServiceEvent;
import com.zalvadex.mobile.driver.core.model.CarModelManufacturerServiceEventType;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.ArrayList;
import java.util.List;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Response;

@Deprecated
public class AndroidCarModelManufacturerService implements CarModelManufacturerServiceOld {

  public CarModelManufacturersApi api;
  public MBassador bus;
  /**
   * Filled in place: a successful fetch clears and refills this same list, so anyone holding a
   * reference to it sees the update.
   */
  public ArrayList<CarModelManufacturerDto> manufacturers;
  public boolean fetching;
  
  /**
   * Handler for login events; fetches manufacturers after a successful login.
   */
  @Handler
  public void onLogin(LoginEvent event) {
    if (event.status == LoginStatus.LOGIN_SUCCESS && manufacturers.isEmpty() && !fetching) {
      // Fetch once if no manufacturers are loaded and no fetch is running
      fetching = true;
      fetchManufacturers();
    }
  }

  /**
   * Only onLogin sets fetching before calling this, so a direct call runs without marking a fetch
   * as in progress.
   */
  public final void fetchManufacturers() {
    bus.publish(new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_BEGIN));

    ZalvadexCallback<ControllerResponse<List<CarModelManufacturerDto>>> callback = new ZalvadexCallback<ControllerResponse<List<CarModelManufacturerDto>>>() {
      @Override
      public void success(ControllerResponse<List<CarModelManufacturerDto>> response, Response r) {
        // A null response, or one not marked successful, takes the error branch and leaves the
        // existing list unchanged.
        if (response != null && response.isSuccess()) {
          List<CarModelManufacturerDto> manufacturerList = response.getData();
          manufacturers.clear();
          manufacturers.addAll(manufacturerList);
          
          CarModelManufacturerServiceEvent evt = new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_SUCCESS);
          bus.publish(evt);
        } else {
          CarModelManufacturerServiceEvent evt = new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_ERROR);
          if (response != null) {
            response.getErrorType();
          }
          bus.publish(evt);
        }
        // Cleared before FETCH_END is published, so a FETCH_END listener that checks the flag sees
        // no fetch running.
        fetching = false;
        
        CarModelManufacturerServiceEvent evt = new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_END);
        bus.publish(evt);
      }

      @Override
      public void onFailure(Throwable t, Response response) {
        // Transport failures also end with FETCH_ERROR followed by FETCH_END, never FETCH_SUCCESS,
        // and keep the old list.
        fetching = false;
        bus.publish(new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_ERROR));
        bus.publish(new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_END));
      }

    };
    
    // The request is handed to the API's enqueue together with the callback. The list and the
    // fetching flag change only inside that callback.
    api.enqueue(api.carModelManufacturersApiService.findAllCarModelManufacturers(), callback);
  }
}
