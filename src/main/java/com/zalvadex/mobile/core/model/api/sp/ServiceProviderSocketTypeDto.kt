/*
 * Links a service provider id to one socket type.
 */
package com.zalvadex.mobile.core.model.api.sp

import com.zalvadex.mobile.libraries.model.api.socket.SocketType

class ServiceProviderSocketTypeDto {
    var serviceProviderId: Long? = null
    var socketType: SocketType? = null
}
