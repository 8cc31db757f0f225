@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat

/** Another name the code uses for a scanned file. */
typealias LocalMediaDevice = LocalFileItem

/** Another name the code uses for a scanned file (rows of the local files list). */
typealias MediaFileItem = LocalFileItem

/** Another name the code uses for a queue entry (key, label, type, uri). */
typealias QueueItem = PlaybackQueueItem

/** A local file handed to the player: its uri and the label shown while it plays. */
data class VodEntry(val media: Uri, val label: String)

/**
 * The device's videos, then its audio files, from MediaStore (external volumes), each sorted by
 * name. A file the resolver can't read is simply missing.
 */
fun queryLocalMedia(context: Context): List<LocalFileItem> =
    queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaType.VIDEO) +
        queryMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaType.AUDIO)

private fun queryMedia(context: Context, collection: Uri, type: MediaType): List<LocalFileItem> {
    // The volume column is there from Android 10; older devices list every file on "external".
    val projection = listOfNotNull(
        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
        if (Build.VERSION.SDK_INT >= 29) MediaStore.MediaColumns.VOLUME_NAME else null,
    ).toTypedArray()
    val cursor = context.contentResolver.query(collection, projection, null, null, MediaStore.MediaColumns.DISPLAY_NAME + " ASC")
        ?: return emptyList()
    return cursor.use {
        val id = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
        val name = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
        val volume = it.getColumnIndex(MediaStore.MediaColumns.VOLUME_NAME)
        buildList {
            while (it.moveToNext()) {
                val uri = ContentUris.withAppendedId(collection, it.getLong(id))
                val volumeName = if (volume >= 0) it.getString(volume) else null
                add(LocalFileItem(uri, it.getString(name) ?: uri.toString(), volumeName ?: MediaStore.VOLUME_EXTERNAL, type))
            }
        }
    }
}

/** The MediaStore scan under the name the local files screen uses. */
fun scanMediaStoreMedia(context: Context): List<LocalMediaDevice> = queryLocalMedia(context)

/** The local resume key of a file: its content uri as text. */
fun toLocalKey(uri: Uri): String = uri.toString()

/** The key a local file's queue item and resume entry use. */
fun resumeKey(uri: Uri): String = toLocalKey(uri)

/** Read permissions the scan needs: the media permissions from Android 13, else storage. */
fun getRequiredMediaPermissions(): Array<String> =
    if (Build.VERSION.SDK_INT >= 33) {
        arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

/** True when every permission of [getRequiredMediaPermissions] is granted. */
fun hasStoragePermission(context: Context): Boolean =
    getRequiredMediaPermissions().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

/** The same check under the name the refresh action uses. */
fun hasMediaPermission(context: Context): Boolean = hasStoragePermission(context)
