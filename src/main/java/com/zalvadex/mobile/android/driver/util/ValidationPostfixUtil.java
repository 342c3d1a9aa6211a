/*
 * Adds or removes a required-field asterisk on form views and strings. applyRequiredMarkers
 * handles each view by type: material spinners and TextInputEditText fields mark the hint of their
 * TextInputLayout, plain EditText fields mark their own hint, and other TextViews mark their text.
 * On right-to-left layouts, password and phone inputs on devices not matched by the "samsung"
 * check get the marker in front as "* " instead of after as " *". toggleAsterisk does the same job
 * for a plain string, using a bare "*".
 */
package com.zalvadex.mobile.android.driver.util;

import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerViewKt;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ValidationPostfixUtil {

    private static final String REQUIRED_FIELD_POSTFIX = " *";

    /**
     * Passing mark as true adds the marker and false removes it. Null views are skipped, and views
     * with no hint are skipped too, except plain TextViews, whose text is changed instead.
     */
    public static void applyRequiredMarkers(boolean mark, View... args) {
        for (View arg : args) {
            if (arg != null) {
                // These are the left-to-right defaults, reset for every view in the loop.
                boolean placeRightToLeft = false;
                String postfixChar = " *";

                if (arg instanceof MaterialSpinnerView) {
                    MaterialSpinnerView spinnerView = (MaterialSpinnerView) arg;
                    if (spinnerView.getHint() == null || spinnerView.getHint().length() == 0) {
                        continue;
                    }
                    // A device is matched when the lower-cased manufacturer contains "samsung" and
                    // the lower-cased model contains "sm-"; matched devices always keep the
                    // trailing marker.
                    String deviceModel = Build.MODEL.toLowerCase();
                    String manufacturer= Build.MANUFACTURER.toLowerCase();

                    boolean isSamsungDevice=false;
                    // check manufacturer here ...
                    if (manufacturer.contains("samsung") // for samsung
                            && deviceModel.contains("sm-")) {   // for samsung galaxy series
                        isSamsungDevice=true;
                    }

                    // These are bit-mask tests on the input type: TYPE_CLASS_PHONE is 3 and the
                    // password variation is 0x80, so other types that share those bits also pass.
                    boolean passwordFieldCheck = (spinnerView.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    boolean numberFieldCheck =(spinnerView.getInputType() & InputType.TYPE_CLASS_PHONE) == InputType.TYPE_CLASS_PHONE;
                    // Prefix placement needs all three conditions: a right-to-left layout, a
                    // password or phone input, and a device not matched above.
                    if ((spinnerView.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) && (passwordFieldCheck || numberFieldCheck) && !isSamsungDevice) {
                        placeRightToLeft = true;
                        postfixChar = "* ";
                    }
                    // The spinner's own hint is the source text, and the enclosing TextInputLayout
                    // shows the result; if no layout is found, nothing changes.
                    TextInputLayout textInputLayout=MaterialSpinnerViewKt.findTextInputLayout(spinnerView);
                    if (textInputLayout != null) {
                        if(mark) {
                            if(placeRightToLeft) {
                                textInputLayout.setHint(postfixChar + spinnerView.getHint());
                            }
                            else {
                                textInputLayout.setHint(spinnerView.getHint() + postfixChar);
                            }
                        }
                        else {
                            // Removal deletes every occurrence of the marker form chosen on this
                            // call, either " *" or "* ".
                            textInputLayout.setHint(spinnerView.getHint().toString().replace(postfixChar,""));
                        }
                    }
                } else if (arg instanceof TextInputEditText) {
                    //looks for the enclosing TextInputLayout at most 5 levels up
                    TextInputEditText textInputEditText = (TextInputEditText) arg;
                    if (textInputEditText.getHint() == null || textInputEditText.getHint().length() == 0) {
                        continue;
                    }

                    // Climbs at most five parents looking for the TextInputLayout; if none is
                    // found, the hint is left alone.
                    int i = 0;
                    TextInputLayout textInputLayout = null;
                    View currentView = (View) textInputEditText;
                    while (i++ < 5) {
                        currentView = (View) currentView.getParent();
                        if (currentView instanceof TextInputLayout) {
                            textInputLayout = (TextInputLayout) currentView;
                            break;
                        }
                    }
                    if (textInputLayout != null) {
                        if (mark) {
                            // This branch always appends REQUIRED_FIELD_POSTFIX; the right-to-left
                            // rule applies only to spinners and plain EditText fields.
                            textInputLayout.setHint(textInputEditText.getHint() + REQUIRED_FIELD_POSTFIX);
                        } else {
                            textInputLayout.setHint(textInputEditText.getHint().toString().replace(REQUIRED_FIELD_POSTFIX, ""));
                        }
                    }
                } else if (arg instanceof EditText) {
                    EditText editText = (EditText) arg;
                    if (editText.getHint() == null || editText.getHint().length() == 0) {
                        continue;
                    }

                    String deviceModel = Build.MODEL.toLowerCase();
                    String manufacturer= Build.MANUFACTURER.toLowerCase();

                    boolean isSamsungDevice=false;
                    // check manufacturer here ...
                    if (manufacturer.contains("samsung") // for samsung
                        && deviceModel.contains("sm-")) {   // for samsung galaxy series
                        isSamsungDevice=true;
                    }

                    boolean passwordFieldCheck = (editText.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    boolean numberFieldCheck =(editText.getInputType() & InputType.TYPE_CLASS_PHONE) == InputType.TYPE_CLASS_PHONE;
                    if ((editText.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) &&
                            (passwordFieldCheck ||
                            numberFieldCheck) && !isSamsungDevice) {
                            placeRightToLeft = true;
                            postfixChar = "* ";
                    }

                    if (mark) {
                        if (placeRightToLeft) {
                            // Text direction is forced to right to left so the prefixed marker
                            // shows at the start; removal does not reset the direction.
                            editText.setTextDirection(View.TEXT_DIRECTION_RTL);
                            editText.setHint(postfixChar + editText.getHint());
                        } else {
                            // The hint is rewritten in place, so each marking call adds another
                            // marker: "Name" becomes "Name *" and then "Name * *".
                            editText.setHint(editText.getHint() + REQUIRED_FIELD_POSTFIX);
                        }
                    } else {
                        // Removes every occurrence of the marker form chosen on this call.
                        editText.setHint(editText.getHint().toString().replace(postfixChar, ""));
                    }
                } else if (arg instanceof TextView) {
                    TextView view = ((TextView) arg);
                    if (mark) {
                        // Changes the text rather than the hint, with no empty check, and the text
                        // also grows by one marker on each marking call.
                        view.setText(view.getText() + REQUIRED_FIELD_POSTFIX);
                    } else {
                        view.setText(view.getText().toString().replace(REQUIRED_FIELD_POSTFIX, ""));
                    }
                }
            }
        }
    }

    /**
     * Null gives "". Adding appends a bare "*" with no space, and removing deletes every "*", so
     * "A*B*" becomes "AB".
     */
    public static String toggleAsterisk(String str, boolean add) {
        if (str == null) {
            return "";
        }
        return add ? str + "*" : str.replace("*", "");
    }
}
