/*
 * Runs the outcome of a server URL check: outcome 0 takes the failure path and any other value
 * takes the success path. Both branches dismiss the progress indicator first and read the fragment
 * and display factory back out of the task's callback objects; the casts expect the fragment,
 * factory and URL that ServerUrlCheckListener passes to those adapters. On success the API clients
 * are rebuilt, the splash screen is started as a fresh task and the process exits.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.content.Context;
import android.content.Intent;

import app.callbacks.CallbackAdapter;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;
import com.zalvadex.mobile.android.driver.view.FailableTaskAdapter;

public final class ServerUrlCheckRunnable implements Runnable {

    /**
     * 0 selects the error branch; every other value selects the result branch.
     */
    public final int outcome;
    public final SettingsPageFragment.CheckServerURLTask task;

    public ServerUrlCheckRunnable(SettingsPageFragment.CheckServerURLTask task, int outcome) {
        this.outcome = outcome;
        this.task = task;
    }

    @Override
    public void run() {
        switch (outcome) {
            case 0: { // errorCallback
                FailableTaskAdapter taskCallback = task.errorCallback;
                SettingsPageFragment servicePageFragment = (SettingsPageFragment) taskCallback.primary;
                AndroidApplicationDisplayFactory applicationDisplayFactory = (AndroidApplicationDisplayFactory) taskCallback.secondary;
                String url = (String)taskCallback.tertiary;
                applicationDisplayFactory.dismissProgress();
                Context context = servicePageFragment.getContext();
                if (null != context) {
                    // getString needs an attached fragment, which is why the toast sits behind the
                    // context check.
                    String warnText = servicePageFragment.getString(R.string.api_server_url_error_unreachable, url);
                    applicationDisplayFactory.showLongToast(warnText);
                }
                break;
            }
            default: { // resultCallback
                CallbackAdapter callbackAdapter = task.resultCallback;
                SettingsPageFragment servicePageFragment = ((SettingsPageFragment) callbackAdapter.getFirst());
                AndroidApplicationDisplayFactory applicationDisplayFactory =  (AndroidApplicationDisplayFactory) callbackAdapter.getSecond();
                applicationDisplayFactory.dismissProgress();
                // A detached fragment has no context and no service locator, so only progress is
                // dismissed.
                if (null == servicePageFragment.getContext()) {
                    break;
                }
                applicationDisplayFactory.showShortToast(servicePageFragment.getString(R.string.api_server_url_success));
                // Must run before buildBaseUrl() so the row shows the newly saved address.
                servicePageFragment.serviceLocator.apiService.initApiClients();
                servicePageFragment.appUrlPref.setSummary(servicePageFragment.serviceLocator.apiService.buildBaseUrl());
                Intent mStartActivity = new Intent(servicePageFragment.getContext(), SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the existing back stack, so the
                // splash activity starts as the root of a new task.
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                servicePageFragment.getContext().startActivity(mStartActivity);
                // Ends the process with status 0 right after the start request; nothing after this
                // call runs.
                Runtime.getRuntime().exit(0);
                break;
            }
        }
    }
}
