/*
 * Names four ways graph data can be grouped: days, weeks, month or custom.
 */
package com.zalvadex.mobile.android.driver.model;

public enum GraphGroupMode {
    DAYS,
    WEEKS,
    MONTH,
    CUSTOM
}
