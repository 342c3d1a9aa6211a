/*
 * States of the filter plan: loading, error, or data ready.
 */
package com.zalvadex.mobile.libraries.model.app.home.filter

sealed class FilterPlanState {
    data object Loading : FilterPlanState()
    class Error : FilterPlanState()
    data object Data : FilterPlanState()
}
