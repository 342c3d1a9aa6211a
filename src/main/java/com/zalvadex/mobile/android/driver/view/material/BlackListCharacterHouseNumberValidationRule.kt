/*
 * Replaces the inherited rule's character set with a fixed array of symbols and punctuation.
 */
package com.zalvadex.mobile.android.driver.view.material

class BlackListCharacterHouseNumberValidationRule : BlackListCharacterValidationRule() {
    override val characters = "€£¥₹¢©®™§¶†‡<>{}!?@#%^*()~\$+|/;=\"[]\\_§±&:'.~".toCharArray()
}
