package app.assistant.search

import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchActivity

// Returns the view model factory (kind 0) or closes the screen.
class AstSearchActivityFunction(val activity: AstSearchActivity,
                                val kind: Int
) : Function0<Any>{
    /**
     * Kind 0 returns the factory. Any other kind finishes the activity and returns Unit.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> return activity.viewModelFactory
            else -> {
                activity.finish()
                return Unit
            }
        }
    }
}
