// Stand-in for play-services-measurement's feature flags (zzbh): a flag name with its default.
package analytics;

public final class Flags {
    public static final Flags SFMC_ID_PARAM = new Flags("measurement.sfmc.id_param", true);
    public static final Flags GBRAID_PARAM = new Flags("measurement.gbraid_campaign.gbraid", true);
    public static final Flags REFERRER_CAMPAIGN_EVENTS = new Flags("measurement.referrer.campaign_events", true);

    public final String name;
    public final boolean defaultValue;

    public Flags(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
