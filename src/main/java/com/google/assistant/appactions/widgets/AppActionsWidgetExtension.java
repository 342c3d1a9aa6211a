/*
 * Builds a widget response made of speech, text and language, and delivers it through a sender
 * binder that the host placed in the widget's options. The Builder collects the optional fields,
 * and the constructor copies them once, taking the language from the default locale when none was
 * set. updateWidget looks up the sender binder, wraps it in a zzb proxy, packs the values into a
 * Bundle inside a Parcel, and hands that Parcel to the proxy. It returns without sending anything
 * when there is no manager or no sender.
 */
package com.google.assistant.appactions.widgets;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Keep;

import com.google.android.gms.internal.appactions_widgets.zzc;
import com.google.android.gms.internal.appactions_widgets.zzj;

import java.util.Locale;
import java.util.logging.Level;

@Keep
public final class AppActionsWidgetExtension {

    @Keep
    public static final String EXTRA_APP_ACTIONS_BII = "com.google.assistant.appactions.widgets.APP_ACTIONS_BII";
    @Keep
    public static final String EXTRA_APP_ACTIONS_IDENTIFIER = "com.google.assistant.appactions.widgets.APP_ACTIONS_IDENTIFIER";
    @Keep
    public static final String EXTRA_APP_ACTIONS_PARAMS = "com.google.assistant.appactions.widgets.APP_ACTIONS_PARAMS";
    private static final zzj zza = zzj.b("com/google/assistant/appactions/widgets/AppActionsWidgetExtension");
    private final AppWidgetManager zze;
    private final String zzc_2;
    private final String zzb;
    private final String zzd;

    /**
     * Reads the builder's fields through its static accessors, so changing the builder later does
     * not affect this instance.
     */
    public AppActionsWidgetExtension(Builder builder) {
        this.zze = Builder.zza(builder);
        this.zzb = Builder.zzc(builder);
        this.zzd = Builder.zzd(builder);
        String language = Builder.zzb(builder);
        // Falls back to the device locale when no response language was set
        this.zzc_2 = language == null ? Locale.getDefault().toLanguageTag() : language;
    }

    @Keep
    public static Builder newBuilder(AppWidgetManager appWidgetManager) {
        return new Builder(appWidgetManager, null);
    }

    @Keep
    public String getResponseLanguage() {
        return this.zzc_2;
    }

    @Keep
    public String getResponseSpeech() {
        return this.zzb;
    }

    @Keep
    public String getResponseText() {
        return this.zzd;
    }

    @Keep
    public void updateWidget(int appWidgetId) {
        zzb widgetSenderProxy;
        AppWidgetManager appWidgetManager = this.zze;
        // A null manager, or options without the sender binder, ends the call silently.
        if (appWidgetManager == null) return;
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        if (appWidgetOptions.getBinder("appActionsWidgetExtensionSender") == null) return;
        IBinder binder = appWidgetOptions.getBinder("appActionsWidgetExtensionSender");
        if (binder == null) {
            widgetSenderProxy = null;
        } else {
            // A sender object in this same process is used directly; any other binder gets a new
            // zzb built with the sender descriptor.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.assistant.appactions.widgets.IWidgetExtensionSender");
            if (queryLocalInterface instanceof zzb) {
                widgetSenderProxy = (zzb) queryLocalInterface;
            } else {
                widgetSenderProxy = new zzb(binder, "com.google.assistant.appactions.widgets.IWidgetExtensionSender");
            }
        }
        if (widgetSenderProxy == null) return;
        try {
            Bundle bundle = new Bundle();
            // Speech and text are left out when unset, but the language is always written, because
            // the constructor never leaves it null.
            if (this.zzb != null) {
                bundle.putString("appActionsSpeechResponse", this.zzb);
            }
            if (this.zzd != null) {
                bundle.putString("appActionsTextResponse", this.zzd);
            }
            bundle.putString("appActionsSpeechLanguage", this.zzc_2);
            Parcel obtain = Parcel.obtain();
            // Writing the descriptor stored in the proxy lets the receiving side check the
            // interface before it reads the data.
            obtain.writeInterfaceToken(widgetSenderProxy.e);
            int ignored = zzc.a;
            // Non-null marker followed by the bundle
            obtain.writeInt(1);
            bundle.writeToParcel(obtain, 0);
            // Any RemoteException raised while handing off the parcel is logged at SEVERE level
            // and not rethrown.
            widgetSenderProxy.f(obtain);
        } catch (RemoteException e) {
            zza.a(Level.SEVERE).b("com/google/assistant/appactions/widgets/AppActionsWidgetExtension", 69, "updateWidget", "AppActionsWidgetExtension.java").e(e.getMessage());
        }
    }

    /**
     * Mutable collector for the optional response fields; each setter returns the builder for
     * chaining, and each build call copies the current values.
     */
    @Keep
    public static final class Builder {
        private final AppWidgetManager zzd;
        private String zzb;
        private String zza;
        private String zzc;

        /**
         * The second argument is ignored; newBuilder passes null.
         */
        public Builder(AppWidgetManager appWidgetManager, zza widgetSenderBase) {
            this.zzd = appWidgetManager;
        }

        /**
         * These accessors let the outer constructor read private fields; note the mapping: zzc
         * returns speech stored in zza, zzd returns text stored in zzc, and zzb returns the
         * language.
         */
        public static AppWidgetManager zza(Builder builder) {
            return builder.zzd;
        }

        public static String zzb(Builder builder) {
            return builder.zzb;
        }

        public static String zzc(Builder builder) {
            return builder.zza;
        }

        public static String zzd(Builder builder) {
            return builder.zzc;
        }

        @Keep
        public AppActionsWidgetExtension build() {
            return new AppActionsWidgetExtension(this);
        }

        @Keep
        public Builder setResponseLanguage(String str) {
            this.zzb = str;
            return this;
        }

        @Keep
        public Builder setResponseSpeech(String str) {
            this.zza = str;
            return this;
        }

        @Keep
        public Builder setResponseText(String str) {
            this.zzc = str;
            return this;
        }
    }
}
