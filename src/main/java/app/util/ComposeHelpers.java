package app.util;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import app.actions.CompiledCompose;
import kotlin.jvm.functions.Function2;
import nodes.NodeUpdates;
import androidx.compose.ui.focus.FocusRequester;

/** Outlined hash steps of generated equals/hashCode pairs: (acc + hash of value) * 31. */
public final class ComposeHelpers {
    public static int mixString(int acc, int factor, String value) {
        return (acc + value.hashCode()) * factor;
    }

    public static int mixList(int acc, int factor, List value) {
        return (acc + value.hashCode()) * factor;
    }

    public static int mixLong(long value, int acc, int factor) {
        return (acc + Long.hashCode(value)) * factor;
    }

    public static int mixInt(int value, int acc, int factor) {
        return (acc + Integer.hashCode(value)) * factor;
    }

    public static int mixBoolean(int acc, int factor, boolean value) {
        return (acc + Boolean.hashCode(value)) * factor;
    }

    public static int combineHash(int acc, int factor, String value) {
        return (acc + value.hashCode()) * factor;
    }

    /** The remembered-slot body of `remember { FocusRequester() }`: makes one and stores it. */
    public static FocusRequester newRememberedFocusRequester(Composer composer) {
        return createFocusRequester(composer);
    }

    public static FocusRequester createFocusRequester(Composer composer) {
        FocusRequester requester = new FocusRequester();
        composer.updateRememberedValue(requester);
        return requester;
    }

    /** A compiled layout's node setup: its measure policy and composition locals. */
    public static void setLayout(ComposeUiNode.Companion node, Composer updater, MeasurePolicy policy, Composer updater2, CompositionLocalMap locals) {
        NodeUpdates.setPolicyAndLocals(CompiledCompose.Companion, updater, policy, updater2, locals);
    }

    /** Sets the node's composite key hash; returns the modifier setter that comes next. */
    public static Function2 updateKeyHash(ComposeUiNode.Companion node, Composer updater, int hash, Composer updater2) {
        return NodeUpdates.setKeyHash(CompiledCompose.Companion, updater, hash, updater2);
    }
}
