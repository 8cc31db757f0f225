/*
 * Wraps a callback as a function of ActiveSubtitle and Long, forwarding both to
 * publishSubtitleState.
 */
package app.ui2

class SubtitleStatePublisher(private val callback: (PlaybackSubtitleState?) -> Unit) :
    Function2<ActiveSubtitle, Long, Unit> {
    override fun invoke(p1: ActiveSubtitle, p2: Long) {
        publishSubtitleState(
            callback,
            p1,
            p2
        )
    }
}
