/*
 * Holds the state of one online category screen as an immutable data class: chosen filters,
 * available facets, the loaded page of titles, loading and error flags, and the selected title
 * with its detail. Two mask-driven entry points let Java code build and copy it, where a set bit
 * means keep the default or the current value. The @JvmField aliases repeat constructor values
 * under other names.
 */
package app.actions

data class CategoryRow(
    val filters: Map<String, String> = emptyMap(),
    val facets: List<OnlineFacet> = emptyList(),
    val series: Boolean = false,
    val query: String = "",
    @JvmField val page: Int = 1,
    val titles: List<OnlineTitle> = emptyList(),
    val hasNext: Boolean = false,
    @JvmField val loading: Boolean = true,
    val error: String? = null,
    val selected: OnlineTitle? = null,
    @JvmField val detail: OnlineDetail? = null,
    @JvmField val season: Int = 1,
) {
    // Java callers build a fresh state from the choices and the series flag; mask bits 0 and 2
    // keep the defaults of those two.
    constructor(filters: Map<String, String>?, series: Boolean, mask: Int) :
        this(filters = if (mask and 1 != 0) emptyMap() else filters!!, series = mask and 4 == 0 && series)

    /**
     * These aliases are computed in the body, so copy() recomputes them, but they are left out of
     * equals, hashCode and toString. selectedIndex mirrors page, not a list position.
     */
    @JvmField val selectedTitle: OnlineTitle? = selected
    @JvmField val selectedEpisode: OnlineDetail? = detail
    @JvmField val selectedIndex: Int = page
    @JvmField val items: List<OnlineTitle> = titles
    val isSeries get() = series

    /**
     * Bit 4 is unused because series cannot be changed here. A null argument for filters, facets,
     * query or titles whose bit is clear throws. For example, mask 3 keeps filters and facets and
     * takes every other field from the arguments.
     */
    companion object {
        /** copy() for Java callers: every field but series, and a set mask bit keeps that field. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun `copy$default`(
            row: CategoryRow, filters: Map<*, *>?, facets: List<*>?, query: String?, page: Int, titles: List<*>?,
            hasNext: Boolean, loading: Boolean, error: String?, selected: OnlineTitle?, detail: OnlineDetail?,
            season: Int, mask: Int,
        ): CategoryRow = row.copy(
            filters = if (mask and 1 != 0) row.filters else filters as Map<String, String>,
            facets = if (mask and 2 != 0) row.facets else facets as List<OnlineFacet>,
            query = if (mask and 8 != 0) row.query else query!!,
            page = if (mask and 16 != 0) row.page else page,
            titles = if (mask and 32 != 0) row.titles else titles as List<OnlineTitle>,
            hasNext = if (mask and 64 != 0) row.hasNext else hasNext,
            loading = if (mask and 128 != 0) row.loading else loading,
            error = if (mask and 256 != 0) row.error else error,
            selected = if (mask and 512 != 0) row.selected else selected,
            detail = if (mask and 1024 != 0) row.detail else detail,
            season = if (mask and 2048 != 0) row.season else season,
        )
    }
}
