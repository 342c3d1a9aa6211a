/*
 * Ties a checkbox to a coupon code. Checking it with no code launches CouponActivity for a result
 * with request code 1812. The hosting activity forwards that result to handleCouponResult, which
 * shows the returned code in the label and notifies the OnCouponChangeListener, or unchecks and
 * reports null on any non-OK result. Unchecking clears the code and label. The code survives state
 * restore through SavedState, except that a code given by setCoupon before restore wins over the
 * saved one.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.Keep;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.activity.CouponActivity;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.lang.ref.WeakReference;

/**
 * Custom check box for managing coupons.
 */
public class CouponCheckBox extends MaterialCheckBox {

    public static final int DEFAULT_STATE = 0;

    public OnCouponChangeListener couponChangeListener;

    public String coupon;
    /**
     * setCoupon sets this so the next restore keeps the current code over the saved one. The
     * restore then clears it again.
     */
    public boolean couponSetExternally;
    public CouponType couponType;
    /**
     * The activity is held weakly, so the checkbox does not keep it reachable. Launching the
     * coupon screen needs the activity plus a currency id.
     */
    public WeakReference<Activity> activityRef;
    public Long billingSpCurrencyId;

    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        // When the activity is gone or no currency id is set, checking launches nothing and the
        // box simply stays checked without a code.
        if (isChecked && coupon == null) {  // check without coupon code
            if (activityRef != null && activityRef.get() != null && billingSpCurrencyId != null) {
                // 1812 is the request code of the coupon screen
                activityRef.get().startActivityForResult(CouponActivity.createIntent(getContext(), couponType, billingSpCurrencyId),
                        1812);
            }
        } else if (!isChecked) {  // uncheck
            // Unchecking only clears the code here; the coupon listener is not told.
            clearCouponState(this);
        }
    };

    public CouponCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setOnCouponChangeListener(OnCouponChangeListener couponChangeListener) {
        this.couponChangeListener = couponChangeListener;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setCoupon(String couponCode) {
        // keep this coupon over any restored state
        couponSetExternally = true;
        setCouponInternal(couponCode);
        // With a non-null code, setChecked(true) reaches the listener with a code already set, so
        // no coupon screen opens. With null, the unchecking clears the code again.
        setChecked(couponCode != null);
    }

    public void setCouponType(CouponType couponType) {
        this.couponType = couponType;
    }

    public void setBillingSpCurrencyId(Long billingSpCurrencyId) {
        this.billingSpCurrencyId = billingSpCurrencyId;
    }

    public static void clearCouponState(CouponCheckBox checkBox) {
        checkBox.setCouponInternal(null);
    }

    /**
     * Sets the code and the label together. Only the null case removes the compound drawables.
     */
    private void setCouponInternal(String couponCode) {
        coupon = couponCode;
        if (coupon == null) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setText(R.string.fragment_coupon_have_coupone);

        } else {
            setText(getResources().getString(R.string.fragment_coupon_have_coupone_filled, coupon));
        }
    }

    public final void handleCouponResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left to other handlers.
        if (requestCode != 1812) return;
        if (resultCode != Activity.RESULT_OK) {
            // Unchecking here also fires the checked listener, which already clears the code
            // before the explicit clear.
            setChecked(false);
            clearCouponState(this);
            if (couponChangeListener != null) couponChangeListener.onCouponChanged(null);
            return;
        }
        // getStringExtra returns null when the extra is absent. That shows the empty-coupon label
        // and reports null to the listener.
        coupon = data.getStringExtra("coupon");
        setCouponInternal(coupon);

        if (couponChangeListener != null) couponChangeListener.onCouponChanged(coupon);
    }

    public String getCoupon() {
        return coupon;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState below; any other Parcelable fails the
        // cast.
        SavedState ss = (SavedState) state;
        setOnCheckedChangeListener(null);   // restoring must not trigger the coupon flow
        super.onRestoreInstanceState(ss.getSuperState());
        // Prefers a code set by setCoupon before restore over the saved code. The checked state is
        // then derived from whichever was kept.
        setCouponInternal(couponSetExternally ? this.coupon : ss.coupon);
        setChecked(coupon != null);
        setOnCheckedChangeListener(checkedChangeListener);

        // The flag applies to one restore only.
        if (couponSetExternally) {
            couponSetExternally = false;
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the code is saved; coupon type, currency id and activity must be set again by the
        // host.
        ss.coupon = this.coupon;
        return ss;
    }

    public interface OnCouponChangeListener {
        void onCouponChanged(String coupon);
    }

    @Keep
    public static class SavedState extends BaseSavedState {
        String coupon;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: the super state first, then the code.
         */
        private SavedState(Parcel in) {
            super(in);
            coupon = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(coupon);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
