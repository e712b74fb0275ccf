// Stand-in for the store billing client's service connection: the environments of its trial and product details functions.
package store;

import environment.BillingEnvironment;

public final class BillingHolder {
    public final BillingEnvironment trialEnvironment;
    public final BillingEnvironment detailsEnvironment;

    public BillingHolder(BillingEnvironment trialEnvironment, BillingEnvironment detailsEnvironment) {
        this.trialEnvironment = trialEnvironment;
        this.detailsEnvironment = detailsEnvironment;
    }
}
