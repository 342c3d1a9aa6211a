package com.zalvadex.mobile.android.core.app;

import dagger.internal.Provider;

/**
 * Provider whose get() always builds a new LoginPageActivity subcomponent factory bound to the
 * component's applicationComponentImpl; nothing is cached between calls.
 */
class DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl$6
    implements Provider {
    public final DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl component;

    public DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl$6(DaggerZalvadexApplication_ApplicationComponent$ApplicationComponentImpl applicationComponent) {
        this.component = applicationComponent;
    }

    @Override
    public final Object get() {
        return new DaggerZalvadexApplication_ApplicationComponent$LoginPageActivitySubcomponentFactory(this.component.applicationComponentImpl);
    }
}
