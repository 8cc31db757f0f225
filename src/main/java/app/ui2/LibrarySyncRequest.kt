/*
 * Bundles the credentials, reason and force flag for one library sync.
 */
package app.ui2

import dev.zenrara.kstream.auth.AuthConfig

data class LibrarySyncRequest(
    val config: AuthConfig,
    val reason: String,
    val force: Boolean,
    val sectionsToSync: List<LibrarySectionType>?
)
