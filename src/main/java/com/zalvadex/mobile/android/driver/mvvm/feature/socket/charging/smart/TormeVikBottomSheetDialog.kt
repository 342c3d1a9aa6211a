/*
 * Shows the smart-charging settings Compose screen in a full-height Material bottom sheet that
 * shares the activity's view model. onCreateDialog expands the sheet when it is shown and swaps
 * its background for a square-cornered copy once it is fully expanded. It also dismisses the
 * fragment when the sheet is hidden. onViewCreated closes the sheet whenever savedEvent fires and
 * renders CurrentSmartSettingsScreen. When the sheet is dismissed, smart charging is switched off
 * if the session's charging preferences are not filled.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

/** The smart charging settings screen container */
class TormeVikBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * The view model is scoped to the activity, so this fragment and the screen share one
     * instance. It is null when the fragment is not attached, and then no content is shown and no
     * event is observed.
     */
    private val viewModel: TormeVikVM? by lazy {
        activity?.let { ViewModelProvider(it)[TormeVikVM::class.java] }
    }
    /**
     * The host activity must implement TormeVikController, otherwise the first access throws
     * ClassCastException.
     */
    private val controller: TormeVikController by lazy {
        requireActivity() as TormeVikController
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // BottomSheetDialogFragment creates a BottomSheetDialog, so this cast holds.
        val behavior = (dialog as BottomSheetDialog).behavior
        dialog.setOnShowListener {
            // The sheet opens straight to full height instead of the peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, state: Int) {
                if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    // The shape is rebuilt from the bottom-sheet shape style with a zero corner
                    // size, which gives the expanded sheet square corners.
                    val shapeAppearanceModel = ShapeAppearanceModel
                        .builder(requireContext(), null, 0, R.style.ShapeAppearanceBottomSheetDialog, AbsoluteCornerSize(0f))
                        .build()
                    // This assumes the sheet's background is a MaterialShapeDrawable. Copying its
                    // fill, tint, elevation and stroke keeps the same look except for the corners.
                    val currentMaterialShapeDrawable = view.background as MaterialShapeDrawable
                    val newMaterialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
                        initializeElevationOverlay(context)
                        fillColor = currentMaterialShapeDrawable.fillColor
                        tintList = currentMaterialShapeDrawable.tintList
                        elevation = currentMaterialShapeDrawable.elevation
                        strokeWidth = currentMaterialShapeDrawable.strokeWidth
                        strokeColor = currentMaterialShapeDrawable.strokeColor
                    }
                    view.background = newMaterialShapeDrawable
                }
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    // Dragging the sheet down until it is hidden also dismisses the fragment, so
                    // onDismiss runs.
                    dismiss()
                }
            }

            override fun onSlide(view: View, slideOffset: Float) {}
        })
        return dialog
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.smart_charging_bottom_sheet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every savedEvent emission closes the sheet, including the one for a boost selection with
        // no vehicle in SmartSettingsSaveAction.
        viewModel?.savedEvent?.observe(viewLifecycleOwner) {
            dismiss()
        }

        // Make the bottom sheet fill the full height
        (view.parent as View).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The composition is disposed with the view lifecycle, not the fragment lifecycle, so it
        // does not outlive the dialog's view.
        view.findViewById<ComposeView>(R.id.compose_view).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            // Because the activity is provided as the store owner, view models requested inside
            // the screen resolve to the same activity-scoped instances.
            setContent {
                // provides the activity as the view-model store owner
                CompositionLocalProvider(
                    LocalViewModelStoreOwner provides requireActivity(),
                ) {
                    AppTheme {
                        viewModel?.let { v ->
                            CurrentSmartSettingsScreen(v, controller, { dismiss() })
                        }
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only an explicit true turns the toggle off. A missing session or missing preferences
        // leaves it unchanged.
        if (viewModel?.chargingSessionManager?.tormeVik?.value?.chargingPreferences?.areNotFilled() == true) {
            viewModel?.isTormeVikEnabled?.value = false
        }
    }
}
