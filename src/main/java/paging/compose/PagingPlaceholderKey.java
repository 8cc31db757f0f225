/*
 * Wraps an item index in a Parcelable key whose equality and hash depend on the index alone, so
 * two keys for the same slot compare equal.
 */
package paging.compose;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.paging.compose.PagingPlaceholderKey$Companion$CREATOR$1;


public final class PagingPlaceholderKey implements Parcelable {
   public static final android.os.Parcelable.Creator<PagingPlaceholderKey> CREATOR;
   public final int index;

   static {
      CREATOR = (android.os.Parcelable.Creator)(new PagingPlaceholderKey$Companion$CREATOR$1());
   }

   public PagingPlaceholderKey(int index) {
      this.index = index;
   }

   public int describeContents() {
      // Returns 0 because the parcel carries no file descriptors.
      return 0;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PagingPlaceholderKey)) {
         return false;
      } else {
         return this.index == ((PagingPlaceholderKey)other).index;
      }
   }

   public int hashCode() {
      return Integer.hashCode(this.index);
   }

   public String toString() {
      return new StringBuilder("PagingPlaceholderKey(index=").append(this.index).append(')').toString();
   }

   public void writeToParcel(Parcel dest, int flags) {
      // Writes only the index, so the parcelled form is a single int.
      dest.writeInt(this.index);
   }
}
