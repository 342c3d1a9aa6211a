package com.zalvadex.mobile.android.driver.view.material

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.adyen.threeds2.R

/**
 * An address field that checks its rules while the driver types: the first rule the text breaks
 * shows its message on the parent layout at once, and the message goes when the text is mended.
 * validate() still checks the same rules on submit.
 */
open class Material3EditTextLiveVerification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : Material3InputEditText(context, attrs, defStyleAttr) {

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                error = rules.firstOrNull { !it.isValid(this@Material3EditTextLiveVerification) }?.getMessage(context)
            }
        })
    }
}
