/*
 * Click listener that forwards any click to the captured StationItemView's performClick, so the
 * view's own click handling runs. Both kind branches do the same, so kind does not change
 * behavior.
 */
package app.view;

import android.view.View;

import com.zalvadex.mobile.android.driver.view.stationitem.StationItemView;

public final class PerformClickListener implements View.OnClickListener {
    public final StationItemView view;
    public final int kind;
    public PerformClickListener(StationItemView view, int kind) { this.kind = kind; this.view = view; }
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: view.performClick(); return;
            default: view.performClick();
        }
    }
}
