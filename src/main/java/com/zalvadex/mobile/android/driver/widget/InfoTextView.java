/*
 * Shows a label and a value side by side, using two text views inflated from a layout and
 * configured from XML attributes. The constructor reads the label, value and line limit into
 * fields. onFinishInflate then finds the child views and applies those fields, hiding the label
 * when it is null or empty. setValueText later changes the shown value and the stored one
 * together.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvadex.mobile.android.cez.driver.R;

/**
 * A LinearLayout holding a label TextView and a value TextView.
 * This can be used as a "label" -> "value"
 */
public class InfoTextView
  extends LinearLayout {

    /**
     * -1 means no limit was given; the value view keeps its own max lines.
     */
    public int maxLines;
    public String label;
    public String value;

    public TextView labelView;
    public TextView valueView;


    public InfoTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        inflate(getContext(), R.layout.view_info_text, this);

        if (attrs != null) {

            // Indexes 0, 1 and 2 are positions within this styleable array, so they must match the
            // array's order.
            TypedArray attributes = context.obtainStyledAttributes(attrs,
                    com.zalvadex.mobile.android.driver.R.styleable.attrIdsGroup2);
            label = attributes.getString(0);
            value = attributes.getString(2);
            // Falls back to -1 when the attribute is absent, which onFinishInflate reads as no
            // limit.
            maxLines = attributes.getInt(1, -1);
            attributes.recycle();
        }
    }
    
    @Override
	public final void onFinishInflate() {

        super.onFinishInflate();

        // The views are null until this runs, so calling setValueText earlier throws.
        labelView = (TextView) findViewById(R.id.info_text_label);
        valueView = (TextView) findViewById(R.id.info_text_value);

        if (maxLines != -1)
            valueView.setMaxLines(maxLines);

        // An empty label hides the label view, so the value takes up the row on its own.
        if (label != null && label.length() > 0)
            labelView.setText(label);
        else labelView.setVisibility(View.GONE);

        valueView.setText(value);
    }

    /**
     * This will set the value of this view
     *
     * @param value The text value
     */
    public void setValueText(String value) {

        valueView.setText(value);
        this.value = value;
    }

}
