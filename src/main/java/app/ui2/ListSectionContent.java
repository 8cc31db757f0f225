/*
 * Stores every argument of one CategorySelector.liveGuidePanel call, including its three
 * changed-flag words, so that the same call can be made again later from a Composer. invoke
 * ignores the int it receives. It runs each stored flag word through
 * RecomposeScopeImplKt.updateChangedFlags, setting the lowest bit of the first word beforehand. It
 * then passes the fields back in their stored order, with the composer placed just before the
 * three flags. Nothing is changed after construction, so every invocation repeats the same call.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A Function2 that takes a Composer and a boxed int; only the constructor assigns its fields.
 */
public final class ListSectionContent implements Function2 {
    public final BrowseTab contentRequest;
    public final List itemList;
    public final List sectionList;
    public final int columnCount;
    public final int rowCount;
    public final String title;
    public final boolean isSelected;
    public final String subtitle;
    public final String description;
    public final String imageUrl;
    public final boolean isFavorite;
    public final boolean isWatched;
    public final int progress;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final List tags;
    public final int position;
    public final Function1 onCategorySelected;
    public final Function0 onLeftAction;
    public final Function0 onRightAction;
    public final Function0 onDismiss;
    public final String label;
    public final boolean isCompact;
    public final boolean isExpanded;
    public final Function0 onRetry;
    public final Function1 onClick;
    public final Function1 onFocusChanged;
    /**
     * These are the flag words as given to the constructor; invoke never passes them on raw, only
     * after updateChangedFlags.
     */
    public final int changedFlagsA;
    public final int changedFlagsB;
    public final int changedFlagsC;

    public ListSectionContent(BrowseTab contentRequest, List itemList, List sectionList, int columnCount, int rowCount, String title, boolean isSelected, String subtitle, String description, String imageUrl, boolean isFavorite, boolean isWatched, int progress, boolean isEnabled, boolean isVisible, List tags, int position, Function1 onCategorySelected, Function0 onLeftAction, Function0 onRightAction, Function0 onDismiss, String label, boolean isCompact, boolean isExpanded, Function0 onRetry, Function1 onClick, Function1 onFocusChanged, int changedFlagsA, int changedFlagsB, int changedFlagsC) {
        this.contentRequest = contentRequest;
        this.itemList = itemList;
        this.sectionList = sectionList;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.title = title;
        this.isSelected = isSelected;
        this.subtitle = subtitle;
        this.description = description;
        this.imageUrl = imageUrl;
        this.isFavorite = isFavorite;
        this.isWatched = isWatched;
        this.progress = progress;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.tags = tags;
        this.position = position;
        this.onCategorySelected = onCategorySelected;
        this.onLeftAction = onLeftAction;
        this.onRightAction = onRightAction;
        this.onDismiss = onDismiss;
        this.label = label;
        this.isCompact = isCompact;
        this.isExpanded = isExpanded;
        this.onRetry = onRetry;
        this.onClick = onClick;
        this.onFocusChanged = onFocusChanged;
        this.changedFlagsA = changedFlagsA;
        this.changedFlagsB = changedFlagsB;
        this.changedFlagsC = changedFlagsC;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The cast fails with ClassCastException if p1 is not a Composer; the boxed int is unboxed
        // but its value is discarded.
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // ORing 1 sets the lowest bit of the first word only, so a stored 0 becomes 1 before
        // updateChangedFlags; the other two words go through unmodified.
        int updatedFlagsA = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsA | 1);
        int updatedFlagsB = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsB);
        int updatedFlagsC = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsC);
        // The argument order mirrors the constructor's, with composer inserted after
        // onFocusChanged and the three updated words last. Swapping two fields of the same type,
        // such as the four Function0 callbacks, would still compile but would hand the panel the
        // wrong callback.
        CategorySelector.liveGuidePanel(this.contentRequest, this.itemList, this.sectionList, this.columnCount, this.rowCount, this.title, this.isSelected, this.subtitle, this.description, this.imageUrl, this.isFavorite, this.isWatched, this.progress, this.isEnabled, this.isVisible, this.tags, this.position, this.onCategorySelected, this.onLeftAction, this.onRightAction, this.onDismiss, this.label, this.isCompact, this.isExpanded, this.onRetry, this.onClick, this.onFocusChanged, composer, updatedFlagsA, updatedFlagsB, updatedFlagsC);
        // Function2 must return an Object, so Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
