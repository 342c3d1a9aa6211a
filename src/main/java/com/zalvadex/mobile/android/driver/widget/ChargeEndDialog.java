/*
 * Builds and fills the dialog shown after a charging session ends. The constructor injects the
 * service locators, inflates and binds the layout, reads server config flags that decide which
 * rating inputs appear, and wires Send and Close. bindViewModel then fills duration, energy, cost
 * and penalty from the session model, starts an asynchronous transaction-amount request when
 * savings are enabled, and installs the dismiss listener. The send button's visibility and the
 * comment field's enabled state both follow hasRatingInput, which is checked again whenever either
 * rating bar changes and again in show.
 */
package com.zalvadex.mobile.android.driver.widget;

import callbacks.ChargeEndDismissListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialAlertDialog;
import com.zalvadex.mobile.core.model.ChargeEndViewModel;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.inject.Inject;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * End-of-charge summary showing duration, energy, cost, any overtime penalty and optional savings
 * and ratings. Send rates the station and Close dismisses the dialog.
 */
public class ChargeEndDialog extends MaterialAlertDialog {

    public static final int NO_FLAGS = 0;

    @Inject public AndroidSystemServiceLocator systemServiceLocator;
    @Inject public AndroidDriverApplicationServiceLocator applicationServiceLocator;
    /**
     * Told when the dialog closes, so the next charge end can be shown.
     */
    public ChargeEndDismissListener dialogHelper;

    @BindView(R.id.dialog_end_charge_cost) TextView costText;
    @BindView(R.id.dialog_end_charge_duration) TextView durationText;
    @BindView(R.id.dialog_end_charge_energy) TextView energyText;
    @BindView(R.id.dialog_end_charge_overtime_penalty_container) Group overtimePenaltyContainer;
    @BindView(R.id.dialog_end_charge_overtime_penalty) TextView overtimePenaltyText;
    @BindView(R.id.scroll) ScrollView scroll;
    @BindView(R.id.ratingBarCharger) MaterialRatingBar ratingBarCharger;
    @BindView(R.id.ratingBarChargerContainer) ViewGroup ratingBarChargerContainer;
    @BindView(R.id.ratingBarSafe) MaterialRatingBar ratingBarSafe;
    @BindView(R.id.ratingBarSafeContainer) ViewGroup ratingBarSafeContainer;
    @BindView(R.id.etRateComments) Material3InputEditText etRateComments;
    @BindView(R.id.rateCommentsContainer) ViewGroup rateCommentsContainer;
    @BindView(R.id.ratingFields) LinearLayout ratingFields;
    @BindView(R.id.totalSavedText) TextView totalSavedText;
    @BindView(R.id.savingsContainer) View savingsContainer;
    @BindView(R.id.progressCalculatingSavings) View progressCalculatingSavings;
    @BindView(R.id.progressText) View progressText;
    /**
     * Each of these three flags is read once in the constructor from APP_SERVER configuration and
     * defaults to false. They decide which rating containers are visible and feed hasRatingInput.
     */
    public final boolean showUserRatingEnabled;
    public final boolean showSafetyRatingEnabled;
    public final boolean showRatingCommentsEnabled;

    /**
     * Holds the model last passed to bindViewModel and stays null until then.
     */
    public ChargeEndViewModel viewModel;


    public ChargeEndDialog(Context context) {
        super(context, R.style.MaterialAlertDialogStyle_Wide);

        // Either rating bar changing re-evaluates whether the comment field is enabled and send is shown.
        MaterialRatingBar.OnRatingChangeListener ratingChangeListener = (ratingBar, rating) -> {
            updateCommentsEnabled();
            Button sendButton = getButton(DialogInterface.BUTTON_POSITIVE);
            // getButton can return null while the dialog has not been shown yet, so the visibility
            // update is skipped then; show applies it afterwards.
            if (sendButton != null) sendButton.setVisibility(hasRatingInput() ? View.VISIBLE : View.GONE);
        };

        // prepare dialog
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Injection has to come before the config reads below, which use applicationServiceLocator.
        ZalvadexApplication.getApplicationComponent(getContext()).inject(this);

        // configure views
        @SuppressLint("InflateParams") View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_charging_end, null, false);
        setView(v);
        // Binding uses the inflated view as root and has to come before updateCommentsEnabled and
        // the visibility calls below, which all use the bound fields.
        ButterKnife.bind(this, v);

        // These finals are assigned before updateCommentsEnabled runs, because it reads them
        // through hasRatingInput.
        showUserRatingEnabled = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showUserRating", false);
        showSafetyRatingEnabled = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showSafetyRating", false);
        showRatingCommentsEnabled = applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showRatingComments", false);
        // Send and Close use the same listener class and are told apart only by the second
        // argument.
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.dialog_end_send_button), new DialogButtonClickListener(this, 0));
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.dialog_end_close_button), new DialogButtonClickListener(this, 1));
        // Puts the comment field in the state that matches the current ratings before any user
        // input.
        updateCommentsEnabled();

        // init views
        boolean showRatingFields = getContext().getSharedPreferences("app_rating", Context.MODE_PRIVATE).getBoolean("enabled", true);
        ratingFields.setVisibility(showRatingFields ? View.VISIBLE : View.GONE);
        ratingBarChargerContainer.setVisibility(showUserRatingEnabled ? View.VISIBLE : View.GONE);
        ratingBarSafeContainer.setVisibility(showSafetyRatingEnabled ? View.VISIBLE : View.GONE);
        rateCommentsContainer.setVisibility(showRatingCommentsEnabled ? View.VISIBLE : View.GONE);
        // Both bars share one listener, so a change to either one rechecks the combined state.
        ratingBarCharger.setOnRatingChangeListener(ratingChangeListener);
        ratingBarSafe.setOnRatingChangeListener(ratingChangeListener);
        if (!showUserRatingEnabled && !showSafetyRatingEnabled) {
            if (showRatingCommentsEnabled) updateCommentsEnabled();
        }
        // only the dialog buttons close it
        setCanceledOnTouchOutside(false);
    }

    public final void bindViewModel(ChargeEndViewModel model) {
        this.viewModel = model;
        // Falls back to the billing service's default currency when the model carries none. The
        // cast requires that service to be the Android implementation.
        Currency currency = viewModel.currency != null ? viewModel.currency : ((AndroidBillingSPGlobalProductPricesService) applicationServiceLocator.billingSPGlobalProductPricesService).getDefaultCurrency();

        durationText.setText(viewModel.duration);

        // Energy shows 3 to 4 decimals with the default locale's grouping and separator: 12.5
        // becomes 12.500 and 1.23456 becomes 1.2346.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMinimumFractionDigits(3);
        decimalFormat.setMaximumFractionDigits(4);
        energyText.setText(getContext().getResources().getString(R.string.dialog_end_charge_kwh, decimalFormat.format(viewModel.totalEnergy)));
        // A missing total shows a not-available message in place of a price.
        if (viewModel.totalAmount == null) {
            costText.setText(R.string.dialog_end_cost_currently_not_available);
        } else {
            // Rounds half up to two decimals before formatting, so 12.345 becomes 12.35 and 0.004
            // becomes 0.00.
            BigDecimal amount = viewModel.totalAmount.setScale(2, RoundingMode.HALF_UP);
            costText.setText(CurrencyUtils.formatPrice(getContext(), amount, currency, true));
        }

        // The penalty row appears only for a positive penalty. A null, zero or negative penalty
        // hides the whole group.
        if (viewModel.overtimePenalty != null && viewModel.overtimePenalty.floatValue() > 0) {
            overtimePenaltyContainer.setVisibility(View.VISIBLE);
            overtimePenaltyText.setText(CurrencyUtils.formatPrice(getContext(), viewModel.overtimePenalty, currency, false));
        } else {
            overtimePenaltyContainer.setVisibility(View.GONE);
        }

        boolean showDriverTransactionSummaryReport =
                applicationServiceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showDriverTransactionSummaryReport", false);
        // Savings are hidden unless the session has a transaction id and the driver portal flag is
        // on. Otherwise a progress view shows while the amount is fetched asynchronously, and the
        // success callback receives the model.
        if (viewModel.transactionId == null || !showDriverTransactionSummaryReport) {
            savingsContainer.setVisibility(View.GONE);
        } else {
            progressCalculatingSavings.setVisibility(View.VISIBLE);
            totalSavedText.setVisibility(View.GONE);
            SimpleApiCallback<BigDecimal> callback = new SimpleApiCallback<>(getContext());
            callback.onProgressListener = new ChargeEndCallbacks(this, 1);
            callback.onSuccessListener = new SavingsSuccessCallback(this, model);
            callback.onErrorListener = new ChargeEndCallbacks(this, 1);
            callback.onCompleteListener = new ChargeEndCallbacks(this, 1);
            applicationServiceLocator.billingTransactionService.getTransactionAmount(viewModel.transactionId, callback);
        }

        // dismiss
        setOnDismissListener(new DialogDismissListener(this, 1));
    }

    /**
     * The comment field accepts input only while hasRatingInput holds.
     */
    public final void updateCommentsEnabled() {
        boolean enabled = hasRatingInput();
        etRateComments.setEnabled(enabled);
    }

    /**
     * By Java precedence this is ((user or safety flag) and charger rating > 0) or safety rating >
     * 0. A charger rating counts only when one of the two flags is on, while any positive safety
     * rating counts on its own.
     */
    public final boolean hasRatingInput() {
        return (showUserRatingEnabled || showSafetyRatingEnabled) && ratingBarCharger.getRating() > 0 ||
                ratingBarSafe.getRating() > 0;
    }

    @Override
    public final void show() {
        // super.show comes first because the dialog buttons exist only once it has been shown,
        // which is why no null check is needed below.
        super.show();
        // hide send until a rating is entered
        Button sendButton = getButton(DialogInterface.BUTTON_POSITIVE);
        sendButton.setVisibility(hasRatingInput() ? View.VISIBLE : View.GONE);
    }
}
