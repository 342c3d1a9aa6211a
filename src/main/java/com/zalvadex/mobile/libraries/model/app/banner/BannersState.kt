/*
 * Banner loading state: loading, a loaded list, or an error.
 */
package com.zalvadex.mobile.libraries.model.app.banner

sealed class BannersState {
    data object Loading : BannersState()
    class Data(val data: List<Banner>) : BannersState()
    class Error : BannersState()
}
