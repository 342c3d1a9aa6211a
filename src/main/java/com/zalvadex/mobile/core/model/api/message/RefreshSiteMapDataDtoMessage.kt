/*
 * Wraps site list data. Setting include = PROPERTY repeats Jackson's default, so the "@c" tag
 * behaves as it does in the sibling messages.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(value = "RefreshSiteMapDataDtoMessageImp")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@c")
class RefreshSiteMapDataDtoMessage{
    var siteListDataDto: SiteListDataDto? = null
}
