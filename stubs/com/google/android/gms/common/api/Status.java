// Stand-in for Google Play services' com.google.android.gms.common.api.Status (sign-in service, not served
// here): an API call's status code. Here it is also an ApiResult, so a failed call's result can be its Status.
package com.google.android.gms.common.api;

import unnamed.ApiResult;

public final class Status implements ApiResult {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
