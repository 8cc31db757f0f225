package app.update;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.sync.MutexImpl;
import okhttp3.OkHttpClient;
import update.UpdateApiKt;

/**
 * The update files' lock and the two steps that hold it: runLocked prunes cacheDir/updates before
 * a check, resolveUri downloads and verifies a release and returns its content Uri (bodies in
 * update/UpdateApi.kt: prepareUpdate, downloadUpdate).
 */
public final class AppUpdateUtils {
   public static final MutexImpl updateMutex = new MutexImpl(false);

   private AppUpdateUtils() {
   }

   public static Object runLocked(Context context, Continuation completion) {
      return UpdateApiKt.prepareUpdate(context, completion);
   }

   public static Object resolveUri(OkHttpClient client, Context context, UpdateRelease release, Function1 onProgress, Continuation completion) {
      return UpdateApiKt.downloadUpdate(context, release, client, onProgress, completion);
   }
}
