/*
 * Builds one of two services for the application, chosen by variant: an image disk cache under the
 * app cache directory, or an HTTP client derived from the application's own client. Each call
 * constructs a new instance, with its settings fixed in the code below.
 */
package app.ui2;

import android.os.StatFs;

import dev.zenrara.kstream.KStreamApplication;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class AppServiceFactory implements Function0 {
   // 0 builds the HTTP client, any other value builds the image disk cache
   public final int variant;
   public final KStreamApplication application;

   public AppServiceFactory(KStreamApplication application, int variant) {
      this.variant = variant;
      this.application = application;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      KStreamApplication application = this.application;
      if (variant != 0) {
         int stability = KStreamApplication.$stable;
         okio.FileSystem fileSystem = okio.FileSystem.SYSTEM;
         kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
         kotlinx.coroutines.scheduling.DefaultIoScheduler ioDispatcher = kotlinx.coroutines.scheduling.DefaultIoScheduler.INSTANCE;
         // The cache lives in an image_cache subdirectory of the app cache directory, converted to
         // an okio Path for the disk cache.
         File directory = new File(application.getCacheDir(), "image_cache");
         String separator = okio.Path.DIRECTORY_SEPARATOR;
         okio.Path path = okio.Path.Companion.get(directory);
         long maxSize;
         // the free-space percentage is zero, so the fixed maximum size is used
         if (0.0 > 0.0) {
            maxSize = 10485760L;
            try {
               File file = path.toFile();
               file.mkdir();
               String absolutePath = file.getAbsolutePath();
               StatFs stats = new StatFs(absolutePath);
               // Sizes the cache as a fraction of the volume's total bytes (block count times
               // block size), clamped between 10485760 and 262144000 bytes; if StatFs throws, the
               // 10485760 floor set just above is kept.
               maxSize = kotlin.ranges.RangesKt.coerceIn((long)(0.0 * stats.getBlockCountLong() * stats.getBlockSizeLong()), 10485760L, 262144000L);
            } catch (Exception e) {
            }
         } else {
            maxSize = 134217728L;
         }

         // The disk cache gets the chosen byte limit, the path, the system file system and the IO
         // dispatcher for its file work.
         return new coil.disk.RealDiskCache(maxSize, path, fileSystem, ioDispatcher);
      } else {
         okhttp3.OkHttpClient client = application.okHttpClient;
         okhttp3.OkHttpClient.Builder builder;
         // Starting from the application's client keeps its configuration, and OkHttp's newBuilder
         // shares its connection pool and dispatcher; without one, a default builder is used.
         if (client != null) {
            builder = client.newBuilder();
         } else {
            builder = new okhttp3.OkHttpClient.Builder();
         }

         // Interceptors matching the given predicate are removed from the builder's list, so the
         // new client runs without them.
         kotlin.collections.CollectionsKt.removeAll(builder.interceptors(), (kotlin.jvm.functions.Function1) new androidx.compose.ui.text.DispatchingFunction(28));
         // Connect and read timeouts of 15 and 20 seconds replace any the base client had.
         builder.connectTimeout(15L, TimeUnit.SECONDS);
         TimeUnit unit = TimeUnit.SECONDS;
         builder.readTimeout(20L, unit);
         return new okhttp3.OkHttpClient(builder);
      }
   }
}
