/*
 * Binds a socket page layout to a TormeVikVM: eight MutableLiveData fields drive views, and the
 * auto charge switch writes back into the model. All state meets in mDirtyFlags. onFieldChange
 * sets bit 1 << n for live data slot n, setVariable sets 0x100, and invalidateAll assigns 0x200.
 * executeBindings snapshots and clears the flags, then re-registers and reads only the fields
 * whose bits are set and updates only the matching views. The switch is two-way: executeBindings
 * pushes isTormeVikEnabled into it, and the inverse listener, attached under bit 0x200, pushes
 * user toggles back.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.generated.callback.OnCheckedChangeListener;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;
import com.zalvadex.mobile.android.driver.view.material.ChargingSpeedView;
import com.zalvadex.mobile.android.driver.view.material.LottieProgressView;
import com.zalvadex.mobile.android.driver.view.slider.MaterialSwipeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

public class ActivityStationSocketPageBindingImpl extends ActivityStationSocketPageBinding  {

    /**
     * Maps 40 view ids to slots 7 to 46 of the array that mapBindings fills. Slots 0 to 6 have no
     * entry here, yet the constructor still reads them from the array and clears their tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Writes the switch state back into the view model when the user toggles it
    public final InverseBindingListener autoChargeSwitchCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Reads the outer binding's current switch and view model when the callback fires, so
            // a view model swapped in by setVariable is the one written to.
            ActivityStationSocketPageBinding binding = ActivityStationSocketPageBindingImpl.this;
            boolean checked = binding.autoChargeSwitch.isChecked();
            TormeVikVM viewModel = binding.viewModel;
            // With a null view model or a null tormeVikEnabled, the switch state is dropped
            // and not stored anywhere.
            if (viewModel != null) {
                MutableLiveData tormeVikEnabled = viewModel.isTormeVikEnabled;
                if (tormeVikEnabled != null) {
                    tormeVikEnabled.setValue(checked);
                }
            }
        }
    };

    // Bits 0x1..0x80 mark the live data fields, 0x100 the view model, 0x200 a full rebind
    public long mDirtyFlags = -1L;

    public final ImageView chargingIcon;

    public final TextView altStatusCharging;

    public final TextView statusText;

    /**
     * Handed to CompoundButtonBindingAdapter.setListeners, together with the inverse listener,
     * whenever bit 0x200 is set.
     */
    public final OnCheckedChangeListener autoChargeSwitchCallback;

    static {
        sViewsWithIds.put(R.id.station_socket_item_operator_icon, 7);
        sViewsWithIds.put(R.id.coming_soon_tv, 8);
        sViewsWithIds.put(R.id.station_socket_item_status_text, 9);
        sViewsWithIds.put(R.id.station_socket_item_socket_status, 10);
        sViewsWithIds.put(R.id.socket_name_tv, 11);
        sViewsWithIds.put(R.id.has_tesla_adapter_container, 12);
        sViewsWithIds.put(R.id.site_name_tv, 13);
        sViewsWithIds.put(R.id.charger_name_tv, 14);
        sViewsWithIds.put(R.id.charging_sv, 15);
        sViewsWithIds.put(R.id.station_socket_item_max_power, 16);
        sViewsWithIds.put(R.id.station_socket_item_hourly_rate, 17);
        sViewsWithIds.put(R.id.pricing_view_btn_details, 18);
        sViewsWithIds.put(R.id.session_started_container, 19);
        sViewsWithIds.put(R.id.station_socket_charge_session_text, 20);
        sViewsWithIds.put(R.id.session_started_tv, 21);
        sViewsWithIds.put(R.id.socket_action_instruction_text, 22);
        sViewsWithIds.put(R.id.socket_explain_instruction_text, 23);
        sViewsWithIds.put(R.id.socket_estimation_container, 24);
        sViewsWithIds.put(R.id.socket_status_row, 25);
        sViewsWithIds.put(R.id.socket_status_loader, 26);
        sViewsWithIds.put(R.id.socket_status_instruction_text, 27);
        sViewsWithIds.put(R.id.socket_charge_counter_text, 28);
        sViewsWithIds.put(R.id.socket_soc_row, 29);
        sViewsWithIds.put(R.id.socket_soc_text, 30);
        sViewsWithIds.put(R.id.socket_estimated_current_row, 31);
        sViewsWithIds.put(R.id.socket_estimated_current_text, 32);
        sViewsWithIds.put(R.id.socket_estimated_cost_row, 33);
        sViewsWithIds.put(R.id.socket_estimated_cost_text, 34);
        sViewsWithIds.put(R.id.socket_estimated_energy_row, 35);
        sViewsWithIds.put(R.id.socket_estimated_energy_text, 36);
        sViewsWithIds.put(R.id.socket_btns_layout, 37);
        sViewsWithIds.put(R.id.socket_full_speed_charge_button, 38);
        sViewsWithIds.put(R.id.socket_start_charge_now_button, 39);
        sViewsWithIds.put(R.id.socket_charge_container, 40);
        sViewsWithIds.put(R.id.auto_buttons_container, 41);
        sViewsWithIds.put(R.id.auto_charge_button, 42);
        sViewsWithIds.put(R.id.enroll_card, 43);
        sViewsWithIds.put(R.id.edit_smart_setting_button, 44);
        sViewsWithIds.put(R.id.swipe_view, 45);
        sViewsWithIds.put(R.id.btn_call_support, 46);
    }

    /**
     * Fills a 47-slot array, covering 0 through the highest table slot 46, from the root view,
     * then delegates to the private constructor.
     */
    public ActivityStationSocketPageBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 47, null, sViewsWithIds));
    }

    private ActivityStationSocketPageBindingImpl(View root, Object[] bindings) {
        // The four base-class views come from slots 44, 1, 4 and 2. A cast throws
        // ClassCastException if the layout holds another view type in that slot.
        super(null, root, ((Button) bindings[44]),
            ((MaterialButton) bindings[1]),
            ((MaterialSwitch) bindings[4]),
            ((MaterialCardView) bindings[2]));
        LinearLayoutCompat autoButtonsContainer = (LinearLayoutCompat) bindings[41];
        Button autoChargeButton = (Button) bindings[42];
        Button btnCallSupport = (Button) bindings[46];
        TextView chargerNameTv = (TextView) bindings[14];
        ChargingSpeedView chargingSv = (ChargingSpeedView) bindings[15];
        TextView comingSoonTv = (TextView) bindings[8];
        Button enrollCard = (Button) bindings[43];
        TextView hasTeslaAdapterContainer = (TextView) bindings[12];
        MaterialButton pricingViewBtnDetails = (MaterialButton) bindings[18];
        LinearLayoutCompat sessionStartedContainer = (LinearLayoutCompat) bindings[19];
        TextView sessionStartedTv = (TextView) bindings[21];
        TextView siteNameTv = (TextView) bindings[13];
        TextView socketActionInstructionText = (TextView) bindings[22];
        LinearLayout socketBtnsLayout = (LinearLayout) bindings[37];
        LinearLayout socketChargeContainer = (LinearLayout) bindings[40];
        TextSwitcher socketChargeCounterText = (TextSwitcher) bindings[28];
        TableRow socketEstimatedCostRow = (TableRow) bindings[33];
        TextView socketEstimatedCostText = (TextView) bindings[34];
        TableRow socketEstimatedCurrentRow = (TableRow) bindings[31];
        TextView socketEstimatedCurrentText = (TextView) bindings[32];
        TableRow socketEstimatedEnergyRow = (TableRow) bindings[35];
        TextView socketEstimatedEnergyText = (TextView) bindings[36];
        MaterialCardView socketEstimationContainer = (MaterialCardView) bindings[24];
        TextView socketExplainInstructionText = (TextView) bindings[23];
        MaterialButton socketFullSpeedChargeButton = (MaterialButton) bindings[38];
        TextView socketNameTv = (TextView) bindings[11];
        TableRow socketSocRow = (TableRow) bindings[29];
        TextView socketSocText = (TextView) bindings[30];
        Button socketStartChargeNowButton = (Button) bindings[39];
        TextView socketStatusInstructionText = (TextView) bindings[27];
        LottieProgressView socketStatusLoader = (LottieProgressView) bindings[26];
        TableRow socketStatusRow = (TableRow) bindings[25];
        TextView stationSocketChargeSessionText = (TextView) bindings[20];
        TextView stationSocketItemHourlyRate = (TextView) bindings[17];
        TextView stationSocketItemMaxPower = (TextView) bindings[16];
        ImageView stationSocketItemOperatorIcon = (ImageView) bindings[7];
        ImageView stationSocketItemSocketStatus = (ImageView) bindings[10];
        TextView stationSocketItemStatusText = (TextView) bindings[9];
        MaterialSwipeView swipeView = (MaterialSwipeView) bindings[45];
        ((FrameLayout) bindings[0]).setTag(null);
        this.chargingIcon = (ImageView) bindings[3];
        this.chargingIcon.setTag(null);
        this.altStatusCharging = (TextView) bindings[5];
        this.altStatusCharging.setTag(null);
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
        this.actionButton.setTag(null);
        this.autoChargeSwitch.setTag(null);
        this.strokeCard.setTag(null);
        setRootTag(root);
        // Must be assigned before invalidateAll(), which sets bit 0x200, and under that bit c passes this callback
        // to the switch adapter.
        this.autoChargeSwitchCallback = new OnCheckedChangeListener(this);
        invalidateAll();
    }

    /**
     * Maps live data slot n (0 to 7) to dirty bit 1 << n; for example, a statusText change in slot
     * 5 sets 0x20. Only operationCode 0 marks the flag and returns true, which lets the base class
     * schedule the rebind. Other codes return false and leave the flags alone, and an unknown slot
     * also returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object data, int operationCode) {
        boolean handled = true;
        switch (localFieldId) {
            case 0: {
                MutableLiveData castedData = (MutableLiveData) data;
                if (operationCode == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 1: {
                MutableLiveData castedData = (MutableLiveData) data;
                if (operationCode == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 2: {
                MutableLiveData castedData = (MutableLiveData) data;
                if (operationCode == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 3: {
                MutableLiveData castedData = (MutableLiveData) data;
                if (operationCode == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x8L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 4: {
                MutableLiveData castedData = (MutableLiveData) data;
                if (operationCode == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 5: {
                MutableLiveData castedData = (MutableLiveData) data;
                if (operationCode == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 6: {
                MutableLiveData castedData = (MutableLiveData) data;
                if (operationCode == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x40L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 7: {
                MutableLiveData castedData = (MutableLiveData) data;
                if (operationCode == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x80L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            default:
                return false;
        }
    }

    /**
     * Each field follows the same steps: take the view model's live data or null, re-register it
     * in its slot, read and unbox its value, and later apply it to views under the same mask. All
     * field values are computed before any view is touched.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one synchronized block means a bit set by another
        // thread during the view updates stays for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TormeVikVM viewModel = this.viewModel;
        float alpha = 0.0F;
        String savingText;
        int borderColor;
        String statusText;
        int actionVisibility;
        int contentVisibility;
        boolean tormeVikEnabled;
        int statusVisibility;
        // 0x3ff covers all ten bits. Each field mask is its own bit plus 0x300, so a new view
        // model or invalidateAll recomputes every field. For example, 0x301 runs for a
        // statusVisibility change, a view model change or a full rebind, but not for a lone 0x2.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                MutableLiveData data;
                if (viewModel != null) {
                    data = viewModel.statusVisibility;
                } else {
                    data = null;
                }
                // Moves slot 0's observer onto the current model's live data. Passing null, as
                // happens when no view model is set, stops observing that slot.
                updateLiveDataRegistration(0, data);
                // safeUnbox maps a null Integer to 0, which is View.VISIBLE, so a missing model or
                // unset value leaves the view shown.
                statusVisibility = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                statusVisibility = 0;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                MutableLiveData data;
                if (viewModel != null) {
                    data = viewModel.isTormeVikEnabled;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(1, data);
                // A null Boolean unboxes to false, so the switch is unchecked when the value is
                // absent.
                tormeVikEnabled = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                tormeVikEnabled = false;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                MutableLiveData data;
                if (viewModel != null) {
                    data = viewModel.alpha;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(2, data);
                // Unlike the other fields, alpha keeps its 0.0F initial value when the live data
                // or its value is null, which leaves the icon fully transparent.
                Float alphaValue;
                if (data != null) {
                    alphaValue = (Float) data.getValue();
                } else {
                    alphaValue = null;
                }
                if (alphaValue != null) {
                    alpha = alphaValue;
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                MutableLiveData data;
                if (viewModel != null) {
                    data = viewModel.savingText;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(3, data);
                if (data != null) {
                    // A null string is passed to setText as is, which leaves the view with no
                    // text.
                    savingText = (String) data.getValue();
                } else {
                    savingText = null;
                }
            } else {
                savingText = null;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                MutableLiveData data;
                if (viewModel != null) {
                    data = viewModel.borderColor;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(4, data);
                // A null color becomes 0, which as an ARGB int is fully transparent.
                borderColor = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                borderColor = 0;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                MutableLiveData data;
                if (viewModel != null) {
                    data = viewModel.statusText;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(5, data);
                if (data != null) {
                    statusText = (String) data.getValue();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                MutableLiveData data;
                if (viewModel != null) {
                    data = viewModel.actionVisibility;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(6, data);
                actionVisibility = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                actionVisibility = 0;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                MutableLiveData data;
                if (viewModel != null) {
                    data = viewModel.contentVisibility;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(7, data);
                contentVisibility = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
            } else {
                contentVisibility = 0;
            }
        } else {
            // Reached only when no bit of 0x3ff is set. Every view update below also needs one of
            // those bits, so these values are never applied.
            alpha = 0.0F;
            tormeVikEnabled = false;
            contentVisibility = 0;
            statusVisibility = 0;
            savingText = null;
            borderColor = 0;
            statusText = null;
            actionVisibility = 0;
        }
        // View.setAlpha exists from API 11 onward, hence the build SDK check.
        if ((dirtyFlags & 0x304L) != 0 && getBuildSdkInt() >= 11) {
            this.chargingIcon.setAlpha(alpha);
        }
        // altStatusCharging takes its text from savingText (bit 0x8) and its visibility from
        // statusVisibility (bit 0x1), so either can change without the other.
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.altStatusCharging, savingText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.altStatusCharging.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusText);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.actionButton.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            MaterialSwitch autoChargeSwitch = this.autoChargeSwitch;
            // Compared first so a state the switch already shows is not written again. A user
            // toggle reaches tormeVikEnabled through the inverse listener and returns here as
            // bit 0x2.
            if (autoChargeSwitch.isChecked() != tormeVikEnabled) {
                autoChargeSwitch.setChecked(tormeVikEnabled);
            }
        }
        // Listeners are attached only under 0x200, which means only after invalidateAll. On the
        // constructor's first pass the switch state is set above before they exist, so that
        // initial value reaches neither the callback nor the inverse listener.
        if ((dirtyFlags & 0x200L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.autoChargeSwitch, autoChargeSwitchCallback, autoChargeSwitchCheckedAttrChanged);
        }
        // strokeCard likewise has two sources: its visibility comes from contentVisibility (0x80)
        // and its stroke color from borderColor (0x10).
        if ((dirtyFlags & 0x380L) != 0) {
            this.strokeCard.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.strokeCard.setStrokeColor(borderColor);
        }
    }

    /**
     * True while any bit waits for executeBindings, including right after construction.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x200 rather than ORing it, which drops pending field bits. Since 0x200 is in every
     * field mask, the next pass still recomputes all eight fields and reattaches the switch
     * listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * variableId is not checked, so every id replaces the view model and returns true. Bit 0x100
     * makes the next pass re-register all eight slots against the new model.
     * notifyPropertyChanged(3) tells this binding's property observers that id 3 changed.
     */
    @Override
    public final boolean setVariable(int variableId, Object binding) {
        // Any object is cast, so one that is not a TormeVikVM throws ClassCastException. Null
        // is stored, and c then passes null for every field.
        viewModel = (TormeVikVM) binding;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        requestRebind();
        return true;
    }
}
