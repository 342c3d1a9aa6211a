/*
 * A form view for a top-up amount, with optional automatic recharge settings: the amount to charge
 * and the balance that triggers it. The constructor inflates the layout, binds the child fields,
 * wires the switch to a toggle listener and gives the amount and auto-amount fields a validator
 * that needs a digit value of at least 1. setAmountRange later replaces those validators with a
 * min/max range check, and setCurrency adds a minimum-threshold check to the trigger field. The
 * setters format with the currency field as it is when they run, so setCurrency is expected before
 * them. isInputValid runs the validators of the fields in use, and the getters read each field's
 * raw value.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.view.material.Material3CurrencyInputEditText;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.mobsandgeeks.saripaar.Validator;
import com.rengwuxian.materialedittext.validation.METValidator;

import java.math.BigDecimal;

public class PayAsYouGoView extends LinearLayout {

    /**
     * Filled by the injection in the constructor; setCurrency dereferences it to look up the
     * threshold charge.
     */
    public AndroidDriverApplicationServiceLocator serviceLocator;

    /**
     * Read by the range validator each time it runs, not captured when it is built, so a later
     * change here changes the check without rebuilding it.
     */
    public Double minAmountLimit;
    public Double maxAmountLimit;
    /**
     * When non-null, getAmount returns this instead of the field, and isInputValid skips
     * validating the amount field.
     */
    public BigDecimal fixedInitialAmount;
    public Currency currency;

    /**
     * Threshold charge for the current currency; when null, setCurrency adds no minimum validator
     * to autoWhen.
     */
    public BigDecimal minServiceAmount;
    @BindView(R.id.view_pay_as_go_change_text)
    TextView changeText;
    @BindView(R.id.view_pay_as_go_amount)
    Material3CurrencyInputEditText amount;
    @BindView(R.id.view_pay_as_go_fixed_amount)
    TextView fixedAmount;
    @BindView(R.id.view_pay_as_go_auto_container)
    ViewGroup autoContainer;
    @BindView(R.id.view_pay_as_go_auto_switch)
    MaterialSwitch autoSwitch;
    @BindView(R.id.view_pay_as_go_auto_amount)
    Material3CurrencyInputEditText autoAmount;
    @BindView(R.id.view_pay_as_go_auto_when)
    Material3CurrencyInputEditText autoWhen;

    public PayAsYouGoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // Injection must run before setCurrency is used, because that method reads serviceLocator.
        ZalvadexApplication.getApplicationComponent(getContext()).inject(this);

        LayoutInflater.from(getContext()).inflate(R.layout.view_pay_as_you_go, this);
        // Binding looks children up by ID, so it has to follow the inflate call; before it, every
        // bound field is null.
        ButterKnife.bind(this);

        autoSwitch.setOnCheckedChangeListener(new AutoContainerToggleListener(this));

        new Validator(this);

        // Only the digits of the input are compared
        final METValidator amountValidator = new METValidator(getContext().getString(R.string.common_required)) {

            public boolean isValid(final CharSequence editable, final boolean isEmpty) {
                if (isEmpty) {
                    return false;
                }

                try {
                    // A formatted "1,234" becomes "1234". Input with no digits becomes "", which
                    // BigDecimal rejects with NumberFormatException, and the catch then yields
                    // false.
                    final String amount = editable.toString().replaceAll("[^0-9]", "");
                    final BigDecimal amountBd = new BigDecimal(amount);
                    if (amountBd.compareTo(BigDecimal.ONE) >= 0) {
                        return true;
                    }
                } catch (final NumberFormatException ignored) {
                }

                return false;
            }
        };
        // One validator instance is shared by both fields; autoWhen gets no validator here.
        amount.validators.add(amountValidator);
        autoAmount.validators.add(amountValidator);
    }

    public final void focusAmount() {
        amount.requestFocus();
        // Moving the selection to the text length puts the cursor after the last character.
        final int length = amount.getText().length();
        amount.setSelection(length);
    }

    public final boolean isAutoChargeOn() {
        return autoSwitch.isChecked();
    }

    /**
     * Each validate() result is stored in its own variable before being combined, so both auto
     * fields run their validators and show their errors even when one of them fails.
     */
    public final boolean isInputValid() {
        boolean isValid = true;

        if (fixedInitialAmount == null) {
            final boolean vAmount = amount.validate();

            isValid = isValid && vAmount;
        }

        boolean vAutoAmount = true;
        boolean vAutoWhen = true;

        if (autoSwitch.isChecked()) {
            vAutoAmount = autoAmount.validate();
            vAutoWhen = autoWhen.validate();

            isValid = isValid && vAutoAmount && vAutoWhen;
        }

        return isValid;
    }

    /**
     * Replaces the validators on amount and autoAmount, which drops the constructor's at-least-1
     * check. autoWhen is not touched, so a minimum validator added by setCurrency stays. With min
     * 10 and max 500, "250" passes, while "5" and "600" fail.
     */
    public final void setAmountRange(final Double minAmount, final Double maxAmount, Currency currencyToUse) {

        this.minAmountLimit = minAmount;
        this.maxAmountLimit = maxAmount;

        final String message = String.format(
                getResources().getString(R.string.activity_account_auto_top_up_range),
                CurrencyUtils.formatWholePrice(new BigDecimal(minAmount), currencyToUse),
                CurrencyUtils.formatWholePrice(new BigDecimal(maxAmount), currencyToUse)
                                            );

        amount.getSecondaryValidators().clear();
        amount.validators.clear();
        autoAmount.getSecondaryValidators().clear();
        autoAmount.validators.clear();

        final METValidator amountValidator = new METValidator(message) {
            @Override
            public boolean isValid(final CharSequence editable, final boolean isEmpty) {
                if (isEmpty) {
                    return false;
                }

                final String amount = editable.toString().replaceAll("[^0-9]", "");

                Double amountBd;

                try {
                    amountBd = Double.valueOf(amount);
                } catch (final NumberFormatException ignored) {
                    return false;
                }

                // A null minimum means no lower bound and a null maximum means no upper bound; the
                // amount must lie within both bounds, inclusive.
                if (minAmountLimit == null || minAmountLimit.compareTo(amountBd) <= 0) {
                    if (maxAmountLimit == null) {
                        return true;
                    } else {
                        return maxAmountLimit.compareTo(amountBd) >= 0;
                    }
                } else {
                    return false;
                }
            }
        };
        amount.validators.add(amountValidator);
        autoAmount.validators.add(amountValidator);

        // The range message is shown as helper text only under the main amount field.
        amount.setHelperText(message);
    }

    public BigDecimal getAmount() {
        // With a fixed initial amount set, the typed value is ignored.
        return fixedInitialAmount == null ? BigDecimal.valueOf(amount.getRawValue()) : fixedInitialAmount;
    }

    public BigDecimal getAutoAmount() {
        return BigDecimal.valueOf(autoAmount.getRawValue());
    }

    public BigDecimal getAutoWhenAmount() {
        return BigDecimal.valueOf(autoWhen.getRawValue());
    }

    /**
     * Shows the editable field and hides the fixed label, but leaves fixedInitialAmount as it is,
     * so a previously fixed value is still what getAmount returns.
     */
    public void setAmount(BigDecimal val) {

        amount.setVisibility(View.VISIBLE);
        fixedAmount.setVisibility(View.GONE);

        if (val != null) {
            amount.setText(CurrencyUtils.formatWholePrice(val, currency));
        } else {
            amount.setText("");
        }
    }

    public void setAutoAmount(BigDecimal val) {
        if (val != null) {
            autoAmount.setText(CurrencyUtils.formatWholePrice(val, currency));
        } else {
            autoAmount.setText("");
        }
    }

    /**
     * A null argument leaves both the switch and the container unchanged.
     */
    public void setAutoChargeEnabled(Boolean val) {

        if (val != null) {
            autoSwitch.setChecked(val);
            autoContainer.setVisibility(val ? View.VISIBLE : View.GONE);
        }
    }

    public void setAutoWhenAmount(final BigDecimal val) {
        if (val != null) {
            autoWhen.setText(CurrencyUtils.formatWholePrice(val, currency));
        } else {
            autoWhen.setText("");
        }
    }

    /**
     * Applies the currency to all three inputs and fetches the per-currency threshold. Validators
     * added by earlier calls stay on autoWhen, because this method never clears that list.
     */
    public void setCurrency(final Currency currency) {
        this.currency = currency;

        amount.setLocale(currency);
        autoAmount.setLocale(currency);
        autoWhen.setLocale(currency);

        // The threshold lookup exists only on the concrete Android billing service, hence the
        // cast.
        minServiceAmount = ((AndroidBillingSPGlobalProductPricesService) serviceLocator.billingSPGlobalProductPricesService).getThresholdCharge(currency);

        if (minServiceAmount != null) {
            final String minStr = CurrencyUtils.formatPrice(getContext(), minServiceAmount, currency, false);

            final String mesage = getResources().getString(R.string.view_pay_as_go_min_validation_error, minStr);
            final METValidator minAmountValidator = new METValidator(mesage) {

                public boolean isValid(final CharSequence editable, final boolean isEmpty) {
                    if (isEmpty) {
                        return false;
                    }

                    try {
                        final String amount = editable.toString().replaceAll("[^0-9]", "");
                        final BigDecimal amountBd = new BigDecimal(amount);
                        // With a threshold of 5, the input "3" fails and "5" passes.
                        if (amountBd.compareTo(minServiceAmount) >= 0) {
                            return true;
                        }
                    } catch (final NumberFormatException ignored) {
                    }

                    return false;
                }
            };
            autoWhen.validators.add(minAmountValidator);
        }
    }

    /**
     * Switches the view into fixed mode: the editable amount is hidden and the label shows the
     * value formatted with the current currency.
     */
    public void setFixedInitalamount(final BigDecimal val) {
        fixedInitialAmount = val;
        amount.setVisibility(View.GONE);
        fixedAmount.setVisibility(View.VISIBLE);
        fixedAmount.setText(getResources().getString(R.string.view_pay_as_go_initial_amount, CurrencyUtils.formatWholePrice(val, currency)));
    }
}
