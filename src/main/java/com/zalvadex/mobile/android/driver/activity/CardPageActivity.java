/*
 * Shows one charging card, either an existing card or a blank order form for a new one, and
 * handles ordering, activating, reassigning and suspending it. onCreate reads the ids from the
 * intent or saved state, picks or creates the card, and sets which widgets are visible for the
 * card's type and status. onResume then asks the billing plan service for customer contracts. The
 * answers arrive as events on the handler methods, which build the spinners for a new card or
 * update the reassign button for an existing one. The Saripaar validator enables the order button
 * only while every rule passes. Card service events drive the progress dialog, toasts and closing
 * the screen.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.zalvadex.mobile.android.driver.widget.TextInputDialog;
import com.zalvadex.mobile.android.validation.MaterialSpinnerSelectRule;
import com.zalvadex.mobile.android.validation.SwitchValidateRule;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractProductDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.CardType;
import com.zalvadex.mobile.core.model.api.enums.ValidationPattern;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerDetailServiceEvent;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.libraries.model.api.enums.BillingProductType;
import com.zalvadex.mobile.libraries.model.api.enums.CardStatus;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.enums.FormFactor;
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import app.zalvadex.ui.CardActionListener;
import app.zalvadex.ui.CardItemClickListener;
import app.zalvadex.ui.CardPageClickListener;
import app.ui.listeners.CheckedChangeHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * Also acts as the validation listener, so the validator's success or failure callbacks directly
 * enable or disable the order button.
 */
public class CardPageActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {

    /**
     * Spinner index chosen automatically when exactly one contract exists; that list then has no
     * empty placeholder, so index 0 is the contract itself.
     */
    public static final int defaultIndex = 0;

    /**
     * Keyboard types for the activation dialog: the numeric one when the configured card number
     * pattern is NUMERIC, the text one for every other pattern.
     */
    private static final int
            CARD_ACTIVATE_DIALOG_INPUT_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            CARD_ACTIVATE_DIALOG_NUMERIC_INPUT_TYPE = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    @BindView(R.id.activity_card_cost_container)
    public View cardCostTextContainer;
    @BindView(R.id.activity_card_cost_text)
    public TextView costText;
    @BindView(R.id.activity_card_oem_message)
    public TextView oemMessage;
    @BindView(R.id.activity_card_status_container)
    public View cardStatusContainer;
    @BindView(R.id.activity_card_form_factor_spinner_container)
    public ViewGroup formFactorSpinnerContainer;
    @BindView(R.id.activity_card_form_factor_text_container)
    public View formFactorTextContainer;
    @BindView(R.id.activity_card_plan_spinner)
    public MaterialSpinnerView contractSpinner;
    @BindView(R.id.activity_card_form_factor_spinner)
    public MaterialSpinnerView formFactorSpinner;
    @BindView(R.id.activity_card_agree_switch)
    public MaterialSwitch agreeSwitch;
    @BindView(R.id.activity_card_assigne_spinner)
    public MaterialSpinnerView asigneeSpinner;
    @BindView(R.id.activity_card_order_button)
    public MaterialButton orderButton;
    @BindView(R.id.activity_card_activate_button)
    public MaterialButton activateButton;
    @BindView(R.id.activity_card_report_button)
    public MaterialButton reportButton;
    @BindView(R.id.activity_card_reassign_button)
    public MaterialButton reassignButton;
    @BindView(R.id.activity_card_delete_button)
    public MaterialButton deleteBtn;
    @BindView(R.id.activity_card_card_status_text)
    public TextView cardStatusText;
    @BindView(R.id.activity_card_form_factor_text)
    public TextView formFactorText;

    @BindView(R.id.activity_card_suspend_button)
    public MaterialButton suspendButton;
    @BindView(R.id.activity_card_reactivate_button)
    public MaterialButton reactivateButton;

    /**
     * Read from the intent or saved state in onCreate and written back in onSaveInstanceState, so
     * they survive the activity being recreated.
     */
    public Long customerDetailId;
    public Long cardId;
    /**
     * Never null between onCreate and onDestroy, because onCreate substitutes an empty CardDto
     * with a null id when no card is found; a null id is what marks the order-a-new-card mode
     * throughout the class.
     */
    public CardDto card;

    /**
     * The adapters are rebuilt each time setupSpinners or onCreate runs, so positions in their
     * item lists are only valid for the current build.
     */
    public MaterialSpinnerAdapter<CustomerDetailDto> asigneeAdapter;
    public MaterialSpinnerAdapter<BillingCustomerContractDto> contractAdapter;
    public MaterialSpinnerAdapter<FormFactor> formFactorAdapter;
    public AndroidDriverApplicationServiceLocator serviceLocator;
    public Validator validator;
    /**
     * When true, onCreate opens the activation dialog at once, but only for a card that already
     * has an id.
     */
    public boolean activateCard;
    /**
     * False when the resources list only one form factor; the form factor spinner then has no
     * placeholder and stays hidden.
     */
    public boolean formFactorSelectable = true;

    /**
     * Builds the contract and assignee spinners for a new card order. The event handlers call it
     * only once members are available and the card has no id. The validator must already exist,
     * which onCreate ensures before onResume starts the contract request.
     */
    public final void setupSpinners() {
        ArrayList<BillingCustomerContractDto> adapterContents = new ArrayList<>();
        List<BillingCustomerContractDto> contracts = serviceLocator.billingPlanService.customerContracts;
        // With several contracts the user must choose: a null placeholder is put at index 0 and a
        // select rule is required. For example, three contracts give four items, with "empty
        // select" at position 0. With one or zero contracts the rule is removed, so an earlier
        // rule from a previous call does not linger.
        if (contracts.size() > 1) {
            adapterContents.add(0, null);
            validator.put(contractSpinner, new MaterialSpinnerSelectRule(R.string.validation_contract_required, null));
        } else {
            validator.removeRules(contractSpinner);
        }
        adapterContents.addAll(contracts);
        // The null placeholder is shown as the empty-select text; real contracts are shown as plan
        // display code followed by the contract id, e.g. "PLAN (#42)".
        contractAdapter = new MaterialSpinnerAdapter<BillingCustomerContractDto>(this, adapterContents) {
            @Override
            public final String itemToString(BillingCustomerContractDto billingCustomerContractDto) {
                if (billingCustomerContractDto == null) {
                    return getString(R.string.empty_select);
                }
                return billingCustomerContractDto.getBillingPlanDisplayCode() + " (#" + billingCustomerContractDto.getContractId() + ")";
            }
        };
        contractSpinner.setAdapter(contractAdapter);
        contractSpinner.setOnItemClickListener(new CardItemClickListener(this,0));
        contractSpinner.setVisibility(View.VISIBLE);
        // A single contract is preselected, so showBillingContract runs at once below without any
        // user action.
        if (contracts.size() == 1) {
            contractSpinner.setSelection(defaultIndex);
        }

        // Assignees come from the sorted member list and have no placeholder. The member matching
        // customerDetailId is preselected by its position in that list.
        asigneeAdapter = new MaterialSpinnerAdapter<CustomerDetailDto>(this, new ArrayList<>(serviceLocator.customerDetailService.getSortedMembers())) {
            @Override
            public final String itemToString(CustomerDetailDto customerDetailDto) {
                if (customerDetailDto == null) {
                    return getString(R.string.empty_select);
                }
                return customerDetailDto.getFirstName() + " " + customerDetailDto.getLastName();
            }
        };
        asigneeSpinner.setAdapter(asigneeAdapter);
        int assigneeSelection = asigneeAdapter.items.indexOf(serviceLocator.customerDetailService.getCustomerDetail(customerDetailId));
        asigneeSpinner.setSelection(assigneeSelection);
        // Disabled until validation passes; showBillingContract runs the validator, and
        // onValidationSucceeded enables the button again.
        orderButton.setEnabled(false);
        // With zero contracts the adapter is empty and nothing is selected, so the price section
        // stays hidden.
        if (contractAdapter.getCount() > 0) {
            BillingCustomerContractDto contract = (BillingCustomerContractDto) contractSpinner.getSelectedItem();
            if (contract != null) {
                showBillingContract(contract);
            }
        }
    }

    /**
     * Receives member-loading events from the event bus. The AliveObjectFilter is attached to
     * every handler in this class.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCustomerDetailServiceEvent(CustomerDetailServiceEvent event) {
        switch (event.type) {
            case FIND_MEMBERS_BEGIN:
                getString(R.string.activity_members_loading_title);
                getString(R.string.activity_members_loading_message);
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showProgress(this);
                break;
            case FIND_MEMBERS_END:
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).dismissProgress();
                break;
            case FIND_MEMBERS_ERROR: {
                ErrorMessage errorMessage = event.error;
                // Only the consent-approval error gets its own localized text; every other error,
                // including a null one, falls back to the generic members error. The screen then
                // closes.
                String message = errorMessage != null && errorMessage.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS ?
                        EnumUtil.getLocalizedName(this, errorMessage.getErrorType()) : getString(R.string.activity_members_error);
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToast(message);
                onBackPressed();
                break;
            }
            // Existing cards only need the reassign button, which depends on other members
            // existing. New cards need the full spinner setup.
            case FIND_MEMBERS_SUCCESS:
                if (card != null && card.getId() != null) {
                    updateReassignButton();
                } else {
                    setupSpinners();
                }


        }
    }


    /**
     * Handles both the contract list request started in onResume and the card price request. Each
     * BEGIN shows the shared progress dialog and each END dismisses it.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onBillingPlanServiceEvent(BillingPlanServiceEvent event) {
        switch (event.type) {
            case FIND_CUSTOMER_CONTRACTS_BEGIN:
                getString(R.string.common_loading);
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showProgress(this);
                break;
            case FIND_CUSTOMER_CONTRACTS_END:
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).dismissProgress();
                break;
            case FIND_CUSTOMER_CONTRACTS_SUCCESS:
                // Nothing is built until members are loaded; otherwise the member SUCCESS event
                // does the same work later. Whichever of the two loads finishes last therefore
                // triggers the setup.
                if (!serviceLocator.customerDetailService.getSortedMembers().isEmpty()) {
                    if (card == null || card.getId() == null) {
                        setupSpinners();
                    } else {
                        updateReassignButton();
                    }
                }
                break;
            case FIND_CUSTOMER_CONTRACTS_ERROR: {
                ErrorMessage errorMessage = event.error;
                String message = errorMessage != null && errorMessage.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS ?
                        EnumUtil.getLocalizedName(this, errorMessage.getErrorType()) : getString(R.string.activity_account_fetch_error);
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToast(message);
                onBackPressed();
                break;
            }
            case FIND_RFID_CARD_PRICE_BEGIN:
                getString(R.string.common_loading);
                getString(R.string.activity_card_loading_price);
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showProgress(this);
                break;
            case FIND_RFID_CARD_PRICE_END:
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).dismissProgress();
                break;
            // Once the price is loaded, the form factor and status texts are refreshed from the
            // card.
            case FIND_RFID_CARD_PRICE_SUCCESS:
                bindCardFields();
                break;
            case FIND_RFID_CARD_PRICE_ERROR:
                // Picks a toast by error shape: a missing product on the billing plan gets the
                // wrong-plan text; any other typed error gets the network text; an error with no
                // type, or no error at all, gets the price network text. In every case the screen
                // then closes.
                String toastText;
                if (event.error != null && event.error.getErrorType() != null) {
                    if (event.error.getErrorType() == ErrorType.BILLING_PLAN_PRODUCT_NOT_FOUND) {
                        toastText = getString(R.string.activity_card_wrong_plan);
                    } else {
                        toastText = getString(R.string.activity_card_network_problem);
                    }
                } else {
                    toastText = getString(R.string.activity_card_price_network_problem);
                }
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToast(toastText);
                onBackPressed();

                break;
            default:
                break;
        }

    }

    /**
     * Every card action follows the same lifecycle: BEGIN shows progress, END dismisses it, and
     * SUCCESS toasts and leaves the screen. ERROR only shows a toast, so the user stays on the
     * page and can retry.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCardServiceEvent(CardServiceEvent event) {
        switch (event.type) {
            case ORDER_BEGIN:
                getString(R.string.common_loading);
                getString(R.string.activity_card_ordering);
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showProgress(this);
                break;
            // All four END events share this single dismiss.
            case ORDER_END:
            case ACTIVATE_END:
            case REASSIGN_END:
            case SUSPEND_END:
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).dismissProgress();
                break;
            case ORDER_SUCCESS:
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showShortToast(getString(R.string.activity_card_success_order));
                onBackPressed();
                break;
            case ORDER_ERROR:
                // Order errors always show the fixed order-error text, because null is passed
                // instead of the event's error.
                showErrorMessage(null, getString(R.string.activity_card_error_order));
                break;
            case ACTIVATE_BEGIN:
                getString(R.string.common_loading);
                getString(R.string.activity_card_activating);
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showProgress(this);
                break;
            case ACTIVATE_SUCCESS:
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showShortToast(getString(R.string.activity_card_success_activate));
                onBackPressed();
                break;
            case ACTIVATE_ERROR: {
                // A card belonging to someone else gets its own message. Other typed errors show
                // their localized name. A missing error is reported as card-not-found.
                if (event.error != null) {
                    if (event.error.getErrorType() == ErrorType.CARD_DOES_NOT_BELONG_TO_USER) {
                        ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToast(getString(R.string.activity_card_not_match));
                    } else {
                        ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToast(EnumUtil.getLocalizedName(this, event.error.getErrorType()));
                    }
                } else {
                    ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToast(EnumUtil.getLocalizedName(this, ErrorType.CARD_NOT_FOUND));
                }
                break;
            }
            case REASSIGN_BEGIN:
                getString(R.string.common_loading);
                getString(R.string.activity_card_reassigning);
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showProgress(this);
                break;
            case REASSIGN_SUCCESS:
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showShortToast(getString(R.string.activity_card_success_reassign));
                onBackPressed();
                break;
            case REASSIGN_ERROR:
                showErrorMessage(event.error, getString(R.string.activity_card_error_reassign));
                break;

            case SUSPEND_BEGIN:
                getString(R.string.common_loading);
                getString(R.string.activity_card_suspending);
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showProgress(this);
                break;
            case SUSPEND_SUCCESS:
                ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showShortToast(getString(R.string.activity_card_success_suspend));
                onBackPressed();
                break;
            case SUSPEND_ERROR:
                showErrorMessage(event.error, getString(R.string.activity_card_error_suspend));
                break;
            default:
                break;
        }
    }

    /**
     * The server's error type wins over the default text whenever an error object is present. For
     * example, a REASSIGN_ERROR carrying an error shows that error's localized name, not the
     * reassign text.
     */
    public final void showErrorMessage(ErrorMessage errorMessage, String defaultMessage) {
        if (errorMessage != null) {
            ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToast(EnumUtil.getLocalizedName(this, errorMessage.getErrorType()));
        } else {
            ((AndroidApplicationDisplayFactory) getApplicationDisplayFactory()).showLongToast(defaultMessage);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() returns true, onCreate stops right after super, so no injection,
        // layout or view binding takes place.
        if (getAllowed()) {
            return;
        }
        // Injection has to come first because serviceLocator is read a few lines below.
        // ButterKnife binding must follow setContentView so the bound views exist.
        ApplicationComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_card_page);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // ActivityUtil.getLongExtra receives both the intent and the saved state, so the same keys
        // written in onSaveInstanceState are read back here.
        customerDetailId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "com.zalvadex.mobile.android.driver.customerDetailId");
        cardId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "com.zalvadex.mobile.android.driver.cardId");
        activateCard = ActivityUtil.getBooleanExtra(getIntent(), savedInstanceState, "com.zalvadex.mobile.android.driver.activateCard");

        CustomerDetailDto customerDetail = serviceLocator.customerDetailService.getCustomerDetail(customerDetailId);
        CardDto cardDto = (CardDto) getIntent().getSerializableExtra("com.zalvadex.mobile.android.driver.cardDto");
        // A card passed directly in the intent is used as is. Also, when the customer detail
        // cannot be found, card simply takes the intent value, which may be null and leads to the
        // order mode below.
        if (cardDto != null || customerDetail == null) {
            card = cardDto;
            AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_edit_page_show);

        } else {
            List<CardDto> cards = customerDetail.getCards();
            if (cards != null) {
                // -1 marks "no card id". Otherwise the customer's stored cards are searched for a
                // matching id, and the last match wins if there are duplicates.
                if (cardId != -1L) {
                    for (CardDto storedCard : cards) {
                        if (storedCard.getId().equals(cardId)) {
                            card = storedCard;
                        }

                    }
                }

            }
        }

        if (activateCard) {
            if (card != null && card.getId() != null) {
                showActivateDialog();
            }
        }
        // No card found or passed means a new order; an empty CardDto keeps later getId() checks
        // free of null handling.
        if (card == null) {
            AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_order_page_show);
            card = new CardDto();
        }
        // Ordered or sent cards use the generic card title; other existing cards are titled with
        // their visible number; a new card gets the order title.
        if (card.getId() != null) {
            if (card.getCardStatus() == CardStatus.ORDERED || card.getCardStatus() == CardStatus.SENT) {
                setTitle(getString(R.string.activity_card_page_title));
            } else {
                setTitle(card.getVisibleNumber());
            }
        } else {
            setTitle(R.string.card_order_title);
        }
        ValidationPostfixUtil.applyRequiredMarkers(true, contractSpinner, formFactorSpinner, asigneeSpinner, agreeSwitch);
        // Created here, before onResume, so that setupSpinners, which runs only from event
        // handlers after contracts load, can add rules to it.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // The agree switch is always a rule. showBillingContract pre-checks it when the card is
        // free, so the rule cannot block a free order.
        validator.put(agreeSwitch, new SwitchValidateRule(R.string.validation_agree_required, null));

        ArrayList<FormFactor> formFactorAdapterContents = new ArrayList<>();

        // The order of this resource array sets the spinner order. With more than one entry, a
        // null placeholder is put at index 0 and the user must pick.
        String[] formFactorAvailableTypes = getResources().getStringArray(R.array.card_form_factor_available_types);
        if (formFactorAvailableTypes.length > 1) {
            formFactorAdapterContents.add(0, null);
            formFactorSelectable = true;
        } else {
            formFactorSelectable = false;
        }
        for (String s : formFactorAvailableTypes) {
            // Each entry must exactly match a FormFactor constant name, or Enum.valueOf throws
            // IllegalArgumentException and onCreate fails.
            FormFactor formFactor = FormFactor.valueOf(s);
            formFactorAdapterContents.add(formFactor);
        }

        formFactorAdapter = new MaterialSpinnerAdapter<FormFactor>(this, formFactorAdapterContents) {
            @Override
            public final String itemToString(FormFactor formFactor) {
                Resources r = getResources();
                // Labels are looked up by the built resource name "form_factor_" plus the constant
                // name, so every listed form factor needs a matching string resource.
                return r.getString(r.getIdentifier("form_factor" + '_' + formFactor, "string", getPackageName()));
            }
        };
        formFactorAdapter.attachToSpinner(formFactorSpinner);
        // When choosing is switched off in resources, the first real form factor is fixed: index 1
        // skips the placeholder if one exists, otherwise index 0. The spinner is then made
        // non-interactive.
        if (!getResources().getBoolean(R.bool.card_form_factor_enabled)) {
            formFactorSpinner.setSelection(formFactorAdapterContents.size() > 1 ? 1 : 0);
            formFactorSpinner.setParentEnabled(false);
            formFactorSpinner.setClickable(false);
        }
        // Existing cards show status and form factor as text. New cards show the order widgets
        // instead: agree switch, cost and, if selectable, the form factor spinner.
        cardStatusContainer.setVisibility(card.getId() != null ? View.VISIBLE : View.GONE);
        formFactorTextContainer.setVisibility(card.getId() != null ? View.VISIBLE : View.GONE);
        formFactorSpinnerContainer.setVisibility(card.getId() != null && card.getCardType() != CardType.VEHICLE_ID ? View.VISIBLE : View.GONE);
        formFactorSpinner.setVisibility(card.getId() == null && formFactorSelectable ? View.VISIBLE : View.GONE);
        agreeSwitch.setVisibility(card.getId() != null ? View.GONE : View.VISIBLE);
        cardCostTextContainer.setVisibility(card.getId() != null ? View.GONE : View.VISIBLE);
        // For a new card the price widgets stay hidden until a contract is shown, which then
        // reveals them or shows the external-fulfilment message.
        if (card.getId() == null) {
            setPriceSectionVisible(false);
        }
        AuthenticationService authenticationService = systemServiceLocator.authenticationService;
        // The order button is shown only for a new card. Each button gets its own
        // CardPageClickListener code from 0 to 6; code 0 is assigned to the reassign button in
        // updateReassignButton.
        orderButton.setVisibility(card != null && card.getId() != null ? View.GONE : View.VISIBLE);
        orderButton.setOnClickListener(new CardPageClickListener(this,1));

        // Delete is offered only for vehicle-id cards, and only when the customer is non-paying.
        boolean isDeleteVisible = card.getCardType() == CardType.VEHICLE_ID && authenticationService.isNonPayingCustomer();
        deleteBtn.setVisibility(isDeleteVisible ? View.VISIBLE : View.GONE);

        // Vehicle-id cards hide every status action. Other cards show activate for ordered, sent,
        // stolen or lost status. Report and suspend appear for active cards, and reactivate for
        // suspended cards; these three require a non-paying customer.
        if (card.getCardType() == CardType.VEHICLE_ID) {
            activateButton.setVisibility(View.GONE);
            reportButton.setVisibility(View.GONE);
            suspendButton.setVisibility(View.GONE);
            reactivateButton.setVisibility(View.GONE);

        } else {
            activateButton.setVisibility(card.getId() != null && (card.getCardStatus() == CardStatus.ORDERED
                    || card.getCardStatus() == CardStatus.STOLEN
                    || card.getCardStatus() == CardStatus.SENT
                    || card.getCardStatus() == CardStatus.LOST)
                    ? View.VISIBLE
                    : View.GONE);
            reportButton.setVisibility(card.getId() != null && authenticationService.isNonPayingCustomer() && card.getCardStatus() == CardStatus.ACTIVE ? View.VISIBLE : View.GONE);


            suspendButton.setVisibility(card.getId() != null && authenticationService.isNonPayingCustomer() && card.getCardStatus() == CardStatus.ACTIVE ? View.VISIBLE : View.GONE);
            reactivateButton.setVisibility(card.getId() != null && authenticationService.isNonPayingCustomer() && card.getCardStatus() == CardStatus.SUSPENDED ? View.VISIBLE : View.GONE);
        }
        activateButton.setOnClickListener(new CardPageClickListener(this,2));
        reactivateButton.setOnClickListener(new CardPageClickListener(this,3));
        reportButton.setOnClickListener(new CardPageClickListener(this,4));
        suspendButton.setOnClickListener(new CardPageClickListener(this,5));
        deleteBtn.setOnClickListener(new CardPageClickListener(this,6));

        // Fills the form factor and status texts right away from the card data available at
        // creation.
        bindCardFields();
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    /**
     * The null checks matter because onDestroy clears these view fields, and a connectivity update
     * can still arrive afterwards.
     */
    @Override
    public final void updateConnectivity(boolean isOnline) {
        if (cardStatusContainer != null) {
            cardStatusContainer.setEnabled(isOnline);
        }
        if (formFactorSpinner != null) {
            formFactorSpinner.setParentEnabled(isOnline);
        }
        if (agreeSwitch != null) {
            agreeSwitch.setEnabled(isOnline);
        }
        if (activateButton != null) {
            activateButton.setEnabled(isOnline);
        }
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the ids under the same keys that onCreate reads, so a recreated activity finds
        // the same card.
        outState.putLong("com.zalvadex.mobile.android.driver.customerDetailId", customerDetailId);
        outState.putLong("com.zalvadex.mobile.android.driver.cardId", cardId);
        outState.putBoolean("com.zalvadex.mobile.android.driver.activateCard", activateCard);
    }

    @Override
    public final void onConnectivityRestored() {
    }

    /**
     * The form factor spinner container is shown only when visibility is requested and a choice
     * actually exists. The cost, agree switch and assignee widgets follow the visible flag
     * directly.
     */
    public final void setPriceSectionVisible(boolean visible) {
        formFactorSpinnerContainer.setVisibility(visible && formFactorSelectable ? View.VISIBLE : View.GONE);
        cardCostTextContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        agreeSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
        asigneeSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Cancels any asynchronous validation still running before the validator reference is dropped.
     * The other views and the card are also cleared.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        cardStatusText = null;
        cardStatusContainer = null;
        formFactorSpinner = null;
        formFactorTextContainer = null;
        formFactorText = null;
        cardCostTextContainer = null;
        costText = null;
        agreeSwitch = null;
        activateButton = null;
        serviceLocator = null;
        if (validator != null) {
            validator.cancelAsync();
            validator = null;
        }
        card = null;
    }

    @Override
    public final void onResume() {
        // The contract request runs on every resume, so returning to the screen reloads contracts
        // and re-runs the spinner or reassign-button setup through the events.
        super.onResume();
        serviceLocator.billingPlanService.findCustomerContracts();
    }

    /**
     * Asks the user for the card's visible number, with length and input pattern taken from server
     * configuration. The entered value goes to CardActionListener.
     */
    public final void showActivateDialog() {
        TextInputDialog dialog = new TextInputDialog(this);
        dialog.title = dialog.getContext().getString(R.string.activity_card_dialog_activate_title);
        dialog.content = dialog.getContext().getString(R.string.activity_card_dialog_activate_content);
        dialog.hint = dialog.getContext().getString(R.string.activity_card_dialog_activate_hint);
        dialog.negativeText = dialog.getContext().getString(R.string.common_cancel);
        dialog.positiveText = dialog.getContext().getString(R.string.activity_card_dialog_activate_action);
        dialog.listener = new CardActionListener(this);
        ConfigurationManager configManager = serviceLocator.configurationManager;
        // The default of 0 means "no limit": only a positive configured value is applied as the
        // maximum length.
        Integer cardMaxLength = configManager.getIntValue(ConfigurationParamType.APP_SERVER, "maxCardVisibleNumberLength", 0);
        if (cardMaxLength != null && cardMaxLength > 0) {
            dialog.maxLength = cardMaxLength;
        }
        ValidationPattern cardValidationPattern = serviceLocator.configurationManager.getCardVisibleNumberPattern();
        // Without a configured pattern, the dialog keeps its own default input type and pattern.
        if (cardValidationPattern != null) {
            dialog.inputType = cardValidationPattern == ValidationPattern.NUMERIC ? CARD_ACTIVATE_DIALOG_NUMERIC_INPUT_TYPE : CARD_ACTIVATE_DIALOG_INPUT_TYPE;
            dialog.pattern = cardValidationPattern.getPatternAsString();
        }
        dialog.show();
    }

    @Override
    public final void onValidationSucceeded() {
        orderButton.setEnabled(true);
    }

    @Override
    public final void onValidationFailed(List<ValidationError> errors) {
        orderButton.setEnabled(false);
    }

    /**
     * Closes this screen only when the activity started with request code 1 reports RESULT_OK; any
     * other result leaves it open.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reassignment is offered only for an existing non-vehicle card in ordered, active or sent
     * status, for a non-paying customer, and only when at least one other member could receive the
     * card.
     */
    public final void updateReassignButton() {
        Collection<CustomerDetailDto> customers = serviceLocator.customerDetailService.getOtherMembers(customerDetailId);
        boolean isVisible = card.getId() != null &&
                card.getCardType() != CardType.VEHICLE_ID &&
                systemServiceLocator.authenticationService.isNonPayingCustomer() &&
                customers.size() > 0 &&
                (card.getCardStatus() == CardStatus.ORDERED || card.getCardStatus() == CardStatus.ACTIVE || card.getCardStatus() == CardStatus.SENT);
        reassignButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        reassignButton.setOnClickListener(new CardPageClickListener(this,0));
    }

    /**
     * Called when a contract is chosen or preselected. Either shows an external-fulfilment message
     * and blocks ordering, or shows the price and re-runs validation.
     */
    public final void showBillingContract(BillingCustomerContractDto billingCustomerContract) {
        Boolean isFullfilledByExternalOem = billingCustomerContract.getBillingPlanCardFulfilledByExternalOem();
        // External fulfilment needs both the flag and a non-empty URL. With a flag but no URL, the
        // normal price path below is used.
        if (ObjUtil.isTrue(isFullfilledByExternalOem) && ObjUtil.isNotEmpty(billingCustomerContract.getBillingPlanExternalFullfillmentOemUrl())) {
            setPriceSectionVisible(false);
            oemMessage.setVisibility(View.VISIBLE);
            String oemUrl = billingCustomerContract.getBillingPlanExternalFullfillmentOemUrl();
            String oemLink;
            if (oemUrl.startsWith("http") || oemUrl.startsWith("https")) {
                oemLink = oemUrl;
            } else {
                oemLink = "http://" + oemUrl;
            }
            oemMessage.setText(getString(R.string.activity_card_oem_message, oemLink));
            orderButton.setEnabled(false);
        } else {
            setPriceSectionVisible(true);
            oemMessage.setVisibility(View.GONE);
            Currency preferredCurrency = serviceLocator.customerBillingAccountService.getCurrency();
            BigDecimal price = null;
            // Only the first RFID card purchase product is used, because the loop breaks after it.
            // If there is none, price stays null.
            for (BillingCustomerContractProductDto product : billingCustomerContract.getBillingCustomerContractProductDtos()) {
                // product types are compared by name
                BillingProductType productType = product.getBillingPlanProductBillingProductType();
                if (productType == null || !BillingProductType.RFID_CARD_PURCHASE.name().equals(productType.name())) {
                    continue;
                }
                // the card is free while unused free units remain
                BigDecimal usedFreeUnits = ObjUtil.isPositive(product.getUsedFreeUnits()) ? product.getUsedFreeUnits() : BigDecimal.ZERO;
                // Free units are compared as whole numbers after intValue truncation. For example,
                // 3 free units with 2 used give a price of zero; 3 free with 3 used give the plan
                // price. A missing free-units value always means the plan price.
                if (product.getFreeUnits() != null && product.getFreeUnits().intValue() > usedFreeUnits.intValue()) {
                    price = BigDecimal.ZERO;
                } else {
                    price = product.getBillingPlanProductPrice();
                }
                break;
            }
            costText.setText(CurrencyUtils.formatPrice(this, price, preferredCurrency, true));
            // The agreement switch only matters for a paid card. A free card hides it and
            // pre-checks it so the switch rule passes.
            agreeSwitch.setVisibility(ObjUtil.isPositive(price) ? View.VISIBLE : View.GONE);

            asigneeSpinner.setVisibility(View.VISIBLE);
            formFactorSpinner.setOnItemClickListener(new CardItemClickListener(this,1));

            if (ObjUtil.isPositive(price)) {
                agreeSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 3));
            }
            // Setting the checked state before validate() ensures the validator sees the final
            // switch value. The validator's result then enables or disables the order button.
            agreeSwitch.setChecked(!ObjUtil.isPositive(price));
            validator.validate();
        }
    }

    /**
     * Refreshes the read-only texts from the card; it runs from onCreate and again after the card
     * price loads.
     */
    public final void bindCardFields() {
        serviceLocator.customerBillingAccountService.getCurrency();

        if (card.getFormFactor() != null) {


            // With a placeholder at index 0, the card's form factor is selected at ordinal plus
            // one. This relies on the resource array listing form factors in the enum's own order.
            // Without a placeholder, the selection is left unchanged.
            if (formFactorAdapter.items.size() > 1) {
                formFactorSpinner.setSelection(card.getFormFactor().ordinal() + 1);
            }
            formFactorText.setText(EnumUtil.getLocalizedName(this, card.getFormFactor()));
        } else {
            // A card without a form factor is shown as wallet size.
            formFactorText.setText(EnumUtil.getLocalizedName(this, FormFactor.WALLET_SIZE));
        }
        if (card.getCardStatus() != null) {
            cardStatusText.setText(EnumUtil.getLocalizedName(this, card.getCardStatus()));
        }
    }
}
