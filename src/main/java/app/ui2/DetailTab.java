/*
 * Two tabs of a detail view: the episode list or the cast.
 */
package app.ui2;

public enum DetailTab { EPISODES, CAST }
