/*
 * Forwards each UiEvent to UiEvent.showSnackbar with the stored coroutine scope and snackbar host
 * state.
 */
package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import kotlinx.coroutines.CoroutineScope

/** Shows each received [UiEvent] in the given snackbar host. */
class SnackbarEventHandler(
    val composeScope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val kind: Int,
) : Function1<UiEvent, Unit> {

    override fun invoke(message: UiEvent) {
        // kind has no branch of its own; every value takes the else path.
        when(kind){
            else -> UiEvent.showSnackbar(message, composeScope, snackbarHostState)
        }
    }
}
