/*
 * Handles focus changes for one of two fields of a GiftCardView, chosen by mode: 0 uses binding.d
 * with validation from a.b of the delegate's GiftCardOutputData, and any other mode uses binding.e
 * with validation from b.b. Gaining focus calls ViewExtensionsKt.b on the field; losing focus sets
 * the field's error to the localized message when the validation is Validation.Invalid.
 */
package giftcard.ui.focus

import android.content.Context
import android.view.View
import com.adyen.checkout.components.core.internal.ui.model.Validation
import com.adyen.checkout.giftcard.internal.ui.DefaultGiftCardDelegate
import com.adyen.checkout.giftcard.internal.ui.model.GiftCardOutputData
import com.adyen.checkout.giftcard.internal.ui.view.GiftCardView
import com.adyen.checkout.ui.core.internal.util.ViewExtensionsKt

@Suppress("ktlint:standard:property-naming,standard:backing-property-naming")
class GiftCardFocusListener(
    private val view: GiftCardView,
    private val context: Context,
    private val mode: Int,
) : View.OnFocusChangeListener {

    override fun onFocusChange(focusedView: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                // giftCardDelegate must be set before any focus change or this throws
                // UninitializedPropertyAccessException, and it must be a DefaultGiftCardDelegate
                // whose j.value is a GiftCardOutputData.
                val delegate = view.giftCardDelegate
                    ?: throw UninitializedPropertyAccessException("lateinit property giftCardDelegate has not been initialized")
                val giftCardNumberFieldValidation =
                    ((delegate as DefaultGiftCardDelegate).j.value as GiftCardOutputData).a.b
                val binding = view.a
                if (hasFocus) {
                    ViewExtensionsKt.b(binding.d)
                } else if (giftCardNumberFieldValidation is Validation.Invalid) {
                    // Shows the localized validation message on the input layout
                    binding.d.error = context.getString(giftCardNumberFieldValidation.a)
                }
            }

            else -> {
                val delegate = view.giftCardDelegate
                    ?: throw UninitializedPropertyAccessException("lateinit property giftCardDelegate has not been initialized")
                val pinFieldValidation =
                    ((delegate as DefaultGiftCardDelegate).j.value as GiftCardOutputData).b.b
                val binding = view.a
                // Losing focus while validation is not Invalid leaves any existing error
                // untouched.
                if (hasFocus) {
                    ViewExtensionsKt.b(binding.e)
                } else if (pinFieldValidation is Validation.Invalid) {
                    binding.e.error = context.getString(pinFieldValidation.a)
                }
            }
        }
    }
}
