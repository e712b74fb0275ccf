package app.ui.goods;

/**
 * One month of the Report table as the report list shows it.
 */
public final class ReportRecord {
    public final String date;
    public final String client;
    public final String invoice;
    public final String income;

    public ReportRecord(String date, String client, String invoice, String income) {
        this.date = date;
        this.client = client;
        this.invoice = invoice;
        this.income = income;
    }
}
