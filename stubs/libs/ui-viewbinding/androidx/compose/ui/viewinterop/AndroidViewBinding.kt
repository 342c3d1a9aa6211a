/*
 * Stand-in for androidx.compose.ui:ui-viewbinding (not served by Maven Central): AndroidViewBinding,
 * the one member the station details tab calls. It inflates the binding once through the given
 * factory and hands the root to the served AndroidView, running update on each recomposition. Inside
 * a fragment it inflates with that fragment's inflater, so that a FragmentContainerView of the
 * layout adds its fragment as a child of that fragment, where the container looks it up.
 */
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    val holder = remember { arrayOfNulls<ViewBinding>(1) }
    val view = LocalView.current
    val parentFragment = remember(view) { runCatching { view.findFragment<Fragment>() }.getOrNull() }
    AndroidView(
        factory = { context ->
            val inflater = parentFragment?.layoutInflater ?: LayoutInflater.from(context)
            val binding = factory(inflater, FrameLayout(context), false)
            holder[0] = binding
            binding.root
        },
        modifier = modifier,
        update = {
            @Suppress("UNCHECKED_CAST")
            (holder[0] as T).update()
        }
    )
}
