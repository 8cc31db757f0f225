/*
 * Gathers stateless string helpers in a companion object: content equality, optional
 * case-insensitive prefix, suffix and region tests, repetition, literal replacement, and parsing
 * to Int or Long that gives null instead of throwing. Both case-insensitive prefix tests go
 * through regionMatchesAt, so a change there affects both. Each parser wraps a local function that
 * takes a radix and calls it with 10.
 */
package app.predicates

import app.logging.Logger
import kotlin.text.StringsKt__StringNumberConversionsJVMKt

internal abstract class NumberParser : StringsKt__StringNumberConversionsJVMKt() {
  companion object {
    /**
     * A null against a non-null is unequal. A String first argument goes to the library's content
     * comparison, so "ab" equals a StringBuilder holding "ab".
     */
    fun contentEqualsChars(a: CharSequence?, b: CharSequence?): Boolean {

    if (a is String && b != null) return a.contentEquals(b)
    if (a is String && b is String) return a == b

    if (a === b) return true
    if (a == null || b == null) return false
    val length = a.length
    if (length != b.length) return false
    for (i in 0 until length) if (a[i] != b[i]) return false
    return true
  }

  /**
   * With ignoreCase, a pattern longer than suffix gives a negative offset, which regionMatches
   * reports as false; for example suffix "ab" with pattern "xab" gives false.
   */
  fun endsWithOptionalIgnoreCase(suffix: String, pattern: String, ignoreCase: Boolean): Boolean =
    if (!ignoreCase)
      suffix.endsWith(pattern)
    else
      suffix.regionMatches(suffix.length - pattern.length, pattern, 0, pattern.length, ignoreCase = true)

  fun regionMatchesAt(offset: Int, startIndex: Int, length: Int, text: String, delimiter: String, ignoreCase: Boolean): Boolean =
    if (!ignoreCase)
      text.regionMatches(offset, delimiter, startIndex, length)
    else
      text.regionMatches(offset, delimiter, startIndex, length, ignoreCase = ignoreCase)

    fun equalsIgnoreCaseNullable(a: String?, b: String?): Boolean =
      if (a == null) b == null
      else a.equals(b, ignoreCase = true)

  /**
   * A negative count is logged and gives null rather than throwing. Otherwise the copies are
   * appended into a builder presized to body.length * count, so (3, "ab") gives "ababab".
   */
  fun repeatText(count: Int, body: String): String? = when {
    count < 0 -> {
      Logger.d("Count 'n' must be non-negative, but was $count.")
      null
    }
    count == 0 -> ""
    count == 1 -> body.toString()
    else -> {
      val length = body.length
      if (length == 0) ""
      else if (length == 1) {
        val single = body[0]
        CharArray(count) { single }.concatToString()
      } else {
        val sb = StringBuilder(body.length * count)
        for (i in 1..count) {
          sb.append(body)
        }
        sb.toString()
      }
    }
  }

  /** Replaces every literal occurrence of [oldValue] in [s] with [newValue]. */
  fun replaceAllOccurrences(s: String, oldValue: String, newValue: String): String {
    var occurrenceIndex: Int = s.indexOf(oldValue, startIndex = 0, ignoreCase = false)
    // FAST PATH: no match
    if (occurrenceIndex < 0) return s

    // step makes each later search move forward by at least one character when oldValue is empty.
    val decodeLength = oldValue.length
    val step = if (decodeLength >= 1) decodeLength else 1
    // A match exists, so s.length - decodeLength is never negative; capacity can fall below zero
    // only when the sum overflows Int.
    val capacity = s.length - decodeLength + newValue.length
    if (capacity < 0) {
      throw OutOfMemoryError()
    }
    val sb = StringBuilder(capacity)
    var i = 0
    do {
      // Copies the text from the previous match end i up to this match, then appends newValue. For
      // "a.b.c" with "." replaced by "-", this appends "a-", then "b-", and the tail "c" is added
      // after the loop.
      sb.append(s, i, occurrenceIndex).append(newValue)
      i = occurrenceIndex + decodeLength
      if (occurrenceIndex >= s.length) {
        break
      }
      occurrenceIndex = s.indexOf(oldValue, occurrenceIndex + step, ignoreCase = false)
    } while (occurrenceIndex > 0)
    return sb.append(s, i, s.length).toString()
  }

  fun startsWithAt(delimiterOffset: Int, text: String, delimiter: String, ignoreCase: Boolean): Boolean =
    if (!ignoreCase)
      text.startsWith(delimiter, delimiterOffset)
    else
      regionMatchesAt(delimiterOffset, 0, delimiter.length, text, delimiter, ignoreCase)

    fun startsWithOptionalIgnoreCase(input: String, prefix: String, ignoreCase: Boolean): Boolean =
      if (!ignoreCase)
        input.startsWith(prefix)
      else
        regionMatchesAt(0, 0, prefix.length, input, prefix, ignoreCase = true)


    /**
     * Parses the [String] as a [Int] number and returns the result or `null` if the string is not a valid representation of a number.
     */
    fun parseIntOrNull(text: String): Int? {
      // Builds the value as a negative number so that Int.MIN_VALUE, which has no positive
      // counterpart, can be reached. limit is the most negative result allowed for the sign.
      fun parseIntOrNull(string: String, radix: Int): Int? {
        val length = string.length
        if (length == 0) return null

        var start: Int
        var limit: Int
        var isNegative = false

        val firstChar = string[0]
        // Both signs sort below '0'. A lone sign or any other character below '0' gives null.
        if (firstChar < '0') { // Possible leading "+" or "-"
          if (length == 1) return null

          when (firstChar) {
            '-' -> {
              isNegative = true
              limit = Int.MIN_VALUE
            }
            '+' -> {
              limit = -Int.MAX_VALUE
            }
            else -> return null
          }
          start = 1
        } else {
          start = 0
          limit = -Int.MAX_VALUE
        }

        val limitForMaxRadix = -59652323
        // For radix 10 the bound checked before multiplying starts at a fixed constant. Only once
        // result passes below it is the exact limit / radix computed and the check repeated.
        var limitBeforeMul = if (radix == 10) limitForMaxRadix else limit / radix

        var result = 0
        while (start < length) {
          val digit = Character.digit(string[start], radix)
          if (digit < 0) return null
          if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
              limitBeforeMul = limit / radix
              if (result < limitBeforeMul) {
                return null
              }
            }
            else {
              return null
            }
          }

          // result < limit + digit means that subtracting the digit would pass the limit. For
          // "2147483648" result is -2147483640 here, and -2147483640 < -2147483639 gives null. For
          // "-2147483648" the limit is Int.MIN_VALUE, the test fails, and the result is exactly
          // Int.MIN_VALUE.
          result *= radix
          if (result < limit + digit) {
            return null
          }

          result -= digit
          start++
        }

        return if (isNegative) result else -result
      }

      return parseIntOrNull(text, 10)
    }

    /**
     * Parses the [String] as a [Long] number and returns the result or `null` if the string is not a valid representation of a number.
     */
    fun parseLongOrNull(text: String): Long? {
      // Follows the same steps with Long bounds: "9223372036854775808" fails the final limit
      // check, while "-9223372036854775808" returns Long.MIN_VALUE.
      fun parseLongOrNull(string: String, radix: Int): Long? {
        val length = string.length
        if (length == 0) return null

        var start: Int
        var limit: Long
        var isNegative = false

        val firstChar = string[0]
        if (firstChar < '0') { // Possible leading "+" or "-"
          if (length == 1) return null

          when (firstChar) {
            '-' -> {
              isNegative = true
              limit = Long.MIN_VALUE
            }
            '+' -> {
              limit = -Long.MAX_VALUE
            }
            else -> return null
          }
          start = 1
        } else {
          start = 0
          limit = -Long.MAX_VALUE
        }

        val limitForMaxRadix = -256204778801521550L
        var limitBeforeMul = if (radix == 10) limitForMaxRadix else limit / radix

        var result = 0L
        while (start < length) {
          val digit = Character.digit(string[start], radix)
          if (digit < 0) return null
          if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
              limitBeforeMul = limit / radix
              if (result < limitBeforeMul) {
                return null
              }
            }
            else {
              return null
            }
          }

          result *= radix
          if (result < limit + digit) {
            return null
          }

          result -= digit
          start++
        }

        return if (isNegative) result else -result
      }

      return parseLongOrNull(text, 10)
    }
  }
}
