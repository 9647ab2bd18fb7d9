// Stand-in for the Sensors Analytics SDK's SensorsDataInstrumented marker annotation (the served AAR is not used: it needs its own R ids and uploads events).
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
