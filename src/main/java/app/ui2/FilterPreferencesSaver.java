/*
 * Coroutine body that gathers seven filter settings from Compose state holders into one JSON
 * object and stores its text under a single SharedPreferences key. invoke makes a fresh copy over
 * the same holders and runs it at once. Nothing suspends, so the saved values are those held at
 * the moment of the call. apply updates memory at once and writes to disk in the background, so
 * the call returns before storage is updated.
 */
package app.ui2;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class FilterPreferencesSaver extends SuspendLambda
  implements Function2<Object, Object, Object> {
    public FilterPreferencesSaver(SharedPreferences preferences, String preferenceKey, MutableState sortState, MutableIntState ratingState, MutableState unratedState, MutableState artworkState, MutableState matchState, MutableState categoryState, MutableState categoryNameState, Continuation continuation) {
        super(2, continuation);
        this.preferences = preferences;
        this.preferenceKey = preferenceKey;
        this.sortState = sortState;
        this.ratingState = ratingState;
        this.unratedState = unratedState;
        this.artworkState = artworkState;
        this.matchState = matchState;
        this.categoryState = categoryState;
        this.categoryNameState = categoryNameState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FilterPreferencesSaver(this.preferences, this.preferenceKey, this.sortState,
                this.ratingState, this.unratedState, this.artworkState, this.matchState,
                this.categoryState, this.categoryNameState, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // invokeSuspend's result is dropped and Unit is returned either way; errors still
        // propagate.
        FilterPreferencesSaver saver = (FilterPreferencesSaver) create(p1, (Continuation) p2);
        saver.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            SharedPreferences.Editor editor = this.preferences.edit();
            JSONObject json = new JSONObject();
            // Casts expect String in the five text holders and Boolean in unrated. Another type
            // throws ClassCastException, a null unrated throws NullPointerException, and a null
            // text value leaves its key out of the JSON.
            json.put("sort", (String) this.sortState.getValue());
            json.put("rating", this.ratingState.getIntValue());
            json.put("unrated", ((Boolean) this.unratedState.getValue()).booleanValue());
            json.put("artwork", (String) this.artworkState.getValue());
            json.put("match", (String) this.matchState.getValue());
            json.put("category", (String) this.categoryState.getValue());
            json.put("categoryName", (String) this.categoryNameState.getValue());
            String value = json.toString();
            // Each save replaces the earlier text under preferenceKey. Example: rating 4 and
            // unrated false appear as "rating":4 and "unrated":false in the stored string.
            editor.putString(this.preferenceKey, value).apply();
            return Unit.INSTANCE;
        } catch (Throwable error) {
            // JSONObject.put declares the checked JSONException; rethrow passes it, or any other
            // Throwable, up unchanged instead of wrapping it.
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final SharedPreferences preferences;

    /**
     * The same key is used on every save, so only the latest save is kept.
     */
    public final String preferenceKey;

    public final MutableState sortState;

    public final MutableIntState ratingState;

    public final MutableState unratedState;

    public final MutableState artworkState;

    public final MutableState matchState;

    public final MutableState categoryState;

    public final MutableState categoryNameState;
}
