/*
 * An immutable value that ties a ContentItem to a season number and an episode number, with
 * equality, hashing and text built from all three fields.
 */
package app.api;

import dev.zenrara.kstream.content.ContentItem;

public final class EpisodeEntry {
   public final ContentItem item;
   public final int seasonNumber;
   public final int episodeNumber;

   public EpisodeEntry(ContentItem item, int seasonNumber, int episodeNumber) {
      this.item = item;
      this.seasonNumber = seasonNumber;
      this.episodeNumber = episodeNumber;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EpisodeEntry)) {
         return false;
      } else {
         EpisodeEntry entry = (EpisodeEntry) other;
         // item is dereferenced here and in hashCode, so a null item makes both of them throw.
         if (this.item.equals(entry.item) && this.seasonNumber == entry.seasonNumber && this.episodeNumber == entry.episodeNumber) {
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Uses the usual 31-multiplier mix, so item hash 1, season 2 and episode 3 give
      // (1*31+2)*31+3 = 1026.
      int hash = this.item.hashCode() * 31;
      int combined = (hash + Integer.hashCode(this.seasonNumber)) * 31;
      return Integer.hashCode(this.episodeNumber) + combined;
   }

   @Override
   public final String toString() {
      return "EpisodeEntry(item=" + this.item + ", seasonNumber=" + this.seasonNumber + ", episodeNumber=" + this.episodeNumber + ")";
   }
}
