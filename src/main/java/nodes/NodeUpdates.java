package nodes;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import app.actions.CompiledCompose;
import kotlin.jvm.functions.Function2;

/** The node updates a layout makes after creating or reusing its node (measure policy, locals, key hash). */
public final class NodeUpdates {
    private NodeUpdates() {
    }

    public static void setPolicyAndLocals(CompiledCompose.Nodes nodes, Composer updater, MeasurePolicy policy,
            Composer updater2, CompositionLocalMap locals) {
        CompiledCompose.set_impl_2(updater, policy, ComposeUiNode.Companion.getSetMeasurePolicy());
        CompiledCompose.set_impl_2(updater2, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    }

    /** Sets the composite key hash and returns the modifier setter that comes next. */
    public static Function2 setKeyHash(CompiledCompose.Nodes nodes, Composer updater, int hash, Composer updater2) {
        Function2 block = ComposeUiNode.Companion.getSetCompositeKeyHash();
        if (updater.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(updater.rememberedValue(), hash)) {
            updater.updateRememberedValue(hash);
            updater2.apply(hash, block);
        }
        return ComposeUiNode.Companion.getSetModifier();
    }
}
