/*
 * Button with AppCompatButton's behaviour unchanged, built from a context alone.
 */
package eu.nets.pia.ui.custom;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

/** The SDK's button. */
public class PiaButton extends AppCompatButton {
    public PiaButton(Context context) {
        super(context);
    }
}
