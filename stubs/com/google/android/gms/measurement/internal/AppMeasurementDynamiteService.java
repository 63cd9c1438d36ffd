// Stand-in for Google's com.google.android.gms.measurement.internal.AppMeasurementDynamiteService (the
// measurement service, not served here): only its runtime root, null until the runtime is set up.
package com.google.android.gms.measurement.internal;

import unnamed.LogSource;

public class AppMeasurementDynamiteService {
    public LogSource runtime;
}
