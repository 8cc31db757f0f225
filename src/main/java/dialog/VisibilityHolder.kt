package dialog

import java.util.concurrent.atomic.AtomicBoolean

/** Whether a dialog is shown; ActionReference kinds 4 to 6 show and hide it. */
class VisibilityHolder {
    @JvmField
    val shown = AtomicBoolean(false)
}
