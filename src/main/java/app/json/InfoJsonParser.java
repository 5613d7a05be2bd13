/*
 * Turns JSON text into an InfoJson, rethrowing parse failures unchecked.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses JSON text into an InfoJson.
 */
public class InfoJsonParser {

    /**
     * Malformed text throws IllegalArgumentException.
     */
    public InfoJson parse(String text) {
        try {
            // Text that is valid JSON but not an object, such as "[1]", also fails here.
            return new InfoJson(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
