/*
 * Wraps a PDF-creation intent as an activity result contract: the input string goes to
 * FileUtils.createPdfIntent, and the result is the chosen destination Uri.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.zalvadex.mobile.android.core.utils.FileUtils

class CreateFileContract : ActivityResultContract<String, Uri?>() {
    override fun createIntent(context: Context, input: String): Intent = FileUtils.createPdfIntent(input)

    /**
     * Any result code other than RESULT_OK, or an OK result with no intent, yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = when (resultCode) {
        Activity.RESULT_OK -> intent?.data
        else -> null
    }
}
