/*
 * Named subtitle formats plus an UNKNOWN constant.
 */
package app.ui2;

public enum SubtitleFormat {
    SRT,
    VTT,
    ASS,
    SSA,
    UNKNOWN
}
