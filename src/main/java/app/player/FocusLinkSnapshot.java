package app.player;

import hashing.ComposeHelpers;
import text.ModifierUtils;

/**
 * Immutable snapshot of the resolved focus links for a single focusable view.
 *
 * Captures the IDs of the views that should receive focus when the user navigates
 * left or right from a given starting point.
 */
public final class FocusLinkSnapshot {
    /** ID of the view to receive focus when pressing left. */
    public final int nextFocusLeftId;
    /** ID of the view to receive focus when pressing right. */
    public final int nextFocusRightId;
    /** ID of the view that owns this snapshot (the source of the link). */
    public final int focusId;

    /**
     * Arguments run focusId, left, right, which differs from the field declaration order. All
     * three are ints, so swapping left and right still compiles.
     */
    public FocusLinkSnapshot(int focusId, int nextFocusLeftId, int nextFocusRightId) {
        this.focusId = focusId;
        this.nextFocusLeftId = nextFocusLeftId;
        this.nextFocusRightId = nextFocusRightId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FocusLinkSnapshot)) {
            return false;
        }
        FocusLinkSnapshot other = (FocusLinkSnapshot) o;
        if (focusId != other.focusId) {
            return false;
        }
        if (nextFocusLeftId != other.nextFocusLeftId) {
            return false;
        }
        return nextFocusRightId == other.nextFocusRightId;
    }

    @Override
    public int hashCode() {
        // Hash takes focusId, left and right in the same order that equals checks them.
        int result = Integer.hashCode(focusId) * 31;
        int withLeft = ComposeHelpers.combineInt(nextFocusLeftId, result, 31);
        return Integer.hashCode(nextFocusRightId) + withLeft;
    }

    @Override
    public String toString() {
        // The owning id is printed under the key "id".
        return androidx.compose.material3.e_2.o(ModifierUtils.newBuilder("FocusLinkSnapshot(id=", focusId,
                ", nextFocusLeftId=", nextFocusLeftId, ", nextFocusRightId="), nextFocusRightId, ")");
    }
}
