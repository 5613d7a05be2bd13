/*
 * Holds the tag passed to its constructor in a final field.
 */
package app.log;

/**
 * The tag a TaggedLogger writes under.
 */
public class LogDelegate {
    private final String tag;

    public LogDelegate(String tag) {
        this.tag = tag;
    }
}
