/*
 * Banner with an optional id, an image URL and the action it triggers. Equality, hashing and
 * toString are written by hand over all three fields, the way a data class would generate them, so
 * two banners are equal only when id, URL and action all match.
 */
package com.zalvadex.mobile.libraries.model.app.banner

class Banner(
    val id: Long?,
    val imageUrl: String,
    val bannerAction: BannerAction
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Banner) return false

        if (id != other.id) return false
        if (imageUrl != other.imageUrl) return false
        if (bannerAction != other.bannerAction) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0 through Kotlin's nullable hashCode; each later field is folded in
        // with the factor 31.
        var result = id.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + bannerAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "Banner(id=$id, imageUrl=$imageUrl, bannerAction=$bannerAction)"
    }
}
