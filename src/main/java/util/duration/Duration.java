/*
 * Static helpers over a duration packed into a long. The value is shifted left one bit, and the
 * lowest bit says whether the rest counts nanoseconds (0) or milliseconds (1). INFINITE and
 * NEG_INFINITE are the millisecond encodings at the largest magnitude, and toLong and isInfinite
 * treat them specially.
 */
package util.duration;

import kotlin.time.DurationKt;
import kotlin.time.DurationJvmKt;
import kotlin.time.DurationUnit;

import kotlin.ranges.RangesKt;

public abstract class Duration implements Comparable {
   public static final int ZERO = 0;
   public static final long INFINITE;
   public static final long NEG_INFINITE;

   static {
      boolean flags = DurationJvmKt.getDurationAssertionsEnabled();
      INFINITE = DurationKt.durationOfMillis(4611686018427387903L);
      NEG_INFINITE = DurationKt.durationOfMillis(-4611686018427387903L);
   }

   // Adds a nanosecond amount to a millisecond amount; falls back to millisecond precision when the sum leaves the nanosecond range.
   public static final long plus(long millis, long nanos) {
      long nanosPerMilli = 1000000;
      // Example: millis 5 and nanos 2_500_000 give nanosAsMillis 2 and totalMillis 7. The result
      // is 7_500_000 nanoseconds shifted left, with low bit 0.
      long nanosAsMillis = nanos / nanosPerMilli;
      long totalMillis = millis + nanosAsMillis;
      // Within these bounds, totalMillis times a million and its left shift both fit in a long.
      if (-4611686018426L <= totalMillis && totalMillis < 4611686018427L) {
         boolean flags = DurationJvmKt.getDurationAssertionsEnabled();
         return totalMillis * nanosPerMilli + (nanos - nanosAsMillis * nanosPerMilli) << 1;
      }

      // Outside the bounds, the sum is clamped to ±4611686018427387903 ms and stored with
      // millisecond precision, dropping the nanosecond remainder.
      return DurationKt.durationOfMillis(RangesKt.coerceIn(totalMillis, -4611686018427387903L, 4611686018427387903L));
   }

   public static final boolean isInfinite(long duration) {
      return duration == INFINITE || duration == NEG_INFINITE;
   }

   public static final long toLong(long duration, DurationUnit unit) {
      if (duration == INFINITE) {
         return Long.MAX_VALUE;
      } else if (duration == NEG_INFINITE) {
         return Long.MIN_VALUE;
      } else {
         long value = duration >> 1;
         // The lowest bit tells whether the value is stored in nanoseconds (0) or milliseconds (1).
         DurationUnit storageUnit;
         if ((1 & (int)duration) == 0) {
            storageUnit = DurationUnit.NANOSECONDS;
         } else {
            storageUnit = DurationUnit.MILLISECONDS;
         }

         // Example: an encoded 3000 ms asked for in SECONDS converts 3000 from MILLISECONDS and
         // gives 3, since TimeUnit conversion truncates.
         return unit.getTimeUnit$kotlin_stdlib().convert(value, storageUnit.getTimeUnit$kotlin_stdlib());
      }
   }

   public static final long unaryMinus(long duration) {
      boolean flags = DurationJvmKt.getDurationAssertionsEnabled();
      // Negates the magnitude and keeps the unit bit, so a nanosecond value stays in nanoseconds
      // and a millisecond value stays in milliseconds.
      return (-(duration >> 1) << 1) + ((int)duration & 1);
   }
}
