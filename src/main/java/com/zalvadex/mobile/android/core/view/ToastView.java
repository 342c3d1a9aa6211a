/*
 * Builds a toast layout with an icon and text, styled for errors or successes, and tells a
 * listener when it is attached to or removed from a window. The constructor inflates the layout
 * into this view and binds the icon and text fields, so they are ready before any show method
 * runs. Each show method sets the text first and then applies the matching style.
 */
package com.zalvadex.mobile.android.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;

public class ToastView extends LinearLayout {

    @BindView(R.id.toast_icon)
    ImageView icon;

    @BindView(R.id.toast_text)
    TextView text;

    /**
     * Must be set before the view is attached or detached, because both callbacks call it without
     * a null check.
     */
    public OnToastStatusListener statusListener;

    public ToastView(Context context) {
        super(context);
        inflate(getContext(), R.layout.toast_colored, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Aligns the text to the start, shows the icon with the error image, background and tint, and
     * sets this view's background to transparent.
     */
    public final void applyErrorStyle() {
        text.setGravity(Gravity.START);
        icon.setVisibility(View.VISIBLE);
        icon.setBackgroundResource(R.drawable.error_icon_background);
        icon.setImageResource(R.drawable.error_toast_image);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.error));
        this.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    /**
     * Takes the same steps as applyErrorStyle with the success resources, so switching styles
     * replaces the icon, tint and background completely.
     */
    public final void applySuccessStyle() {
        text.setGravity(Gravity.START);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.success_toast_image);
        icon.setBackgroundResource(R.drawable.success_icon_background);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.success_color));
        this.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    public final void showErrorResId(int resId) {
        text.setText(resId);
        applyErrorStyle();
    }

    public final void showErrorText(String text) {
        this.text.setText(text);
        applyErrorStyle();
    }

    public final void showSuccessResId(int resId) {
        text.setText(resId);
        applySuccessStyle();
    }

    public final void showSuccessText(String text) {
        this.text.setText(text);
        applySuccessStyle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        statusListener.onShown();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        statusListener.onHidden();
    }

    public void setOnStatusListener(OnToastStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public interface OnToastStatusListener {

        void onHidden();

        void onShown();
    }
}
