/*
 * Composable body that renders a series-seasons screen for one content item. On each run it reads
 * the menu-open flag and the series info from state, then builds or reuses the click and browse
 * callbacks through the composer's remembered slots. It hands those, with the captured arguments,
 * to ContentScreens.SeriesSeasonsScreen. The captured fields are fixed per instance, while
 * menuVisible and seriesInfo are live state whose reads in composition tie this body to their
 * changes. The remembered values must be read in the same order on every run, because each
 * rememberedValue call takes the next slot.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.SeriesInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Implements the two-argument composable lambda shape: a Composer and a boxed int of change flags,
 * returning Unit.
 */
public final class CategorySectionContent implements Function2 {

    public final AuthConfig authConfig;
    public final ContentItem contentItem;
    public final ContentRepository contentRepository;
    public final List contentList;
    public final FocusRequester initialFocusRequester;
    public final String sectionName;
    public final FocusRequester leftFocusRequester;
    public final FocusRequester rightFocusRequester;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function1 onItemSelected;
    public final Function2 content;
    public final Function3 onEvent;
    public final Function0 onDismiss;
    public final Function1 onSettings;
    public final Function1 onPlay;
    public final Function1 onFavorite;
    public final boolean isTv;
    /**
     * Read for the menu-open flag passed down, and also captured by the remembered toggle
     * callback, which keeps the instance it first saw.
     */
    public final MutableState menuVisible;
    /**
     * Its value is cast to SeriesInfo on each run, so it must hold a SeriesInfo or null.
     */
    public final MutableState seriesInfo;
    public final Function0 onClose;

    public CategorySectionContent(ContentItem contentItem, ContentRepository contentRepository, AuthConfig authConfig,
                                 List contentList, FocusRequester initialFocusRequester, String sectionName,
                                 FocusRequester leftFocusRequester, FocusRequester rightFocusRequester,
                                 Function1 onSelect, Function0 onBack, Function1 onItemSelected,
                                 Function2 content, Function3 onEvent, Function0 onDismiss,
                                 Function1 onSettings, Function1 onPlay,
                                 Function1 onFavorite, boolean isTv, MutableState menuVisible,
                                 MutableState seriesInfo, Function0 onClose) {
        this.contentItem = contentItem;
        this.contentRepository = contentRepository;
        this.authConfig = authConfig;
        this.contentList = contentList;
        this.initialFocusRequester = initialFocusRequester;
        this.sectionName = sectionName;
        this.leftFocusRequester = leftFocusRequester;
        this.rightFocusRequester = rightFocusRequester;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onItemSelected = onItemSelected;
        this.content = content;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.onSettings = onSettings;
        this.onPlay = onPlay;
        this.onFavorite = onFavorite;
        this.isTv = isTv;
        this.menuVisible = menuVisible;
        this.seriesInfo = seriesInfo;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = (Integer) obj2;
        // Asks the composer whether to run the body, based on the low bits of the change flags;
        // when it declines, skipToGroupEnd keeps what was emitted last time.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            // Trace start and end are gated on the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2000025693, i, -1,
                        "dev.zenrara.kstream.CategorySectionScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivityUi.kt:8750)");
            }
            MutableState menuVisible = this.menuVisible;
            // Reading both state values here makes this composition scope depend on them, so a
            // change to either triggers a rerun.
            boolean menuOpen = (Boolean) menuVisible.getValue();
            SeriesInfo seriesInfoValue = (SeriesInfo) this.seriesInfo.getValue();
            // First remembered slot: a FlagSetter bound to menuVisible, created only while the
            // slot is still empty and with no change keys, so later runs reuse the same instance.
            Object rememberedToggle = composer.rememberedValue();
            if (rememberedToggle == Composer.Companion.getEmpty()) {
                rememberedToggle = new FlagSetter(17, menuVisible);
                composer.updateRememberedValue(rememberedToggle);
            }
            Function0 onToggleMenu = (Function0) rememberedToggle;
            // The bitwise | evaluates every changed() call; each one records its argument in the
            // composer, so short-circuiting would skip records and shift the slots that follow.
            boolean itemClickChanged = composer.changed(this.onBack) | composer.changed(this.onItemSelected) | composer.changed(this.contentItem) | composer.changed(this.content);
            Object rememberedItemClick = composer.rememberedValue();
            Function0 onClose = this.onClose;
            // Rebuilds the item-click callback when any of its four keys changed or on first
            // composition, and stores it back in the same slot.
            if (itemClickChanged || rememberedItemClick == Composer.Companion.getEmpty()) {
                androidx.compose.foundation.text.contextmenu.internal.o itemClick = new androidx.compose.foundation.text.contextmenu.internal.o(this.onBack, onClose, this.onItemSelected, this.contentItem, this.content);
                composer.updateRememberedValue(itemClick);
                rememberedItemClick = itemClick;
            }
            Function2 onItemClick = (Function2) rememberedItemClick;
            // The browse callback is keyed like the item-click one, except onEvent takes the place
            // of content, matching what BrowseLambdas receives.
            boolean browseChanged = composer.changed(this.onBack) | composer.changed(this.onItemSelected) | composer.changed(this.contentItem) | composer.changed(this.onEvent);
            Object rememberedBrowse = composer.rememberedValue();
            if (browseChanged || rememberedBrowse == Composer.Companion.getEmpty()) {
                BrowseLambdas browseLambdas = new BrowseLambdas(this.onBack, onClose, this.onItemSelected, this.contentItem, this.onEvent);
                composer.updateRememberedValue(browseLambdas);
                rememberedBrowse = browseLambdas;
            }
            Function3 onBrowseAction = (Function3) rememberedBrowse;
            // Last remembered slot, created once with no keys and passed on as a Function0.
            Object rememberedCallback = composer.rememberedValue();
            if (rememberedCallback == Composer.Companion.getEmpty()) {
                rememberedCallback = new androidx.compose.animation.core.o(26);
                composer.updateRememberedValue(rememberedCallback);
            }
            // Hands the screen the captured fields in its parameter order, with menuOpen,
            // onToggleMenu, onItemClick, onBrowseAction and the remembered Function0 slotted
            // between them and seriesInfoValue near the end.
            ContentScreens.SeriesSeasonsScreen(this.contentItem, this.contentRepository, this.authConfig, this.contentList, false, 0.0f, this.initialFocusRequester, this.sectionName, this.leftFocusRequester, this.rightFocusRequester, menuOpen, onToggleMenu, this.onSelect, onItemClick, onBrowseAction, (Function0) rememberedCallback, this.onDismiss, this.onSettings, this.onPlay, this.onFavorite, this.isTv, seriesInfoValue, null, null, composer, 805306368, 196656, 3072, 52428848);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping jumps past this group, leaving its remembered slots and emitted UI
            // untouched.
            composer.skipToGroupEnd();
        }
        // The result is always Unit; the lambda's effect is what it emitted into the composition.
        return Unit.INSTANCE;
    }
}
