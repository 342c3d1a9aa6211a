/*
 * Builds one slider page that shows a single billing plan. createView inflates the layout hidden,
 * and populate fills it and reveals it. A populate call made before createView only sets
 * pendingRender, and createView then performs the render. Otherwise createView renders at once
 * only when renderOnCreate is false. populate turns the plan's mobileDesc HTML template into the
 * page by filling its placeholders, then loads it into the web view and wires the scroll arrows
 * and the select button. serviceLocator must be set to an AbstractSystemServiceLocator before
 * populate runs on an inflated view, because populate casts it and reads its services.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.slider.layout.view.BaseSliderView;
import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;

public class BillingPlanSliderView extends BaseSliderView {

    /*******************************************************************************************************************
     * Instance variables
     ******************************************************************************************************************/

    public boolean pendingRender = false;
    /**
     * When true, createView leaves the view empty unless a populate call already arrived, so
     * rendering waits for a later populate.
     */
    public boolean renderOnCreate = true;
    public final BillingPlanDto billingPlan;
    public View planView;
    /**
     * Must be an AbstractSystemServiceLocator. populate casts it and reads apiService and
     * serviceProviderManager from it.
     */
    public SystemServiceLocator serviceLocator;

    /*******************************************************************************************************************
     * Constructors
     ******************************************************************************************************************/

    public BillingPlanSliderView(FragmentActivity context, BillingPlanDto billingPlan) {
        super(context);
        this.billingPlan = billingPlan;
    }

    /*******************************************************************************************************************
     * Methods
     ******************************************************************************************************************/

    @Override
    public final View createView() {
        planView = LayoutInflater.from(context).inflate(R.layout.view_billing_plan, null);
        // Stays invisible until populate has set the content and listeners, which happens as its
        // last step.
        planView.setVisibility(View.INVISIBLE);

        // Render now only if rendering was requested before the view existed or is not deferred
        if (!renderOnCreate || pendingRender) {
            populate();
            // Clears the request, so a later createView with renderOnCreate true does not render
            // again.
            pendingRender = false;
        }
        return planView;
    }

    public final void populate() {
        // Before createView the layout does not exist, so the request is only recorded and
        // createView replays it.
        if (planView == null) {
            pendingRender = true;
            return;
        }

        TextView name = planView.findViewById(R.id.view_billing_plan_name);
        ObservableWebView webView = planView.findViewById(R.id.view_billing_plan_html_webview);
        Button selectButton = planView.findViewById(R.id.view_billing_plan_select_button);

        View scrollDown = planView.findViewById(R.id.view_billing_plan_scroll_btn);
        View scrollUp = planView.findViewById(R.id.view_billing_plan_scroll_up_btn);

        BillingPlanDto plan = this.billingPlan;

        name.setText(plan.getDisplayCode());

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        String mobileDesc = plan.getMobileDesc() != null ? plan.getMobileDesc() : "";
        // A template that uses right-aligned inline styles is wrapped in an RTL html element. The
        // raw getMobileDesc is safe to use here because the contains check already proved it is
        // non-null.
        if (mobileDesc.contains("text-align:right")) {
            mobileDesc = "<html dir=\"rtl\">" + plan.getMobileDesc() + "</html>";
        }
        String apiServer = ((AbstractSystemServiceLocator) serviceLocator).apiService.buildBaseUrl();
        PersistentEntityDto entity = ((AbstractSystemServiceLocator) serviceLocator).serviceProviderManager.serviceProvider;
        // Without a service provider the id is -1, and that value goes into the logo path.
        Long entityId = entity != null ? entity.getId().longValue() : -1L;

        if (plan.getPlanLogo() != null) {
            // The image path is the API base URL, then /apiServer/images/, the entity id and the
            // logo file name. For example, base B, id 7 and logo a.png give
            // B/apiServer/images/7/a.png.
            String logoHtml = "<img alt='' src='"
                    + String.format("%s/apiServer/images/%d/%s", apiServer, entityId, plan.getPlanLogo()) + "' />";
            if (mobileDesc.contains("!# planLogo #!")) {
                mobileDesc = mobileDesc.replace("!# planLogo #!", logoHtml);
            }
        }

        String planName = plan.getName();
        // Each token is replaced at every place it appears. Tokens that are absent leave the text
        // unchanged.
        if (mobileDesc.contains("!# planName #!")) {
            mobileDesc = mobileDesc.replace("!# planName #!", planName);
        }

        String code = plan.getPlanCode();
        if (mobileDesc.contains("!# planCode #!")) {
            mobileDesc = mobileDesc.replace("!# planCode #!", code);
        }

        String displayCode = plan.getDisplayCode();
        if (mobileDesc.contains("!# displayCode #!")) {
            mobileDesc = mobileDesc.replace("!# displayCode #!", displayCode);
        }

        String planDesc = plan.getDescription();
        if (mobileDesc.contains("!# description #!")) {
            mobileDesc = mobileDesc.replace("!# description #!", planDesc);
        }

        // With a null base URL, the HTML is loaded as a data document, so only absolute URLs such
        // as the logo path resolve.
        webView.loadDataWithBaseURL(null, mobileDesc, "text/html", "utf-8", null);
        webView.setVerticalScrollBarEnabled(false);
        // The down arrow goes to the scroll-computed callback. The scroll-changed callback gets
        // both arrows and the web view.
        webView.setOnScrollComputedCallback(new ViewScrollCallback(scrollDown));
        webView.setOnScrollChangedCallback(new FailableTaskAdapter(scrollDown, webView, scrollUp));

        // The two arrows share one listener class and are told apart by the code: 0 for the down
        // arrow, 1 for the up arrow.
        scrollDown.setOnClickListener(new ScrollClickListener(webView, 0));
        scrollUp.setOnClickListener(new ScrollClickListener(webView, 1));
        selectButton.setOnClickListener(new ClickActionListener(this, 1));
        selectButton.setEnabled(true);

        // The button is enabled but then removed from layout. attachClickListener receives the
        // whole plan view instead.
        selectButton.setVisibility(View.GONE);
        attachClickListener(planView);
        planView.setVisibility(View.VISIBLE);
    }
}
