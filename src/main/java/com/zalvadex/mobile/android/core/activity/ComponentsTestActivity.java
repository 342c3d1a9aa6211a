/*
 * Builds a small test page with two buttons in a vertical layout, Dialog and Toast. Each button
 * gets its own ComponentsTestClickListener holding the activity and an action code. onCreate
 * injects the activity before it builds the layout.
 */
package com.zalvadex.mobile.android.core.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import app.ui.test.ComponentsTestClickListener;

import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;

/**
 * Debug page opened from the settings screen: one button shows a dialog and one a toast, through
 * ComponentsTestClickListener.
 */
public class ComponentsTestActivity extends InjectedActivity {

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() is true, onCreate stops after the superclass call, so no injection
        // runs and no buttons are added.
        if (getAllowed()) {
            return;
        }
        ApplicationComponentHolder.getComponent().inject(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(button("Dialog", 0));
        layout.addView(button("Toast", 1));
        setContentView(layout);
    }

    private Button button(String text, int action) {
        Button button = new Button(this);
        button.setText(text);
        // Button 0 is Dialog and button 1 is Toast, as onCreate passes them; a new listener is
        // made for each button.
        button.setOnClickListener(new ComponentsTestClickListener(this, action));
        return button;
    }
}
