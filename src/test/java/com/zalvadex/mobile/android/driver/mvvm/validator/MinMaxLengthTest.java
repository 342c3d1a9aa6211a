/*
 * Checks the plate-length validator under Robolectric so that string resources resolve. Built with
 * false, a four-character value and null fail and five characters pass. Built with true, a blank
 * string passes. Its message is a resource id whose text names the 5 to 12 range.
 */
package com.zalvadex.mobile.android.driver.mvvm.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.zalvadex.mobile.android.cez.driver.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MinMaxLengthTest {

    @Test
    public void plateLengthOutsideBoundsShowsItsMessageFromResources() {
        MinMaxLength<Object> validator = new MinMaxLength<>(false);
        assertFalse(validator.validate("1234"));
        assertTrue(validator.validate("12345"));
        assertFalse(validator.validate(null));
        assertTrue(new MinMaxLength<Object>(true).validate(" "));
        Application app = ApplicationProvider.getApplicationContext();
        // getMessage returns the resource id as an Object, hence the Integer cast before it is
        // resolved to text.
        assertEquals(R.string.vehicle_license_plate_validation, validator.getMessage());
        assertEquals("The licence plate must have 5 to 12 characters",
                app.getString((Integer) validator.getMessage()));
    }
}
