// Stand-in for an AppCompat widget class whose static int Main reads.
package androidx.appcompat.widget;

public final class k3_2 {
    public static int a;
}
