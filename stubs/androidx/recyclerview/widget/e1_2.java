// Stand-in for AndroidX RecyclerView.ViewHolder (obfuscated name): holds the row's item view in field a.
package androidx.recyclerview.widget;

import android.view.View;

public class e1_2 {
    public final View a;

    public e1_2(View itemView) {
        this.a = itemView;
    }
}
