/*
 * Carries a profile update: the customer detail plus old, new and confirming passwords, all
 * nullable.
 */
package com.zalvadex.mobile.core.model.api.user

class ProfileDetailsUpdateFormDto {
    var customerDetailDto : CustomerDetailDto? = null
    var oldPassword : String? = null
    var newPassword : String? = null
    var newPasswordConfirmation : String? = null
}
