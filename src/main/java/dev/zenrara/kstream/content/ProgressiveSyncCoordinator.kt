package dev.zenrara.kstream.content

import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.settings.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * The library sync of one account: a fast start (two pages of every section, so browsing and
 * search work at once), then the full sync in the background section by section, batch by batch
 * with checkpoints, so it resumes where it stopped. A section the user opens is boosted ahead of
 * the rest; playback pauses the sync and its end resumes it. The state is kept in [syncState]
 * and saved to the settings store.
 */
class ProgressiveSyncCoordinator(
    @JvmField val contentRepository: ContentRepository,
    @JvmField val authConfig: AuthConfig,
    private val settingsRepository: SettingsRepository? = null,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val accountKey = authConfig.baseUrl + "|" + authConfig.username + "|" + authConfig.listName

    internal val _syncState = MutableStateFlow(restoredState())
    val syncState: StateFlow<ProgressiveSyncState> get() = _syncState

    private val _sectionProgress = MutableStateFlow<Map<MenuSection2, SectionSyncProgress>>(emptyMap())
    val sectionProgress: StateFlow<Map<MenuSection2, SectionSyncProgress>> get() = _sectionProgress

    internal val activeSyncMutex = Mutex()
    internal val activeSyncSections = HashSet<MenuSection2>()
    internal val syncMutex = Mutex()
    internal val onDemandJobs = ConcurrentHashMap<MenuSection2, Job>()
    private var syncJob: Job? = null
    private var pausedForPlayback = false
    private var resumePhase = SyncPhase.BACKGROUND_FULL

    /** What the index on disk shows: every section started, every section complete. */
    private fun restoredState(): ProgressiveSyncState {
        val cache = contentRepository.contentCache
        val checkpoints = SECTIONS.map { cache.readSectionSyncCheckpoint(it, authConfig) }
        val ready = SECTIONS.all { cache.hasSectionIndex(it, authConfig) }
        val complete = ready && checkpoints.all { it?.isComplete == true }
        return ProgressiveSyncState(
            phase = if (complete) SyncPhase.COMPLETE else SyncPhase.IDLE,
            fastStartReady = ready,
            fullIndexComplete = complete,
            lastSyncTimestamp = checkpoints.maxOfOrNull { it?.timestamp ?: 0L } ?: 0L,
        )
    }

    private fun setState(change: (ProgressiveSyncState) -> ProgressiveSyncState) {
        val state = _syncState.updateAndGet(change)
        settingsRepository?.let { settings -> scope.launch { settings.saveSyncState(state, accountKey) } }
    }

    fun updateSectionProgress(section: MenuSection2, progress: SectionSyncProgress) {
        _sectionProgress.update { it + (section to progress) }
    }

    private fun updateProgress(progress: LibrarySyncProgress) {
        updateSectionProgress(
            progress.section,
            SectionSyncProgress(progress.itemsIndexed, 0, progress.phase, progress.progress),
        )
    }

    private suspend fun awaitResume() {
        if (PausedCheckAction(this).invoke()) _syncState.first { !it.isPaused }
    }

    /** Two pages of every section; then the background sync may start. */
    fun startFastStartSync(): Job = launchSync {
        runFastStart()
    }

    private suspend fun runFastStart() {
        resumePhase = SyncPhase.FAST_START
        setState { it.copy(phase = SyncPhase.FAST_START) }
        val result = kotlinx.coroutines.coroutineScope {
            runFastStartSections(SECTIONS, contentRepository, authConfig, ::updateProgress)
        }
        setState { it.copy(phase = SyncPhase.IDLE, fastStartReady = result.ready, lastSyncTimestamp = System.currentTimeMillis()) }
    }

    /** Every section in full, each from its checkpoint. */
    fun startBackgroundFullSync(): Job = launchSync {
        runBackgroundFull()
    }

    private suspend fun runBackgroundFull() {
        resumePhase = SyncPhase.BACKGROUND_FULL
        setState { it.copy(phase = if (it.isPaused) SyncPhase.PAUSED else SyncPhase.BACKGROUND_FULL) }
        SECTIONS.forEachIndexed { index, section ->
            awaitResume()
            // A section boosted meanwhile is synced by its own job; its checkpoint then says so.
            syncMutex.withLock { onDemandJobs[section] }?.join()
            AddActiveSectionAction(this).invoke(section)
            try {
                contentRepository.syncSectionFull(
                    section, authConfig, index, SECTIONS.size, SyncPhase.BACKGROUND_FULL, { awaitResume() }, ::updateProgress,
                )
            } finally {
                RemoveActiveSectionAction(this).invoke(section)
            }
        }
        setState {
            it.copy(phase = SyncPhase.COMPLETE, fastStartReady = true, fullIndexComplete = true, lastSyncTimestamp = System.currentTimeMillis())
        }
        Timber.i("Library sync complete")
    }

    /** A sync the user asked for: the fast start when it is missing, then the full sync. */
    fun startManualSync(): Job = launchSync {
        if (!_syncState.value.fastStartReady) runFastStart()
        runBackgroundFull()
    }

    /** Forgets every checkpoint and the saved state, then syncs everything again. */
    fun resetAndResync(): Job {
        val running = stopJobs()
        return launchSync {
            running.forEach { it.join() }
            ClearActiveSectionsAction(this).invoke()
            SECTIONS.forEach { contentRepository.contentCache.clearSectionSyncCheckpoint(it, authConfig) }
            contentRepository.refreshContent(authConfig)
            _sectionProgress.value = emptyMap()
            _syncState.value = ProgressiveSyncState()
            settingsRepository?.clearSyncState(accountKey)
            runFastStart()
            runBackgroundFull()
        }
    }

    /** Syncs [section] at once unless the library is complete or the section is already syncing. */
    fun boostSection(section: MenuSection2) {
        if (_syncState.value.fullIndexComplete) return
        scope.launch {
            syncMutex.withLock {
                if (onDemandJobs[section]?.isActive == true) return@launch
                if (activeSyncMutex.withLock { !activeSyncSections.add(section) }) return@launch
                setState { it.copy(phase = SyncPhase.ON_DEMAND_BOOST) }
                onDemandJobs[section] = scope.launch {
                    BoostSectionAction(section, this@ProgressiveSyncCoordinator).invoke()
                    setState { it.copy(phase = if (syncJob?.isActive == true) resumePhase else SyncPhase.IDLE) }
                }
            }
        }
    }

    fun pauseBackgroundSync() {
        setState { it.copy(phase = SyncPhase.PAUSED, isPaused = true) }
    }

    fun resumeBackgroundSync() {
        val running = syncJob?.isActive == true
        setState { it.copy(phase = if (running) resumePhase else it.phase, isPaused = false) }
        if (!running && !_syncState.value.fullIndexComplete) startManualSync()
    }

    fun pauseAllForPlayback() {
        pausedForPlayback = true
        pauseBackgroundSync()
    }

    fun resumeAfterPlayback() {
        if (!pausedForPlayback) return
        pausedForPlayback = false
        resumeBackgroundSync()
    }

    /** Stops every sync; checkpoints stay, so the next start resumes. */
    fun cancelAllSyncs() {
        val running = stopJobs()
        scope.launch {
            running.forEach { it.join() }
            ClearActiveSectionsAction(this@ProgressiveSyncCoordinator).invoke()
        }
        setState { it.copy(phase = if (it.fullIndexComplete) SyncPhase.COMPLETE else SyncPhase.IDLE, isPaused = false) }
    }

    private fun stopJobs(): List<Job> =
        (listOfNotNull(syncJob) + onDemandJobs.values.toList()).onEach { it.cancel() }

    fun dispose() {
        scope.cancel()
    }

    private fun launchSync(block: suspend () -> Unit): Job {
        syncJob?.cancel()
        return scope.launch {
            try {
                block()
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                Timber.e(e, "Library sync failed")
                setState { it.copy(phase = SyncPhase.IDLE) }
            }
        }.also { syncJob = it }
    }

    companion object {
        @JvmField val SECTIONS = listOf(MenuSection2.LIVE, MenuSection2.MOVIES, MenuSection2.SERIES)
    }
}
