package com.zalvadex.mobile.android.core.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * Field labels that a country's tax settings may rename. A configured name that is also the name of
 * a string resource shows that (translated) string; any other configured name shows as given; with
 * no configured name the field keeps its default label.
 */
public class CustomLabelUtil {

    private final WeakReference<? extends Context> contextRef;

    public CustomLabelUtil(WeakReference<? extends Context> contextRef) {
        this.contextRef = contextRef;
    }

    public final String getLocalizedLabel(int defaultLabelRes, String configuredName) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(configuredName)) {
            return context.getString(defaultLabelRes);
        }
        int resId = context.getResources().getIdentifier(configuredName, "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : configuredName;
    }

    public final String getLabel(int defaultLabelRes, String configuredName) {
        return getLocalizedLabel(defaultLabelRes, configuredName);
    }
}
