/*
 * Marker type for the views the card input presenter attaches to on resume.
 */
package app.cardinput;

import ui.PiaView;

public interface CardInputView extends PiaView {
}
