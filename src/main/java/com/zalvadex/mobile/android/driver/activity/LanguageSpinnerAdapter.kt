package com.zalvadex.mobile.android.driver.activity

import android.content.res.Resources

import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter

class LanguageSpinnerAdapter(
    val activity: ProfilePageActivity,
    context: ProfilePageActivity?,
    list: ArrayList<String?>?
) :
        MaterialSpinnerAdapter<String?>(context, list) {

    // Runs from the base constructor, before `activity` is set: labels come from the adapter's context.
    override fun itemToString(item: String?): String? {
        var language = item
        val resources = context.resources
        //Shows the localized language name, or the code itself when no string resource matches
        try {
            // getIdentifier returns 0 for an unknown name, so getString throws and the code stays
            // as the label. For example, " de" looks up language_de. A null item fails at the !!,
            // and that failure is not caught.
            language = resources.getString(
                resources.getIdentifier(
                    "language_" + language!!.trim { it <= ' ' },
                    "string",
                    context.packageName
                )
            )
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        return language
    }
}
