package dialogs

import app.ui.LiveBufferDialogKt
import dev.zenrara.kstream.settings.LiveBufferMode

/** The live buffer dialog's line under each mode (LiveBufferDialogKt.modeDescriptions). */
object LiveBufferDescriptions {
    @Suppress("UNCHECKED_CAST")
    val descriptions: Map<LiveBufferMode, String>
        get() = LiveBufferDialogKt.modeDescriptions as Map<LiveBufferMode, String>
}
