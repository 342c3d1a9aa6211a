/*
 * Exposes the base system service locator as one injected singleton, adding no members.
 */
package com.zalvadex.mobile.android.core.service;

import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;

import javax.inject.Singleton;

@Singleton
public class AndroidSystemServiceLocator extends AbstractSystemServiceLocator {
}
