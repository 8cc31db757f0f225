package app.ui2;

import android.os.StatFs;

import dev.zenrara.kstream.KStreamApplication;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Lazily creates one of two shared application services, selected by variant.
 */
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
         // The image cache lives under the app cache directory, in "image_cache".
         int stability = KStreamApplication.stability;
         k6.w fileSystem = k6.p.a;
         p5.e_2 defaultDispatcher = i5.o0_2.a;
         p5.d_2 ioDispatcher = p5.d_2.b;
         File directory = new File(application.getCacheDir(), "image_cache");
         String separator = k6.a0_2.c;
         k6.a0_2 path = a6.d_2.o(directory);
         long maxSize;
         // the free-space percentage is zero, so the fixed maximum size is used
         if (0.0 > 0.0) {
            maxSize = 10485760L;
            try {
               File file = path.toFile();
               file.mkdir();
               String absolutePath = file.getAbsolutePath();
               StatFs stats = new StatFs(absolutePath);
               maxSize = n6.b_2.i((long)(0.0 * stats.getBlockCountLong() * stats.getBlockSizeLong()), 10485760L, 262144000L);
            } catch (Exception e) {
            }
         } else {
            // 134217728 bytes is 128 MiB, the fixed cache limit.
            maxSize = 134217728L;
         }

         return new s2.g_2(maxSize, ioDispatcher, fileSystem, path);
      } else {
         x5.t client = application.okHttpClient;
         x5.s builder;
         if (client != null) {
            // An existing client is used as the starting configuration, so its settings carry
            // over. Without one, a fresh builder is used.
            builder = client.a();
         } else {
            builder = new x5.s();
         }

         k4.w.b0(builder.c, new androidx.compose.ui.text.e_2(28));
         builder.a(15L);
         TimeUnit unit = TimeUnit.SECONDS;
         // The 20 here is interpreted in seconds.
         builder.b(20L, unit);
         return new x5.t(builder);
      }
   }
}
