/*
 * Draws one row of a lazy list of facets. invoke takes the item scope, index, Composer and change
 * flags, looks up the facet at that index, and finds the choice whose value equals the one stored
 * under the facet's key in selectedValues. It passes a label, a selected flag, a modifier and a
 * remembered click action to PremiumBrowseKt.CategoryRow. Only the facet equal to the last entry
 * of selectedFacets gets the shared focusRequester. The click action captures expandedState and
 * filterState and is rebuilt only when the facet instance changes.
 */
package app.actions;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.e_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.platform.TestTagKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui2.PremiumBrowseKt;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

// Lazy list item showing one online facet together with its currently selected choice.
public final class OnlineFacetItem implements Function4 {

    public final MutableState expandedState;
    public final MutableState filterState;
    public final MutableState selectedValues;
    /**
     * Only its last element is read, to decide which row receives focusRequester.
     */
    public final List selectedFacets;
    public final FocusRequester focusRequester;
    public final List facets;

    public OnlineFacetItem(List facets, List selectedFacets, FocusRequester focusRequester, MutableState selectedValues, MutableState expandedState, MutableState filterState) {
        this.facets = facets;
        this.selectedFacets = selectedFacets;
        this.focusRequester = focusRequester;
        this.selectedValues = selectedValues;
        this.expandedState = expandedState;
        this.filterState = filterState;
    }

    @Override
    public final Object invoke(Object lazyItemScope, Object idx, Object param3, Object changedFlags) {

        LazyItemScope lazyContent = (LazyItemScope) lazyItemScope;
        int itemIds = ((Number) idx).intValue();
        Composer composer = (Composer) param3;
        int itemChanged = ((Number) changedFlags).intValue();
        // If neither scope bit (mask 6) was supplied, it is filled from composer.changed: 4 when
        // the scope changed, 2 when it did not.
        if((itemChanged & 6) == 0) {
            int changedFlags2 = 2;

            if(composer.changed(lazyContent)) {
                changedFlags2 = 4;
            }

            itemChanged |= changedFlags2;
        }

        // Same for the index in the next bit pair (mask 0x30): 32 when the index changed, 16
        // otherwise.
        if((itemChanged & 0x30) == 0) {
            int changedFlags3 = 16;

            if(composer.changed(itemIds)) {
                changedFlags3 = 32;
            }

            itemChanged |= changedFlags3;
        }

        int argInExpr = 0;

        // The skip case is flags & 0x93 == 146, i.e. bits 2, 16 and 128 set and bit 1 clear; any
        // other combination runs the body.
        if(composer.shouldExecute((itemChanged & 0x93) != 146, itemChanged & 1)) {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, itemChanged, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }

            // The index is used directly on facets, so it must lie within that list's bounds.
            OnlineFacet facet = (OnlineFacet) this.facets.get(itemIds);

            composer.startReplaceGroup(-1173204718);

            ArrayList choices = facet.choices;
            String itemId = facet.key;

            Object choice;
            OnlineChoice choiceItem;
            State selectedValuesState;

            // Find the choice whose value matches the selected value for this facet.
            int count = choices.size();
            while(true) {
                selectedValuesState = this.selectedValues;

                if(argInExpr < count) {
                    choice = choices.get(argInExpr);

                    choiceItem = (OnlineChoice)choice;

                    // The stored value is read again on each pass, and a missing key counts as "",
                    // so a choice whose value is "" matches a facet with no selection.
                    String compString = (String) ((Map) selectedValuesState.getValue()).get(itemId);
                    if(compString == null) {
                        compString = "";
                    }

                    if(choiceItem.value.equals(compString)) {
                        break;
                    }

                    ++argInExpr;
                }
                else {
                    // No match leaves choice null, and the label then uses "All" in place of a
                    // choice label.
                    choice = null;
                    break;
                }
            }

            OnlineChoice selectedOption = (OnlineChoice)choice;
            // The label parts are facet.label, a middle-dot separator, and the matched choice's
            // label or "All".
            String categoryLabel = e_2.m(facet.label, " \u00b7 ", selectedOption != null ? selectedOption.label : "All");
            String selectedValue = (String) ((Map) selectedValuesState.getValue()).get(itemId);

            // selected depends only on the stored value being non-null and non-empty, not on
            // whether a choice matched it.
            boolean selected = selectedValue == null || selectedValue.length() == 0 ? false : true;
            Modifier mod = Modifier.Companion;
            // The test tag is "online-facet-" plus the facet key, e.g. key "genre" gives
            // "online-facet-genre".
            Modifier ModifierV1 = TestTagKt.testTag(mod, "online-facet-" + itemId);

            // CollectionsKt.last throws on an empty list, so selectedFacets must hold at least one
            // facet; rows not equal to its last entry get the plain Modifier.
            Modifier Modifier2 = ModifierV1.then(facet.equals(CollectionsKt.last(this.selectedFacets)) ? FocusRequesterModifierKt.focusRequester(mod, focusRequester) : mod);
            boolean changed5 = composer.changedInstance(facet);
            Object rememberedValue = composer.rememberedValue();
            // The action is created with selector 1 and the facet, expandedState and filterState,
            // and is kept across recompositions until composer.changedInstance reports a different
            // facet.
            if(changed5 || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ActionLambda2(facet, this.expandedState, this.filterState, 1);
                composer.updateRememberedValue(rememberedValue);
            }

            PremiumBrowseKt.CategoryRow(categoryLabel, selected, Modifier2, (Function0) rememberedValue, composer, 0, 0);
            composer.endReplaceGroup();
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            // When skipped, the row from the previous composition is kept unchanged.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
