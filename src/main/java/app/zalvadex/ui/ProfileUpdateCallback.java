/*
 * Handles the results of profile page API requests. Errors are treated alike in every mode: a long
 * toast with the error type's localized name, using UNEXPECTED_ERROR when the type is null.
 * Success depends on the mode. Mode 0 confirms account deletion with a toast, and mode 1 stores
 * and shows the returned customer detail. Mode 2 does the same as mode 1 after a profile save, and
 * also clears the password fields and applies the saved language. Any other mode opens the delete
 * account dialog.
 */
package app.zalvadex.ui;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

public final class ProfileUpdateCallback
implements SimpleApiCallback.OnSuccess,
SimpleApiCallback.OnError {
    // selects which request this callback handles
    public final int mode;
    public final ProfilePageActivity activity;

    public ProfileUpdateCallback(ProfilePageActivity profilePageActivity, int mode) {
        this.mode = mode;
        this.activity = profilePageActivity;
    }

    /**
     * Ignores the mode and errorMessage; only the type decides the text.
     */
    @Override
    public void onError(ErrorType type, String errorMessage) {
        ProfilePageActivity profilePageActivity = this.activity;
        if (type == null) {
            ApplicationDisplayFactory applicationDisplayFactory = profilePageActivity.displayFactory;
            String message = EnumUtil.getLocalizedName(profilePageActivity, ErrorType.UNEXPECTED_ERROR);
            ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
        } else {
            ApplicationDisplayFactory applicationDisplayFactory = profilePageActivity.displayFactory;
            String message = EnumUtil.getLocalizedName(profilePageActivity, type);
            ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showLongToast(message);
        }
    }

    @Override
    public void onSuccess(Object object) {
        ProfilePageActivity profilePageActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // Takes the factory from systemServiceLocator, while the other branches use the
                // activity's displayFactory field.
                ApplicationDisplayFactory applicationDisplayFactory = profilePageActivity.systemServiceLocator.applicationDisplayFactory;
                String message = profilePageActivity.getString(R.string.activity_account_delete_my_account_success_message);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showShortToast(message);
                return;
            }
            case 1: {
                // object must be a CustomerDetailDto, or the cast throws. It is stored before
                // populateProfileFields so the fields read the new detail.
                profilePageActivity.setCustomerDetail((CustomerDetailDto)object);
                profilePageActivity.populateProfileFields();
                return;
            }
            case 2: {
                profilePageActivity.setCustomerDetail((CustomerDetailDto)object);
                profilePageActivity.populateProfileFields();
                // After a successful save the three password inputs are emptied, so old password
                // text does not stay in the form.
                profilePageActivity.currentPasswordText.setText("");
                profilePageActivity.passwordText.setText("");
                profilePageActivity.confirmPasswordText.setText("");
                ApplicationDisplayFactory applicationDisplayFactory = profilePageActivity.displayFactory;
                String message = profilePageActivity.getString(R.string.profile_updated);
                ((AndroidApplicationDisplayFactory) applicationDisplayFactory).showShortToast(message);
                // Language handling runs only when the selector is shown, and the locale comes
                // from the detail just stored. A locale that differs from the current language
                // triggers the restart dialog; otherwise it is saved directly.
                if (!profilePageActivity.configurationManager.isLanguageSelectorHidden()) {
                    String locale = profilePageActivity.getCustomerDetail().getUserLocale();
                    if (LanguageUtil.isDifferentLanguage(locale)) {
                        LanguageUtil.instance.showRestartDialog(profilePageActivity, locale);
                    } else {
                        LanguageUtil.instance.saveLanguage(locale);
                    }
                }
                return;
            }
            default: {
                // The default branch, for example mode 3, treats success as the cue to show the
                // delete account dialog.
                profilePageActivity.showDeleteAccountDialog();
                return;
            }
        }
    }
}
