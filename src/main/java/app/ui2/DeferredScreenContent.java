/*
 * Captures all arguments of a section screen call so it can be replayed as a Composer/int
 * function. The constructor chosen sets the variant. Variant 0 later calls
 * SeriesSeasonsScreenKt.SectionScreen with a trailing Function1, and variant 1 calls
 * PremiumBrowseKt.SectionScreen with a MenuSection2 as its second argument. The two targets share
 * their remaining parameters, so one set of fields serves both, and $section holds whichever
 * variant-specific value was given. invoke ignores its int argument and forwards the fields
 * together with the converted change masks.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.settings.SettingsState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DeferredScreenContent implements Function2 {
    // 0: section screen taking a trailing callback, 1: section screen taking a menu section
    public final int variant;
    public final String $title;
    /**
     * This field is typed as Object because it holds a Function1 under variant 0 and a
     * MenuSection2 under variant 1. invoke casts it back according to the variant, so a value of
     * the other kind would fail with ClassCastException at replay time.
     */
    public final Object $section;
    /**
     * There are three change masks from the captured call, each covering one group of parameters.
     * No default mask is kept, so every parameter is passed explicitly.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final AuthConfig $authConfig;
    public final Function2 $content;
    public final FocusRequester $focusRequester;
    public final Function2 $header;
    public final List $items;
    public final ContentRepository $itemRepository;
    public final Function1 $onDown;
    public final Function1 $onKeyEvent;
    public final Function1 $onLeft;
    public final Function1 $onMenu;
    public final Function1 $onRight;
    public final Function0 $onSeasonBack;
    public final Function3 $onSeasonClick;
    public final Function1 $onUp;
    public final FocusRequester $secondaryFocusRequester;
    public final SettingsState $settingsState;
    public final boolean $showHeader;
    public final String $subtitle;

    /**
     * This is the variant 0 constructor. Its last Function1 (sVar7) is stored in $section rather
     * than in a field of its own.
     */
    public DeferredScreenContent(String str, ContentRepository contentRepository, AuthConfig authConfig, SettingsState settingsState, boolean z, List list, FocusRequester focusRequester, String str2, FocusRequester focusRequester2, Function1 sVar, Function2 uVar, Function3 function3, Function2 uVar2, Function0 function0, Function1 sVar2, Function1 sVar3, Function1 sVar4, Function1 sVar5, Function1 sVar6, Function1 sVar7, int i5, int i6, int i7) {
        this.variant = 0;
        this.$title = str;
        this.$itemRepository = contentRepository;
        this.$authConfig = authConfig;
        this.$settingsState = settingsState;
        this.$showHeader = z;
        this.$items = list;
        this.$focusRequester = focusRequester;
        this.$subtitle = str2;
        this.$secondaryFocusRequester = focusRequester2;
        this.$onKeyEvent = sVar;
        this.$content = uVar;
        this.$onSeasonClick = function3;
        this.$header = uVar2;
        this.$onSeasonBack = function0;
        this.$onLeft = sVar2;
        this.$onRight = sVar3;
        this.$onUp = sVar4;
        this.$onDown = sVar5;
        this.$onMenu = sVar6;
        this.$section = sVar7;
        this.$$changed = i5;
        this.$$changed1 = i6;
        this.$$changed2 = i7;
    }

    /**
     * This is the variant 1 constructor. The menu section goes into $section, and no trailing
     * callback is taken.
     */
    public DeferredScreenContent(String str, MenuSection2 menuSection2, ContentRepository contentRepository, AuthConfig authConfig, SettingsState settingsState, boolean z, List list, FocusRequester focusRequester, String str2, FocusRequester focusRequester2, Function1 sVar, Function2 uVar, Function3 function3, Function2 uVar2, Function0 function0, Function1 sVar2, Function1 sVar3, Function1 sVar4, Function1 sVar5, Function1 sVar6, int i5, int i6, int i7) {
        this.variant = 1;
        this.$title = str;
        this.$section = menuSection2;
        this.$itemRepository = contentRepository;
        this.$authConfig = authConfig;
        this.$settingsState = settingsState;
        this.$showHeader = z;
        this.$items = list;
        this.$focusRequester = focusRequester;
        this.$subtitle = str2;
        this.$secondaryFocusRequester = focusRequester2;
        this.$onKeyEvent = sVar;
        this.$content = uVar;
        this.$onSeasonClick = function3;
        this.$header = uVar2;
        this.$onSeasonBack = function0;
        this.$onLeft = sVar2;
        this.$onRight = sVar3;
        this.$onUp = sVar4;
        this.$onDown = sVar5;
        this.$onMenu = sVar6;
        this.$$changed = i5;
        this.$$changed1 = i6;
        this.$$changed2 = i7;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0 falls to the default branch, which is the MenuSection2 path.
        switch (this.variant) {
            case 0: {
                Function1 callback = (Function1) this.$section;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 of the first mask is set before conversion. The second and third masks are
                // converted unchanged.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
                // Here the callback goes last, while variant 1 passes its section second. Each
                // argument list must follow its own target's signature, because many neighbouring
                // parameters share types (Function1, FocusRequester, String) and a swap would
                // still compile.
                SeriesSeasonsScreenKt.SectionScreen(this.$title, this.$itemRepository, this.$authConfig, this.$settingsState, this.$showHeader, this.$items, this.$focusRequester, this.$subtitle, this.$secondaryFocusRequester, this.$onKeyEvent, this.$content, this.$onSeasonClick, this.$header, this.$onSeasonBack, this.$onLeft, this.$onRight, this.$onUp, this.$onDown, this.$onMenu, callback, composer, iUpdateChangedFlags, iUpdateChangedFlags2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed2));
                break;
            }
            default: {
                MenuSection2 menuSection2 = (MenuSection2) this.$section;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
                // These are the same fields as in variant 0, shifted by one position because the
                // menu section sits right after the title.
                PremiumBrowseKt.SectionScreen(this.$title, menuSection2, this.$itemRepository, this.$authConfig, this.$settingsState, this.$showHeader, this.$items, this.$focusRequester, this.$subtitle, this.$secondaryFocusRequester, this.$onKeyEvent, this.$content, this.$onSeasonClick, this.$header, this.$onSeasonBack, this.$onLeft, this.$onRight, this.$onUp, this.$onDown, this.$onMenu, composer, iUpdateChangedFlags, iUpdateChangedFlags2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed2));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
