/*
 * Builds lookup tables from enum ordinals to small case numbers starting at 1, with 0 for any
 * constant left out. The ContentType table (LIVE 1, MOVIES 2, SERIES 3) is stored in
 * $SwitchMap$t3$ItemKind. The JsonToken table (STRING 1, NUMBER 2, BOOLEAN 3, NULL 4) is stored in
 * $SwitchMap$android$util$JsonToken, and all of this work happens once, when the class is
 * initialized.
 */
package app.api;

import android.util.JsonToken;

import dev.zenrara.kstream.content.ContentType;

import app.ui2.ItemKind;

public abstract class SwitchMaps {
   public static final int[] $SwitchMap$t3$ItemKind;
   public static final int[] $SwitchMap$android$util$JsonToken;

   static {
      // Filled by ordinal but never stored
      int[] kindMap = new int[ItemKind.values().length];
      // Indices 0 through 10 are all written, so ItemKind needs at least eleven constants for
      // initialization to finish.
      try {
         kindMap[3] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[4] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[5] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[6] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[0] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[1] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[2] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[7] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[8] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[9] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         kindMap[10] = 11;
      } catch (NoSuchFieldError e) {}
      int[] contentTypeMap = new int[ContentType.values().length];
      try {
         // A constant missing at run time raises NoSuchFieldError, which leaves that slot at 0
         // instead of failing initialization.
         contentTypeMap[ContentType.LIVE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         contentTypeMap[ContentType.MOVIES.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         contentTypeMap[ContentType.SERIES.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$t3$ItemKind = contentTypeMap;
      // Tokens such as BEGIN_OBJECT or END_ARRAY keep the value 0, so they match none of the
      // numbered cases.
      int[] tokenMap = new int[JsonToken.values().length];
      try {
         tokenMap[JsonToken.STRING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         tokenMap[JsonToken.NUMBER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         tokenMap[JsonToken.BOOLEAN.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         tokenMap[JsonToken.NULL.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$android$util$JsonToken = tokenMap;
   }
}
