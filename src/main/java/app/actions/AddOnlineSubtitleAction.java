/*
 * Records one facet's chosen option in a map-valued state, then clears an error state to null and
 * resets a text state to an empty string. invoke reads the current map, builds a new map with
 * option.value under facet.key, and writes that new map back, so the old map object is not
 * modified.
 */
package app.actions;

import androidx.compose.runtime.MutableState;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Stores the chosen option for the facet and clears the pending entry.
public final class AddOnlineSubtitleAction implements Function0 {

    public final OnlineChoice option;
    public final MutableState errorState;
    public final MutableState textState;
    public final MutableState valuesState;
    public final OnlineFacet facet;

    public AddOnlineSubtitleAction(OnlineFacet facet, OnlineChoice option, MutableState valuesState, MutableState errorState, MutableState textState) {
        this.facet = facet;
        this.option = option;
        this.valuesState = valuesState;
        this.errorState = errorState;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        MutableState state = this.valuesState;
        Map values = (Map) state.getValue();
        String key = this.facet.key;
        Map out;
        // An empty map becomes a single-entry map; otherwise a LinkedHashMap copy keeps existing
        // keys in order and overwrites the key if present, e.g. {a=x} plus b=y gives {a=x, b=y}.
        if (values.isEmpty()) {
            out = Collections.singletonMap(key, this.option.value);
        } else {
            LinkedHashMap map = new LinkedHashMap(values);
            map.put(key, this.option.value);

            out = map;
        }
        state.setValue(out);
        this.errorState.setValue(null);
        this.textState.setValue("");
        return Unit.INSTANCE;
    }
}
