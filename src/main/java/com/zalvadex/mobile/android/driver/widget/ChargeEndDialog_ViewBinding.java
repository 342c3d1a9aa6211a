/*
 * Connects each @BindView field of ChargeEndDialog to its view in the inflated layout.
 * ButterKnife.bind(dialog, view) finds this class by its name and calls the constructor, which
 * looks up every id under the given root. Each lookup is required: findRequiredView throws if the
 * id is absent, and castView throws if the view is not of the field's type, with the quoted field
 * description in the message. The lookups cover the dialog's whole layout, so a renamed or removed
 * id fails at bind time rather than later.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ChargeEndDialog_ViewBinding implements Unbinder {

    /**
     * Runs once per ButterKnife.bind call. It overwrites every bound field of the dialog with
     * views found under the given root.
     */
    public ChargeEndDialog_ViewBinding(ChargeEndDialog dialog, View view) {
        // findRequiredViewAsType is shorthand for the castView(findRequiredView(...)) form used
        // for the other fields.
        dialog.durationText = Utils.findRequiredViewAsType(view, R.id.dialog_end_charge_duration, "field 'durationText'", TextView.class);
        dialog.energyText = Utils.castView(Utils.findRequiredView(view, R.id.dialog_end_charge_energy, "field 'energyText'"),
                R.id.dialog_end_charge_energy, "field 'energyText'", TextView.class);
        dialog.costText = Utils.castView(Utils.findRequiredView(view, R.id.dialog_end_charge_cost, "field 'costText'"),
                R.id.dialog_end_charge_cost, "field 'costText'", TextView.class);
        // A ConstraintLayout Group applies its visibility to every view it references, so the
        // dialog toggles the whole penalty row through this one field.
        dialog.overtimePenaltyContainer = Utils.castView(Utils.findRequiredView(view, R.id.dialog_end_charge_overtime_penalty_container, "field 'overtimePenaltyContainer'"),
                R.id.dialog_end_charge_overtime_penalty_container, "field 'overtimePenaltyContainer'", Group.class);
        dialog.overtimePenaltyText = Utils.castView(Utils.findRequiredView(view, R.id.dialog_end_charge_overtime_penalty, "field 'overtimePenaltyText'"),
                R.id.dialog_end_charge_overtime_penalty, "field 'overtimePenaltyText'", TextView.class);
        dialog.ratingBarCharger = Utils.castView(Utils.findRequiredView(view, R.id.ratingBarCharger, "field 'ratingBarCharger'"),
                R.id.ratingBarCharger, "field 'ratingBarCharger'", MaterialRatingBar.class);
        dialog.ratingBarChargerContainer = Utils.castView(Utils.findRequiredView(view, R.id.ratingBarChargerContainer, "field 'ratingBarChargerContainer'"),
                R.id.ratingBarChargerContainer, "field 'ratingBarChargerContainer'", ViewGroup.class);
        dialog.ratingBarSafe = Utils.castView(Utils.findRequiredView(view, R.id.ratingBarSafe, "field 'ratingBarSafe'"),
                R.id.ratingBarSafe, "field 'ratingBarSafe'", MaterialRatingBar.class);
        dialog.ratingBarSafeContainer = Utils.castView(Utils.findRequiredView(view, R.id.ratingBarSafeContainer, "field 'ratingBarSafeContainer'"),
                R.id.ratingBarSafeContainer, "field 'ratingBarSafeContainer'", ViewGroup.class);
        dialog.etRateComments = Utils.castView(Utils.findRequiredView(view, R.id.etRateComments, "field 'etRateComments'"),
                R.id.etRateComments, "field 'etRateComments'", Material3InputEditText.class);
        dialog.rateCommentsContainer = Utils.castView(Utils.findRequiredView(view, R.id.rateCommentsContainer, "field 'rateCommentsContainer'"),
                R.id.rateCommentsContainer, "field 'rateCommentsContainer'", ViewGroup.class);
        dialog.ratingFields = Utils.castView(Utils.findRequiredView(view, R.id.ratingFields, "field 'ratingFields'"),
                R.id.ratingFields, "field 'ratingFields'", LinearLayout.class);
        dialog.scroll = Utils.castView(Utils.findRequiredView(view, R.id.scroll, "field 'scroll'"),
                R.id.scroll, "field 'scroll'", ScrollView.class);
        dialog.totalSavedText = Utils.castView(Utils.findRequiredView(view, R.id.totalSavedText, "field 'totalSavedText'"),
                R.id.totalSavedText, "field 'totalSavedText'", TextView.class);
        // savingsContainer and the two progress fields are typed as plain View, so they need only
        // the lookup and no cast.
        dialog.savingsContainer = Utils.findRequiredView(view, R.id.savingsContainer, "field 'savingsContainer'");
        dialog.progressCalculatingSavings = Utils.findRequiredView(view, R.id.progressCalculatingSavings, "field 'progressCalculatingSavings'");
        dialog.progressText = Utils.findRequiredView(view, R.id.progressText, "field 'progressText'");
    }

  /**
   * Nothing is released here, so the fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
