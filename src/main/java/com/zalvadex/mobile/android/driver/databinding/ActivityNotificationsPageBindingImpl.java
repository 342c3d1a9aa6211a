/*
 * Concrete notifications-page binding that runs the same dirty-flag cycle as the main binding.
 * invalidateAll sets the flag to 2 and requests a rebind, hasPendingBindings reports any nonzero
 * value, and executeBindings resets it to 0 without touching a view. Each flag access holds the
 * instance lock.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM;

public class ActivityNotificationsPageBindingImpl extends ActivityNotificationsPageBinding  {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    static {
        // Built once at class load with two pairs, R.id.notifications_rv to 1 and
        // R.id.notifications_list_empty_container to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notifications_rv, 1);
        sViewsWithIds.put(R.id.notifications_list_empty_container, 2);
    }

    public ActivityNotificationsPageBindingImpl(
            Object bindingComponent,
            View root,  int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object vm) {
        // The cast rejects variables of the wrong type
        NotificationsPageVM notificationsPageVm = (NotificationsPageVM) vm;
        // Returns true for any id, and a null vm passes the cast.
        return true;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
