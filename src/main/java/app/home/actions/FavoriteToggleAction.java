/*
 * When invoked, passes the stored FavoriteVM to FavoriteVM.refreshFromAuth and returns Unit.
 */
package app.home.actions;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FavoriteToggleAction implements Function0 {
    public final int mode;
    public final FavoriteVM vm;

    public FavoriteToggleAction(FavoriteVM favoriteVM, int i) {
        this.mode = i;
        // Every mode value falls to the default branch, so vm is assigned whatever mode is.
        switch (i){
            default:
                this.vm = favoriteVM;
                break;
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FavoriteVM.refreshFromAuth(this.vm);
        return Unit.INSTANCE;
    }
}
