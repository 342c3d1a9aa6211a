package com.zalvadex.mobile.android.driver.view.slider;

import android.view.MotionEvent;
import android.view.View;

class SocketSwipeView$1 implements View.OnTouchListener
{
    public final MaterialSwipeView swipeView;

    public SocketSwipeView$1(MaterialSwipeView swipeView)
    {
        this.swipeView = swipeView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // While disabled, the touch is not consumed and swiping never starts.
        if (this.swipeView.disabled)
        {
            return false;
        } else
        {
            if (event.getAction() == 0)
            {
                // Adding the slider's left edge stores the start in parent coordinates, the same
                // space as the event X in onTouchEvent.
                this.swipeView.touchStartX = event.getX() + this.swipeView.swipeView.getLeft();
                this.swipeView.swiping = true;
                return true;
            }
            return false;
        }
    }


}
