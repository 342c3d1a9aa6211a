/*
 * Static wrappers around platform calls: the typed Parcelable readers for Intent, Parcel and
 * Bundle, package-query flag objects, back-callback registration and an EditorBoundsInfo builder.
 * Each reader passes an explicit expected Class and returns the result as Object, so the caller
 * has to cast it. The Intent and Bundle readers return null when the key is absent.
 */
package app.compat2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.reference.TrackedReference;
import eu.nets.pia.card.CardProcess;
import eu.nets.pia.card.MerchantDetails;
import eu.nets.pia.wallets.RedirectResult;
import eu.nets.pia.wallets.WalletAppLifecycle;
import eu.nets.pia.wallets.WalletIntentData;

public abstract class ParcelCompat {
    public static Object getRedirectResultExtra(Intent intent, String name) {
        return intent.getParcelableExtra(name, RedirectResult.class);
    }

    public static Object readMerchantDetails(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, MerchantDetails.class);
    }

    public static Object getWalletIntentDataExtra(Intent intent, String name) {
        return intent.getParcelableExtra(name, WalletIntentData.class);
    }

    public static Object readParcelableValue(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, CardProcess.class);
    }

    /**
     * Accepts any Parcelable subtype, since the expected class is the base Parcelable interface.
     */
    public static Object readParcelable(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, Parcelable.class);
    }

    public static Object readTrackedReference(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, TrackedReference.class);
    }

    public static PackageManager.PackageInfoFlags getDefaultPackageInfoFlags() {
        // No flag bits are set, so the query runs with the platform defaults.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static PackageManager.ResolveInfoFlags getDefaultResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(65536L);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        // Registers with a fixed priority of 1000000. The dispatcher calls higher-priority
        // callbacks first, so this one runs ahead of callbacks registered at the default priority
        // of 0.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, onBackInvokedCallback);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback toBackInvokedCallback(Object store) {
        // Unchecked cast: a store that is not an OnBackInvokedCallback throws ClassCastException
        // here.
        return (OnBackInvokedCallback) store;
    }

    public static Object getClientCallbackMessenger(Intent intent) {
        // Reads a Messenger under the fixed key "ClientCallbackMessenger" rather than a
        // caller-supplied name.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object getResultReceiverExtra(Intent intent, String name) {
        return intent.getParcelableExtra(name, ResultReceiver.class);
    }

    public static Object getRedirectResultFromBundle(Bundle bundle, String key) {
        return bundle.getParcelable(key, RedirectResult.class);
    }

    public static Object getWalletAppLifecycleExtra(Intent intent, String name) {
        return intent.getParcelableExtra(name, WalletAppLifecycle.class);
    }
}
