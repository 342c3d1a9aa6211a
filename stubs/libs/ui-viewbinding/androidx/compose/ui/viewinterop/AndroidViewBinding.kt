/*
 * Stand-in for androidx.compose.ui:ui-viewbinding (not served by Maven Central): AndroidViewBinding,
 * the one member the station details tab calls. It inflates the binding once through the given
 * factory and hands the root to the served AndroidView, running update on each recomposition. Inside
 * a fragment it inflates with that fragment's inflater, so that a FragmentContainerView of the
 * layout adds its fragment as a child of that fragment, where the container looks it up; when the
 * binding leaves the composition, the container's fragment is removed, so that the next binding's
 * container adds a fragment of its own.
 */
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.findFragment
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    val holder = remember { arrayOfNulls<ViewBinding>(1) }
    // the fragment that the layout's container added, removed again when the binding leaves
    val added = remember { arrayOfNulls<Fragment>(1) }
    val view = LocalView.current
    val parentFragment = remember(view) { runCatching { view.findFragment<Fragment>() }.getOrNull() }
    val fragments = parentFragment?.childFragmentManager ?: (LocalContext.current as? FragmentActivity)?.supportFragmentManager
    DisposableEffect(fragments) {
        onDispose {
            val fragment = added[0]
            if (fragment != null && fragment.isAdded && !fragments!!.isStateSaved && !fragments.isDestroyed) {
                fragments.beginTransaction().remove(fragment).commitNow()
            }
        }
    }
    AndroidView(
        factory = { context ->
            val inflater = parentFragment?.layoutInflater ?: LayoutInflater.from(context)
            val binding = factory(inflater, FrameLayout(context), false)
            holder[0] = binding
            added[0] = (binding.root as? FragmentContainerView)?.let { fragments?.findFragmentById(it.id) }
            binding.root
        },
        modifier = modifier,
        update = {
            @Suppress("UNCHECKED_CAST")
            (holder[0] as T).update()
        }
    )
}
