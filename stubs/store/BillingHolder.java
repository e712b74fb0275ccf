// Stand-in for the store billing client's service connection: the environments of its trial and product details functions.
package store;

import environment.BillingEnvironment;

public final class BillingHolder {
    public BillingEnvironment trialEnvironment;
    public BillingEnvironment detailsEnvironment;
}
