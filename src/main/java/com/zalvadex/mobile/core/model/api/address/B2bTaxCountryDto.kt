/*
 * Describes a tax country and, for five business tax fields, each field's property name, whether
 * it is mandatory and whether it is shown.
 */
package com.zalvadex.mobile.core.model.api.address

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto

class B2bTaxCountryDto: PersistentEntityDto(), Comparable<B2bTaxCountryDto> {
    var taxCountryId: Long? = null
    var taxCountryName: String? = null
    var taxCountryIso3Code: String? = null
    var taxCountryIso2Code: String? = null

    /**
     * Each following group repeats the same three settings (property name, mandatory flag, show
     * flag), and every one starts null.
     */
    var taxNumberPropertyName: String? = null
    var taxNumberMandatory: Boolean? = null
    var taxNumberShow: Boolean? = null

    var identificationNumberPropertyName: String? = null
    var identificationNumberMandatory: Boolean? = null
    var identificationNumberShow: Boolean? = null

    var professionPropertyName: String? = null
    var professionMandatory: Boolean? = null
    var professionShow: Boolean? = null

    var taxOfficePropertyName: String? = null
    var taxOfficeMandatory: Boolean? = null
    var taxOfficeShow: Boolean? = null

    var vatNumberPropertyName: String? = null
    var vatNumberMandatory: Boolean? = null
    var vatNumberShow: Boolean? = null


    /**
     * Orders by taxCountryName using String.compareTo, which is case-sensitive. Two null names
     * compare equal, and a null name sorts before any non-null one. For example, "Bulgaria" comes
     * before "austria" because 'B' is lower than 'a'.
     */
    override fun compareTo(other: B2bTaxCountryDto): Int {
        return if (taxCountryName == null && other.taxCountryName == null) {
            0
        } else if (taxCountryName == null) {
            -1
        } else if (other.taxCountryName == null) {
            1
        } else {
            taxCountryName!!.compareTo(other.taxCountryName!!)
        }
    }
}
