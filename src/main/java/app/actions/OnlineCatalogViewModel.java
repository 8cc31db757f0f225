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
     * There is one job in flight at a time. Every loader cancels it before starting another, so
     * only the latest request writes its result.
     */
    public i5.v1_2 loadJob;
    public final SourceFetcher lock;
    public final SharedPreferences preferences;
    public final l5.h1_2 uiState;
    public final l5.r0_2 uiStateFlow;

    public OnlineCatalogViewModel() {
        // Mask 3 includes bit 2, so preferences stay null and loadSavedChoices returns an empty
        // map.
        this(null, 3);
    }

    // Bit 2 of defaultsMask replaces the given preferences with null.
    public OnlineCatalogViewModel(final SharedPreferences sharedPreferences, final int defaultsMask) {
        this.lock = new SourceFetcher();
        this.preferences = (defaultsMask & 2) != 0 ? null : sharedPreferences;
        this.uiState = l5.l_2.c(new CategoryRow(null, false, 4095));
        this.uiStateFlow = new l5.r0_2(this.uiState);
        // The saved choices are put into the state before the first load, so that load already
        // sees them.
        this.uiState.l(null, CategoryRow.copy$default((CategoryRow)this.uiState.getValue(), this.loadSavedChoices(false), null, null, 0, null, false, false, null, null, null, 0, 4094));
        this.load(0L);
    }

    public final Map loadSavedChoices(final boolean b) {
        Object result;
        try {
            final SharedPreferences preferences = this.preferences;
            String s = "{}";
            if (preferences != null) {
                // Choices are stored per flag under "online-true" or "online-false", as a JSON
                // object whose values are strings.
                final String saved = preferences.getString("online-" + b, "{}");
                if (saved != null) {
                    s = saved;
                }
            }
            // Malformed JSON throws here and ends in the catch below.
            final JSONObject jsonObject = new JSONObject(s);
            final Iterator<String> keys = jsonObject.keys();
            final f5.p keySequence = new f5.p(keys, 1);
            final f5.a_2 onceSequence = new f5.a_2(keySequence);
            final LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            result = linkedHashMap;
            for (Iterator iterator = onceSequence.iterator(); iterator.hasNext();) {
                final Object key = iterator.next();
                linkedHashMap.put(key, jsonObject.getString((String)key));
            }
        }
        catch (final Throwable t) {
            result = new j4.h_2(t);
        }
        // Any failure while reading the saved choices falls back to an empty map.
        return (Map)(result instanceof j4.h_2 ? k4.z_2.b : result);
    }

    public final void load(final long delayMs) {
        final i5.p1_2 loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        l5.h1_2 value = uiState;
        CategoryRow o = (CategoryRow)value.getValue();
        // The state from before the loading flag was set is captured in o and handed to the
        // coroutine.
        value.l(null, CategoryRow.copy$default(o, null, null, null, 0, k4.y.b, false, true, null, null, null, 0, 3615));
        // The delay debounces input: search passes 400 ms, and each call cancels the pending job,
        // so only the last call within that window fetches.
        this.loadJob = i5.e0_2.y(androidx.lifecycle.p0_2.f(this), null, null, new SourceLoadCoroutine(delayMs, this, o, null), 3);
    }

    public final void retry() {
        final CategoryRow categoryRow = (CategoryRow)this.uiState.getValue();
        final OnlineTitle selectedTitle = categoryRow.selectedTitle;
        // Retry order: a series with an episode selected reloads the current page, any other
        // selected title reloads its detail, and no selection reloads the list.
        if (selectedTitle != null && selectedTitle.series && categoryRow.selectedEpisode != null) {
            this.loadPage(categoryRow.page);
        }
        else if (selectedTitle != null) {
            this.selectEpisode(selectedTitle);
        }
        else {
            this.load(0L);
        }
    }

    public final void loadPage(final int n) {
        final l5.h1_2 uiState = this.uiState;
        final OnlineTitle selectedTitle = ((CategoryRow)uiState.getValue()).selectedTitle;
        // With no title selected there is nothing to page, and the running job is left alone.
        if (selectedTitle == null) {
            return;
        }
        final i5.p1_2 loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        CategoryRow value = (CategoryRow)uiState.getValue();
        uiState.l(null, CategoryRow.copy$default(value, null, null, null, 0, null, false, true, null, null, null, n, 1663));
        this.loadJob = i5.e0_2.y(androidx.lifecycle.p0_2.f(this), null, null, new SeasonLoadContinuation(this, selectedTitle, n, null), 3);
    }

    public final void refreshChoices(final boolean b) {
        final Map loadSavedChoices = this.loadSavedChoices(b);
        final l5.h1_2 value = this.uiState;
        // Changing the flag starts from a fresh CategoryRow holding only the choices and the flag,
        // so earlier search text and selection are dropped.
        value.l(null, new CategoryRow(loadSavedChoices, b, 4090));
        this.load(0L);
    }

    public final void reset() {
        final i5.p1_2 loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        final l5.h1_2 uiState = this.uiState;
        uiState.l(null, CategoryRow.copy$default((CategoryRow)uiState.getValue(), null, null, null, 0, null, false, false, null, null, null, 0, 2175));
    }

    public final void search(final String s) {
        // A query longer than 200 characters is ignored outright, keeping the previous text and
        // listing.
        if (s.length() <= 200) {
            final l5.h1_2 uiState = this.uiState;
            // A new query also moves back to season 1, the same field setSeason writes.
            uiState.l(null, CategoryRow.copy$default((CategoryRow)uiState.getValue(), null, null, s, 1, null, false, false, null, null, null, 0, 4071));
            this.load(400L);
        }
    }

    public final void selectEpisode(final OnlineTitle onlineTitle) {
        final i5.p1_2 loadJob = this.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        final l5.h1_2 value = this.uiState;
        value.l(null, CategoryRow.copy$default((CategoryRow)value.getValue(), null, null, null, 0, null, false, true, null, onlineTitle, null, 0, 2175));
        this.loadJob = i5.e0_2.y(androidx.lifecycle.p0_2.f(this), null, null, new ActionSuspendLambda(this, onlineTitle, null, 0), 3);
    }

    public final void setSeason(final int n) {
        final l5.h1_2 uiState = this.uiState;
        final boolean loading = ((CategoryRow)uiState.getValue()).loading;
        // Season changes are ignored while a load is running and for values below 1.
        if (!loading && n > 0) {
            uiState.l(null, CategoryRow.copy$default((CategoryRow)uiState.getValue(), null, null, null, n, null, false, false, null, null, null, 0, 4079));
            this.load(0L);
        }
    }
}
