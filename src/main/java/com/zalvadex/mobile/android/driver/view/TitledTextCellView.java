/*
 * Shows a title and a value side by side, with an optional image next to the value. The title is
 * read from the styleable attributes at construction and can be replaced later with setTitle.
 * setValue and setValueIcon fill in the rest after construction.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;

public class TitledTextCellView extends LinearLayout {

    @BindView(R.id.titled_text_cell_title)
    TextView tvTitle;
    @BindView(R.id.titled_text_cell_value)
    TextView tvValue;
    @BindView(R.id.value_iv)
    ImageView valueImage;

    /**
     * With no attribute set, or no title attribute, the title text is set to null.
     */
    public TitledTextCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String title = null;
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, com.zalvadex.mobile.android.driver.R.styleable.TitledTextCellView);
            // title attribute
            title = a.getString(2);
            // The TypedArray is recycled right after the title is read.
            a.recycle();
        }
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext())
                .inflate(R.layout.item_titled_text_view, this);
        ButterKnife.bind(this, this);
        tvTitle.setText(title);
    }

    public CharSequence getValue() {
        return tvValue.getText();
    }

    public void setIcon(Drawable drawable) {
    }

    public void setIcon(@DrawableRes int drawable) {
    }

    /**
     * Turning single line on also ellipsizes at the end. Turning it off lifts the limit to
     * Integer.MAX_VALUE lines but leaves the ellipsize setting unchanged.
     */
    public void setSingleLine(boolean singleLine) {
        tvValue.setSingleLine(singleLine);
        if (singleLine) {
            tvValue.setEllipsize(TextUtils.TruncateAt.END);
        }
        tvValue.setMaxLines(singleLine ? 1 : Integer.MAX_VALUE);
    }

    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public void setValue(CharSequence value) {
        tvValue.setText(value);
    }

    /**
     * Once shown, the image stays visible; later calls only swap the drawable.
     */
    public void setValueIcon(@DrawableRes int resId) {
        valueImage.setVisibility(View.VISIBLE);
        valueImage.setImageResource(resId);
    }

}
