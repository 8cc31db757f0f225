package app.actions

/**
 * A fresh state shows loading, starts at page 1 and season 1, and has no title selected.
 */
data class OnlineState(
    val filters: Map<String, String> = emptyMap(),
    val facets: List<OnlineFacet> = emptyList(),
    val series: Boolean = false,
    val query: String = "",
    val page: Int = 1,
    val titles: List<OnlineTitle> = emptyList(),
    val hasNext: Boolean = false,
    val loading: Boolean = true,
    val error: String? = null,
    val selected: OnlineTitle? = null,
    val detail: OnlineDetail? = null,
    val season: Int = 1,
)
