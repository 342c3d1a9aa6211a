/*
 * Applies ValueAnimator frames to app bar state, and the kind given to the constructor picks the
 * branch on every frame. For kind 0, each frame goes to a ViewPropertyAnimatorUpdateListener held
 * in target. For any other kind, the frame's Float value is set on the MaterialShapeDrawable in
 * shapeDrawable, and also on the AppBarLayout's drawable u when that is a MaterialShapeDrawable
 * too.
 */
package app.ui.compat;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import app.callbacks.CommonUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.Iterator;

/** @noinspection ALL*/
public final class AppBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Kind 0 needs target to be a ViewPropertyAnimatorUpdateListener; any other kind needs an
     * AppBarLayout in target and a MaterialShapeDrawable in shapeDrawable. A mismatch throws
     * ClassCastException on the first frame, not at construction.
     */
    public final int kind;
    public final Object target;
    public final Object shapeDrawable;

    public AppBarAnimatorListener(int kind, Object target, Object shapeDrawable) {
        this.kind = kind;
        this.target = target;
        this.shapeDrawable = shapeDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0: {
                ViewPropertyAnimatorUpdateListener listener = (ViewPropertyAnimatorUpdateListener) target;
                listener.a();
                break;
            }
            default: {
                int i = AppBarLayout.y;
                AppBarLayout appBarLayout = (AppBarLayout) target;
                appBarLayout.getClass();
                // The animator must produce Float values, because an Integer-valued animator fails
                // this cast.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) shapeDrawable;
                materialShapeDrawable.l(floatValue);
                Drawable drawable = appBarLayout.u;
                // The instanceof test skips a null or non-shape drawable, so the value reaches u
                // only when it is a MaterialShapeDrawable.
                if (drawable instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) drawable).l(floatValue);
                }
                Iterator it = appBarLayout.q.iterator();
                if (it.hasNext()) {
                    throw CommonUtils.castFailure(it);
                }
                break;
            }
        }
    }
}
