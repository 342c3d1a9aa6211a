package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Gives the app's DataBinderMapperImpl, which maps each layout's views itself, the protected
 * ViewDataBinding.mapBindings (the release build it comes from had made that member public).
 */
public final class ViewDataBindings {

    private ViewDataBindings() {
    }

    public static Object[] mapBindings(View root, int numBindings, ViewDataBinding.IncludedLayouts includes,
            SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, numBindings, includes, viewsWithIds);
    }
}
