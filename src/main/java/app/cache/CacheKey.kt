package app.cache

import android.os.Parcel
import android.os.Parcelable
import coil.memory.MemoryCache

/**
 * Parcel layout is key, pair count, then each key and value in turn; whatever reads it back must
 * use the same order.
 */
class CacheKey constructor(val key: String, val extras: Map<String, String>) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(key)
		dest.writeInt(extras.size)

		for((k, v) in extras) {
			dest.writeString(k)
			dest.writeString(v)
		}
	}

	override fun equals(other: Any?) = this === other || other is CacheKey && key == other.key && extras == other.extras

	/**
	 * Uses the same two fields as equals, so equal keys hash alike.
	 */
	override fun hashCode() = key.hashCode() * 31 + extras.hashCode()

	override fun toString() = "Key(key=$key, extras=$extras)"

	@Suppress("UNCHECKED_CAST")
	companion object CREATOR: Parcelable.Creator<CacheKey> by (MemoryCache.Key.CREATOR as Parcelable.Creator<CacheKey>)
}
