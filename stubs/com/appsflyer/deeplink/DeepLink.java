// Stand-in for the AppsFlyer SDK's deep link: the values of the link that opened the app. They come
// from the launching intent, so none is deferred.
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {
    private final JSONObject clickEvent;

    public DeepLink(JSONObject clickEvent) {
        this.clickEvent = clickEvent;
    }

    public boolean isDeferred() {
        return false;
    }

    public String getDeepLinkValue() {
        return getStringValue("deep_link_value");
    }

    public JSONObject getClickEvent() {
        return clickEvent;
    }

    public String getStringValue(String name) {
        return clickEvent.optString(name, null);
    }

    @Override
    public String toString() {
        return clickEvent.toString();
    }
}
