// Stand-in for the store billing client's TrialSubscriptionInfo: whether a trial is offered and for how many days.
package z8;

public final class d_2 {
    public final boolean isAvailable;
    public final int trialPeriodDays;

    public d_2(boolean isAvailable, int trialPeriodDays) {
        this.isAvailable = isAvailable;
        this.trialPeriodDays = trialPeriodDays;
    }

    @Override
    public String toString() {
        return "TrialSubscriptionInfo(isAvailable=" + isAvailable + ", trialPeriodDays=" + trialPeriodDays + ")";
    }
}
