/*
 * Lets the user report a problem with one card. It shows the card's visible number, offers every
 * CardReportProblem value in a spinner with localized labels, and sends the chosen problem and a
 * free-text comment to the card service. The card arrives as a serializable intent extra keyed by
 * CardDto's class name. The progress and outcome of the report come back as CardServiceEvent
 * messages on an MBassador handler. That handler drives the progress dialog and the error toasts,
 * and on success finishes the activity with RESULT_OK.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter;
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.driver.core.event.service.CardServiceEvent;
import com.zalvadex.mobile.libraries.model.api.enums.CardReportProblem;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import java.util.ArrayList;
import java.util.Collections;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class CardReportActivity extends ApiAwareActionBarActivity {
    @BindView(R.id.report_card_number)
    TextView reportCardNumber;
    @BindView(R.id.report_card_problem_spinner)
    MaterialSpinnerView problemSpinner;
    @BindView(R.id.report_card_problem_comment)
    Material3InputEditText problemComment;

    public CardDto card;
    public AndroidDriverApplicationServiceLocator driverServiceLocator3;
    public AndroidSystemServiceLocator systemServiceLocator3;

    /**
     * MBassador applies AliveObjectFilter before dispatch, so an event reaches this method only
     * when that filter passes for this activity.
     */
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCardServiceEvent(CardServiceEvent cardServiceEvent) {
        ApplicationDisplayFactory displayFactory = systemServiceLocator3.applicationDisplayFactory;
        switch (cardServiceEvent.type) {
            case REPORT_BEGIN:
                getString(R.string.common_loading);
                getString(R.string.activity_card_reporting);
                ((AndroidApplicationDisplayFactory) displayFactory).dismissAndShowProgress(this);
                break;
            case REPORT_END:
                ((AndroidApplicationDisplayFactory) displayFactory).dismissProgress();
                break;
            case REPORT_SUCCESS:
                // Setting RESULT_OK before finishing lets the starting screen tell a sent report
                // apart from a back press, which leaves the default canceled result.
                setResult(RESULT_OK);
                finish();
                break;
            case REPORT_ERROR:
                final ErrorType errorType = cardServiceEvent.errorType;
                // A typed error is shown by its localized enum name through EnumUtil. Without an
                // errorType, the generic card-report error string is used, so either way a failure
                // ends in a long toast.
                if (errorType != null) {
                    final String errorTypeString = EnumUtil.getLocalizedName(this, errorType);
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorTypeString);
                } else {
                    final String errorString = getString(R.string.activity_card_error_report);
                    ((AndroidApplicationDisplayFactory) displayFactory).showLongToast(errorString);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getAllowed() returns true, the method stops right after super.onCreate, leaving the
        // layout unset and every bound field null.
        if (getAllowed()) {
            return;
        }
        setContentView(R.layout.activity_report_card);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ButterKnife.bind(this);
        ZalvadexApplication application = (ZalvadexApplication) getApplicationContext();
        ApplicationComponentHolder.getComponent().inject(this);
        setTitle(getString(R.string.activity_report_card_label));
        // The caller must put the card under this key. Without it, card is null and
        // getVisibleNumber two lines down throws a NullPointerException.
        card = (CardDto) getIntent().getSerializableExtra(CardDto.class.getName());
        ValidationPostfixUtil.applyRequiredMarkers(true, problemSpinner);
        reportCardNumber.setText(card.getVisibleNumber());
        ArrayList<CardReportProblem> problems = new ArrayList<>();
        Collections.addAll(problems, CardReportProblem.values());
        MaterialSpinnerAdapter<CardReportProblem> adapter = new MaterialSpinnerAdapter<CardReportProblem>(this, problems) {
            @Override
            public String itemToString(CardReportProblem cardReportProblem) {
                return EnumUtil.getLocalizedName(getContext(), cardReportProblem);
            }
        };
        adapter.attachToSpinner(problemSpinner);
    }

    @Override
    public void updateConnectivity(boolean connected) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Both branches fall through to super.onOptionsItemSelected, so the return value is
            // whatever the superclass decides.
            case android.R.id.home:
                finish();
                break;
            case R.id.save_menu_button: {
                AnalyticsUtil.instance.logEvent(DrAnalyticEvent.card_report_report_button_click);
                onReportClick();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick
    public void onReportClick() {
        // The selected item is null when nothing is chosen, and reading its status then throws, so
        // a problem must be selected first. The comment may be empty. This method ignores the
        // outcome; it is handled only through the REPORT_* events above.
        CardReportProblem cardReportProblem = (CardReportProblem)problemSpinner.getSelectedItem();
        String comment = problemComment.getText().toString();
        driverServiceLocator3.cardService.reportCard(
                card.getCustomerDetailId(), card.getId(),
                cardReportProblem.status,
                comment);
    }
}
