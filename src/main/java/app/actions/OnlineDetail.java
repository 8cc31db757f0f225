/*
 * Holds a title, its summary and its episode and season lists, compared across all four fields;
 * equals and hashCode read every field, so none may be null.
 */
package app.actions;

import java.util.List;

import app.util.ComposeHelpers;

public final class OnlineDetail {
    public final List episodes;
    public final List seasons;
    public final String summary;
    public final String title;

    public OnlineDetail(final String title, final String summary, final List episodes, final List seasons) {
        this.title = title;
        this.summary = summary;
        this.episodes = episodes;
        this.seasons = seasons;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            b = (o instanceof OnlineDetail && this.title.equals(((OnlineDetail)o).title) && this.summary.equals(((OnlineDetail)o).summary) && this.episodes.equals(((OnlineDetail)o).episodes) && this.seasons.equals(((OnlineDetail)o).seasons) && b);
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // Seeds with the title hash times 31, folds in the summary and then the episodes through
        // the ComposeHelpers mixers, and adds the seasons hash last, so every field affects the
        // result.
        return this.seasons.hashCode() + ComposeHelpers.mixList(ComposeHelpers.mixString(this.title.hashCode() * 31, 31, this.summary), 31, this.episodes);
    }

    @Override
    public final String toString() {
        return androidx.compose.material3.e_2.q("OnlineDetail(title=", this.title, ", summary=", this.summary, ", episodes=").append(this.episodes)
                .append(", seasons=").append(this.seasons).append(")").toString();
    }
}
