/*
 * Shows a dialog listing up to two customer-support phone numbers, each with an optional country
 * label, taken from the current service provider. The constructor injects the service locators,
 * sizes the window, inflates the layout and binds its views, then fills in each number in the
 * localized form chosen by MultiLangUtil. A number that is null or empty hides its whole row.
 * Tapping a row looks up and localizes the number again, then either places the call directly when
 * the call permission is granted or opens the dialer. The click handlers are wired by the
 * ButterKnife binding class, so the bound fields and handlers must keep their names and ids.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.MultiLangUtil;
import com.zalvadex.mobile.android.driver.view.material.MaterialAlertDialog;
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class CallSupportDialog extends MaterialAlertDialog {
	/**
	 * Filled in by ButterKnife.bind in the constructor; the views stay null until that call runs.
	 */
	@BindView(R.id.dialog_call_support_container1)
	LinearLayout supportContainer1;
	@BindView(R.id.dialog_call_support_container2)
	LinearLayout supportContainer2;

	@BindView(R.id.dialog_call_support_country1)
	TextView supportCountry1;
	@BindView(R.id.dialog_call_support_country2)
	TextView supportCountry2;

	@BindView(R.id.dialog_call_support_phone1)
	Button supportPhone1;
	@BindView(R.id.dialog_call_support_phone2)
	Button supportPhone2;



	/**
	 * Set by the injection call at the start of the constructor, before anything reads them.
	 */
	@Inject
	public AndroidSystemServiceLocator serviceLocator;

	@Inject
	public AndroidDriverApplicationServiceLocator driverServiceLocator;


	public static final int VISIBLE = View.VISIBLE;


	/**
	 * Injection must happen before serviceLocator is read further down, or the provider lookup
	 * would hit a null locator.
	 */
	public CallSupportDialog(ComponentActivity context) {
		super(context, R.style.MaterialAlertDialogStyle);
		ZalvadexApplication.getApplicationComponent(getContext()).inject(this);

		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

		// The width is 90% of the screen, for example 972 px on a 1080 px-wide display, while the
		// height wraps the content.
		getWindow().setLayout((int)(metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

		setTitle(R.string.menu_item_call_support);
		setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.common_cancel), new DialogButtonClickListener(this, 2));

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.dialog_call_support, null, false);
		setView(view);
		// Binding runs after setView, on the inflated view, so every field below points at a view
		// in this dialog's layout.
		ButterKnife.bind(this, view);

		ServiceProviderDto serviceProvider = serviceLocator.serviceProviderManager.serviceProvider;

		// With no service provider, no text or visibility is changed, and both rows keep the state
		// set in the layout.
		if (serviceProvider != null) {
			supportPhone1.setPaintFlags(supportPhone1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			supportPhone2.setPaintFlags(supportPhone2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			String phoneNumber1 = MultiLangUtil.selectLocalizedSegmentFromLocator(serviceProvider.getCustomerSupportPhoneNumber(), serviceLocator, driverServiceLocator);
			String phoneNumber2 = MultiLangUtil.selectLocalizedSegmentFromLocator(serviceProvider.getCustomerSupportPhoneNumber2(), serviceLocator, driverServiceLocator);

			boolean hasSupport1 = phoneNumber1 != null && !phoneNumber1.isEmpty();
			if (hasSupport1) {
				supportPhone1.setText(phoneNumber1);
				// Whether a country is present is tested on the raw value, before localization, so
				// the label is shown even if the localized segment is empty.
				boolean hasCountry1 = serviceProvider.getCustomerSupportCountry() != null && !serviceProvider.getCustomerSupportCountry().isEmpty();
				if (hasCountry1) {
					String customerSupportCountry = MultiLangUtil.selectLocalizedSegmentFromLocator(serviceProvider.getCustomerSupportCountry(), serviceLocator, driverServiceLocator);
					supportCountry1.setText(customerSupportCountry);
				}
				supportCountry1.setVisibility(hasCountry1 ? VISIBLE : View.GONE);
			}

			boolean hasSupport2 = phoneNumber2 != null && !phoneNumber2.isEmpty();
			if (hasSupport2) {
				supportPhone2.setText(phoneNumber2);
				boolean hasCountry2 = serviceProvider.getCustomerSupportCountry2() != null && !serviceProvider.getCustomerSupportCountry2().isEmpty();
				if (hasCountry2) {
					String customerSupportCountry2 = MultiLangUtil.selectLocalizedSegmentFromLocator(serviceProvider.getCustomerSupportCountry2(), serviceLocator, driverServiceLocator);
					supportCountry2.setText(customerSupportCountry2);
				}
				supportCountry2.setVisibility(hasCountry2 ? VISIBLE : View.GONE);
			}
			// The container visibilities are set last; each row is shown only when its localized
			// number is non-empty.
			supportContainer1.setVisibility(hasSupport1 ? VISIBLE : View.GONE);
			supportContainer2.setVisibility(hasSupport2 ? VISIBLE : View.GONE);
		}
	}
	/**
	 * The "tel:" URI is built from the raw string with no null check, so a null number becomes
	 * "tel:null".
	 */
	public final void callNumber(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));

		// Only the dialer fallback is wrapped in a try block; an ActivityNotFoundException from
		// the direct call branch propagates to the caller.
		if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			getContext().startActivity(intent);
		} else {
			// Autocall no permission, use Dial instead
			try {
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
				getContext().startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
			}
		}
	}


	@OnClick(R.id.dialog_call_support_container1)
	public void onCallSupportPhone1Click() {

		ServiceProviderDto serviceProvider = serviceLocator.serviceProviderManager.serviceProvider;
		String phoneNumber = MultiLangUtil.selectLocalizedSegmentFromLocator(serviceProvider.getCustomerSupportPhoneNumber(), serviceLocator, driverServiceLocator);
		callNumber(phoneNumber);
	}

	@OnClick(R.id.dialog_call_support_container2)
	public void onCallSupportPhone2Click() {
		if(serviceLocator != null && serviceLocator.serviceProviderManager != null && serviceLocator.serviceProviderManager.serviceProvider != null){
			ServiceProviderDto serviceProvider = serviceLocator.serviceProviderManager.serviceProvider;
			String phoneNumber2 = MultiLangUtil.selectLocalizedSegmentFromLocator(serviceProvider.getCustomerSupportPhoneNumber2(), serviceLocator, driverServiceLocator);
			callNumber(phoneNumber2);
		}

	}


}
