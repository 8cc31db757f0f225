package t3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.ui.theme.AppTheme
import java.util.Locale

// The movie info dialog's measures, rows and parsers, as MovieInfoBodyContent uses them.

/** Space between the metadata rows. */
val CardWidth: Dp = 6.dp

/** Space between the rows, the description and the buttons. */
val CardHeight: Dp = 14.dp

/** 480p, 720p, 1080p, 2160p, 4K, UHD, FHD, HD, SD as they appear in titles and track labels. */
val VIDEO_RESOLUTION_PATTERN = Regex("""(?i)\b(\d{3,4}p|[48]k|uhd|fhd|hd|sd)\b""")

/** "5.1", "7.1", "2.0" or "stereo"/"mono" in an audio label; group 1 is the value. */
val AUDIO_CHANNELS_PATTERN = Regex("""(?i)\b(\d\.\d|stereo|mono)\b""")

/** One spelling per resolution: "2160p"/"uhd" -> "4K", "fhd" -> "1080p", others upper case or lower p. */
fun normalizeResolution(value: String): String = when (val v = value.lowercase(Locale.ROOT)) {
    "2160p", "4k", "uhd" -> "4K"
    "8k" -> "8K"
    "fhd" -> "1080p"
    "hd" -> "720p"
    "sd" -> "SD"
    else -> v
}

/** A server duration ("01:42:00", "102 min", "6120" seconds) as "1h 42m"; null when none. */
fun parseDuration(duration: String?): String? {
    val text = duration?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val parts = text.split(':').map { it.trim().toIntOrNull() }
    val minutes = when {
        parts.size == 3 && parts.all { it != null } -> parts[0]!! * 60 + parts[1]!!
        parts.size == 2 && parts.all { it != null } -> parts[0]!!
        text.all { it.isDigit() } -> text.toInt() / 60
        else -> Regex("""\d+""").find(text)?.value?.toIntOrNull() ?: return text
    }
    return if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "${minutes}m"
}

/** The rating on a 0..10 scale, or null when it isn't a number. */
fun parseRatingScore(rating: String?): Float? =
    rating?.trim()?.replace(',', '.')?.toFloatOrNull()?.takeIf { it >= 0f }?.coerceAtMost(10f)

/** "Label: value"; the value part is left empty when missing. */
@Composable
fun MovieInfoRow(label: String, value: String?, maxLines: Int = 1) {
    val colors = AppTheme.colors
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        Text(label, color = colors.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppTheme.fontFamily)
        Text(value.orEmpty(), color = colors.textPrimary, fontSize = 13.sp, fontFamily = AppTheme.fontFamily,
            maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}
