/*
 * ButterKnife binding for RegisterPrepaidPageFragment: the constructor finds
 * fragment_prepaid_pay_as_you_go in the given view and assigns it to payAsYouGo as a
 * PayAsYouGoView, failing if that view is absent.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.PayAsYouGoView;

public class RegisterPrepaidPageFragment_ViewBinding implements Unbinder {
  public RegisterPrepaidPageFragment_ViewBinding(RegisterPrepaidPageFragment target, View view) {
    target.payAsYouGo = Utils.findRequiredViewAsType(view,
        R.id.fragment_prepaid_pay_as_you_go, "field 'payAsYouGo'", PayAsYouGoView.class);
  }

  @Override
  public void unbind() {
  }
}
