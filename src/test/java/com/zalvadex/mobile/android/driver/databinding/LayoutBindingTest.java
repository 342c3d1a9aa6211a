/*
 * Inflates app layouts under the app theme and builds their binding classes directly from the
 * inflated views. The tests check that each binding attaches to its root, exposes its views, and
 * applies visibility and text. Each group of setters is followed by executePendingBindings, so the
 * values are applied before the assertions read them.
 */
package com.zalvadex.mobile.android.driver.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;
import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.view.TitledTextCellView;
import com.zalvadex.mobile.android.driver.view.material.LottieProgressView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Inflates real layouts and binds them through the app's own binding classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    /**
     * Wraps the application context in AppTheme so themed attributes in the layouts resolve during
     * inflation.
     */
    private final Context context =
            new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);

    private View inflate(int layoutId) {
        // With no parent and no attach, the returned view is the layout's own root.
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    @Test
    public void chargeDetailPlaceholdersFollowTheirState() {
        View loaderRoot = inflate(R.layout.charging_transaction_loader);
        ChargingTransactionLoaderBindingImpl loader = new ChargingTransactionLoaderBindingImpl(loaderRoot);
        // The loader view in the layout is the app's LottieProgressView.
        assertTrue(loaderRoot.findViewById(R.id.loader) instanceof LottieProgressView);
        loader.setLoading(true);
        loader.executePendingBindings();
        // setLoading(true) shows the whole root, and false hides it as GONE.
        assertEquals(View.VISIBLE, loaderRoot.getVisibility());
        loader.setLoading(false);
        loader.executePendingBindings();
        assertEquals(View.GONE, loaderRoot.getVisibility());

        View root = inflate(R.layout.charging_transaction_no_data);
        ChargingTransactionNoDataBindingImpl binding = new ChargingTransactionNoDataBindingImpl(root);
        // Making the binding stores it on the root under R.id.dataBinding.
        assertSame(binding, root.getTag(R.id.dataBinding));
        // The message view's tag is null once the binding holds it.
        assertNull(binding.message.getTag());

        // Both flags change together here, so the test does not tell which of them picks the text
        // or the root's visibility.
        binding.setTextVisible(true);
        binding.setIconVisible(true);
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.transaction_details_short_session_text), binding.message.getText().toString());
        assertEquals(View.VISIBLE, root.getVisibility());

        binding.setTextVisible(false);
        binding.setIconVisible(false);
        binding.executePendingBindings();
        assertEquals(context.getString(R.string.transaction_details_no_data_text), binding.message.getText().toString());
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void pricingItemFindsItsViewsByIdAndTag() {
        View root = inflate(R.layout.item_pricing_view);
        // This binding is built from an array of root views, here a single one.
        ItemPricingViewBindingImpl binding = new ItemPricingViewBindingImpl(new View[]{root});
        assertSame(root.findViewById(R.id.title_tv), binding.titleView);
        assertSame(root.findViewById(R.id.variable_tv), binding.variableView);
        assertSame(root.findViewById(R.id.details_button), binding.detailsButton);
        // The container is a direct child of the root and starts with no children and no tag.
        assertSame(root, binding.container.getParent());
        assertEquals(0, binding.container.getChildCount());
        assertNull(binding.container.getTag());
        assertSame(binding, root.getTag(R.id.dataBinding));
    }

    @Test
    public void chargeHistoryCellsReadTheirTitleAttributeAndShowValues() {
        // Takes the cell with id connector_ttcv from inside the history item layout.
        View cell = inflate(R.layout.item_charge_transaction_history).findViewById(R.id.connector_ttcv);
        TitledTextCellView titled = (TitledTextCellView) cell;
        titled.setValue("12.05.2026");
        // The test sets no title, so the label_date text comes from the layout.
        assertEquals(context.getString(R.string.label_date),
                ((TextView) cell.findViewById(R.id.titled_text_cell_title)).getText().toString());
        // getValue returns the text that setValue was given.
        assertEquals("12.05.2026", titled.getValue().toString());
    }
}
