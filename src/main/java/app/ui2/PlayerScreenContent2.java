/*
 * A callback that captures every argument of a CategorySelector.PlayerOverlay call, so the overlay
 * can be composed again with the same inputs. The constructor only stores the values. invoke takes
 * the Composer, null-checks the Integer argument, normalizes the three changed-flag words, and
 * forwards everything in the original order. All fields are final and set once, so every call
 * through one instance uses the same player, controller, callbacks and slot lambdas.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.common.Player;

import app.player.PlayerController;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenContent2 implements Function2 {
    public final String title;
    public final ContentItem item;
    public final List episodes;
    public final OverlayHost controls;
    public final Player player;
    public final PlayerController session;
    public final SubtitleRepository subtitleRepository;
    public final SubtitleAppearanceSettings subtitleSettings;
    public final String subtitleLanguage;
    public final String subtitleUrl;
    public final String subtitleLabel;
    public final Function0 onBack;
    public final Function0 onSettings;
    public final boolean isVisible;
    public final boolean isLive;
    public final int selectedIndex;
    public final ContentType contentType;
    public final String sourceTag;
    public final boolean hasSubtitles;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function2 content;
    public final Function1 onError;
    public final boolean showControls;
    public final Function2 header;
    public final Function2 footer;
    public final Function1 onItemClick;
    public final Function2 trailing;
    public final Function2 leading;
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * Keep the parameter order in step with the assignments below. Many positions share a type
     * (four Strings, five Function1 and six Function2 values), so swapping two of them would
     * compile and still route a value to the wrong slot.
     */
    public PlayerScreenContent2(String str, ContentItem contentItem, List list, OverlayHost overlayHost, Player player, PlayerController playerController, SubtitleRepository subtitleRepository, SubtitleAppearanceSettings subtitleAppearanceSettings, String str2, String str3, String str4, Function0 function0, Function0 function02, boolean z, boolean z2, int i, ContentType contentType, String str5, boolean z3, Function0 function03, Function1 keyEventHandler, Function1 keyEventHandler2, Function2 function2, Function1 keyEventHandler3, boolean z4, Function2 function22, Function2 function23, Function1 keyEventHandler4, Function2 function24, Function2 function25, int i2, int i3, int i4) {
        this.title = str;
        this.item = contentItem;
        this.episodes = list;
        this.controls = overlayHost;
        this.player = player;
        this.session = playerController;
        this.subtitleRepository = subtitleRepository;
        this.subtitleSettings = subtitleAppearanceSettings;
        this.subtitleLanguage = str2;
        this.subtitleUrl = str3;
        this.subtitleLabel = str4;
        this.onBack = function0;
        this.onSettings = function02;
        // isVisible, isLive, hasSubtitles and showControls are separate booleans in fixed
        // positions. A mix-up among them compiles silently, just like the String and function
        // slots.
        this.isVisible = z;
        this.isLive = z2;
        this.selectedIndex = i;
        this.contentType = contentType;
        this.sourceTag = str5;
        this.hasSubtitles = z3;
        this.onDismiss = function03;
        this.onSelect = keyEventHandler;
        this.onChange = keyEventHandler2;
        this.content = function2;
        this.onError = keyEventHandler3;
        this.showControls = z4;
        this.header = function22;
        this.footer = function23;
        this.onItemClick = keyEventHandler4;
        this.trailing = function24;
        this.leading = function25;
        // These three words are the changed-flag bits that PlayerOverlay takes after the Composer,
        // covering its thirty value parameters.
        this.changedFlags = i2;
        this.changedFlags1 = i3;
        this.changedFlags2 = i4;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing 1 sets the lowest bit of the first word before updateChangedFlags; for example, a
        // stored 6 becomes 7. The other two words go through updateChangedFlags without that bit.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Arguments follow the field order exactly, then the Composer and the three normalized
        // flag words.
        CategorySelector.PlayerOverlay(this.title, this.item, this.episodes, this.controls, this.player, this.session, this.subtitleRepository, this.subtitleSettings, this.subtitleLanguage, this.subtitleUrl, this.subtitleLabel, this.onBack, this.onSettings, this.isVisible, this.isLive, this.selectedIndex, this.contentType, this.sourceTag, this.hasSubtitles, this.onDismiss, this.onSelect, this.onChange, this.content, this.onError, this.showControls, this.header, this.footer, this.onItemClick, this.trailing, this.leading, composer, updatedFlags, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2));
        return Unit.INSTANCE;
    }
}
