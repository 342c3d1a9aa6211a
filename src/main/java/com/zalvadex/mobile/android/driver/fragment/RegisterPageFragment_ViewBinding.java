/*
 * Binds the step pager, button bar, next button and "not now" button of RegisterPageFragment's
 * layout into its fields by id. If a view is missing or has the wrong type, the Butter Knife
 * helpers fail with a message naming the field.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.wizard.layouts.CustomViewPager;
import com.google.android.material.button.MaterialButton;

public class RegisterPageFragment_ViewBinding implements Unbinder {
    public RegisterPageFragment_ViewBinding(RegisterPageFragment target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.step_container, "field 'viewPager'", CustomViewPager.class);
        target.buttonBarContainer = Utils.castView(Utils.findRequiredView(source, R.id.wizard_button_bar, "field 'buttonBarContainer'"), R.id.wizard_button_bar, "field 'buttonBarContainer'", RelativeLayout.class);
        target.nextButton = Utils.castView(Utils.findRequiredView(source, R.id.wizard_next_button, "field 'nextButton'"), R.id.wizard_next_button, "field 'nextButton'", MaterialButton.class);
        target.notNowButton = Utils.castView(Utils.findRequiredView(source, R.id.wizard_not_now_button, "field 'notNowButton'"), R.id.wizard_not_now_button, "field 'notNowButton'", Button.class);
    }

    /**
     * Unbinding leaves the fields set. RegisterPageFragment's onDestroy clears all of them except
     * buttonBarContainer.
     */
    @Override
    public void unbind() {
    }
}
