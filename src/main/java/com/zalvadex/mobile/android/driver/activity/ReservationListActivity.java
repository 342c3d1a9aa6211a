/*
 * Shows the reservation list for one socket. The socket id comes from the intent or from saved
 * state, is passed to a newly added ReservationListFragment as an argument, and is written back in
 * onSaveInstanceState so that recreation can read it again. The screen requires authentication,
 * and the up arrow acts as back.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;

public class ReservationListActivity extends InjectedActivity {
    public static final int DEFAULT_VALUE = 0;

    public Long socketId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getAllowed()) {
            return;
        }
        ApplicationComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_reservation_list_page);

        // The id is read through ActivityUtil from both the intent and the saved bundle, under the
        // same "socketId" key that onSaveInstanceState writes.
        socketId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "socketId");
        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle arguments = new Bundle();
            // putLong takes a primitive, so socketId must be non-null at this point.
            arguments.putLong("socketId", socketId);
            Fragment fragment = new ReservationListFragment();
            fragment.setArguments(arguments);
            // The fragment goes into the activity's root content area, android.R.id.content, which
            // holds the layout set above.
            transaction.add(android.R.id.content, fragment, null);
            transaction.commit();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.fragment_reservation_title);


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the value that onCreate reads back after recreation; like the fragment argument,
        // it is unboxed, so it needs a non-null socketId.
        outState.putLong("socketId", socketId);
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow triggers back, and the item is then still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
