package app.ui2

import app.update.UpdateRelease

/**
 * Defaults describe the idle state: no dialog, no download running, no pending release.
 */
data class UpdateUiState(
    val showDialog: Boolean = false,
    val inProgress: Boolean = false,
    val progress: Float = 0f,
    val pendingRelease: UpdateRelease? = null,
)
