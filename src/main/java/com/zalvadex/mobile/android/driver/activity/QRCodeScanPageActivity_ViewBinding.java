/*
 * Connects QRCodeScanPageActivity's fields and click handlers to views found under a root view.
 * Each required lookup fails with a message naming the field or method when the id is missing or
 * the view has the wrong type.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.zalvadex.mobile.android.cez.driver.R;

public class QRCodeScanPageActivity_ViewBinding implements Unbinder {
  public QRCodeScanPageActivity_ViewBinding(final QRCodeScanPageActivity target, View source) {
    target.qrCodeReaderView = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_reader_view, "field 'qrCodeReaderView'", QRCodeReaderView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_qrcode_btn_back, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.activity_qrcode_btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // Back clicks reach onBackClick through BackClickListener, which drops rapid repeat clicks;
    // the switch-camera button works the same way.
    view.setOnClickListener(new com.zalvadex.mobile.android.driver.activity.BackClickListener(target));
    view = Utils.findRequiredView(source, R.id.activity_qrcode_switch_camera, "method 'onSwitchCameraClick'");
    switchCameraView = view;
    view.setOnClickListener(new com.zalvadex.mobile.android.driver.activity.SwitchCameraClickListener(target));
  }

  public final View btnBackView;
  public final View switchCameraView;

  @Override
  public void unbind() {
  }
}
