// Stand-in for play-services-base's ApiException: an API call failed with a Status.
package app.api;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public Status p;
}
