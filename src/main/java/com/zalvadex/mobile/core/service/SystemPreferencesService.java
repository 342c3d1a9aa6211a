package com.zalvadex.mobile.core.service;

import com.zalvadex.mobile.libraries.model.api.service.PreferencesService;

/**
 * Marker interface defining system preference storage service
 */
public interface SystemPreferencesService extends PreferencesService {}
