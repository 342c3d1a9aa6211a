/*
 * A message with no fields; its "@c" type name is AutoChargeEnrollmentMessage, not the class name.
 */
package com.zalvadex.mobile.core.model.api.message

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("AutoChargeEnrollmentMessage")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
class CardEnrollmentMessage
