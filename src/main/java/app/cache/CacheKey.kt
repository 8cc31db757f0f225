/*
 * Carries a string key plus string extras across a Parcel and compares keys by both parts. Writing
 * and reading must keep the same order: key, extras count, then each name followed by its value.
 */
package app.cache

import android.os.Parcel
import android.os.Parcelable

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

	override fun hashCode() = key.hashCode() * 31 + extras.hashCode()

	override fun toString() = "Key(key=$key, extras=$extras)"

	companion object CREATOR: Parcelable.Creator<CacheKey> {
		override fun createFromParcel(source: Parcel): CacheKey {
			val key = source.readString()!!
			val extras = LinkedHashMap<String, String>()
			// Reads exactly the count written above; a null string at any step makes the !! throw.
			repeat(source.readInt()) {
				val k = source.readString()!!
				extras[k] = source.readString()!!
			}
			return CacheKey(key, extras)
		}

		override fun newArray(size: Int) = arrayOfNulls<CacheKey>(size)
	}
}
