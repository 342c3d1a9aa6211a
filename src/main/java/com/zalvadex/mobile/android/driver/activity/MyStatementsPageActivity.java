/*
 * Shows the driver's statements in a list and saves a selected statement as a PDF. onResume and
 * onConnectivityRestored ask statementService to load the list, and the FIND_AVAILABLE events then
 * copy the service's statements into the adapter or show the empty placeholder. A FIND_SUCCESS
 * event stores the statement id in pendingId and opens a save-location picker with request code
 * 18. onActivityResult then starts DownloadAndOpenPDFTask for that id with the chosen URI;
 * pendingId is the state shared between these two steps and is kept across recreation through the
 * saved instance state.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.task.DownloadAndOpenPDFTask;
import com.zalvadex.mobile.android.core.utils.FileUtils;
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.widget.adapter.StatementItemCellAdapter;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.event.service.StatementServiceEvent;
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import app.map.DispatchingCallback;

import java.util.ArrayList;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class MyStatementsPageActivity extends ApiAwareActionBarActivity {

    @Inject
    public AndroidDriverApplicationServiceLocator driverServiceLocator;
    @BindView(R.id.activity_my_statements_list)
    public RecyclerView listView;
    @BindView(R.id.activity_my_statements_list_empty)
    public LinearLayout listEmptyTextContainer;
    public StatementItemCellAdapter statementAdapter;
    /**
     * Id of the statement awaiting PDF download; set from the "pending_id" extra or the saved
     * state, and overwritten by each FIND_SUCCESS event that carries a statement.
     */
    public Long pendingId;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 18 is the request code of the PDF save location picker
        if (requestCode == 18) {
            // A cancelled picker, a missing result intent or a result without a URI ends here,
            // with nothing downloaded.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getData() != null) {
                        ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;
                        Uri uri = data.getData();
                        // The task writes to the URI the user chose and renders the statement
                        // named by pendingId, so pendingId must still hold the id set at
                        // FIND_SUCCESS when the picker returns.
                        DownloadAndOpenPDFTask task = new DownloadAndOpenPDFTask();
                        task.serviceLocator = systemServiceLocator;
                        task.statementId = pendingId;
                        task.path = "renderDriverMonthlyStatementPdf";
                        task.fileUri = uri;
                        task.activity = this;
                        task.callback = new DispatchingCallback(displayFactory, 15);
                        task.execute();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When getAllowed() returns true, onCreate stops after super.onCreate and none of the
        // injection, layout or list setup below runs.
        if (getAllowed()) {
            return;
        }

        ApplicationComponentHolder
                .getComponent()
                .inject(this);

        setContentView(R.layout.activity_my_statements_page);
        ButterKnife.bind(this); // this is ButterKnife injecting views

        String title = getString(R.string.activity_my_statements_title);
        setTitle(title);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();

        pendingId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "pending_id");

        // The adapter gets its own empty list; loads copy into it with addAll, so the adapter
        // never holds the service's list object itself.
        statementAdapter = new StatementItemCellAdapter();
        statementAdapter.statements = new ArrayList<>();

        // Vertical and not reversed, so statements appear top to bottom in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(listView.getContext(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);

        listView.setAdapter(statementAdapter);

        // Taps on rows are handed to a DispatchingCallback bound to this activity.
        listView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new DispatchingCallback(this, 14)));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();


        // Views and the adapter are released here; the event handler checks listView and
        // listEmptyTextContainer for null before touching them.
        if (listView != null) {
            listView.clearAnimation();
        }

        driverServiceLocator = null;
        listView = null;
        listEmptyTextContainer = null;

        if(statementAdapter != null){
            // Clearing empties only the adapter's own copy, not statementService.statements,
            // because the adapter list was filled with addAll.
            statementAdapter.statements.clear();
            statementAdapter.statements = null;
        }

        statementAdapter = null;

    }

    /**
     * Click handler for action bar options
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void updateConnectivity(boolean hasInternetConnectivity) {
    }

    @Override
    public final void onConnectivityRestored() {
        // Reloads the list once the connection comes back.
        driverServiceLocator.statementService.loadStatements();
    }

    @Override
    public final boolean requiresAuth() {
        // Reports true to the base class, unlike the Moneris payment page.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The list is reloaded on every resume, including the return from the PDF picker.
        driverServiceLocator.statementService.loadStatements();

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // A null pendingId is saved as -1, which the filename logic in FIND_SUCCESS treats the
        // same as null.
        savedInstanceState.putLong("pending_id", pendingId != null ? pendingId : -1);

    }


    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onStatementServiceEvent(final StatementServiceEvent statementServiceEvent) {
        ApplicationDisplayFactory displayFactory = systemServiceLocator.applicationDisplayFactory;

        switch (statementServiceEvent.type) {
            case FIND_BEGIN:
            // Both the single-statement fetch and the list load start by showing progress.
            case FIND_AVAILABLE_BEGIN: {
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);
                break;
            }
            case FIND_AVAILABLE_END:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
            case FIND_ERROR:
            case FIND_AVAILABLE_ERROR: {
                // The generic fetch error is replaced only by the localized name of
                // DRIVER_MUST_APPROVE_CONSENTS; any other error type keeps the generic text.
                String errorMessage = getString(R.string.activity_my_statements_fetch_error);
                //set if potential error contains consents error
                if (statementServiceEvent.error != null) {

                    if (statementServiceEvent.error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {

                        errorMessage = EnumUtil.getLocalizedName(this, statementServiceEvent.error.getErrorType());
                    }

                }
                ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorMessage);
                break;
            }
            //gets the driver statement object
            case FIND_SUCCESS: {
                PersistentEntityDto statement = statementServiceEvent.statement;
                if (statement != null) {
                    // The id is stored before the picker opens because onActivityResult reads it
                    // once a location is chosen.
                    pendingId = statement.getId();
                    if (systemServiceLocator != null) {
                        String statementName = getString(R.string.activity_statement_pdf_name);

                        // The suggested filename is the localized name, then the id, then ".pdf".
                        // With a name "statement_" and id 42 it is "statement_42.pdf", and with a
                        // null or -1 id it is "statement_current.pdf"; the picker's result comes
                        // back under request code 18.
                        startActivityForResult(FileUtils.createPdfIntent(statementName + (pendingId == null || pendingId == -1 ? "current" : pendingId.toString()) + ".pdf"), 18);
                    }
                } else {
                    ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(getString(R.string.activity_my_statements_fetch_error));
                }
                break;
            }
            //updates and displays the list of driver statements
            case FIND_AVAILABLE_SUCCESS: {
                ArrayList statements = driverServiceLocator.statementService.statements;

                // A null or empty list hides the RecyclerView and shows the empty placeholder,
                // leaving the adapter's previous items in place.
                if (statements != null && statements.size() > 0) {
                    if (listView != null && listEmptyTextContainer != null) {
                        listView.setVisibility(View.VISIBLE);
                        listEmptyTextContainer.setVisibility(View.GONE);
                    }
                    // Clearing and then adding replaces the adapter contents with the service's
                    // current list, and notifyDataSetChanged redraws every row.
                    statementAdapter.statements.clear();
                    statementAdapter.statements.addAll(statements);
                    statementAdapter.notifyDataSetChanged();
                } else {
                    if (listView != null && listEmptyTextContainer != null) {
                        listView.setVisibility(View.GONE);
                        listEmptyTextContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }

}
