/*
 * Empty abstract base that puts fragment view models under AbstractVM.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.fragment

import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM

abstract class FragmentVM : AbstractVM() {

}
