/*
 * Lets the driver type or scan a coupon code and sends it for validation. A caller builds the
 * launch intent with createIntent, which carries the coupon type and billing currency id. onCreate
 * and onRestoreInstanceState read these values back, and onSaveInstanceState writes them under the
 * same keys. Tapping the save menu item calls submitCoupon. The scan path checks camera permission
 * and asks for it with request code 1 if needed, then opens the QR scanner with request code 8;
 * the scanner's result fills the input and is submitted at once.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.enums.CouponType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.CouponService;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.callbacks.CallbackAdapter;
import app.zalvadex.ui.GenericDialogClickListener;

public class CouponActivity extends InjectedActivity {

    public static final int defaultCode = 0;

    /**
     * couponType and billingCurrencyId are passed unchanged to validateCoupon, and
     * onSaveInstanceState needs both to be non-null.
     */
    public CouponType couponType;
    public Long billingCurrencyId;
    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which is why the text watcher
     * checks it before use.
     */
    public MenuItem saveMenuItem;

    @BindView(R.id.act_coupon_input)
    Material3InputEditText couponIn;

    /**
     * Logs the page-show event when the intent is built, not when the activity starts. Both
     * arguments must be non-null, because name() is called on the type and the Long is unboxed for
     * putLong.
     */
    public static Intent createIntent(Context context, CouponType couponType, Long billingSPCurrencyId) {
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.coupon_page_show);

        Intent intent = new Intent(context, CouponActivity.class);
        Bundle extras = new Bundle();
        // These keys must match the ones read in onCreate and onRestoreInstanceState and written
        // in onSaveInstanceState.
        extras.putString("couponType", couponType.name());
        extras.putLong("billingSpCurrencyId", billingSPCurrencyId);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public final boolean requiresAuth() {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 8 is the one used to start the QR scanner, both from openScan and after a
        // permission grant. A cancelled scan or a result with no data leaves the input untouched.
        if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
            couponIn.setText(data.getStringExtra("zalvadex-coupon"));
            // The scanned code is submitted right away, without the save button.
            submitCoupon();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon);
        setTitle(R.string.fragment_coupon_title);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        ButterKnife.bind(this);

        String couponTypeStr = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, "couponType");
        // A missing value gives a null type, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        couponType = couponTypeStr != null ? CouponType.valueOf(couponTypeStr) : null;
        // Both the launch intent and the saved bundle are handed to ActivityUtil, so a recreated
        // activity can recover the values.
        billingCurrencyId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "billingSpCurrencyId");

        // The save item only shows while a coupon code is entered
        couponIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The item is read into a local before the null check. Before onCreateOptionsMenu
                // runs there is no item and the change is ignored. For example, typing "A" shows
                // the item and deleting it hides it again.
                MenuItem item = saveMenuItem;
                if (item != null)
                    item.setVisible(s.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Set while a camera permission request is in flight, so repeated taps on the scan view do not
     * stack requests. It is cleared when the result for request code 1 arrives.
     */
    public boolean cameraRequestPending = false;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 matches the request made in openScan. The permission is re-checked with
        // ContextCompat rather than read from grantResults.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(this, QRCodeScanPageActivity.class);
                i.putExtra("coupon_request", true);
                startActivityForResult(i, 8);
            } else {
                // If the permission is still missing, a dialog explains why. Its positive action
                // goes to GenericDialogClickListener, and cancel only closes it.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0);
                builder.setMessage(getString(R.string.activity_main_no_camera_permission));
                builder.setNegativeButton(R.string.common_cancel, null);
                builder.setPositiveButton(R.string.activity_main_no_camera_permission_action,
                        new GenericDialogClickListener(this, 0));
                builder.show();

            }
            // Cleared on both outcomes so the next scan tap can ask again.
            cameraRequestPending = false;
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        final MenuItem saveItem = menu.findItem(R.id.save_menu_button);
        this.saveMenuItem = saveItem;
        // Starts hidden; the text watcher shows it once the input has text.
        saveItem.setVisible(false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save_menu_button) {
            AnalyticsUtil.instance.logEvent(DrAnalyticEvent.coupon_save_button_click);
            submitCoupon();
            return true;
        } else if (id == android.R.id.home) {
            // The action bar up arrow behaves like the back button.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Repeats the read from onCreate so the fields reflect the restored bundle.
        String couponTypeStr = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, "couponType");
        couponType = couponTypeStr != null ? CouponType.valueOf(couponTypeStr) : null;
        billingCurrencyId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "billingSpCurrencyId");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match createIntent, so onCreate and onRestoreInstanceState read either source
        // the same way.
        outState.putString("couponType", couponType.name());
        outState.putLong("billingSpCurrencyId", billingCurrencyId);
    }

    /**
     * The click target is bound to the scan view in CouponActivity_ViewBinding, not by an id given
     * here.
     */
    @OnClick
    public void openScan() {
        AnalyticsUtil.instance.logEvent(DrAnalyticEvent.coupon_qr_code_button_click);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(CouponActivity.this, QRCodeScanPageActivity.class);
            i.putExtra("coupon_request", true);
            startActivityForResult(i, 8);
        } else if (!cameraRequestPending) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            cameraRequestPending = true;
        }
    }

    /**
     * Submits whatever the input holds, including an empty string. Only the save item is hidden
     * for empty text; the scan path submits the scanned value directly.
     */
    public final void submitCoupon() {
        final String couponCode = couponIn.getText().toString();

        ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;
        getString(R.string.common_loading);
        ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);

        CouponService couponService = driverServiceLocator.couponService;
        // Errors and success go to separate listeners, and the success listener also receives the
        // submitted code.
        SimpleApiCallback<Boolean> callback = new SimpleApiCallback<>(this);
        callback.onErrorListener = new ActivityDataCallback(this, 1);
        callback.onSuccessListener = new CallbackAdapter(3, this, couponCode);
        // Sends the code, type and currency id; the type may be null if the launch intent lacked
        // it.
        couponService.validateCoupon(couponCode, couponType, billingCurrencyId, callback);
    }


}
