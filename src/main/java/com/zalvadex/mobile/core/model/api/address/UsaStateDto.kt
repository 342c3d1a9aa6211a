/*
 * A USA state's name and code, on top of PersistentEntityDto.
 */
package com.zalvadex.mobile.core.model.api.address

import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto

class UsaStateDto: PersistentEntityDto() {

    var name: String? = null
    var code: String? = null
}
