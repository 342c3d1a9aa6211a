/*
 * Declares an empty MicrophonePermissionUtil class with no members.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.intro

class MicrophonePermissionUtil
