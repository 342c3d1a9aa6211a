/*
 * Binds an empty-state view (an icon and a message inside a ConstraintLayout) to two nullable
 * Boolean flags. Each setter stores its flag, sets one dirty bit and asks for a rebind.
 * executeBindings later updates only the views whose inputs changed. textVisible picks which
 * drawable and string are shown, and iconVisible decides whether the whole layout root is visible.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ViewBinding;

public class ChargingTransactionNoDataBindingImpl extends ChargingTransactionNoDataBinding  {

//===========================================================================================
// Local Member Variables
//===========================================================================================
    
    
    public final ConstraintLayout constraintRoot;

    // Holds the dirty flags to be used by field variables
    public long dirtyFlags = -1;
    
    
    public ChargingTransactionNoDataBindingImpl(View root) {
        // mapBindings walks the inflated layout once and fills three slots: 0 is the root
        // ConstraintLayout, 1 the icon and 2 the message.
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, null));
    }

    // Receives the views mapped once from the layout
    private ChargingTransactionNoDataBindingImpl(View root, Object[] bindings) {
        super(null, root, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);
    
        this.constraintRoot = (ConstraintLayout) bindings[0];
    
        // Clears the tags that identified these views to mapBindings.
        this.icon.setTag(null);
        this.constraintRoot.setTag(null);
        this.message.setTag(null);
    
        setRootTag(root);
        // Replaces the initial -1 with 0x4, the full-refresh bit, so the first pass fills every
        // view.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
    
        long dirtyFlags;
        Boolean textVisible;
        Boolean iconVisible;
        // Copies and clears the flags under the lock, so a setter that runs during the pass marks
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    
        String textMessage = null;
        textVisible = this.textVisible;
        iconVisible = this.iconVisible;
        boolean dataVal = false;
        android.graphics.drawable.Drawable samples = null;
    
    
        // Bit 0x2 is textVisible and 0x4 a full refresh, so this branch runs after setTextVisible
        // or invalidateAll. A null flag unboxes to false and selects the no-data drawable and
        // text; true selects the short-session pair.
        if ((dirtyFlags & ((long)0x6)) != 0) {
            // Safe unbox to avoid boolean primitive being null
            dataVal = safeUnbox(textVisible);
        
            if ((dirtyFlags & ((long)0x6)) != 0) {
                dirtyFlags |= dataVal ? (long)0x50 : (long)0x28;
            }
        
            samples = AppCompatResources.getDrawable(icon.getContext(), dataVal ? R.drawable.ic_charging_transaction_too_short : R.drawable.ic_no_data);
            
        
            if (dataVal) {
                textMessage = this.message.getResources().getString(R.string.transaction_details_short_session_text);
        
            } else {
                textMessage = this.message.getResources().getString(R.string.transaction_details_no_data_text);
        
            }
        }
        
        if ((dirtyFlags & ((long)0x6)) != 0) {
        
            Drawable drawable = samples;
            icon.setImageDrawable(drawable);
    
            // setText(TextView view,String value)
            TextViewBindingAdapter.setText(this.message, textMessage);
        
        }
    
        // Mask 0x5 pairs iconVisible (0x1) with a full refresh. After setIconVisible alone the
        // flags are 0x1, so 0x1 & 0x6 is 0 and only the root visibility is updated.
        if ((dirtyFlags & ((long)0x5)) != 0) {
            ViewBinding.setVisibleIf(this.constraintRoot,iconVisible);
        }
    
    }

    @Override
    public final void setTextVisible(Boolean TextVisible) {
        this.textVisible = TextVisible;
        synchronized(this) {
            dirtyFlags |= (long) 0x2;
        }
        notifyPropertyChanged(1);

        super.requestRebind();

    }
    @Override
    public final void setIconVisible(Boolean IconVisible) {
        this.iconVisible = IconVisible;
        synchronized(this) {
            dirtyFlags |= (long) 0x1;
        }
        notifyPropertyChanged(2);

        super.requestRebind();

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = (long) 0x4;
        }
        requestRebind();
    }

    /**
     * Nothing is registered for observation, so no field change triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id; the flags can only be set through setTextVisible and
     * setIconVisible.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
