/*
 * Gives an AlertDialog a Material window background, all from the constructor, so subclasses
 * inherit it. Insets are read from the theme's alertDialogStyle, with mtrl dimensions as fallback,
 * then swapped for right-to-left layouts. The fill is colorSurface, the corners take
 * dialogCornerRadius when the theme gives a usable dimension, and the elevation is copied from the
 * decor view. The shape is then wrapped in an InsetDrawable and set as the window background.
 */
package com.zalvadex.mobile.android.driver.view.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zalvadex.mobile.android.cez.driver.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public abstract class MaterialAlertDialog extends AlertDialog
{
    public MaterialAlertDialog(Context context, int themeResId)
    {
        // The context is wrapped in the theme first, so getContext() below resolves every
        // attribute against themeResId.
        super(new ContextThemeWrapper(context, themeResId), themeResId);
        Context dialogContext = getContext();
        Resources.Theme theme = dialogContext.getTheme();

        // The theme's alertDialogStyle supplies the values; when that attribute is unset, the
        // MaterialAlertDialog_MaterialComponents style is the default.
        TypedArray attributes = dialogContext.obtainStyledAttributes(
            null,
            R.styleable.attrIdsGroup5,
            R.attr.alertDialogStyle,
            com.zalvadex.mobile.android.cez.driver.R.style.MaterialAlertDialog_MaterialComponents);
        // Each inset falls back to the matching mtrl dimension when the style leaves it unset.
        int insetLeft = attributes.getDimensionPixelSize(R.styleable.attrIdsGroup5_backgroundInsetStart, dialogContext.getResources().getDimensionPixelSize(com.zalvadex.mobile.android.cez.driver.R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop = attributes.getDimensionPixelSize(R.styleable.attrIdsGroup5_backgroundInsetTop, dialogContext.getResources().getDimensionPixelSize(com.zalvadex.mobile.android.cez.driver.R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetRight = attributes.getDimensionPixelSize(R.styleable.attrIdsGroup5_backgroundInsetEnd, dialogContext.getResources().getDimensionPixelSize(com.zalvadex.mobile.android.cez.driver.R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom = attributes.getDimensionPixelSize(R.styleable.attrIdsGroup5_backgroundInsetBottom, dialogContext.getResources().getDimensionPixelSize(com.zalvadex.mobile.android.cez.driver.R.dimen.mtrl_alert_dialog_background_inset_bottom));

        // The TypedArray must not be read after recycle, so all four insets are taken first.
        attributes.recycle();

        // Insets are read as start and end. In a right-to-left layout start lies on the right, so
        // with start 24px and end 16px the result is left 16 and right 24.
        if (dialogContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
        {
            int tmp = insetLeft;
            insetLeft = insetRight;
            insetRight = tmp;
        }

        Rect dialogInsets = new Rect(insetLeft, insetTop, insetRight, insetBottom);

        // Fails with an exception naming this class when the theme has no colorSurface.
        TypedValue surfaceColor =
            com.google.android.material.resources.MaterialAttributes.resolveTypedValueOrThrow(dialogContext, com.zalvadex.mobile.android.cez.driver.R.attr.colorSurface, getClass().getCanonicalName());
        int backgroundColor;
        // A non-zero resourceId means the attribute points at a color resource to look up;
        // otherwise data already holds the literal color.
        if (surfaceColor.resourceId != 0)
        {
            backgroundColor = ContextCompat.getColor(dialogContext, surfaceColor.resourceId);
        } else
        {
            backgroundColor = surfaceColor.data;
        }
        MaterialShapeDrawable background =
            new MaterialShapeDrawable(dialogContext, null, R.attr.alertDialogStyle, com.zalvadex.mobile.android.cez.driver.R.style.MaterialAlertDialog_MaterialComponents);
        // Enables the elevation overlay so the setElevation call below can adjust the fill.
        background.initializeElevationOverlay(dialogContext);
        background.setFillColor(ColorStateList.valueOf(backgroundColor));

        final float cornerRadius;
        TypedValue dialogCornerRadius = new TypedValue();
        theme.resolveAttribute(android.R.attr.dialogCornerRadius, dialogCornerRadius, true);
        cornerRadius = dialogCornerRadius.getDimension(dialogContext.getResources().getDisplayMetrics());

        // The radius is applied only when the theme gives a real dimension; if the attribute is
        // missing or of another type, the drawable keeps the shape from the style.
        if (dialogCornerRadius.type == TypedValue.TYPE_DIMENSION && cornerRadius >= 0)
        {
            ShapeAppearanceModel.Builder shapeAppearanceModel = background.getShapeAppearanceModel().toBuilder();
            shapeAppearanceModel.setTopLeftCornerSize(cornerRadius);
            shapeAppearanceModel.setTopRightCornerSize(cornerRadius);
            shapeAppearanceModel.setBottomRightCornerSize(cornerRadius);
            shapeAppearanceModel.setBottomLeftCornerSize(cornerRadius);
            background.setShapeAppearanceModel(shapeAppearanceModel.build());
        }

        Window window = getWindow();
        View decorView = window.getDecorView();
        // Copies the decor view's elevation so the overlay matches the window.
        background.setElevation(ViewCompat.getElevation(decorView));
        // The InsetDrawable leaves the inset margins transparent around the shaped background.
        window.setBackgroundDrawable(new InsetDrawable(background, dialogInsets.left, dialogInsets.top, dialogInsets.right, dialogInsets.bottom));
    }

}
