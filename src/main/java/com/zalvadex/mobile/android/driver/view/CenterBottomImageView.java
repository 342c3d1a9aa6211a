/*
 * An ImageView that scales its drawable up to cover the view and pins it to the bottom center, by
 * rebuilding the image matrix each time the frame is set. A styled boolean chooses the MATRIX
 * scale type (the default) or CENTER_CROP. When the view is previewed in the editor or has no
 * drawable, the frame is set with no matrix change.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalvadex.mobile.android.driver.R;

public class CenterBottomImageView extends AppCompatImageView {

    public CenterBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    private void setup(AttributeSet attrs) {
        boolean useMatrix = true;
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CenterBottomImageView);
            // Index 0 of the styleable holds the flag. If it is absent, the default is true, which
            // selects the matrix scale type.
            useMatrix = array.getBoolean(0, true);
            array.recycle();
        }
        if (useMatrix) {
            setScaleType(ImageView.ScaleType.MATRIX);
        } else {
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public final boolean setFrame(int l, int t, int r, int b) {
        if (isInEditMode() || getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }
        float vWidth = r - l;
        float vHeight = b - t;
        float dWidth = getDrawable().getIntrinsicWidth();
        float dHeight = getDrawable().getIntrinsicHeight();
        float scale;
        // The image is only enlarged, never shrunk. For a 1080x600 view and a 540x400 drawable,
        // the ratios are 2 and 1.5, so the scale is 2 and the drawable becomes 1080x800. That
        // gives dX 0 and dY -200, so the top 200 pixels are cut off and the bottom edge lines up.
        // A drawable larger than the view in both dimensions keeps scale 1 and is cropped around
        // the bottom center.
        if (vWidth > dWidth || vHeight > dHeight) {
            scale = Math.max(vWidth / dWidth, vHeight / dHeight);
        } else {
            scale = 1.0f;
        }
        dWidth *= scale;
        dHeight *= scale;
        // Center horizontally and align the drawable to the bottom edge
        float dX = (vWidth - dWidth) / 2;
        float dY = vHeight - dHeight;
        Matrix matrix = getImageMatrix();
        // setScale replaces the matrix's previous contents, so repeated layouts do not stack
        // transforms.
        matrix.setScale(scale, scale, 0, 0);
        matrix.postTranslate(dX, dY);
        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
