package app.zalvadex.ui;

import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;

/**
 * Immutable triple whose value and number hold different things depending on the constructor used.
 */
public final class ValueHolder {
    public final Object value;
    public final Number number;
    public final boolean isAutorized;

    public ValueHolder(StationSocketPageActivity obj, Integer num, boolean bool) {
        this.value = obj;
        this.number = num;
        this.isAutorized = bool;
    }

    /**
     * Here value holds the first Double and number the second.
     */
    public ValueHolder(boolean bool, Double num, Double num1) {
        this.isAutorized = bool;
        this.value = num;
        this.number = num1;
    }
}
