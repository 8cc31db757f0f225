package c2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.jvm.functions.Function2;

/** Shared tail of composable wrappers: composes the wrapped content, then tells if a trace is running. */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    public static boolean invokeContent(Composer composer, int changed, Function2 content) {
        content.invoke(composer, changed);
        return ComposerKt.isTraceInProgress();
    }
}
