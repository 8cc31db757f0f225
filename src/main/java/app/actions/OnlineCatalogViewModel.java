/*
 * Keeps the catalog screen's state in one MutableStateFlow of CategoryRow, published read-only as
 * uiStateFlow. Most actions write an updated row first and, when they fetch, cancel the job in
 * loadJob and launch a replacement in viewModelScope: SourceLoadCoroutine for the listing,
 * SeasonLoadContinuation for a season page, ActionSuspendLambda for one title, each given this
 * view model. Saved choices are read from SharedPreferences as a JSON object of string pairs, one
 * object per boolean flag.
 */
package app.actions;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ui2.SeasonLoadContinuation;

/** Backs the online catalog screen: holds the saved filter choices and the current listing state. */
public final class OnlineCatalogViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Latest fetch job; load, loadPage and selectEpisode cancel it before storing the next one,
     * while reset only cancels it.
     */
    public kotlinx.coroutines.Job loadJob;
    public final SourceFetcher lock;
    public final SharedPreferences preferences;
    public final kotlinx.coroutines.flow.MutableStateFlow<CategoryRow> uiState;
    public final kotlinx.coroutines.flow.StateFlow uiStateFlow;

    public OnlineCatalogViewModel() {
        // 3 & 2 is nonzero, so this instance has no preferences and loadSavedChoices yields an
        // empty map.
        this(null, 3);
    }

    // Bit 2 of defaultsMask replaces the given preferences with null.
    public OnlineCatalogViewModel(final SharedPreferences sharedPreferences, final int defaultsMask) {
        // These fields are set before the calls below, which read preferences and uiState.
        this.lock = new SourceFetcher();
        this.preferences = (defaultsMask & 2) != 0 ? null : sharedPreferences;
        this.uiState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new CategoryRow(null, false, 4095));
        this.uiStateFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.uiState);
        // Seeds the row with the choices saved under the false flag, then starts the first load
        // with no delay.
        this.uiState.setValue(CategoryRow.copy$default((CategoryRow)this.uiState.getValue(), this.loadSavedChoices(false), null, null, 0, null, false, false, null, null, null, 0, 4094));
        this.load(0L);
    }

    public final Map loadSavedChoices(final boolean b) {
        Object result;
        try {
            final SharedPreferences preferences = this.preferences;
            String s = "{}";
            if (preferences != null) {
                // The key is online-true or online-false; a missing key reads as an empty JSON
                // object.
                final String saved = preferences.getString("online-" + b, "{}");
                if (saved != null) {
                    s = saved;
                }
            }
            final JSONObject jsonObject = new JSONObject(s);
            final Iterator<String> keys = jsonObject.keys();
            final kotlin.sequences.Sequence keySequence = kotlin.sequences.SequencesKt.asSequence(keys);
            final kotlin.sequences.Sequence onceSequence = kotlin.sequences.SequencesKt.constrainOnce(keySequence);
            final LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            result = linkedHashMap;
            for (Iterator iterator = onceSequence.iterator(); iterator.hasNext();) {
                final Object key = iterator.next();
                linkedHashMap.put(key, jsonObject.getString((String)key));
            }
        }
        catch (final Throwable t) {
            // Malformed JSON or any other throw discards the partly filled map, so the result
            // holds all entries or none.
            result = new kotlin.Result.Failure(t);
        }
        // Any failure while reading the saved choices falls back to an empty map.
        return (Map)(result instanceof kotlin.Result.Failure ? kotlin.collections.MapsKt.emptyMap() : result);
    }

    /**
     * Requests cancellation of the previous job, empties the listed items, and hands the coroutine
     * delayMs plus the row as read before that update, so it still sees the earlier items and
     * settings.
     */
    public final void load(final long delayMs) {
        final kotlinx.coroutines.Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        kotlinx.coroutines.flow.MutableStateFlow value = uiState;
        CategoryRow o = (CategoryRow)value.getValue();
        value.setValue(CategoryRow.copy$default(o, null, null, null, 0, kotlin.collections.EmptyList.INSTANCE, false, true, null, null, null, 0, 3615));
        this.loadJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SourceLoadCoroutine(delayMs, this, o, null));
    }

    /**
     * Repeats the most specific load the row allows: a series title with a chosen episode reloads
     * the current season page, any other chosen title reloads that title, and no title reloads the
     * listing.
     */
    public final void retry() {
        final CategoryRow categoryRow = (CategoryRow)this.uiState.getValue();
        final OnlineTitle selectedTitle = categoryRow.selectedTitle;
        if (selectedTitle != null && selectedTitle.series && categoryRow.selectedEpisode != null) {
            this.loadPage(categoryRow.season);
        }
        else if (selectedTitle != null) {
            this.selectEpisode(selectedTitle);
        }
        else {
            this.load(0L);
        }
    }

    /** The site client; the loaders reach it under this name. */
    public final SourceFetcher getClient() {
        return this.lock;
    }

    /**
     * Does nothing without a selected title; otherwise writes n into the row and loads page n for
     * that title, which retry calls with the current season.
     */
    public final void loadPage(final int n) {
        final kotlinx.coroutines.flow.MutableStateFlow uiState = this.uiState;
        final OnlineTitle selectedTitle = ((CategoryRow)uiState.getValue()).selectedTitle;
        if (selectedTitle == null) {
            return;
        }
        final kotlinx.coroutines.Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        CategoryRow value = (CategoryRow)uiState.getValue();
        uiState.setValue(CategoryRow.copy$default(value, null, null, null, 0, null, false, true, null, null, null, n, 1663));
        this.loadJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SeasonLoadContinuation(this, selectedTitle, n, null));
    }

    /**
     * Builds a new CategoryRow from the choices and flag instead of copying the current row, then
     * reloads at once.
     */
    public final void refreshChoices(final boolean b) {
        final Map loadSavedChoices = this.loadSavedChoices(b);
        final kotlinx.coroutines.flow.MutableStateFlow value = this.uiState;
        value.setValue(new CategoryRow(loadSavedChoices, b, 4090));
        this.load(0L);
    }

    /**
     * The only method here that stops the running job without starting another.
     */
    public final void reset() {
        final kotlinx.coroutines.Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        final kotlinx.coroutines.flow.MutableStateFlow uiState = this.uiState;
        uiState.setValue(CategoryRow.copy$default((CategoryRow)uiState.getValue(), null, null, null, 0, null, false, false, null, null, null, 0, 2175));
    }

    public final void search(final String s) {
        // Queries over 200 characters are dropped with no state change; exactly 200 is accepted.
        if (s.length() <= 200) {
            final kotlinx.coroutines.flow.MutableStateFlow uiState = this.uiState;
            // A new query also moves back to season 1, the same field selectIndex writes.
            uiState.setValue(CategoryRow.copy$default((CategoryRow)uiState.getValue(), null, null, s, 1, null, false, false, null, null, null, 0, 4071));
            // Typed queries pass 400 ms to load, unlike the other callers; since each load cancels
            // the job before it, a new keystroke supersedes the previous request.
            this.load(400L);
        }
    }

    /**
     * Takes an OnlineTitle, stores it as the row's selection and fetches it; retry reuses this to
     * reload the selected title.
     */
    public final void selectEpisode(final OnlineTitle onlineTitle) {
        final kotlinx.coroutines.Job loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        final kotlinx.coroutines.flow.MutableStateFlow value = this.uiState;
        value.setValue(CategoryRow.copy$default((CategoryRow)value.getValue(), null, null, null, 0, null, false, true, null, onlineTitle, null, 0, 2175));
        this.loadJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ActionSuspendLambda(this, onlineTitle, null, 0));
    }

    public final void selectIndex(final int n) {
        final kotlinx.coroutines.flow.MutableStateFlow uiState = this.uiState;
        final boolean loading = ((CategoryRow)uiState.getValue()).loading;
        // Ignored while loading or for n below 1: selectIndex(0) does nothing, while
        // selectIndex(3) on an idle row writes 3 and reloads without delay.
        if (!loading && n > 0) {
            uiState.setValue(CategoryRow.copy$default((CategoryRow)uiState.getValue(), null, null, null, n, null, false, false, null, null, null, 0, 4079));
            this.load(0L);
        }
    }
}
