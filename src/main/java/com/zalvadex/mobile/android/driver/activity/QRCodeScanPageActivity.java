/*
 * This screen scans QR codes with the camera and acts on them in one of two modes, chosen from the
 * launching intent. With a coupon_request extra, a CouponQrScanner hands the coupon text back to
 * the caller as an activity result. Otherwise, a StationQrScanner reads station and socket keys
 * from the code's query parameters and asks the station service to open that station. Both
 * scanners report rejected codes through one shared InvalidCodeCallback, which also gives them the
 * activity so they can finish it. A button switches the preview between cameras by stopping,
 * reconfiguring and restarting the reader view.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;

import javax.inject.Inject;

public class QRCodeScanPageActivity extends InjectedActivity {

    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;

    @Inject
    public AndroidDriverApplicationServiceLocator driverServiceLocator;

    @BindView(R.id.activity_qrcode_reader_view)
    public QRCodeReaderView qrCodeReaderView;

    @BindView(R.id.activity_qrcode_btn_back)
    public ImageView btnBack;

    /**
     * Decides which camera the next switch selects: true picks the front camera and false the back
     * one. Each switch flips it.
     */
    public boolean frontCameraActive = true;

    /**
     * Receive the result of scanning a QR containing a String.
     */
    public QRCodeReaderView.OnQRCodeReadListener qrCodeReadListener;

    /**
     * Built with the activity itself and handed to whichever scanner onCreate creates. The
     * scanners use it to show the invalid-code toast and to finish the activity.
     */
    public final InvalidCodeCallback invalidCodeCallback = new InvalidCodeCallback(this);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed reports true, onCreate returns before injection and view binding, so
        // every injected and bound field stays unset.
        if (getAllowed()) return;

        // Injection must come before the scanner setup below. The station scanner copies
        // driverServiceLocator, and the invalid-code toast reads systemServiceLocator.
        ApplicationComponentHolder.getComponent().inject(this);

        setContentView(R.layout.activity_qrcode_scan_page);

        // Binding after setContentView fills qrCodeReaderView and btnBack and attaches the back
        // and switch-camera click listeners.
        ButterKnife.bind(this);

        // Only the presence of the extra matters; its value is never read.
        if (getIntent().hasExtra("coupon_request")) {
            qrCodeReadListener = new CouponQrScanner();
            ((CouponQrScanner) qrCodeReadListener).invalidCodeCallback = invalidCodeCallback;
        } else {
            // The station scanner also needs the service locator, because it opens the station
            // itself.
            qrCodeReadListener = new StationQrScanner();
            ((StationQrScanner) qrCodeReadListener).driverServiceLocator = driverServiceLocator;
            ((StationQrScanner) qrCodeReadListener).invalidCodeCallback = invalidCodeCallback;
        }
        qrCodeReaderView.setOnQRCodeReadListener(qrCodeReadListener);
        qrCodeReaderView.setPreviewCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        // In right-to-left layouts the back button shows a forward arrow, so the arrow still
        // points the way back.
        if (ActivityUtil.isRtl(this)) {
            btnBack.setImageResource(R.drawable.ic_arrow_forward);
        } else {
            btnBack.setImageResource(R.drawable.ic_arrow_back);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        qrCodeReaderView = null;
        systemServiceLocator = null;
        driverServiceLocator = null;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up button behaves the same as the system back action.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.activity_qrcode_btn_back)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.activity_qrcode_switch_camera)
    public void onSwitchCameraClick() {
        // The camera is stopped and the view hidden while the camera id changes; then the camera
        // is restarted and the view shown again.
        qrCodeReaderView.stopCamera();
        qrCodeReaderView.setVisibility(View.GONE);
        if (frontCameraActive) {
            qrCodeReaderView.setPreviewCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            qrCodeReaderView.setPreviewCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        qrCodeReaderView.startCamera();
        qrCodeReaderView.setVisibility(View.VISIBLE);
        frontCameraActive = !frontCameraActive;
    }

    @Override
    public final boolean requiresAuth() {
        return false;
    }

    /**
     * Coupon mode accepts a code that contains "zalvadex-coupon" and splits into exactly two parts
     * on ':'. It returns the second part as the "zalvadex-coupon" result extra and finishes.
     */
    public static class CouponQrScanner implements QRCodeReaderView.OnQRCodeReadListener {

        /**
         * Remembers the last code so that a code held in front of the camera is processed once. A
         * different code replaces it, and alternating between two codes processes each change.
         */
        public String lastCode;

        public InvalidCodeCallback invalidCodeCallback;

        @Override
        public final void onQRCodeRead(String code, PointF[] points) {
            // the same code is reported repeatedly while it stays in view; handle it once
            if (code != null && !(lastCode != null && lastCode.equals(code))) {
                lastCode = code;
                // This is a substring match, so the marker may appear anywhere in the code. For
                // example, "xzalvadex-coupon:A" also splits into two parts and returns "A".
                if (code.contains("zalvadex-coupon")) {
                    // For example, "zalvadex-coupon:ABC" returns "ABC", and "zalvadex-coupon:A:B"
                    // gives three parts and is rejected. "zalvadex-coupon:" gives one part, because
                    // split drops trailing empty strings.
                    String[] messageSplit = code.split(":");
                    if (messageSplit.length == 2) {
                        if (messageSplit[1] != null && !messageSplit[1].isEmpty()) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("zalvadex-coupon", messageSplit[1]);
                            // The callback's private activity field is readable here because both
                            // are nested in the activity. setResult must come before finish so the
                            // caller receives the coupon extra.
                            invalidCodeCallback.activity.setResult(Activity.RESULT_OK, returnIntent);
                            invalidCodeCallback.activity.finish();
                        } else {
                            invalidCodeCallback.showInvalidCodeMessage();
                        }
                    } else {
                        invalidCodeCallback.showInvalidCodeMessage();
                    }
                } else {
                    invalidCodeCallback.showInvalidCodeMessage();
                }
            }
        }
    }

    /**
     * Opens a station from a scanned URL or bare query string. Two key schemes are recognised:
     * identity keys (stationIdentityKey/socketIdentityKey, falling back to
     * chargerIdentityKey/connectorIdentityKey) and captions (stationCaption/socketCaption).
     */
    public static class StationQrScanner implements QRCodeReaderView.OnQRCodeReadListener {

        public String lastCode;
        /**
         * Set once a station has been opened, so later reads are ignored even if a different code
         * arrives before the activity finishes.
         */
        public boolean handled;

        public AndroidDriverApplicationServiceLocator driverServiceLocator;

        public InvalidCodeCallback invalidCodeCallback;

        public StationQrScanner() {
            this.handled = false;
        }

        @Override
        public final void onQRCodeRead(final String code, PointF[] points) {
            // Three guards apply: the code is non-null, it differs from the last code, and no
            // station has been opened yet.
            if (code != null && !(lastCode != null && lastCode.equals(code)) && !handled) {
                lastCode = code;
                final UrlQuerySanitizer qrUrl = new UrlQuerySanitizer();
                qrUrl.parseUrl(code);
                // a bare query string gets a leading '?' so that Uri can read its parameters
                String scannedUrl = "";
                if (!code.contains("?")) {
                    scannedUrl += "?";
                }
                // For example, "stationCaption=A1&socketCaption=2" becomes
                // "?stationCaption=A1&socketCaption=2", while a code that already has '?' is
                // parsed unchanged.
                scannedUrl += code;
                Uri uri = Uri.parse(scannedUrl);
                String stationCaption = null;
                String socketCaption = null;
                boolean useStationIdentityKeyAsDefault = false;
                try {
                    // Identity-key mode is chosen when either stationIdentityKey or
                    // chargerIdentityKey is present. If the lookup throws, the mode stays
                    // caption-based. getDecodedQueryParameter then catches the same failure and
                    // yields null, so such a code ends in the invalid-code message.
                    useStationIdentityKeyAsDefault = uri.getQueryParameter("stationIdentityKey") != null ||
                            uri.getQueryParameter("chargerIdentityKey") != null;
                } catch (RuntimeException exception) {
                    try {
                        exception.printStackTrace();
                    } catch (UnsupportedOperationException e) {
                        invalidCodeCallback.showInvalidCodeMessage();
                        return;
                    }
                }
                // For example, "?stationIdentityKey=S1&socketIdentityKey=7" gives S1 and 7, and
                // "?stationCaption=Main" gives Main with a null socket.
                stationCaption = getDecodedQueryParameter(
                        uri,
                        useStationIdentityKeyAsDefault ? "stationIdentityKey" : "stationCaption"
                );
                socketCaption = getDecodedQueryParameter(
                        uri,
                        useStationIdentityKeyAsDefault ? "socketIdentityKey" : "socketCaption"
                );
                // A code with only chargerIdentityKey enters identity mode but finds no
                // stationIdentityKey. It therefore falls back to the charger/connector pair, and
                // both values are replaced together.
                if (useStationIdentityKeyAsDefault && stationCaption == null) {
                    stationCaption = getDecodedQueryParameter(uri, "chargerIdentityKey");
                    socketCaption = getDecodedQueryParameter(uri, "connectorIdentityKey");
                }
                if (stationCaption != null) {
                    if (useStationIdentityKeyAsDefault) {
                        // In identity mode the socket key is passed through even when it is null.
                        driverServiceLocator.stationService.openStationByIdentityKey(stationCaption, socketCaption);
                    } else {
                        if (socketCaption != null) {
                            driverServiceLocator.stationService.openStationByName(stationCaption, socketCaption);
                        } else {
                            driverServiceLocator.stationService.openStationByName(stationCaption, null);
                        }
                    }
                    // handled is set before finishing, so no later frame can open a second
                    // station.
                    handled = true;
                    invalidCodeCallback.activity.finish();
                } else {
                    invalidCodeCallback.showInvalidCodeMessage();
                }
            }
        }

        /**
         * Returns the parameter, or null when it is absent or cannot be decoded. The value is
         * decoded once by getQueryParameter, which gives "a+b" for "a%2Bb".
         */
        public static String getDecodedQueryParameter(final Uri uri, String key) {
            String result = null;
            try {
                // Any RuntimeException from the lookup, such as the one Uri throws for a
                // non-hierarchical URI, is logged and becomes null.
                final String value = uri.getQueryParameter(key);
                if (value != null) {
                    result = value;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Shared by both scanners; it holds the activity and shows the invalid-code toast through the
     * injected display factory.
     */
    public static class InvalidCodeCallback {

        private final QRCodeScanPageActivity activity;

        public InvalidCodeCallback(QRCodeScanPageActivity activity) {
            this.activity = activity;
        }

        /**
         * Reads systemServiceLocator when called. That field is set by injection in onCreate and
         * cleared in onDestroy.
         */
        public final void showInvalidCodeMessage() {
            ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory)
                    .showLongToast(activity.getString(R.string.qr_code_scan_invalid));
        }
    }
}
