/*
 * Routes IME editor actions to one of several registration or login fragments, chosen by the
 * dispatchCase fixed at construction. Cases 0 to 2 cast the held Fragment to the address, card or
 * customer page and delegate to it. Any other value treats the fragment as the login page and
 * handles the action here. The fragment passed in must match its case, or the cast throws
 * ClassCastException.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.KeyboardUtils;
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding;
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment;

public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
  public final Fragment fragment;

  public final int dispatchCase;

  public EditorActionDispatcher(Fragment fragment, int dispatchCase) {
    this.dispatchCase = dispatchCase;
    this.fragment = fragment;
  }

  @Override
  public final boolean onEditorAction(TextView tv, int actionId, KeyEvent ke) {
    switch (dispatchCase) {
      case 0:
        return ((RegisterAddressPageFragment) fragment).onBillingZipCodeEditorAction(tv, actionId, ke);
      case 1:
        return RegisterCardPageFragment.dispatchEditorAction((RegisterCardPageFragment) fragment, tv, actionId, ke);
      case 2:
        return ((RegisterCustomerPageFragment) fragment).onRetypePasswordEditorAction(tv, actionId, ke);
    }
    LoginPageFragment frag=((LoginPageFragment)fragment);
    // Only the null action from a hardware Enter key, Go, or the custom sign-in action id are
    // handled here. Anything else returns false so the system applies its default handling.
    if (actionId == EditorInfo.IME_NULL
              || actionId == EditorInfo.IME_ACTION_GO
              || actionId == R.id.ime_action_signin) {

      // A null KeyEvent comes from an IME button. With a real key event only ACTION_DOWN starts a
      // login, so the key-up of the same press is consumed without a second attempt.
      if (ke == null || ke.getAction() == KeyEvent.ACTION_DOWN) {
        KeyboardUtils.hideKeyboard(frag.getActivity(),((FragmentLoginPageBinding) frag.getBinding()).usernameInput);
        frag.requireViewModel().attemptLogin();
      }
      return true;
    }

    return false;
  }
}
