package player

/**
 * The playback engine as PlaybackSettingsController binds it.
 */
interface PlayerHost
