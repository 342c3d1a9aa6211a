/*
 * Holds a box as four nullable BigDecimal corners, north-east and south-west, left empty or filled
 * from four doubles or from a centre and padding. addPadding then shifts the corners in place and
 * needs all four set. isLike compares two boxes within a tolerance.
 */
package com.zalvadex.mobile.libraries.model.api.location

import java.io.Serializable
import java.math.BigDecimal
import kotlin.math.abs

class ZalvadexLatLngBounds : Serializable{

    var northEastLat: BigDecimal? = null
    var northEastLng: BigDecimal? = null
    var southWestLat: BigDecimal? = null
    var southWestLng: BigDecimal? = null

    constructor(){

    }

    constructor(northEastLat: Double, northEastLng: Double, southWestLat: Double, southWestLng: Double) : this(){
        // Going through toString keeps the printed decimal, so 0.1 stays 0.1 instead of its full
        // binary value.
        this.northEastLat = BigDecimal(northEastLat.toString())
        this.northEastLng = BigDecimal(northEastLng.toString())
        this.southWestLat = BigDecimal(southWestLat.toString())
        this.southWestLng = BigDecimal(southWestLng.toString())
    }

    /**
     * Spreads the corners from the centre by the padding, north-east up and south-west down.
     */
    constructor(centerLat: BigDecimal,centerLng: BigDecimal,pad: BigDecimal) : this(){
        val spread = BigDecimal(pad.toDouble())
        // Centre 10, 20 with pad 1 gives north-east 11, 21 and south-west 9, 19.
        this.northEastLat = centerLat.add(spread)
        this.northEastLng = centerLng.add(spread)
        this.southWestLat = centerLat.subtract(spread)
        this.southWestLng = centerLng.subtract(spread)
    }

    fun addPadding(pad: Double){
        // Every corner must be non-null or the !! throws. With pad 0.5: north-east 10 becomes 10.5
        // and -10 becomes -10.5; south-west 5 becomes 4.5 and -5 becomes -4.5.
        if(northEastLat!!.compareTo(BigDecimal.ZERO)>0) this.northEastLat = northEastLat?.add(BigDecimal(pad)) else this.northEastLat = northEastLat?.subtract(BigDecimal(pad))
        if(northEastLng!!.compareTo(BigDecimal.ZERO)>0) this.northEastLng = northEastLng?.add(BigDecimal(pad)) else this.northEastLng = northEastLng?.subtract(BigDecimal(pad))
        if(southWestLat!!.compareTo(BigDecimal.ZERO)>0) this.southWestLat = southWestLat?.subtract(BigDecimal(pad)) else this.southWestLat = southWestLat?.add(BigDecimal(pad))
        if(southWestLng!!.compareTo(BigDecimal.ZERO)>0) this.southWestLng = southWestLng?.subtract(BigDecimal(pad)) else this.southWestLng = southWestLng?.add(BigDecimal(pad))
    }

    fun isLike(bounds: ZalvadexLatLngBounds?, accuracy: Double = 0.00001): Boolean {
        // A null argument gives false, two fully empty boxes count as alike, and any mix of set
        // and unset corners falls through to false.
        bounds ?: return false
        if(northEastLat == null && northEastLng == null && southWestLat == null && southWestLng == null &&
                bounds.northEastLat == null && bounds.northEastLng == null && bounds.southWestLat == null && bounds.southWestLng == null)
            return true

        if(northEastLat != null && northEastLng != null && southWestLat != null && southWestLng != null &&
                bounds.northEastLat != null && bounds.northEastLng != null && bounds.southWestLat != null && bounds.southWestLng != null) {

            // Compared as doubles and inclusively: 10.000005 against 10.00001 differs by 0.000005,
            // within the default 0.00001.
            if(abs(northEastLat!!.toDouble()-bounds.northEastLat!!.toDouble())>accuracy) return false
            if(abs(northEastLng!!.toDouble()-bounds.northEastLng!!.toDouble())>accuracy) return false
            if(abs(southWestLat!!.toDouble()-bounds.southWestLat!!.toDouble())>accuracy) return false
            if(abs(southWestLng!!.toDouble()-bounds.southWestLng!!.toDouble())>accuracy) return false
            return true
        }
        return false
    }
}
