// Stand-in for the store billing client's function environment: the app context and the dispatcher its answers go through.
package environment;

import android.content.Context;

import dispatch.Dispatcher;

public final class BillingEnvironment {
    public Context context;
    public Dispatcher dispatcher;
}
