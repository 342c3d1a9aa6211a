package app.reference

import android.os.Parcel
import android.os.Parcelable
import java.lang.ref.WeakReference

/**
 * Keeps an object reference in a static map under an identity-based id, so that the reference
 * can be passed between Fragments/Activities as a Parcelable.
 */
class TrackedReference<ReferenceType> : Parcelable {

    @JvmField
    var uniqueId: Int

    /**
     * Registers nothing; get() returns null when no object is stored under this id.
     */
    constructor(uniqueId: Int) {
        this.uniqueId = uniqueId
    }

    constructor(reference: Any) : this(-1) {
        // Wrapping another TrackedReference is rejected, so stored objects are never wrappers
        // themselves.
        if (reference is TrackedReference<*>) {
            throw IllegalStateException("Check failed.")
        } else {
            // The id is the identity hash of this wrapper, not of the object; a repeated id
            // replaces the earlier entry.
            val uniqueId = System.identityHashCode(this) // this is not necessarily always unique but will do for now
            references[uniqueId] = reference
            this.uniqueId = uniqueId
        }
    }

    fun get(): ReferenceType? {
        // After makeWeak this returns the WeakReference itself, not the object it holds.
        return references[uniqueId] as ReferenceType?
    }

    // Call if need to use WeakReference-type references
    fun makeWeak() {
        val reference = get()
        if (reference != null) {
            references[uniqueId] = WeakReference<Any>(reference)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true //If same instance

        if (other !is TrackedReference<*>) return false //If not the same type nor subtype

        // Compare primitive values
        return uniqueId == other.uniqueId
    }

    override fun hashCode(): Int {
        return uniqueId.hashCode()
    }

    override fun toString(): String {
        return "TrackedReference(uniqueID=$uniqueId)"
    }

    /**
     * Only the id is written; the object stays in the static map, so reading it back works only in
     * the same process.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(uniqueId)
    }

    companion object {
        @JvmField
        val references: HashMap<Int, Any> = HashMap()

        @JvmField val CREATOR: Parcelable.Creator<TrackedReference<*>> =
            object : Parcelable.Creator<TrackedReference<*>> {
                override fun createFromParcel(parcel: Parcel): TrackedReference<*> {
                    return TrackedReference<Any>(parcel.readInt())
                }

                override fun newArray(size: Int): Array<TrackedReference<*>?> {
                    return arrayOfNulls(size)
                }
            }

    }
}
