/*
 * Stores its single argument, or a value taken from it, into the held state, with kind choosing
 * the cast or conversion: truncated or plain strings, focus flags, menu sections, text overflow
 * flags, content items, jobs, sync requests, sides, control states or Booleans. Kind 21 is the
 * only kind that writes nothing; it returns a content id instead of Unit. Any unlisted kind,
 * including 1, falls to the default branch and expects a Boolean.
 */
package app.actions;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.TextLayoutResult;

import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings;

import app.ui.ControlState;
import app.ui2.LibrarySyncRequest;
import app.ui2.MenuSection2;
import app.ui2.PlaybackSubtitleState;
import app.ui2.Side;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Job;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

// Writes the callback argument into the state; kind selects the variant.
public final class StateUpdateCallback implements Function1 {

    /**
     * Owned by the creator of the callback; kind 21 only reads it.
     */
    public final MutableState state;
    public final int kind;

    public StateUpdateCallback(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object param) {
        // A wrong argument type makes the case's cast throw ClassCastException before the state
        // changes.
        switch(this.kind) {
            // Example: a 100-character input keeps its first 80 characters, and text of 80 or
            // fewer characters is stored whole.
            case 0:
                // The text is stored after StringsKt.take with a limit of 80, not as
                // received.
                this.state.setValue(StringsKt.take((String)param, 80));
                break;
            case 2:
                this.state.setValue((String) param);
                break;
            case 3:
                // Stores only the focused flag, not the FocusState object.
                this.state.setValue(((FocusState) param).isFocused());
                break;
            case 4:
                this.state.setValue((String) param);
                break;
            case 5:
                this.state.setValue((String) param);
                break;
            case 6:
                this.state.setValue((MenuSection2) param);
                break;
            case 7:
                this.state.setValue((MenuSection2) param);
                break;
            case 8:
                this.state.setValue((String) param);
                break;
            case 9:
                this.state.setValue((String) param);
                break;
            case 10:
                this.state.setValue((String) param);
                break;
            case 11:
                this.state.setValue((String) param);
                break;
            case 12:
                this.state.setValue((SubtitleAppearanceSettings) param);
                break;
            case 13:
                this.state.setValue((ContentItem) param);
                break;
            case 14:
                this.state.setValue((PlaybackSubtitleState) param);
                break;
            case 15:
                // Cases 15 through 20 all store the same Boolean, whether the text layout
                // overflowed visually; they differ only in which state the creator supplied.
                this.state.setValue(((TextLayoutResult) param).getHasVisualOverflow());
                break;
            case 16:
                this.state.setValue(((TextLayoutResult) param).getHasVisualOverflow());
                break;
            case 17:
                this.state.setValue(((TextLayoutResult) param).getHasVisualOverflow());
                break;
            case 18:
                this.state.setValue(((TextLayoutResult) param).getHasVisualOverflow());
                break;
            case 19:
                this.state.setValue(((TextLayoutResult) param).getHasVisualOverflow());
                break;
            case 20:
                this.state.setValue(((TextLayoutResult) param).getHasVisualOverflow());
                break;
            case 21:
                // Kind 21 returns early, so it skips the Unit return and never writes the state.
                ContentItem item = (ContentItem) param;
                ContentItem current = (ContentItem) state.getValue();

                // For series the id of the currently held item is used, if any.
                return item.getContentType() == ContentType.SERIES && current != null ?
                        current.getId() : item.getId();
            case 22:
                this.state.setValue((Boolean) param);
                break;
            case 23:
                this.state.setValue((Job) param);
                break;
            case 24:
                this.state.setValue((LibrarySyncRequest) param);
                break;
            case 25:
                this.state.setValue((Side) param);
                break;
            case 26:
                this.state.setValue((Side) param);
                break;
            case 27:
                this.state.setValue((Boolean) param);
                break;
            case 28:
                this.state.setValue((ControlState) param);
                break;
            // Reached by kind 1, negative kinds and kinds above 28; the argument must be a
            // Boolean.
            default:
                this.state.setValue((Boolean) param);
        }

        return Unit.INSTANCE;
    }
}
