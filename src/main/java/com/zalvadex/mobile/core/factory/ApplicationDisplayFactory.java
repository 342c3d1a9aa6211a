package com.zalvadex.mobile.core.factory;

public interface ApplicationDisplayFactory {

    /**
     * Callback for an action that needs confirmation before it runs.
     */
    public interface OnConfirmListener {

        /** callback method invoked when the action is confirmed */
        void onConfirm();

    }

}
