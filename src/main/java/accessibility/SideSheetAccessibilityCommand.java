/*
 * Accessibility command that, when performed, moves the given side sheet to the state fixed at
 * construction.
 */
package accessibility;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAccessibilityCommand implements AccessibilityViewCommand {

	public final SideSheetBehavior sideSheet;
	/**
	 * Passed unchanged to setState on each perform, so it is read as a side sheet state value.
	 */
	public final int           action;

	public SideSheetAccessibilityCommand(SideSheetBehavior sideSheet, int action) {
		this.sideSheet = sideSheet;
		this.action = action;
	}

	@Override
	public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
		// Always reports the action as handled, whatever the result of sideSheet.setState.
		sideSheet.setState(action);
		return true;
	}
}
