// Stand-in for Play Billing's SkuDetails (com.android.billingclient.api.SkuDetails, 2.x-4.x): one
// product as the store lists it, kept as its JSON.
package com.android.billingclient.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class SkuDetails {
    private final JsonObject json;

    public SkuDetails(String jsonSkuDetails) {
        // Bad JSON throws Gson errors, not JSONException.
        this.json = JsonParser.parseString(jsonSkuDetails).getAsJsonObject();
    }

    private String field(String name) {
        return json.has(name) ? json.get(name).getAsString() : "";
    }

    public String getSku() {
        return field("productId");
    }

    public String getType() {
        return field("type");
    }

    public String getPrice() {
        return field("price");
    }

    public String getTitle() {
        return field("title");
    }
}
