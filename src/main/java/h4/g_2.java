package h4;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.InfoJson;

/**
 * Parses JSON text into an InfoJson.
 */
public class g_2 {

    /**
     * Malformed text throws IllegalArgumentException.
     */
    public Object b(String text) {
        try {
            return new InfoJson(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
