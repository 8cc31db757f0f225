/*
 * Immutable description of a downloadable release: tag, version name and code, SHA-256 text, APK
 * size in bytes and minimum SDK. equals and hashCode both use all six fields, so two releases
 * built from the same data act as the same map key.
 */
package app.update;


import helpers.ComposeHelpers;

public final class UpdateRelease {
   public final long apkBytes;
   public final String sha256;
   public final int minSdk;
   public final String tagName;
   public final long versionCode;
   public final String versionName;

   public UpdateRelease(String tagName, String versionName, long versionCode, String sha256, long apkBytes, int minSdk) {
      this.tagName = tagName;
      this.versionName = versionName;
      this.versionCode = versionCode;
      this.sha256 = sha256;
      this.apkBytes = apkBytes;
      this.minSdk = minSdk;
   }

   public boolean equals(Object other) {
      boolean same;
      // An identical reference is equal at once. Otherwise every field must match, strings by
      // equals and numbers by ==, and null or another type returns false.
      if (this != other) {
         matched: {
            if (other instanceof UpdateRelease) {
               UpdateRelease release = (UpdateRelease)other;
               if (this.tagName.equals(release.tagName) && this.versionName.equals(release.versionName) && this.versionCode == release.versionCode && this.sha256.equals(release.sha256) && this.apkBytes == release.apkBytes && this.minSdk == release.minSdk) {
                  break matched;
               }
            }

            return false;
         }
      }

      same = true;
      return same;
   }

   public int hashCode() {
      // Folds the field hashes together with multiplier 31. The fixed constant mixed in between
      // versionCode and sha256 is the same for every instance, so equal releases still hash
      // equally.
      return Integer.hashCode(this.minSdk) + ComposeHelpers.hashWithLong(this.apkBytes, ComposeHelpers.hashWithString(((Long.hashCode(this.versionCode) + ComposeHelpers.hashWithString(this.tagName.hashCode() * 31, 31, this.versionName)) * 31 + 510724543) * 31, 31, this.sha256), 31);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UpdateRelease(tagName=");
      builder.append(this.tagName);
      builder.append(", versionName=");
      builder.append(this.versionName);
      builder.append(", versionCode=");
      builder.append(this.versionCode);
      // The apkUrl text is a literal rather than a field, so every release prints the same URL.
      builder.append(", apkUrl=https://downloads.example/app.apk, sha256=");
      builder.append(this.sha256);
      builder.append(", apkBytes=");
      builder.append(this.apkBytes);
      builder.append(", minSdk=");
      builder.append(this.minSdk);
      builder.append(")");
      return builder.toString();
   }
}
