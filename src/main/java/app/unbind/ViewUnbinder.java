/*
 * A butterknife Unbinder whose unbind has nothing to release and returns at once.
 */
package app.unbind;

import butterknife.Unbinder;

public final class ViewUnbinder implements Unbinder {
    @Override
    public void unbind() {
    }
}
