package com.zalvadex.mobile.android.driver.view.material

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import com.adyen.threeds2.R
import com.zalvadex.mobile.android.validation.EditTextValidateRule
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.rengwuxian.materialedittext.validation.METValidator

/**
 * A compound component based on [TextInputEditText].
 *
 * Contains a view instance related to [TextInputEditText] that provides
 * access to any properties and methods of that [TextInputEditText] class.
 *
 * There is NO need to make calls of TextInputEditText as to parent [TextInputLayout],
 * [Material3InputEditText] automatically does all what we need,
 * e.g.: setHint, setError, setVisibility.
 */
open class Material3InputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    //=== Fields(Members) ===================================================================================================================================
    @JvmField
    val rules = ArrayList<EditTextValidateRule>()
    /**
     * Checked only after every rule in rules has passed.
     */
    @JvmField
    val validators = ArrayList<METValidator>()

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    //=== Methods ===========================================================================================================================================

    /**
     * Use this method to set hint in parent INSTEAD our
     *[TextInputEditText.hint]
     *@param hint The hint to display in the field when empty
     */
    fun setHintOnParent(hint: CharSequence?) {
        // The hint goes to the wrapping TextInputLayout; with no such ancestor the call does
        // nothing.
        findParentTextInputLayout()?.hint = hint
    }

    /**
     * Use this method to set hint in parent INSTEAD our
     *[TextInputEditText.hint]
     *@param hintResId String resource of the hint to display in the field when empty
     */
    fun setHintOnParent(@StringRes hintResId: Int) {
        findParentTextInputLayout()?.setHint(hintResId)
    }

    /**
     * Use this method to set error in parent INSTEAD our
     *[TextInputEditText.setError].
     *It just invokes [TextInputLayout.setError] on the parent-instance.
     *@param message Error message to display, or null not to display any error
     */
    private fun setErrorOnParent(message: CharSequence?) {
        findParentTextInputLayout()?.error = message
    }

    /**
     * Use this method to clear the error in parent
     */
    fun clearErrorOnParent() {
        setErrorOnParent(null)
    }

    fun isTextEmpty(): Boolean {
        // Null text counts as empty.
        return text?.isEmpty() ?: true
    }

    fun validate(): Boolean {
        // isShown is false when an ancestor such as the parent layout is hidden. Hidden fields
        // always pass and keep whatever error they already show.
        if (!isShown) {
            return true
        }

        var isValid = true
        // The first failing rule wins: its message is shown and later rules are skipped.
        for (rule in rules) {
            if (!rule.isValid(this)) {
                setErrorOnParent(rule.getMessage(context))
                isValid = false
                break
            }
        }

        if (isValid) {
            setErrorOnParent(null)
        }

        postInvalidate()

        // Validators run only when all rules passed, so at most one error message is shown.
        if (isValid) {
            var validRules = true

            if (validators.isNotEmpty()) {
                val result: Editable = text!!

                for (validator in validators) {
                    // The second argument tells the validator whether the text is empty.
                    if (!validator.isValid(result, result.isEmpty())) {
                        setErrorOnParent(validator.errorMessage)
                        validRules = false
                        break
                    }
                }
                if (validRules) setErrorOnParent(null)

                postInvalidate()
            }

            return validRules
        }

        return false
    }

    //=== Overrides =========================================================================================================================================

    override fun getVisibility(): Int {
        // Visibility follows the parent layout; a field with no parent layout reports GONE.
        return findParentTextInputLayout()?.visibility ?: View.GONE
    }

    override fun setVisibility(visibility: Int) {
        // Only the parent layout changes, so its hint, error and helper text hide together with
        // the field. Without a parent layout nothing happens.
        findParentTextInputLayout()?.visibility = visibility
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Wraps whatever listener is set at attach time and forwards every focus change to it.
        val focusChangeListener = onFocusChangeListener
        onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            focusChangeListener?.onFocusChange(view, hasFocus)
        }

        // Gravity-based alignment becomes view-start, so the text follows the layout direction.
        if (textAlignment == TEXT_ALIGNMENT_GRAVITY) {
            textAlignment = TEXT_ALIGNMENT_VIEW_START
        }
    }

    /**
     * Errors are always shown on the parent layout, never on the field itself.
     */
    override fun setError(error: CharSequence?) {
        setErrorOnParent(error)
    }

    /**
     * Use this method to set helper message in parent INSTEAD our
     *[TextInputEditText].
     *It just invokes [TextInputLayout.setHelperText] on the parent-instance.
     *@param helperText Helper to display
     */
    fun setHelperText(helperText: CharSequence?) {
        findParentTextInputLayout()?.helperText = helperText
    }

    /**
     * Use this method to set hint in parent INSTEAD our
     *[TextInputEditText.hint]
     */
    fun setHint(hint: String?) {
        findParentTextInputLayout()?.hint = hint
    }

    /**
     * Use this method to set maximum of displayable characters
     */
    fun setMaxCharacters(length: Int) {
        with(this.filters.toMutableList()) {
            // Appends to the existing filters. Calling again adds another LengthFilter, and the
            // smallest limit then applies.
            this.add(InputFilter.LengthFilter(length))

            filters = this.toTypedArray()
        }
    }

    /**
     * Method invokes disabling parental [TextInputLayout]
     */
    fun setParentEnabled(isEnabled: Boolean) {
        findParentTextInputLayout()?.isEnabled = isEnabled
    }
}
