/*
 * Binds the page's single RecyclerView into RegisterCurrencyPageFragment.currencyList, throwing
 * IllegalStateException if fragment_register_currency_list is missing under source or is not a
 * RecyclerView.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;

public class RegisterCurrencyPageFragment_ViewBinding implements Unbinder {
    public RegisterCurrencyPageFragment_ViewBinding(RegisterCurrencyPageFragment target, View source) {
        target.currencyList = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.fragment_register_currency_list, "field 'currencyList'", RecyclerView.class);
    }

  @Override
  public void unbind() {
  }
}
