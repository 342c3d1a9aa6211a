/*
 * Adds exactly two rows to a lazy list, each rendering SiteStateItem for the state type given at
 * construction.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import androidx.compose.foundation.lazy.LazyListScope
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType

class SiteStateLazyListBuilder(private val stateType: SiteStateType) :
    Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(2) {
            SiteStateItem(stateType)
        }
    }
}
