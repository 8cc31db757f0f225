package app.ui2;

/**
 * Anything that reports a text label through getLabel.
 */
public interface Labeled {
    String getLabel();
}
