/*
 * Reports extra confirmation as required only when flagged and text is non-empty.
 */
@file:JvmName("BillingPlanDtoKt")

package com.zalvadex.mobile.libraries.model.api.billing

fun BillingPlanDto.isExtraConfirmationRequired(): Boolean =
    this.requireExtraConfirmation && this.extraConfirmationText?.isEmpty() == false
