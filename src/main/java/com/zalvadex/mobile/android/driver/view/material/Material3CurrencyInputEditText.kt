package com.zalvadex.mobile.android.driver.view.material

import android.content.Context
import android.util.AttributeSet
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.rengwuxian.materialedittext.validation.METValidator
import java.util.Locale

/**
 * An amount field of one currency: [MaterialCurrencyTextWatcher] formats the typed digits as a
 * whole amount of that currency, and those digits are the field's raw value.
 */
class Material3CurrencyInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Material3InputEditText(context, attrs) {

    var locale: Locale? = null
        private set

    private var valueInLowestDenom = 0L

    /**
     * The typed amount; an empty field is 0.
     */
    val rawValue: Long
        get() = if (isTextEmpty()) 0 else valueInLowestDenom

    val secondaryValidators = ArrayList<METValidator>()

    private var watcher: MaterialCurrencyTextWatcher? = null

    /**
     * Formats with the currency's locale from now on. The watcher reads the locale when it is
     * made, so it is made anew here.
     */
    fun setLocale(currency: Currency?) {
        locale = CurrencyUtils.getLocaleForCurrency(currency)
        watcher?.let { removeTextChangedListener(it) }
        watcher = MaterialCurrencyTextWatcher(this).also {
            it.showSymbol = true
            addTextChangedListener(it)
        }
    }

    fun setValueInLowestDenom(value: Long) {
        valueInLowestDenom = value
    }
}
