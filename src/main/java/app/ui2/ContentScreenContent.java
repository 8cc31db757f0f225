/*
 * Holds every argument of one ContinueWatchingScreen call, so the screen can be run again with the
 * same values and a fresh Composer. invoke unpacks the Composer and the boxed int, rebuilds both
 * change-flag words through updateChangedFlags, and forwards the nineteen captured values in their
 * declared order. All fields are final, so nothing changes between construction and invoke.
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

public final class ContentScreenContent implements Function2 {
    public final String contentId;
    public final ContentRepository repository;
    public final AuthConfig authConfig;
    public final SettingsState settings;
    public final boolean showHeader;
    public final List items;
    public final FocusRequester firstFocus;
    public final String title;
    public final FocusRequester secondFocus;
    public final Function1 onItemClick;
    public final Function3 onSelect;
    public final Function3 onLongPress;
    public final Function2 content;
    public final Function1 onBack;
    public final Function0 onRetry;
    public final Function1 onSearch;
    public final Function1 onClose;
    public final Function0 onRefresh;
    public final Function1 onSettings;
    /**
     * Bit-packed change flags for the first group of parameters. Compose keeps three bits per
     * parameter and ten parameters per int, so the nineteen captured values need two words: this
     * one and changedFlags2.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public ContentScreenContent(
            String contentId,
            ContentRepository repository,
            AuthConfig authConfig,
            SettingsState settings,
            boolean showHeader,
            List items,
            FocusRequester firstFocus,
            String title,
            FocusRequester secondFocus,
            Function1 onItemClick,
            Function3 onSelect,
            Function3 onLongPress,
            Function2 content,
            Function1 onBack,
            Function0 onRetry,
            Function1 onSearch,
            Function1 onClose,
            Function0 onRefresh,
            Function1 onSettings,
            int changedFlags,
            int changedFlags2) {
        this.contentId = contentId;
        this.repository = repository;
        this.authConfig = authConfig;
        this.settings = settings;
        this.showHeader = showHeader;
        this.items = items;
        this.firstFocus = firstFocus;
        this.title = title;
        this.secondFocus = secondFocus;
        this.onItemClick = onItemClick;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.content = content;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onSearch = onSearch;
        this.onClose = onClose;
        this.onRefresh = onRefresh;
        this.onSettings = onSettings;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        Integer int_ = (Integer) changed;
        // The incoming int itself is not used. getClass() only makes a null value fail with
        // NullPointerException before the screen is called.
        int_.getClass();
        // Only the first word gets bit 0 set before re-encoding. Compose reads that low bit as a
        // forced update, so the repeated call does not skip on unchanged arguments.
        int _changed = RecomposeScopeImplKt.updateChangedFlags(
                changedFlags | 1);
        int _changed2 = RecomposeScopeImplKt.updateChangedFlags(
                changedFlags2);
        // Argument order must match the ContinueWatchingScreen signature exactly. Many neighbours
        // share a type (five Function1 callbacks, two Function3s, two FocusRequesters, two
        // Strings), so a swap would still compile.
        SeriesSeasonsScreenKt
									  .ContinueWatchingScreen(
											  contentId,
											  repository,
											  authConfig,
											  settings,
											  showHeader,
											  items,
											  firstFocus,
											  title,
											  secondFocus,
											  onItemClick,
											  onSelect,
											  onLongPress,
											  content,
											  onBack,
											  onRetry,
											  onSearch,
											  onClose,
											  onRefresh,
											  onSettings,
											  $composer,
											  _changed,
											  _changed2);
        return Unit.INSTANCE;
    }
}
