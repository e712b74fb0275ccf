// Stand-in for the store's in-app billing service interface (IInAppBillingService), which the app's binder proxy implements.
package ipc;

import android.os.IInterface;

public interface BillingService extends IInterface {
}
