package com.zalvadex.mobile.android.driver.mvvm.validator

/**
 * Abstract class of validator which will describe the validation rule
 *
 * @param message Message which will be shown on the UI when the validation will be failed (strings.xml id of the message)
 */
abstract class Validator <T,S>(val message: Any?) {

    /** Property of the validation if the field is required */
    var required = false

    /** Main validation method
     * @param value The value of the state field as [Any]
     * @return true if the validation pass and false otherwise
     * <p>
     * Example of override [validate]
     * <pre>
     * override fun validate(value: Any?): Boolean {
     *      return value != null
     *  }
     *   </pre>
     * <p>
     */
    abstract fun validate(value:Any?): Boolean
}
