/*
 * Immutable holder of an object, a number and a flag. One constructor pairs a
 * StationSocketPageActivity with an Integer; the other takes two Doubles.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;

public final class ValueHolder {
    public final Object value;
    public final Number number;
    public final boolean isAutorized;

    public ValueHolder(StationSocketPageActivity value, Integer number, boolean bool) {
        this.value = value;
        this.number = number;
        this.isAutorized = bool;
    }

    /**
     * Takes the flag first, unlike the other constructor.
     */
    public ValueHolder(boolean bool, Double value, Double number) {
        this.isAutorized = bool;
        this.value = value;
        this.number = number;
    }
}
