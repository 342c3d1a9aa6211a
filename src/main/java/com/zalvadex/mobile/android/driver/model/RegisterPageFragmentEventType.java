/*
 * Names five events a register page emits toward its wizard navigation.
 */
package com.zalvadex.mobile.android.driver.model;

public enum RegisterPageFragmentEventType {
    EVENT_WIZARD_FORWARD,
    EVENT_WIZARD_BACKWARD,
    EVENT_WIZARD_CANCEL,
    EVENT_WIZARD_HIDE_NEXT,
    EVENT_WIZARD_SHOW_NEXT
}
