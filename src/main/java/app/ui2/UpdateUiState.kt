/*
 * Immutable update-dialog state whose defaults mean no dialog, no work in progress, zero progress
 * and no pending release; changes are made by copying.
 */
package app.ui2

import app.update.UpdateRelease

data class UpdateUiState(
    val showDialog: Boolean = false,
    val inProgress: Boolean = false,
    val progress: Float = 0f,
    val pendingRelease: UpdateRelease? = null,
) {
    /**
     * With mask 5 (bits 1 and 4), the result keeps showDialog and progress from state and takes
     * inProgress and pendingRelease from the arguments; mask 0 takes every argument.
     */
    companion object {
        /** copy() for Java callers: a set mask bit keeps that field. */
        @JvmStatic
        fun `copy$default`(
            state: UpdateUiState, showDialog: Boolean, inProgress: Boolean, progress: Float, pendingRelease: UpdateRelease?, mask: Int,
        ): UpdateUiState = state.copy(
            showDialog = if (mask and 1 != 0) state.showDialog else showDialog,
            inProgress = if (mask and 2 != 0) state.inProgress else inProgress,
            progress = if (mask and 4 != 0) state.progress else progress,
            pendingRelease = if (mask and 8 != 0) state.pendingRelease else pendingRelease,
        )
    }
}
