/*
 * Wraps android.util.Log for one tag, prefixing each message with an optional bracketed list of
 * contexts and formatting it with Locale.US when arguments are given. The lowest loggable level is
 * probed once in the constructor, and only debug and verbose consult it; error, warn and the wtf
 * methods always write.
 */
package app.log;

import android.util.Log;

import java.util.Locale;

@SuppressWarnings("unused")
public class TaggedLogger {
  private final String messagePrefix;
  private final String tag;
  private final int minLevel;
  private final LogDelegate delegate;

  /**
   * With contexts "net" and "db" the prefix becomes "[net,db] "; with no contexts it is empty, so
   * messages pass through unchanged.
   */
  public TaggedLogger(String tag, String... contexts) {
    switch (contexts.length) {
      case 0:
        messagePrefix = "";
        break;
      default:
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for (String context : contexts) {
          if (sb.length() > 1) {
            sb.append(",");
          }
          sb.append(context);
        }
        sb.append("] ");
        messagePrefix = sb.toString();
        break;
    }
    this.tag = tag;
    delegate = new LogDelegate(tag);
    // Above ASSERT when no level is loggable for this tag
    int minLevel = Log.ASSERT + 1;
    // Scans from VERBOSE upward and keeps the first level the platform reports as loggable; the
    // field is final, so later changes to the tag's level are not seen by this instance.
    for (int level = Log.VERBOSE; level <= Log.ASSERT; level++) {
      if (Log.isLoggable(this.tag, level)) {
        minLevel = level;
        break;
      }
    }
    this.minLevel = minLevel;
  }

  public void debug(String message, Object... args) {
    if (this.isLoggable(Log.DEBUG)) {
      Log.d(this.tag, formatMessage(message, args));
    }
  }

  public void errorWithCause(String message, Throwable t, Object... args) {
    Log.e(this.tag, formatMessage(message, args), t);
  }

  public void error(String message, Object... args) {
    Log.e(this.tag, formatMessage(message, args));
  }

  protected String formatMessage(String message, Object... args) {
    // Without arguments the message is not run through String.format, so a literal '%' in it is
    // kept as written.
    if (args != null && args.length > 0) {
      message = String.format(Locale.US, message, args);
    }
    return messagePrefix.concat(message);
  }

  public boolean isLoggable(int level) {
    return minLevel <= level;
  }

  public void verbose(String message, Object... args) {
    if (this.isLoggable(Log.VERBOSE)) {
      Log.v(this.tag, formatMessage(message, args));
    }
  }

  public void warn(String message, Object... args) {
    Log.w(this.tag, formatMessage(message, args));
  }

  public void wtfWithCause(String message, Throwable t, Object... args) {
    Log.wtf(this.tag, formatMessage(message, args), t);
  }

  public void wtf(Throwable t) {
    Log.wtf(this.tag, t);
  }
}
