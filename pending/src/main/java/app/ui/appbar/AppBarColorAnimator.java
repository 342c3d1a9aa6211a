/*
 * Updates an app bar's colors on each ValueAnimator frame. The animated value, which must be a
 * Float, is passed with the default colors of fromColor and toColor to MaterialColors.e, and the
 * int result is used for the shape background and, when the bar's stored id matches targetId, for
 * the bar's drawable. Every update uses the same captured bar, lists and background.
 */
package app.ui.appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppBarColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBar;
    public final ColorStateList fromColor;
    public final ColorStateList toColor;
    public final MaterialShapeDrawable background;
    public final Integer targetId;

    public AppBarColorAnimator(AppBarLayout appBarLayout, ColorStateList colorStateList, ColorStateList colorStateList2, MaterialShapeDrawable materialShapeDrawable, Integer num) {
        this.appBar = appBarLayout;
        this.fromColor = colorStateList;
        this.toColor = colorStateList2;
        this.background = materialShapeDrawable;
        this.targetId = num;
    }

    
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = AppBarLayout.y;
        AppBarLayout appBarLayout = this.appBar;
        appBarLayout.getClass();
        // Casting getAnimatedValue to Float means the animator has to produce float values; an int
        // or object animator fails here with ClassCastException on the first frame.
        int color = MaterialColors.e((Float) valueAnimator.getAnimatedValue(), this.fromColor.getDefaultColor(), this.toColor.getDefaultColor());
        // Wraps the single int in a ColorStateList so every state of the background gets the same
        // color.
        ColorStateList colorList = ColorStateList.valueOf(color);
        MaterialShapeDrawable materialShapeDrawable = this.background;
        materialShapeDrawable.m(colorList);
        Drawable drawable = appBarLayout.u;
        if (drawable != null) {
            Integer num = appBarLayout.v;
            // num.equals is only reached when num is non-null, so a null targetId never matches
            // and the drawable is left alone.
            if (num != null && num.equals(this.targetId)) {
                DrawableCompat.n(appBarLayout.u, color);
            }
        }
        ArrayList arrayList = appBarLayout.q;
        // With an empty list the method returns after the background and drawable steps, skipping
        // the loop.
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (materialShapeDrawable.a.c != null) {
                throw null;
            }
        }
    }
}
