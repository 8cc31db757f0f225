/*
 * Runs one of three coroutine bodies against a Context, chosen by lambdaId. Id 0 prunes the
 * cache's updates folder, id 1 measures the cache directory, and any other id queries local media
 * through ContentScreens. create copies the context and id into a fresh instance bound to the
 * given completion. invoke builds that instance and starts it with Unit, and invokeSuspend
 * dispatches on the id. No body suspends, so each result is returned directly, and exceptions,
 * including checked ones, reach the caller unwrapped.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.ui2.ContentScreens;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.MutexImpl;

import kotlin.ResultKt;

import androidx.core.content.pm.PackageInfoCompat;

public final class CacheCleanupLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context context;
   public final int lambdaId;

   public CacheCleanupLambda(Context context, Continuation completion, int lambdaId) {
      super(2, completion);
      this.lambdaId = lambdaId;
      this.context = context;
   }

   /**
    * Gives the new instance the same context and id, so a restarted coroutine runs the same body.
    */
   public final Continuation create(Object value, Continuation completion) {
      switch(this.lambdaId) {
      case 0:
         return new CacheCleanupLambda(this.context, completion, 0);
      case 1:
         return new CacheCleanupLambda(this.context, completion, 1);
      default:
         return new CacheCleanupLambda(this.context, completion, 2);
      }
   }

   /**
    * The scope argument is only cast and passed to create; the bodies never use it.
    */
   public final Object invoke(Object scope, Object completion) {
      switch(this.lambdaId) {
      case 0:
         return ((CacheCleanupLambda)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      case 1:
         return ((CacheCleanupLambda)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      default:
         return ((CacheCleanupLambda)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   public final Object invokeSuspend(Object result) {
      try {
         switch(this.lambdaId) {
         case 0: {
            ResultKt.throwOnFailure(result);
            // Keeps downloaded APKs newer than the installed version and deletes every other file.
            File[] files = (new File(this.context.getCacheDir(), "updates")).listFiles();
            // Stays null when listFiles returns null, as for a missing updates folder or an I/O
            // error, so the body then returns null instead of Unit.
            Unit cleaned = null;
            if (files != null) {
               for (File file : files) {
                  PackageInfo archiveInfo;
                  // Only files whose extension is exactly "apk" are parsed. Any other file leaves
                  // archiveInfo null and falls through to deletion, as does an APK the package
                  // manager cannot parse.
                  if (FilesKt.getExtension(file).equals("apk")) {
                     archiveInfo = this.context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                  } else {
                     archiveInfo = null;
                  }

                  if (archiveInfo != null) {
                     long archiveVersion = PackageInfoCompat.getLongVersionCode(archiveInfo);
                     MutexImpl mutex = AppUpdateUtils.updateMutex;
                     // Compares long version codes: with version 41 installed, an archive at 42 is
                     // kept and one at 41 or lower is deleted. A NameNotFoundException from
                     // getPackageInfo leaves through rethrowUnchecked.
                     if (archiveVersion > PackageInfoCompat.getLongVersionCode(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0))) {
                        continue;
                     }
                  }

                  // The boolean result of delete is ignored, so a file that cannot be removed is
                  // skipped silently.
                  file.delete();
               }

               cleaned = Unit.INSTANCE;
            }

            return cleaned;
         }
         case 1: {
            ResultKt.throwOnFailure(result);
            File cacheDir = this.context.getCacheDir();
            // ContentScreens.directorySize computes the total, which is boxed into a Long for the
            // Object return.
            long size = ContentScreens.directorySize(cacheDir);
            Long total = size;

            return total;
         }
         default:
            ResultKt.throwOnFailure(result);
            break;
         }

         // Reached only for ids other than 0 and 1, after the failure check in the default branch.
         return ContentScreens.queryLocalMedia(this.context);
      } catch (Throwable error) {
         throw rethrowUnchecked(error);
      }
   }

   // Rethrows checked exceptions such as a missing package without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The unchecked cast to T lets a checked Throwable leave a method that declares none; the
      // declared RuntimeException is never actually returned.
      throw (T) thrown;
   }
}
