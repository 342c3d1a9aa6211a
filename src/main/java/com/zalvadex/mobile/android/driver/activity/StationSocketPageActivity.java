/*
 * Drives the page for one charging socket. onCreate reads socketId and stationId, sets up the
 * TormeVik view model, the dialogs and the buttons, subscribes to the event bus and asks the
 * station service for the station. Bus handlers may run off the UI thread, so every view update
 * goes through runOnUiThread. A FETCH_SUCCESS for this socket builds or updates a
 * SocketChargingState, and updateSocketStatus and refreshChargingView turn that state and the
 * socket status into the charging flag, the display mode, swipe availability and button
 * visibility. Swipes, buttons and dialogs then call back into that SocketChargingState. onDestroy
 * unsubscribes from the bus and destroys the state.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.core.utils.SocketDtoMapperKt;
import com.zalvadex.mobile.android.driver.databinding.ActivityStationSocketPageBinding;
import com.zalvadex.mobile.android.driver.factory.SocketViewDataFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.ChooseVehicleContract;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikBottomSheetDialog;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikController;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.state.ChargingSocketState;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.view.material.ChargingSpeedView;
import com.zalvadex.mobile.android.driver.view.material.LottieProgressView;
import com.zalvadex.mobile.android.driver.view.slider.MaterialSwipeView;
import com.zalvadex.mobile.android.driver.widget.AutoChargeDialogs;
import com.zalvadex.mobile.android.driver.widget.CallSupportDialog;
import com.zalvadex.mobile.android.driver.widget.ReservationConfirmListener;
import com.zalvadex.mobile.android.driver.widget.ReservationTermsDialog;
import com.zalvadex.mobile.android.driver.widget.otp.OneTimeDialogs;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.BillingChargingEstimation;
import com.zalvadex.mobile.core.model.api.message.AutoChargeEnrollmentStatusRejectMessage;
import com.zalvadex.mobile.core.model.api.message.BillingChargingEstimationMessage;
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService;
import com.zalvadex.mobile.core.model.api.station.Card;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.core.model.api.station.StationSocketDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.core.util.StationUtilKt;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent;
import com.zalvadex.mobile.driver.core.event.state.SocketChargingStateEvent;
import com.zalvadex.mobile.driver.core.model.ReservationServiceEventType;
import com.zalvadex.mobile.driver.core.model.StationServiceEventType;
import com.zalvadex.mobile.driver.core.state.SocketChargingState;
import com.zalvadex.mobile.libraries.model.api.enums.StationOperation;
import com.zalvadex.mobile.libraries.model.api.enums.StationServerOperation;
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus;
import com.zalvadex.mobile.libraries.model.api.socket.SocketType;
import com.zalvadex.mobile.libraries.model.app.socket.TormeVik;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.zalvadex.mobile.libraries.model.api.socket.StatusTextRes;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.callbacks.CallbackAdapter;
import app.dispatch.CallbackDispatcher;
import app.otp.OneTimeDialogsCallback;
import app.zalvadex.ui.ActivityResultHandler;
import app.zalvadex.ui.StationObserver;
import app.zalvadex.ui.StationSocketCallback;
import app.zalvadex.ui.StationSocketClickListener;
import app.zalvadex.ui.StationSocketRunnable;
import app.zalvadex.ui.StationSocketStatusRunnable;
import app.zalvadex.ui.ValueHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.engio.mbassy.listener.Handler;

/**
 * The connector page: status, tariff, estimates and session timer of one socket, swipe to start or
 * stop a charge, boost, auto-charge, RFID enrollment, reservations, smart charging and the guest
 * (one-time payment) flow. Extras: socketId, stationId, autoStart, OPEN_AUTO_CHARGE.
 */
public class StationSocketPageActivity extends InjectedActivity implements TormeVikController {

    /**
     * What the page shows around a charge.
     */
    public enum DisplayMode {
        /**
         * Within this class only setDisplayMode changes the mode: updateSocketStatus moves to
         * CHARGING while the driver's own charge runs and to AFTER_CHARGE once it no longer does.
         * BEFORE_CHARGE is only the starting value.
         */
        BEFORE_CHARGE, CHARGING, AFTER_CHARGE
    }

    /**
     * The sockets of the station the open page belongs to.
     */
    public static final List<StationSocketDto> sockets = new ArrayList<>();

    /**
     * Both locators are filled by the inject call in onCreate and are null before it;
     * getDefaultViewModelProviderFactory falls back to the default factory while viewModelFactory
     * is still null.
     */
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    public ViewModelProvider.Factory viewModelFactory;

    // views, bound by StationSocketPageActivity_ViewBinding
    public TextView maxPowerText;
    /**
     * The view fields are looked up by ButterKnife.bind in onCreate, which runs after
     * setContentView; a lookup made before the layout is set would find nothing.
     */
    public TextView socketStatusText;
    public View comingSoonText;
    public TextView tariffText;
    public MaterialButton priceMoreDetailsBtn;
    public View socketEstimationContainer;
    public ImageView socketStatusImageView;
    public ImageView operatorIcon;
    public Button callSupportButton;
    public ChargingSpeedView charging_sv;
    public TextView statusInstructionText;
    public TextView actionInstructionText;
    public TextView explainInstructionText;
    /**
     * setCharging blanks this counter whenever no charge of this driver runs.
     */
    public TextSwitcher chargeCounterText;
    public TextView estimatedCostText;
    public TextView estimatedEnergyText;
    public TextView estimatedCurrentText;
    public TextView socText;
    public LottieProgressView statusLoader;
    public Button startChargeNowButton;
    public MaterialButton reserveButton;
    public MaterialButton autoChargeButton;
    /**
     * Disabled in onCreate until refreshChargingView finds that the charging state allows a start
     * or a stop; onChargeSwiped disables it again while its request is under way.
     */
    public MaterialSwipeView socketSwipeView;
    public TextView siteNameTv;
    public TextView chargerNameTv;
    public TextView socketNameTv;
    public TextView sessionStartedTv;
    public View sessionStartedContainer;
    public TextView sessionStartedValueTv;
    public View hasTeslaAdapterContainer;
    /**
     * Shown only when at least one of autoChargeButton and enrollCard is shown.
     */
    public ViewGroup autoButtonsContainer;
    public MaterialButton enrollCard;

    /**
     * Inflated with no parent, and its root becomes the whole content view.
     */
    public ActivityStationSocketPageBinding binding;

    /**
     * May be replaced in onCreate by the running session's socket. Handlers compare against it
     * with equals, so a null id matches no event.
     */
    public Long socketId;
    public Long stationId;
    /**
     * Read from the station service in onSocketLoaded and may stay null; the guest flow passes it
     * on as is and guards only the country lookup.
     */
    public StationDto station;
    /**
     * The socket from the last load. SOCKET_STATUS_UPDATE is applied only when the event carries
     * this very object, compared by identity rather than by equals.
     */
    public StationSocketDto stationSocketDto;
    /**
     * Created on the first load and only updated after that, so its state lives across reloads;
     * onDestroy destroys it.
     */
    public SocketChargingState socketChargingState;
    /**
     * onSocketActionClick reads the reserve-now and reserve-by-date operations from this set.
     */
    public final HashSet<StationServerOperation> allowedServerOperations = new HashSet<>();
    /**
     * resetSocketSet swaps in the caller's set, and updateSocketSet adds into whichever set is
     * current.
     */
    public Set<SocketType> socketSet = new HashSet<>();
    public DisplayMode displayMode = DisplayMode.BEFORE_CHARGE;
    /**
     * True only while the socket is in use by this driver's own charge, as updateSocketStatus
     * decides; it selects between the stop and start checks in the swipe handling.
     */
    public boolean charging;

    /**
     * onCreate gives it this activity and the locator through WeakReference, so the dialogs do not
     * keep the page from being collected.
     */
    public final AutoChargeDialogs autoChargeDialogs = new AutoChargeDialogs();
    /**
     * Built anew for each guest start in startCharge; onActivityResult forwards results to it only
     * while it exists.
     */
    public OneTimeDialogs oneTimeDialogs;
    /**
     * A guest card that arrived before the charging state existed; it is used once the socket loads.
     */
    public BillingCardDto pendingBillingCard;
    /**
     * The reference that goes with pendingBillingCard; onSocketLoaded clears both together.
     */
    public String pendingReference;

    /**
     * Three parts of smart charging: the view model, the TormeVik snapshot that refreshTormeVik
     * last read, and the vehicle-choice launcher.
     */
    public TormeVikVM tormeVikVM;
    public TormeVik tormeVikData;
    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the activity is started.
     */
    public ActivityResultLauncher<Long> tormeVikLauncher;

    /**
     * The last reservation terms dialog built by showReservationTerms.
     */
    public ReservationTermsDialog reservationTermsDialog;

    /**
     * Returning false lets the page open without a login; startCharge then sends guests through
     * the one-time payment dialogs.
     */
    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() is true, onCreate returns right after super.onCreate, before injection
        // and any view setup, so none of the other fields are set.
        if (getAllowed()) {
            return;
        }
        // Must run before anything touches applicationServiceLocator or viewModelFactory, since
        // both arrive through this call.
        ApplicationComponentHolder.getComponent().inject(this);

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_station_socket_page, null, false);
        setContentView(binding.getRoot());
        // Binding after setContentView gives the view lookups a layout to search.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Both ids come from ActivityUtil.getLongExtra with the intent and the saved state bundle.
        // Either may be null; the code after this only compares them with equals or passes them
        // on.
        socketId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "socketId");
        stationId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "stationId");

        // Scoped to this activity through the injected factory, so the same view model comes back
        // after a configuration change.
        tormeVikVM = new ViewModelProvider(this, viewModelFactory).get(TormeVikVM.class);
        // The smart-charging push's click (SmartChargeReceiver) forwards the running charge's socket as text and no
        // station: both come from the running session, and the page opens that charge's smart settings.
        ChargingSocketState running = tormeVikVM.getChargingSessionManager().getSocketStateFlow().getValue();
        // Example: the intent holds txToken and socketId "42" as a string, and the running
        // session's socket has id 42. String.valueOf gives "42", so both ids are taken from the
        // running socket and the smart sheet opens. Without txToken, with no running session, or
        // with another id, the extras stay in force.
        if (getIntent().hasExtra("txToken") && running != null && String.valueOf(running.getSocket().getId()).equals(getIntent().getStringExtra("socketId"))) {
            socketId = running.getSocket().getId();
            stationId = running.getSocket().getStationId();
            refreshTormeVik();
        }
        binding.setLifecycleOwner(this);
        binding.setVariable(0, tormeVikVM);
        binding.viewModel = tormeVikVM;
        // Comes after the possible override above, so the view model is started with the running
        // session's socket.
        tormeVikVM.init(socketId);
        tormeVikVM.getNavigationEvent().observe(this, new StationObserver(this, 0));
        tormeVikVM.getDismissEvent().observe(this, new StationObserver(this, 1));
        tormeVikVM.getSavedEvent().observe(this, new StationObserver(this, 2));
        // A close event calls refreshTormeVik, which reads the TormeVik data again and shows a
        // sheet only when no fragment tagged tormeVik is present.
        tormeVikVM.getCloseEvent().observe(this, unit -> refreshTormeVik());
        tormeVikLauncher = registerForActivityResult(new ChooseVehicleContract(), (androidx.activity.result.ActivityResultCallback) new ActivityResultHandler(this, 0));
        binding.editSmartSettingButton.setOnClickListener(v -> refreshTormeVik());

        // The dialogs reach back into the page only through these weak references and the
        // callback.
        autoChargeDialogs.contextRef = new WeakReference<>(this);
        autoChargeDialogs.serviceLocatorRef = new WeakReference<>(systemServiceLocator);
        autoChargeDialogs.callback = new StationSocketCallback(this, 6);

        socketSwipeView.setCallback(new StationSocketPageActivitySwipeCallback(this));
        // Stays off until refreshChargingView has a charging state to decide from.
        socketSwipeView.setEnabled(false);
        startChargeNowButton.setOnClickListener(new StationSocketClickListener(this, 1));
        enrollCard.setOnClickListener(new StationSocketClickListener(this, 2));
        autoChargeButton.setOnClickListener(new StationSocketClickListener(this, 4));
        reserveButton.setOnClickListener(new StationSocketClickListener(this, 0));
        priceMoreDetailsBtn.setOnClickListener(v -> openPricingDetails());
        binding.actionButton.setOnClickListener(v -> refreshTormeVik());
        // The lookup may return null when the layout has no boost button. A click before the first
        // load does nothing, because the charging state is still null.
        View boostButton = findViewById(R.id.socket_full_speed_charge_button);
        if (boostButton != null) {
            boostButton.setOnClickListener(v -> {
                if (socketChargingState != null) socketChargingState.boostCharging();
            });
        }

        // Subscribing before reloadData means the handlers are registered before the fetch can
        // post its result.
        systemServiceLocator.eventBus.subscribe(this);
        reloadData();
    }

    @Override
    public void onDestroy() {
        // The null checks let teardown pass when these were never set up.
        if (systemServiceLocator != null) {
            systemServiceLocator.eventBus.unsubscribe(this);
        }
        if (socketChargingState != null) {
            socketChargingState.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow ends the page instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a guest flow started in startCharge creates these dialogs, so results reach them
        // only then.
        if (oneTimeDialogs != null) {
            oneTimeDialogs.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches the station of this socket again; the socket arrives as a FETCH_SUCCESS event.
     */
    public void reloadData() {
        // Nothing is returned here; the socket arrives through onStationServiceEvent.
        applicationServiceLocator.stationService.fetchStation(stationId, socketId, false);
    }

    @Handler
    public void onStationServiceEvent(StationServiceEvent event) {
        switch (event.type) {
            case FETCH_SUCCESS:
                // A station fetch may carry another socket, so only the one with this page's id is
                // loaded.
                if (event.socket != null && event.socket.getId().equals(socketId)) {
                    // Copied to a final local so that the lambda captures the socket as it is now.
                    final StationSocketDto socket = event.socket;
                    runOnUiThread(() -> onSocketLoaded(socket));
                }
                break;
            case FETCH_ERROR:
                // On a failed fetch the page keeps what it shows, tells the driver and dismisses
                // the progress.
                runOnUiThread(() -> {
                    ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(getString(R.string.socketPageView_network_error));
                    hideLoading();
                });
                break;
            case SOCKET_STATUS_UPDATE:
                // Identity check: a socket object from another fetch is ignored even when it has
                // the same id.
                if (event.socket != null && event.socket == stationSocketDto) {
                    runOnUiThread(new StationSocketStatusRunnable(this, event.socket.getSocketStatusId(), 1));
                }
                break;
            case ESTIMATION_UPDATE:
                final BillingChargingEstimation estimation = event.estimation;
                // An update without an estimation is dropped.
                if (estimation != null) {
                    runOnUiThread(() -> showEstimation(estimation));
                }
                break;
            default:
                break;
        }
    }

    /** The running charge's estimate as the websocket pushes it. */
    @Handler
    public void onEstimationMessage(BillingChargingEstimationMessage message) {
        // There is no socket check here; showEstimation drops estimates that belong to another
        // socket.
        runOnUiThread(() -> showEstimation(message));
    }

    /** The server refused an auto-charge enrollment it had taken: the pending dialog gives way to the error. */
    @Handler
    public void onAutoChargeEnrollmentRejected(AutoChargeEnrollmentStatusRejectMessage message) {
        // A null socketId matches no rejection, and rejections for other sockets are ignored.
        if (socketId != null && socketId.equals(message.getSocketId())) {
            runOnUiThread(() -> autoChargeDialogs.showError(message.getErrorType(), true));
        }
    }

    @Handler
    public void onSocketChargingStateEvent(SocketChargingStateEvent event) {
        // The handler object carries the event onto the UI thread.
        runOnUiThread(new SocketChargingStateHandler(this, event));
    }

    @Handler
    public void onReservationServiceEvent(ReservationServiceEvent event) {
        // Only the two terms outcomes are handled; every other reservation event is ignored here.
        if (event.type == ReservationServiceEventType.FETCH_TERMS_SUCCESS) {
            final List items = event.items;
            runOnUiThread(() -> showReservationTerms(items));
        } else if (event.type == ReservationServiceEventType.FETCH_TERMS_FAILURE) {
            // The failure text is the localized name of the event's error type.
            runOnUiThread(() -> ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(EnumUtil.getLocalizedName(this, event.errorType)));
        }
    }

    public void onSocketLoaded(StationSocketDto socket) {
        // A fetch can complete after the driver has left, so nothing is touched on a finishing
        // page.
        if (isFinishing()) return;
        stationSocketDto = socket;
        station = applicationServiceLocator.stationService.findStation(stationId);
        // Cleared first, so a missing station or socket list leaves the shared list empty rather
        // than holding another station's sockets.
        sockets.clear();
        if (station != null && station.getStationSockets() != null) {
            sockets.addAll(station.getStationSockets());
        }
        // Created once and then fed each newer socket.
        if (socketChargingState == null) {
            socketChargingState = new SocketChargingState(systemServiceLocator, applicationServiceLocator, socket);
        } else {
            socketChargingState.updateSocket(socket);
        }
        // A guest card that came in before the state existed is used once here and then cleared,
        // so a later reload does not start a second charge.
        if (pendingBillingCard != null) {
            socketChargingState.oneTimePaymentStartCharge(pendingBillingCard, pendingReference);
            pendingBillingCard = null;
            pendingReference = null;
        }
        // Order matters: static details first, then the status, which needs the charging state to
        // judge who owns the charge, then the progress goes.
        updateViews();
        updateSocketStatus(socket.getSocketStatusId());
        hideLoading();
    }

    /**
     * Fills the socket's static details: names, power, tariff, adapter and operator.
     */
    public void updateViews() {
        // Read into a local so that all the lines below use the same socket.
        StationSocketDto socket = stationSocketDto;
        if (socket == null) return;
        siteNameTv.setText(socket.getSiteDisplayName());
        chargerNameTv.setText(socket.getStationCaption());
        socketNameTv.setText(socket.getName());
        Float power = socket.getMaximumPower();
        // Example: a maximum power of 22.0 becomes "22.0" through String.valueOf and fills
        // charger_up_to_power together with the kW unit; a null power leaves the text empty.
        maxPowerText.setText(power == null ? "" : getString(R.string.charger_up_to_power, String.valueOf(power), getString(R.string.common_kw)));
        // Only the first price entry is described; with no prices the raw tariff string is shown.
        if (socket.getSocketPrices() != null && !socket.getSocketPrices().isEmpty()) {
            tariffText.setText(SocketViewDataFactory.describeSocketPricing(this, socket.getSocketPrices().get(0)));
        } else {
            tariffText.setText(socket.getSocketTariff());
        }
        priceMoreDetailsBtn.setVisibility(hasPriceDetails() ? View.VISIBLE : View.GONE);
        hasTeslaAdapterContainer.setVisibility(ObjUtil.isTrue(socket.getHasTeslaAdapter()) ? View.VISIBLE : View.GONE);
        // Both views are always hidden on this page.
        comingSoonText.setVisibility(View.GONE);
        operatorIcon.setVisibility(View.GONE);
    }

    /**
     * Shows a status and what the driver can do now.
     */
    public void updateSocketStatus(SocketStatus status) {
        if (stationSocketDto == null) return;
        boolean inUse = StationUtilKt.isSocketInUse(status);
        // The first match wins: an available status gives AVAILABLE, otherwise a status in use
        // gives CHARGING, otherwise RESERVED gives RESERVED, and any other status gives
        // UNAVAILABLE. Another driver's charge still shows CHARGING.
        StatusTextRes statusRes = StationUtilKt.isSocketAvailable(status) ? StatusTextRes.AVAILABLE
                : inUse ? StatusTextRes.CHARGING
                : status == SocketStatus.RESERVED ? StatusTextRes.RESERVED : StatusTextRes.UNAVAILABLE;
        socketStatusText.setText(statusRes.getStringRes());
        socketStatusImageView.setImageResource(statusRes.getTextBackground());
        // The socket counts as charging for this page only when it is in use and the charging
        // state says the charge belongs to this driver.
        boolean mine = inUse && socketChargingState != null && socketChargingState.isChargeBelongsToDriver();
        setCharging(mine);
        if (mine) {
            setDisplayMode(DisplayMode.CHARGING);
            // The estimate is fetched by socket for a logged-in driver, or by the anonymous
            // session's uuid when that guest session holds this socket; otherwise no estimate is
            // asked for.
            AndroidAnonymousSessionService anonymousSession = (AndroidAnonymousSessionService) systemServiceLocator.anonymousSessionService;
            if (systemServiceLocator.authenticationService.getUserAccount().isLoggedIn()) {
                applicationServiceLocator.stationService.fetchChargeEstimation(socketId);
            } else if (anonymousSession.hasSocketId(socketId)) {
                applicationServiceLocator.stationService.fetchAnonymousChargeEstimation(anonymousSession.getSession().uuid);
            }
        } else if (displayMode == DisplayMode.CHARGING) {
            setDisplayMode(DisplayMode.AFTER_CHARGE);
        }
        // The instruction shows the same status string as the status text.
        statusInstructionText.setText(statusRes.getStringRes());
        // The swipe is snapped back first, then re-enabled or not from the fresh state.
        resetSocketSwipe();
        refreshChargingView();
    }

    public void setCharging(boolean charging) {
        // Fires only when the flag goes from false to true, so repeated status updates during one
        // charge reach the session layer once.
        if (charging && !this.charging) {
            // the session layer (home indicator, smart settings of this charge) learns of the charge that began here
            new CallbackDispatcher(tormeVikVM.getChargingSessionManager(), 22).invoke(null);
        }
        this.charging = charging;
        socketSwipeView.setAction(!charging);
        // The estimate area is shown only while charging.
        socketEstimationContainer.setVisibility(charging ? View.VISIBLE : View.GONE);
        if (!charging) {
            chargeCounterText.setCurrentText("");
        }
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        // BEFORE_CHARGE shows the action instruction, AFTER_CHARGE shows the explanation, and
        // CHARGING hides both.
        actionInstructionText.setVisibility(displayMode == DisplayMode.BEFORE_CHARGE ? View.VISIBLE : View.GONE);
        explainInstructionText.setVisibility(displayMode == DisplayMode.AFTER_CHARGE ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables the swipe and the charge buttons from the charging state.
     */
    public void refreshChargingView() {
        SocketChargingState state = socketChargingState;
        if (state == null) return;
        // While charging, the swipe means stop and needs allowStopCharge; otherwise it means start
        // and needs allowStartCharge.
        boolean canSwipe = charging ? state.allowStopCharge() : state.allowStartCharge();
        socketSwipeView.setEnabled(canSwipe);
        Set<StationOperation> operations = state.getAllowedSocketOperations();
        // Start-now is offered only during a charge whose state allows START_CHARGE_NOW, and it is
        // re-enabled on every refresh.
        startChargeNowButton.setVisibility(charging && operations != null && operations.contains(StationOperation.START_CHARGE_NOW) ? View.VISIBLE : View.GONE);
        startChargeNowButton.setEnabled(true);
        View boostButton = findViewById(R.id.socket_full_speed_charge_button);
        if (boostButton != null) {
            // Boost needs a running charge, boost enabled in the state, and CHARGE_FULL_SPEED
            // among the allowed operations.
            boostButton.setVisibility(charging && state.isBoostEnabled() && operations != null && operations.contains(StationOperation.CHARGE_FULL_SPEED) ? View.VISIBLE : View.GONE);
        }
        StationSocketDto socket = stationSocketDto;
        Date start = socket == null ? null : socket.getChargeTransactionStartTime();
        // The start time is shown only while charging, but the text is filled whenever a start
        // time is known.
        sessionStartedContainer.setVisibility(charging && start != null ? View.VISIBLE : View.GONE);
        if (start != null) {
            sessionStartedValueTv.setText(DateUtil.formatDateTime(this, start));
        }
    }

    public void updateAllowedOperations(Set<StationOperation> operations) {
        // Guests never see the auto-charge or enrollment buttons. Example: a logged-in driver with
        // only CARD_ENROLLMENT sees enrollCard and the container, and autoChargeButton stays
        // hidden.
        boolean loggedIn = systemServiceLocator.authenticationService.getUserAccount().isLoggedIn();
        boolean autoCharge = loggedIn && operations != null && operations.contains(StationOperation.AUTO_CHARGE_ENROLLMENT);
        boolean enroll = loggedIn && operations != null && operations.contains(StationOperation.CARD_ENROLLMENT);
        autoChargeButton.setVisibility(autoCharge ? View.VISIBLE : View.GONE);
        enrollCard.setVisibility(enroll ? View.VISIBLE : View.GONE);
        autoButtonsContainer.setVisibility(autoCharge || enroll ? View.VISIBLE : View.GONE);
        // The charge buttons depend on the same state, so they are refreshed as well.
        refreshChargingView();
    }

    public void updateServerOperations(Set<StationServerOperation> operations) {
        boolean loggedIn = systemServiceLocator.authenticationService.getUserAccount().isLoggedIn();
        // Needs a login, reservations enabled in the configuration, and any one of the three
        // operations; cancel alone is enough, so an existing reservation can still be cancelled.
        boolean reservable = loggedIn && applicationServiceLocator.configurationManager.isReservationEnabled() && operations != null
                && (operations.contains(StationServerOperation.RESERVE_SOCKET_NOW)
                || operations.contains(StationServerOperation.RESERVE_SOCKET_BY_DATE)
                || operations.contains(StationServerOperation.CANCEL_SOCKET_RESERVATION));
        reserveButton.setVisibility(reservable ? View.VISIBLE : View.GONE);
    }

    public void refreshSocket() {
        // Feeds the current socket into the charging state again, once both exist.
        if (socketChargingState != null && stationSocketDto != null) {
            socketChargingState.updateSocket(stationSocketDto);
        }
    }

    public void showEstimation(BillingChargingEstimation estimation) {
        // An estimate with no socket id is accepted, and one for another socket is ignored.
        if (estimation.getStationSocketId() != null && !estimation.getStationSocketId().equals(socketId)) return;
        // Each value is updated only when present; a missing one keeps its earlier text.
        if (estimation.getCost() != null) {
            estimatedCostText.setText(CurrencyUtils.formatPrice(this, estimation.getCost(), estimation.getCurrency(), false));
        }
        if (estimation.getTotalKw() != null) {
            estimatedEnergyText.setText(estimation.getTotalKw() + " " + getString(R.string.common_kwh));
        }
        if (estimation.getRateEstimation() != null) {
            estimatedCurrentText.setText(estimation.getRateEstimation() + " " + getString(R.string.common_kw));
        }
        if (estimation.getReportedSoc() != null) {
            // Example: a reported SOC of 57.6 rounds to 58 and shows as "58%".
            socText.setText(Math.round(estimation.getReportedSoc()) + "%");
        }
    }

    public boolean hasPriceDetails() {
        // A null or empty price list counts as no details.
        return stationSocketDto != null && stationSocketDto.getSocketPrices() != null && !stationSocketDto.getSocketPrices().isEmpty();
    }

    public void hideLoading() {
        ((AndroidApplicationDisplayFactory) applicationDisplayFactory).dismissProgress();
    }

    public void resetSocketSwipe() {
        socketSwipeView.animateBack();
    }

    public void resetSocketSet(Set<SocketType> set) {
        // Keeps the caller's set itself, so a later updateSocketSet adds into that same set.
        socketSet = set;
    }

    public void updateSocketSet(Set<SocketType> set) {
        socketSet.addAll(set);
    }

    /**
     * A completed swipe stops a running charge of this driver, or starts one.
     */
    public void onChargeSwiped() {
        SocketChargingState state = socketChargingState;
        // With no state yet, a finished swipe only snaps back.
        if (state == null) {
            resetSocketSwipe();
            return;
        }
        if (charging) {
            if (state.allowStopCharge()) {
                // Disabling the swipe keeps a second swipe from sending another request while this
                // one runs.
                socketSwipeView.setEnabled(false);
                state.stopCharge();
            } else {
                resetSocketSwipe();
            }
        } else if (state.allowStartCharge()) {
            socketSwipeView.setEnabled(false);
            // The start goes through a StationSocketClickListener made here and clicked at once,
            // with the swipe view as the clicked view.
            new StationSocketClickListener(this, 9).onClick(socketSwipeView);
        } else {
            resetSocketSwipe();
        }
    }

    public void autoStartCharge() {
        // An automatic start passes the same checks as a swipe.
        onChargeSwiped();
    }

    /**
     * Stops the running charge of this page.
     */
    public void stopCharging() {
        // Does nothing when there is no state or stopping is not allowed.
        if (socketChargingState != null && socketChargingState.allowStopCharge()) {
            socketChargingState.stopCharge();
        }
    }

    /**
     * Loads the cards the driver may charge with; the chosen one goes to listener.
     */
    public void showCardSelection(StationSocketCallback listener, boolean notifyOnError) {
        // Needs a loaded socket: socketChargingState and stationSocketDto are used with no null
        // check. A success goes to listener, and an error goes through SocketErrorCallback with
        // notifyOnError.
        SimpleApiCallback<List<Card>> callback = new SimpleApiCallback<>(this);
        callback.onSuccessListener = new CallbackAdapter<>(4, this, listener);
        callback.onErrorListener = new SocketErrorCallback(this, notifyOnError, listener);
        // isTrue treats a null managed flag as false.
        socketChargingState.getAvailableCards(socketId, ObjUtil.isTrue(stationSocketDto.getStationIsManaged()), callback);
    }

    /**
     * Starts with the chosen card; a guest goes through the one-time payment dialogs.
     */
    public void startCharge(Integer index, List cards) {
        // Ignored before the first load.
        if (socketChargingState == null) return;
        if (systemServiceLocator.authenticationService.getUserAccount().isLoggedIn()) {
            // The card number comes from the chosen index; a missing list or index starts with a
            // null card number.
            String cardNumber = cards != null && index != null ? ((Card) cards.get(index)).getNumber() : null;
            socketChargingState.startCharge(cardNumber);
        } else {
            // Each guest start gets fresh dialogs filled with this page's station, socket and
            // callback.
            oneTimeDialogs = new OneTimeDialogs();
            oneTimeDialogs.stationActivity = this;
            oneTimeDialogs.systemServiceLocator = systemServiceLocator;
            oneTimeDialogs.applicationServiceLocator = applicationServiceLocator;
            oneTimeDialogs.station = station;
            oneTimeDialogs.socketId = socketId;
            oneTimeDialogs.stationOwnerId = stationSocketDto.getStationOwnerId();
            oneTimeDialogs.countryIso2Code = station != null ? station.getAddressCountryIso2Code() : null;
            oneTimeDialogs.stationSocketCallback = new StationSocketCallback(this, 5);
            // The currency is taken from the first price only when prices exist.
            if (hasPriceDetails()) {
                oneTimeDialogs.currency = stationSocketDto.getSocketPrices().get(0).getCurrency();
                oneTimeDialogs.setBillingSpCurrencyId(stationSocketDto.getSocketPrices().get(0).getBillingSpCurrencyId());
            }
            ConfigurationManager configurationManager = applicationServiceLocator.configurationManager;
            // Both form fields stay hidden unless the configuration turns them on, since the
            // default is false.
            oneTimeDialogs.setShowNameField(configurationManager.getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "requireNameInOTP", false));
            oneTimeDialogs.setShowEmailField(configurationManager.getBoolean(ConfigurationParamType.INTERNAL_BILLING_SERVER, "requireEmailInOTP", false));
            // The plan for a guest decides the terms; the person dialog follows it.
            SimpleApiCallback<Object> callback = new SimpleApiCallback<>(this);
            callback.onSuccessListener = new OneTimeDialogsCallback(oneTimeDialogs, 0);
            // A failure notifies the driver and has no listener to report to.
            callback.onErrorListener = new SocketErrorCallback(this, true, null);
            applicationServiceLocator.stationService.fetchBillingPlan(stationId, callback);
        }
    }

    public void onSocketActionClick() {
        SocketChargingState state = socketChargingState;
        // Reserve-now is offered only when no cancel is possible, so the driver sees either
        // reserve or cancel, never both.
        boolean reserveNow = allowedServerOperations.contains(StationServerOperation.RESERVE_SOCKET_NOW);
        boolean reserveLater = allowedServerOperations.contains(StationServerOperation.RESERVE_SOCKET_BY_DATE);
        boolean cancel = state != null && state.allowCancelSocketReservation();
        new app.zalvadex.ui.ReservationOptionsClickListener(this, reserveNow && !cancel, cancel, reserveLater, true).onClick(reserveButton);
    }

    public boolean isReservationViewVisible() {
        // Tells callers whether the reserve button is shown.
        return reserveButton.getVisibility() == View.VISIBLE;
    }

    public void reserveNow() {
        // The terms come back as a FETCH_TERMS_SUCCESS event and are shown by
        // showReservationTerms.
        applicationServiceLocator.reservationService.fetchTerms(socketId);
    }

    public void showReservationTerms(List terms) {
        // No terms, or a finishing page, shows nothing.
        if (terms == null || terms.isEmpty() || isFinishing()) return;
        ReservationTermsDialog dialog = new ReservationTermsDialog();
        dialog.terms = terms;
        // The first term is chosen until the driver taps another row.
        dialog.reservationData = (BillingReservationDataDto) terms.get(0);
        dialog.termsRange = new ValueHolder(this, dialog.reservationData.getReservationCancellationAllowedMinutes(), false);
        ReservationTermsDialog.TermsAdapter adapter = new ReservationTermsDialog.TermsAdapter();
        adapter.items = terms;
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // A tap moves both the highlighted row and the data the confirm button will use.
            adapter.selectedPosition = position;
            dialog.reservationData = (BillingReservationDataDto) terms.get(position);
            adapter.notifyDataSetChanged();
        });
        dialog.dialog = new MaterialAlertDialogBuilder(this, 0)
                .setTitle(R.string.reserve)
                .setView(list)
                .setPositiveButton(R.string.common_ok, new ReservationConfirmListener(dialog, 0))
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        reservationTermsDialog = dialog;
        dialog.dialog.show();
    }

    public void reserveLater() {
        // The date picking happens in CalendarActivity, which gets the socket id as
        // stationSocketId.
        Intent intent = new Intent(getApplicationContext(), CalendarActivity.class);
        intent.putExtra("stationSocketId", socketId);
        startActivity(intent);
    }

    public void cancelReservation() {
        if (socketChargingState != null) {
            socketChargingState.cancelSocketReservation(false);
        }
    }

    public void openAutoCharge() {
        // Needs a loaded socket. The API is asked whether the customer has active auto-charge
        // vehicle cards, and the callback acts on the answer.
        if (socketChargingState == null) return;
        systemServiceLocator.apiService.cardsApi.enqueue(
                systemServiceLocator.apiService.cardsApi.cardsApiService.findCustomerHasActiveAutoChargeVehicleCards(),
                new StationSocketPageActivityAutoChargeCallback(this));
    }

    public void onAutoChargePromotionDismissed() {
        // Enables the auto-charge button again.
        autoChargeButton.setEnabled(true);
    }

    public void onSupportCallClick() {
        // Opens a new support dialog on each click.
        new CallSupportDialog(this).show();
    }

    public void openPricingDetails() {
        // No details before the first load. The extra is the socket mapped with the
        // configuration's third-party status flag.
        if (stationSocketDto == null) return;
        Intent intent = new Intent(this, SocketPricingDetailsActivity.class);
        intent.putExtra("stationSocketExtra", SocketDtoMapperKt.toStationSocket(stationSocketDto,
                applicationServiceLocator.configurationManager.isThirdPartyStationStatusShown()));
        startActivity(intent);
    }

    /**
     * Opens the smart-charging settings of the running session.
     */
    public void refreshTormeVik() {
        // The snapshot is read first so the sheet can use the latest data. The tag check keeps
        // calls from onCreate, the buttons and the close event from stacking a second sheet.
        tormeVikData = tormeVikVM.getChargingSessionManager().getTormeVikFlow().getValue();
        if (getSupportFragmentManager().findFragmentByTag("tormeVik") == null) {
            new TormeVikBottomSheetDialog().show(getSupportFragmentManager(), "tormeVik");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when onCreate returned early.
        if (tormeVikVM != null) {
            tormeVikVM.onResume();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets default view model lookups use the injected factory once it is set.
        return viewModelFactory != null ? viewModelFactory : super.getDefaultViewModelProviderFactory();
    }
}
