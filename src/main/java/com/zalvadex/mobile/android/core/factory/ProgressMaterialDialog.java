package com.zalvadex.mobile.android.core.factory;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Modal dialog with an indeterminate progress indicator, shown while a request runs.
 */
public class ProgressMaterialDialog extends AlertDialog {

    public ProgressMaterialDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
        setCancelable(false);
    }
}
