// Stand-in for AndroidX core NotificationCompat.BigTextStyle.
package compat;

public class BigTextStyle {
    public CharSequence bigText;
}
