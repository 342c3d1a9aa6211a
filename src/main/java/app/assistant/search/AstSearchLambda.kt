/*
 * Handles the assistant search screen's callbacks, and each kind casts the untyped argument to
 * what it needs before acting on the activity. The actions are opening a navigation chooser,
 * starting speech recognition, filling or selecting adapter items, showing a site or station card,
 * and toggling the progress view. The caller must pass the type that matches kind, because a
 * mismatch throws ClassCastException.
 */
package app.assistant.search

import android.speech.SpeechRecognizer
import android.view.View
import app.compose.actions.MapActionLambda
import com.zalvadex.mobile.android.core.utils.NavigationUtils
import com.zalvadex.mobile.android.driver.databinding.ActivityAstSearchBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AbstractAstSearchActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AbstractAstSearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchEntity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.AstDialogItem
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import android.content.Intent

// Callbacks of the assistant search screen; [kind] selects which one runs.
class AstSearchLambda(
    val activity: AbstractAstSearchActivity<*>,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val target = activity
        when (kind) {
            0 -> {
                val item = p1 as AstSearchEntity
                // Navigation starts and the screen closes only when both coordinates are present;
                // otherwise the call does nothing.
                item.latitude?.let {
                    item.longitude?.let { long ->
                        target.startActivity(
                                NavigationUtils.createNavigationChooser(target, it, long).apply {
                                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                })
                        target.finish()
                    }
                }
                return
            }
            1 -> {
                val item = p1 as AstDialogItem
                // The recognizer and its listener are set up before speakPrompt is called, so they
                // already exist whenever the lambda passed to it runs.
                target.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(target)
                target.speechRecognizer.setRecognitionListener(target.AnimatedAstRecognitionListener(item))
                target.speakPrompt(item.message) { MapActionLambda(11, item, target)() }

                return
            }
            2 -> {
                val list = p1 as List<AstSearchEntity>
                // Appends rather than replaces, so repeated deliveries accumulate; the whole list
                // is then redrawn.
                target.searchAdapter.items.addAll(list)
                target.searchAdapter.notifyDataSetChanged()

                return
            }
            3 -> {
                val item = p1 as AstSearchEntity?
                target.searchAdapter.selectedEntity = item
                // A null item, or an item missing from items, gives index -1.
                val selectedIndex = item?.let { target.searchAdapter.items.indexOf(it) } ?: -1
                // The decorator's position and the adapter's selected entity both change before
                // the single full refresh that follows.
                target.selectionDecorator.selectedPosition = selectedIndex
                target.searchAdapter.notifyDataSetChanged()
                return
            }
            4 -> {
                val entity = p1 as PersistentEntityDto?
                if (entity is SiteListDataDto) {
                    target.binding.siteItem.visibility = View.VISIBLE
                    target.binding.siteItem.setItem(entity)
                    target.binding.stationItem.visibility = View.GONE
                } else {
                    target.binding.stationItem.visibility = View.VISIBLE
                    target.binding.stationItem.setItem(entity as StationDto?)
                    target.binding.siteItem.visibility = View.GONE
                }
                return
            }
            5 -> {
                val item = p1 as AbstractAstSearchVM.NavigationalItem
                target.startActivity(
                        NavigationUtils.createNavigationChooser(target, item.latitude, item.longitude).apply {
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                return
            }
            else -> {
                val item = p1 as ProgressEvent
                // When showLoader is false the loader is removed from layout with GONE rather than
                // hidden with INVISIBLE.
                target.binding.progressAnimator.visibility = if(item.showLoader) View.VISIBLE else View.GONE
                return
            }
        }
    }

}
