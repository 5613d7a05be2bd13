/*
 * Test helper that reads Robolectric's captured log. of lists every message under a tag in order.
 * waitFor polls that list for a message containing some text. lastCall builds on waitFor to pull
 * the JSON argument out of a script call.
 */
package app;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

/**
 * Reads what the program logged under a tag: scripts sent to the engine, events sent to the SDKs.
 */
final class Logs {
    static final String SCRIPT = "Cocos2dxJavascriptJavaBridge";

    static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last message under tag containing part, waiting for work on other threads. */
    static String waitFor(String tag, String part) throws InterruptedException {
        // Up to 100 rounds of 100 ms, about ten seconds in all, checking the newest messages first
        // in each round.
        for (int tries = 0; tries < 100; tries++) {
            List<String> messages = of(tag);
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).contains(part)) {
                    return messages.get(i);
                }
            }
            Thread.sleep(100);
        }
        fail("nothing logged under " + tag + " with " + part + ": " + of(tag));
        return null;
    }

    /** The JSON that the last script holding call carried as its quoted string argument. */
    static JSONObject lastCall(String call) throws Exception {
        String script = waitFor(SCRIPT, call);
        // Cuts from the first to the last double quote, so a call like f("{\"a\":1}") yields the
        // quoted literal. The tokener unescapes that literal into the text {"a":1} before it is
        // parsed as an object.
        String argument = script.substring(script.indexOf('"'), script.lastIndexOf('"') + 1);
        return new JSONObject((String) new JSONTokener(argument).nextValue());
    }
}
