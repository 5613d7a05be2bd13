/*
 * Thin wrapper over an org.json JSONObject. The put methods turn the library's checked
 * JSONException into IllegalArgumentException. get wraps whatever member is found in a Value,
 * whose readers convert it to text or a boolean.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object: built with putString and putNumber, or parsed by InfoJsonParser and read with get.
 */
public class InfoJson {
    private final JSONObject object;

    public InfoJson() {
        this(new JSONObject());
    }

    public InfoJson(JSONObject object) {
        this.object = object;
    }

    public void putString(String name, String value) {
        put(name, value);
    }

    public void putNumber(String name, Number value) {
        put(name, value);
    }

    private void put(String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            // org.json rejects values here such as NaN or infinite numbers; callers then get an
            // unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    public Value get(String name) {
        return new Value(object.opt(name));
    }

    @Override
    public String toString() {
        return object.toString();
    }

    /**
     * One member's value; a missing member reads as the text "null" and as false.
     */
    public static class Value {
        private final Object value;

        Value(Object value) {
            this.value = value;
        }

        public String asString() {
            return String.valueOf(value);
        }

        public boolean asBoolean() {
            // Only text equal to "true", ignoring case, gives true: a Boolean true or the string
            // "TRUE" does, but the number 1 becomes "1" and so false.
            return Boolean.parseBoolean(asString());
        }
    }
}
