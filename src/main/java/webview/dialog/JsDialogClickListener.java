/*
 * Settles a pending JavaScript dialog from an Android dialog button: kind 0 confirms the JsResult
 * and any other kind cancels it.
 */
package webview.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final JsResult jsResult;
    public final int kind;

    public JsDialogClickListener(JsResult result, int kind) {
        this.kind = kind;
        this.jsResult = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // In both branches a null result makes the click do nothing instead of throwing.
        switch (kind) {
            case 0:
                if (jsResult != null) jsResult.confirm();
                break;
            default:
                if (jsResult != null) jsResult.cancel();
                break;
        }
    }
}
