/*
 * Mutable holder for a single ProgressDialogCompatFragment, null until a caller assigns it.
 */
package app.core;

import app.ui.progress.ProgressDialogCompatFragment;

public final class ItemHolder {
    public ProgressDialogCompatFragment delegate;
}
