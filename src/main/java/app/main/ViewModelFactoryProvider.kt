/*
 * Lazily supplies MainActivity's viewModelFactory. Both branches read the same property on each
 * invoke, so kind has no effect on the result.
 */
package app.main

import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity

class ViewModelFactoryProvider(private val activity: MainActivity, private val kind: Int) :
    () -> ViewModelFactory {
    override fun invoke(): ViewModelFactory =
        when (kind) {
            0 -> {
                activity.viewModelFactory
            }
            else -> {
                activity.viewModelFactory
            }
        }
}
