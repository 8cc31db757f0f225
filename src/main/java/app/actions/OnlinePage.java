/*
 * A page of titles, whether another page follows, and its facet list, compared across all three
 * fields.
 */
package app.actions;

import java.util.ArrayList;
import java.util.List;

import app.util.ComposeHelpers;

public final class OnlinePage {
    public final boolean hasNext;
    /**
     * Typed as ArrayList rather than List, so callers must pass that concrete class.
     */
    public final ArrayList facets;
    public final List titles;

    public OnlinePage(final List titles, final boolean hasNext, final ArrayList facets) {
        this.titles = titles;
        this.hasNext = hasNext;
        this.facets = facets;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this != o) {
            b = (o instanceof OnlinePage && this.titles.equals(((OnlinePage)o).titles) && this.hasNext == ((OnlinePage)o).hasNext && this.facets.equals(((OnlinePage)o).facets) && b);
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // Starts from the titles hash times 31, mixes in hasNext through ComposeHelpers, then adds
        // the facets hash.
        return this.facets.hashCode() + ComposeHelpers.mixBoolean(this.titles.hashCode() * 31, 31, this.hasNext);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("OnlinePage(titles=");
        sb.append(this.titles);
        sb.append(", hasNext=");
        sb.append(this.hasNext);
        sb.append(", facets=");
        sb.append((Object)this.facets);
        sb.append(")");
        return sb.toString();
    }
}
