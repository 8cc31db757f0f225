package app.ui

/**
 * The subtitle dialog's search and download states: idle (EmptyState), searching (EmptyState2),
 * results (SubtitleResults), downloading (DownloadingState) and error (ErrorState).
 */
abstract class LoadState

abstract class Controls : LoadState()

abstract class ControlState : LoadState()
