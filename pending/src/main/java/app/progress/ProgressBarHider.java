/*
 * Runs one of four actions on a ContentLoadingProgressBar, chosen by kind: hide at once, show
 * after a delay, request a show, or request a hide that keeps a minimum visible time. All four
 * share the bar's fields mStartTime, mPostedShow, mPostedHide and mDismissed, where mStartTime of
 * -1 means the bar is not counted as shown. A show request posts the bar's mDelayedShow after 500
 * ms. A hide request cancels that post and either hides now or posts mDelayedHide for the time
 * still owed.
 */
package app.progress;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarHider implements Runnable {
    /**
     * Selects the action in run: 0, 1 and 2 each pick a case, and any other value falls to the
     * hide request.
     */
    public final int kind;
    public final ContentLoadingProgressBar progressBar;

    public ProgressBarHider(ContentLoadingProgressBar contentLoadingProgressBar, int i) {
        this.kind = i;
        this.progressBar = contentLoadingProgressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The posted flag is cleared first so a later hide request can post again;
                // setVisibility(8) is View.GONE.
                this.progressBar.mPostedHide = false;
                this.progressBar.mStartTime = -1L;
                this.progressBar.setVisibility(8);
                return;
            case 1:
                ContentLoadingProgressBar contentLoadingProgressBar = this.progressBar;
                contentLoadingProgressBar.mPostedShow = false;
                // A hide request in between sets mDismissed, so a late delayed show does nothing;
                // otherwise the show time is stamped for the minimum-time check and 0 makes the
                // bar View.VISIBLE.
                if (!contentLoadingProgressBar.mDismissed) {
                    contentLoadingProgressBar.mStartTime = System.currentTimeMillis();
                    contentLoadingProgressBar.setVisibility(0);
                    return;
                }
                return;
            case 2:
                // Resets the timer and cancels any pending hide, so a show request overrides an
                // earlier hide; mPostedShow stops a second 500 ms post while one is still pending.
                this.progressBar.mStartTime = -1L;
                this.progressBar.mDismissed = false;
                this.progressBar.removeCallbacks(this.progressBar.mDelayedHide);
                this.progressBar.mPostedHide = false;
                ContentLoadingProgressBar contentLoadingProgressBar2 = this.progressBar;
                if (!contentLoadingProgressBar2.mPostedShow) {
                    contentLoadingProgressBar2.postDelayed(contentLoadingProgressBar2.mDelayedShow, 500L);
                    this.progressBar.mPostedShow = true;
                    return;
                }
                return;
            default:
                this.progressBar.mDismissed = true;
                this.progressBar.removeCallbacks(this.progressBar.mDelayedShow);
                this.progressBar.mPostedShow = false;
                long currentTimeMillis = System.currentTimeMillis();
                ContentLoadingProgressBar contentLoadingProgressBar3 = this.progressBar;
                long startTime = contentLoadingProgressBar3.mStartTime;
                // Example: a bar shown at 10000 ms and hidden at 10200 ms gives elapsed 200, so
                // mDelayedHide is posted for 300 ms. A bar never shown still has start -1 and is
                // hidden at once.
                long elapsed = currentTimeMillis - startTime;
                // Keep a visible bar on screen for at least the minimum time before hiding it
                if (elapsed < 500 && startTime != -1) {
                    if (!contentLoadingProgressBar3.mPostedHide) {
                        contentLoadingProgressBar3.postDelayed(contentLoadingProgressBar3.mDelayedHide, 500 - elapsed);
                        this.progressBar.mPostedHide = true;
                        return;
                    }
                    return;
                }
                contentLoadingProgressBar3.setVisibility(8);
                return;
        }
    }
}
