/*
 * Static entry points with plain Java signatures that reach Compose runtime, layout and app
 * composables. Parameters typed Object are cast to Function3 or converted to a TextUnit before the
 * target is called. A few members do more than pass arguments on: constructor_impl hands back the
 * composer itself, set_impl_2 applies a node property only when it is new or changed, and
 * Companion, boxScope and columnScope expose shared single instances. No method keeps state of its
 * own.
 */
package app.actions;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import app.player.PlayerController;
import app.ui.ComposeCalls;
import app.ui2.ContentScreens;
import dev.zenrara.kstream.content.ContentRepository;
import dev.zenrara.kstream.content.ContinueWatchingRepository;
import dev.zenrara.kstream.content.FavoritesRepository;
import dev.zenrara.kstream.content.HistoryRepository;
import dev.zenrara.kstream.content.SubtitleRepository;
import dev.zenrara.kstream.settings.PlaybackSettingsController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import ui.components.ComponentHost;
import ui.components.TvKit;

/**
 * Compose calls that ScreenLambda.kt makes in their compiled form (with an explicit Composer), which
 * Kotlin can't make from a plain invoke: its imports alias the library's facade classes to this one,
 * and each method forwards to the real call with the same arguments.
 */
public final class CompiledCompose {
    /**
     * Private so no instance is made; only the static members are used.
     */
    private CompiledCompose() {
    }

    /** ComposeUiNode.Companion as the layout code reads it. */
    public static final Nodes Companion = new Nodes();

    /**
     * Exposes the node factory as a field named Constructor, so Companion.Constructor reads as the
     * library's companion getter does.
     */
    public static final class Nodes {
        /**
         * Read once, when the static Companion is created, and shared by every caller afterwards.
         */
        public final Function0 Constructor = ComposeUiNode.Companion.getConstructor();
    }

    /**
     * The three trace methods forward to the runtime's composition tracing; a traceEventStart is
     * meant to be closed by one traceEventEnd.
     */
    public static boolean isTraceInProgress() {
        return ComposerKt.isTraceInProgress();
    }

    public static void traceEventStart(int key, int dirty1, int dirty2, String info) {
        ComposerKt.traceEventStart(key, dirty1, dirty2, info);
    }

    public static void traceEventEnd() {
        ComposerKt.traceEventEnd();
    }

    /**
     * block stays typed Object here and reaches the runtime unchanged; key identifies the lambda's
     * group, so the remembered instance is reused while that group persists.
     */
    public static ComposableLambda rememberComposableLambda(int key, boolean tracked, Object block, Composer composer, int changed) {
        return ComposableLambdaKt.rememberComposableLambda(key, tracked, block, composer, changed);
    }

    /**
     * content must be a Function3 (a composable lambda with one parameter plus Composer and
     * flags); any other object fails at the cast with ClassCastException.
     */
    public static void show(Object content, Composer composer, int changed) {
        ComponentHost.show((Function3) content, composer, changed);
    }

    /**
     * The block restarts when key changes between compositions; an equal key leaves the running
     * coroutine alone, and leaving composition cancels it.
     */
    public static void LaunchedEffect(Object key, Function2 block, Composer composer, int changed) {
        EffectsKt.LaunchedEffect(key, block, composer, changed);
    }

    /**
     * defaults is the bit mask of arguments the caller left at their default values, in the
     * library's compiled convention.
     */
    public static void TextButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues padding, MutableInteractionSource source,
            Object content, Composer composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, border, padding, source, (Function3) content,
                composer, changed, defaults);
    }

    /** Text with its TextUnit arguments either given (TextUnit) or defaulted (any other value). */
    public static void Text_Nvy7gAk(String text, Modifier modifier, long color, TextAutoSize autoSize, Object fontSize,
            FontStyle fontStyle, FontWeight fontWeight, FontFamily fontFamily, Object letterSpacing,
            TextDecoration textDecoration, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap,
            int maxLines, int minLines, Function1 onTextLayout, TextStyle style, Composer composer, int changed,
            int changed1, int defaults) {
        // lineHeight is already a packed long and passes through unchanged, unlike the two boxed
        // units.
        ComposeCalls.text(text, modifier, color, autoSize, CompiledUnits.textUnit(fontSize), fontStyle, fontWeight,
                fontFamily, CompiledUnits.textUnit(letterSpacing), textDecoration, textAlign, lineHeight, overflow,
                softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults);
    }

    /**
     * Parameters keep TvKit.tvButton's order, so each bit of defaults still refers to the same
     * argument.
     */
    public static void ActionButton(String label, Modifier modifier, Integer icon, Integer trailingIcon, boolean selected,
            boolean ghost, boolean fullWidth, Function0 onClick, Composer composer, int changed, int defaults) {
        TvKit.tvButton(label, modifier, icon, trailingIcon, selected, ghost, fullWidth, onClick, composer, changed, defaults);
    }

    /**
     * All eight dependencies are passed on unchanged; none is created at this layer.
     */
    public static void MainScreen(PlaybackSettingsController settings, PlayerController player, ContentRepository content,
            FavoritesRepository favorites, HistoryRepository history, ContinueWatchingRepository continueWatching,
            SubtitleRepository subtitles, OkHttpClient client, Composer composer, int changed) {
        ContentScreens.MainScreen(settings, player, content, favorites, history, continueWatching, subtitles, client,
                composer, changed);
    }

    /**
     * The library may return a cached policy for common alignment and propagation values instead
     * of building a new one.
     */
    public static MeasurePolicy maybeCachedBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment,
            Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    public static long getCurrentCompositeKeyHashCode(Composer composer, int changed) {
        return ComposablesKt.getCurrentCompositeKeyHashCode(composer, changed);
    }

    /**
     * The runtime's invalidApplier throws instead of returning, so code after this call does not
     * run.
     */
    public static void invalidApplier() {
        ComposablesKt.invalidApplier();
    }

    /**
     * Resolves composed modifier elements against this composer, giving the modifier that is set
     * on the node.
     */
    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    /** Updater(composer): the updater of the node being built is the composer itself. */
    public static Composer constructor_impl(Composer composer) {
        // Returning the argument unchanged lets set_impl_2 receive the same composer as its
        // updater.
        return composer;
    }

    /** Updater.set: applies block to the node when inserting or when value changed. */
    public static void set_impl_2(Composer composer, Object value, Function2 block) {
        // On insertion the node is new, so block always runs; afterwards it runs only for a value
        // unequal to the remembered one, e.g. A applies, A again skips, then B applies.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            // Stored before apply, so the next composition compares against this value.
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    /**
     * Both scope getters return library singletons, so every caller shares one scope object.
     */
    public static BoxScope boxScope() {
        return BoxScopeInstance.INSTANCE;
    }

    public static ColumnScope columnScope() {
        return ColumnScopeInstance.INSTANCE;
    }
}
