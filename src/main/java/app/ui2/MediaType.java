/*
 * Two media kinds, video and audio, as plain enum constants.
 */
package app.ui2;

public enum MediaType {
    VIDEO,
    AUDIO
}
