/*
 * Holder with final fields for a stream's url, referer, title and subtitle list, with equality and
 * hashing over all four.
 */
package app.actions;

import androidx.compose.material3.e_2;

import app.util.ComposeHelpers;

import java.util.ArrayList;

public final class OnlineStream {
    public final String referer;
    public final String title;
    public final String url;
    public final ArrayList<OnlineSubtitle> subtitles;

    /**
     * Arguments arrive as url, referer, title, subtitles, unlike the field declaration order.
     */
    public OnlineStream(String str, String str2, String str3, ArrayList arrayList) {
        this.url = str;
        this.referer = str2;
        this.title = str3;
        this.subtitles = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OnlineStream) {
                OnlineStream other = (OnlineStream) obj;
                // Fields are compared with equals, the subtitle list element by element; a null
                // field on this object throws NullPointerException.
                return this.url.equals(other.url) && this.referer.equals(other.referer)
                        && this.title.equals(other.title) && this.subtitles.equals(other.subtitles);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the url hash times 31, passes referer and then title to
        // ComposeHelpers.combineHash with 31 each, and adds the subtitle list's hash.
        return this.subtitles.hashCode() + ComposeHelpers.combineHash(ComposeHelpers.combineHash(this.url.hashCode() * 31, 31, this.referer), 31, this.title);
    }

    @Override
    public final String toString() {
        return e_2.q("OnlineStream(url=", this.url, ", referer=", this.referer, ", title=").append(this.title)
                .append(", subtitles=").append(this.subtitles).append(")").toString();
    }
}
