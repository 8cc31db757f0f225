package app.actions

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.online.OnlinePlayerActivity
import dev.zenrara.kstream.ui.theme.ThemeLocals
import org.json.JSONObject
import ui.components.TvKit

/**
 * The catalogue screen: the films or series of the site page by page, a search field, the filter
 * dialog, and the selected title's details with its seasons and episodes. BACK leaves the details,
 * then the screen ([onBack]).
 */
@Composable
fun OnlineCatalogScreen(viewModel: OnlineCatalogViewModel, onBack: () -> Unit) {
    val state = viewModel.uiState.collectAsState()
    val row = state.value
    val context = LocalContext.current
    val showFilters = remember { mutableStateOf(false) }
    val first = remember { FocusRequester() }
    val colors = ThemeLocals.colors.current
    BackHandler { if (row.selected != null) StateActionInvoker(viewModel, 0).invoke() else onBack() }
    // Each view (the list, a title) starts with focus on its first control.
    LaunchedEffect(row.selected) { FocusRetryJob(first, 1).run() }
    Column(
        Modifier.fillMaxSize().background(colors.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        val selected = row.selected
        if (selected == null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                TvKit.Eyebrow("Online")
                TvKit.TvButton("Movies", Modifier.focusRequester(first), selected = !row.series, onClick = { StateActionInvoker(viewModel, 3).invoke() })
                TvKit.TvButton("Series", selected = row.series, onClick = { StateActionInvoker(viewModel, 1).invoke() })
                TvKit.TvButton("Filters", selected = row.filters.isNotEmpty()) { showFilters.value = true }
                TvKit.TvButton("Back", onClick = onBack)
            }
            OutlinedTextField(
                value = row.query,
                onValueChange = { viewModel.search(it) },
                modifier = Modifier.fillMaxWidth().testTag("online-search"),
                placeholder = { Text(if (row.isSeries) "Search series" else "Search movies") },
                singleLine = true,
            )
            Status(viewModel, row)
            LazyVerticalGrid(
                GridCells.Adaptive(200.dp),
                Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                items(row.titles) { title -> CatalogCards.TitleCard(title) { viewModel.selectEpisode(title) } }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                if (row.page > 1) TvKit.TvButton("Previous page", onClick = { StepAction(0, viewModel, state).invoke() })
                Text("Page " + row.page, color = colors.textSecondary, fontSize = 14.sp)
                if (row.hasNext) TvKit.TvButton("Next page", onClick = { StepAction(1, viewModel, state).invoke() })
            }
        } else {
            val detail = row.detail
            TvKit.Eyebrow(if (selected.series) "Online / Series" else "Online / Film")
            Text(detail?.title ?: selected.title, color = colors.textPrimary, fontSize = 26.sp)
            Text(detail?.summary ?: selected.summary, color = colors.textSecondary, fontSize = 15.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (!selected.series) {
                    TvKit.TvButton("Play", Modifier.focusRequester(first)) {
                        play(context, selected.url, detail?.title ?: selected.title)
                    }
                    TvKit.TvButton("Back", onClick = { StateActionInvoker(viewModel, 0).invoke() })
                } else {
                    TvKit.TvButton("Back", Modifier.focusRequester(first), onClick = { StateActionInvoker(viewModel, 0).invoke() })
                }
            }
            Status(viewModel, row)
            if (selected.series && detail != null) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(detail.seasons.map { it as Int }) { season ->
                        TvKit.TvButton("Season $season", selected = season == row.season) { viewModel.loadPage(season) }
                    }
                }
                // The episodes listed are those of the season loaded last; none while a season fails.
                if (row.error == null) {
                    LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        items(detail.episodes.map { it as OnlineEpisode }) { episode ->
                            TvKit.TvButton("E${episode.episode} · ${episode.title}", fullWidth = true) {
                                play(context, episode.url, detail.title + " · S" + episode.season + " E" + episode.episode)
                            }
                        }
                    }
                }
            }
        }
    }
    if (showFilters.value) {
        OnlineFilterDialog(row.facets, row.filters, { showFilters.value = false }) { selection ->
            // Only the site's five filter keys with a value are kept, and saved per list (films or series).
            val filters = LinkedHashMap<String, String>()
            for ((key, value) in selection) {
                if (key in listOf("tur", "platform", "ulke", "yil", "sirala") && value.isNotBlank()) filters[key] = value
            }
            viewModel.uiState.value = viewModel.uiState.value.copy(filters = filters, error = null)
            viewModel.preferences?.edit()?.putString("online-" + viewModel.uiState.value.series, JSONObject(filters as Map<*, *>).toString())?.apply()
            viewModel.load(0L)
            showFilters.value = false
        }
    }
}

/** "Loading…", or the error with a Retry button. */
@Composable
private fun Status(viewModel: OnlineCatalogViewModel, row: CategoryRow) {
    val colors = ThemeLocals.colors.current
    if (row.loading) {
        Text("Loading…", color = colors.textSecondary, fontSize = 14.sp)
    } else if (row.error != null) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(row.error, color = colors.error, fontSize = 15.sp)
            TvKit.TvButton("Retry") { viewModel.retry() }
        }
    }
}

/** Opens the online player on a film or episode page. */
private fun play(context: Context, page: String, title: String) {
    context.startActivity(Intent(context, OnlinePlayerActivity::class.java).putExtra("page", page).putExtra("title", title))
}

/** The cards of the catalogue grid. */
object CatalogCards {
    /** One title of the listing: its kind, name and summary; OK opens it. */
    @JvmStatic
    @Composable
    fun TitleCard(title: OnlineTitle, onClick: () -> Unit) {
        val colors = ThemeLocals.colors.current
        TvKit.TvSurface(onClick = onClick, modifier = Modifier.fillMaxWidth().height(110.dp)) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                TvKit.Eyebrow(if (title.series) "Series" else "Film")
                Text(title.title, color = colors.textPrimary, fontSize = 17.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(title.summary, color = colors.textSecondary, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
