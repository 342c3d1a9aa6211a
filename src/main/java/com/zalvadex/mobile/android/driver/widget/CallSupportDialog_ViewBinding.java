/*
 * Binds the call-support layout to a CallSupportDialog, following ButterKnife's naming convention,
 * under which ButterKnife.bind on the dialog creates this class. Each required view is looked up
 * by id and cast to the declared field type, and the binding fails if a view is missing or has the
 * wrong type. The two row containers also get debounced click listeners that forward to the
 * dialog's call handlers. The container views are kept in fields, but unbind does nothing, so the
 * listeners and the dialog's fields stay attached.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class CallSupportDialog_ViewBinding implements Unbinder {

	public final View supportContainer1View;
	public final View supportContainer2View;

	public CallSupportDialog_ViewBinding(final CallSupportDialog dialog, View view) {
		View view1;
		// The description string is used only in the error raised when the id is not found in the
		// inflated view.
		view1 = Utils.findRequiredView(view, R.id.dialog_call_support_container1, "field 'supportContainer1' and method 'onCallSupportPhone1Click'");
		dialog.supportContainer1 = Utils.castView(view1, R.id.dialog_call_support_container1, "field 'supportContainer1'", LinearLayout.class);
		supportContainer1View = view1;
		// ButterKnife's debouncing listener drops taps that come in quickly after an accepted one,
		// so a double tap starts a single call.
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View p0) {
				dialog.onCallSupportPhone1Click();
			}
		});

		view1 = Utils.findRequiredView(view, R.id.dialog_call_support_container2, "field 'supportContainer2' and method 'onCallSupportPhone2Click'");
		dialog.supportContainer2 = Utils.castView(view1, R.id.dialog_call_support_container2, "field 'supportContainer2'", LinearLayout.class);
		supportContainer2View = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View p0) {
				dialog.onCallSupportPhone2Click();
			}
		});
			// These four fields have no click handlers; they are only looked up and cast.
			dialog.supportCountry1 = Utils.castView(Utils.findRequiredView(view, R.id.dialog_call_support_country1, "field 'supportCountry1'"), R.id.dialog_call_support_country1, "field 'supportCountry1'", TextView.class);
			dialog.supportCountry2 = Utils.castView(Utils.findRequiredView(view, R.id.dialog_call_support_country2, "field 'supportCountry2'"), R.id.dialog_call_support_country2, "field 'supportCountry2'", TextView.class);

			dialog.supportPhone1 = Utils.castView(Utils.findRequiredView(view, R.id.dialog_call_support_phone1, "field 'supportPhone1'"), R.id.dialog_call_support_phone1, "field 'supportPhone1'", Button.class);
			dialog.supportPhone2 = Utils.castView(Utils.findRequiredView(view, R.id.dialog_call_support_phone2, "field 'supportPhone2'"), R.id.dialog_call_support_phone2, "field 'supportPhone2'", Button.class);

	}

  /**
   * Does not clear the dialog's fields or remove the click listeners, so the bound views stay
   * referenced after unbind.
   */
  @Override
  public void unbind() {
  }
}
