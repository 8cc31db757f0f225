/*
 * Identifies one episode by season and episode number plus its url and title, with equality and
 * hashing over all four.
 */
package app.actions;

import app.util.ComposeHelpers;

public final class OnlineEpisode {
    public final int episode;
    public final String title;
    public final String url;
    public final int season;

    /**
     * The constructor takes season, episode, url, title, while equals, hashCode and toString go
     * url, title, season, episode; follow the constructor order when creating one.
     */
    public OnlineEpisode(final int season, final int episode, final String url, final String title) {
        this.url = url;
        this.title = title;
        this.season = season;
        this.episode = episode;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            b = (o instanceof OnlineEpisode && this.url.equals(((OnlineEpisode)o).url) && this.title.equals(((OnlineEpisode)o).title) && this.season == ((OnlineEpisode)o).season && this.episode == ((OnlineEpisode)o).episode && b);
        }
        return b;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.episode) + ComposeHelpers.mixInt(this.season, ComposeHelpers.mixString(this.url.hashCode() * 31, 31, this.title), 31);
    }

    @Override
    public final String toString() {
        return androidx.compose.material3.e_2.q("OnlineEpisode(url=", this.url, ", title=", this.title, ", season=").append(this.season)
                .append(", episode=").append(this.episode).append(")").toString();
    }
}
