/*
 * Holds four untyped argument slots, a change-flag integer and a selector, and when invoked with a
 * Composer draws one composable from them: the online filter dialog, a dialog action button, font
 * selection, subtitle appearance, sync schedule, theme selection, browse drawer, or the auth
 * screen for any other selector. Two constructors fix the selector (8 and 5) and two take it from
 * the caller. Each case casts the slots to the types its composable expects and forwards
 * changedFlags | 1 through RecomposeScopeImplKt.updateChangedFlags.
 */
package app.actions;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import dev.zenrara.kstream.auth.AuthConfig;
import dev.zenrara.kstream.auth.AuthUiState;
import dev.zenrara.kstream.content.BrowseOptions;
import dev.zenrara.kstream.settings.AppThemeOption;
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings;
import dev.zenrara.kstream.settings.SyncScheduleInterval;

import app.ui.DialogControlsKt;
import app.ui.FontDialog;
import app.ui.SubtitleAppearanceUi;
import app.ui.SyncScheduleDialogKt;
import app.ui.ThemeSelectionDialogKt;
import app.ui2.AuthScreenKt;
import app.ui2.BrowseDrawerKt;
import app.ui2.MenuSection2;

import kotlin.Unit;

import dev.zenrara.kstream.ui.theme.AppFonts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import java.util.List;
import java.util.Map;

// Composable content lambda; the selector picks which composable is drawn with the stored arguments.
public final class ScreenContentLambda3 implements Function2 {
   /**
    * Slots are read by position and their types depend on selector; argument3 is a Function0 in
    * every case, while argument4 is a Modifier for case 3, a Function4 for the auth screen and a
    * Function1 otherwise.
    */
   public final Object argument1;
   public final Object argument2;
   public final Object argument3;
   public final Object argument4;
   /**
    * Stored as the caller gave it; bit 1 is ORed in only when forwarding.
    */
   public final int changedFlags;
   /**
    * Values 0, 3, 4, 5, 8, 9 and 10 have their own case; 1, 2, 6, 7 and every other value draw the
    * auth screen.
    */
   public final int selector;

   /**
    * onDismiss goes into argument2 and onConfirm into argument3, matching the slots case 8 reads.
    */
   public ScreenContentLambda3(SyncScheduleInterval interval, Function1 onIntervalChange, Function0 onConfirm, Function0 onDismiss, int changedFlags) {
      this.selector = 8;
      this.argument1 = interval;
      this.argument4 = onIntervalChange;
      this.argument3 = onConfirm;
      this.argument2 = onDismiss;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object param1, Object param2) {
      switch (this.selector) {
         case 0: {
            List facets = (List) this.argument1;
            Map selectedValues = (Map) this.argument2;
            Function0 onDismiss = (Function0) this.argument3;
            Function1 onApply = (Function1) this.argument4;
            Composer composer = (Composer) param1;
            OnlineFilterDialogKt.OnlineFilterDialog(facets, selectedValues, onDismiss, onApply, composer,
                  RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 3: {
            String text = (String) this.argument1;
            FocusRequester focusRequester = (FocusRequester) this.argument2;
            Function0 onClick = (Function0) this.argument3;
            Modifier modifier = (Modifier) this.argument4;
            Composer composer = (Composer) param1;
            DialogControlsKt.DialogActionButton(text, focusRequester, onClick, modifier, composer,
                  RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 4: {
            List options = (List) this.argument1;
            AppFonts selected = (AppFonts) this.argument2;
            Function1 onSelect = (Function1) this.argument4;
            Function0 onDismiss = (Function0) this.argument3;
            Composer composer = (Composer) param1;
            FontDialog.FontSelectionDialog(options, selected, onSelect, onDismiss, composer,
                  RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 5: {
            SubtitleAppearanceSettings settings = (SubtitleAppearanceSettings) this.argument1;
            Function1 firstHandler = (Function1) this.argument4;
            Function1 secondHandler = (Function1) this.argument2;
            Function0 onDismiss = (Function0) this.argument3;
            Composer composer = (Composer) param1;
            SubtitleAppearanceUi.SubtitleAppearanceDialog(settings, firstHandler, secondHandler, onDismiss, composer,
                  RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         // Unlike the other cases, case 8 takes its dismiss callback from argument2.
         case 8: {
            SyncScheduleInterval interval = (SyncScheduleInterval) this.argument1;
            Function1 onIntervalChange = (Function1) this.argument4;
            Function0 onConfirm = (Function0) this.argument3;
            Function0 onDismiss = (Function0) this.argument2;
            Composer composer = (Composer) param1;
            SyncScheduleDialogKt.SyncScheduleDialog(interval, onIntervalChange, onConfirm, onDismiss, composer,
                  RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 9: {
            List themes = (List) this.argument1;
            AppThemeOption selected = (AppThemeOption) this.argument2;
            Function1 onSelect = (Function1) this.argument4;
            Function0 onDismiss = (Function0) this.argument3;
            Composer composer = (Composer) param1;
            ThemeSelectionDialogKt.ThemeSelectionDialog(themes, selected, onSelect, onDismiss, composer,
                  RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         case 10: {
            MenuSection2 section = (MenuSection2) this.argument1;
            BrowseOptions options = (BrowseOptions) this.argument2;
            Function0 onDismiss = (Function0) this.argument3;
            Function1 onSelect = (Function1) this.argument4;
            Composer composer = (Composer) param1;
            BrowseDrawerKt.BrowseDrawer(section, options, onDismiss, onSelect, composer,
                  RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
         // Reaching here requires an AuthUiState in argument1 and an AuthConfig in argument2,
         // otherwise the casts throw ClassCastException.
         default: {
            AuthUiState uiState = (AuthUiState) this.argument1;
            AuthConfig config = (AuthConfig) this.argument2;
            Function4 content = (Function4) this.argument4;
            Function0 onDismiss = (Function0) this.argument3;
            Composer composer = (Composer) param1;
            AuthScreenKt.AuthScreen(uiState, config, content, onDismiss, composer,
                  RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
            return Unit.INSTANCE;
         }
      }
   }

   /**
    * Fixes selector 5; firstHandler goes into argument4 and secondHandler into argument2, so case
    * 5 passes them to the dialog in that order.
    */
   public ScreenContentLambda3(SubtitleAppearanceSettings settings, Function1 firstHandler, Function1 secondHandler, Function0 onDismiss, int changedFlags) {
      this.selector = 5;
      this.argument1 = settings;
      this.argument4 = firstHandler;
      this.argument2 = secondHandler;
      this.argument3 = onDismiss;
      this.changedFlags = changedFlags;
   }

   /**
    * Stores the arguments in order; the caller must pass a selector and slot values whose types
    * match that selector's case, or invoke fails at the casts.
    */
   public ScreenContentLambda3(Object first, Object second, Object third, Object fourth, int changedFlags, int selector) {
      this.selector = selector;
      this.argument1 = first;
      this.argument2 = second;
      this.argument3 = third;
      this.argument4 = fourth;
      this.changedFlags = changedFlags;
   }

   /**
    * The last two slots arrive swapped: the third parameter fills argument4 and the Function0
    * fourth parameter fills argument3, the slot every case reads as a Function0.
    */
   public ScreenContentLambda3(Object first, Object second, Object fourth, Function0 third, int changedFlags, int selector) {
      this.selector = selector;
      this.argument1 = first;
      this.argument2 = second;
      this.argument4 = fourth;
      this.argument3 = third;
      this.changedFlags = changedFlags;
   }
}
