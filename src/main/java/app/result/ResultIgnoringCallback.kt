package app.result

import androidx.activity.result.ActivityResultCallback

/**
 * Lets a launcher be registered without acting on its result.
 */
class ResultIgnoringCallback : ActivityResultCallback<Map<String, Boolean>> {

    // The result is intentionally ignored.
    override fun onActivityResult(result: Map<String, Boolean>) {}
}
