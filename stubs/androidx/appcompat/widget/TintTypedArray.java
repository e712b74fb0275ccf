// Stand-in for AppCompat's TintTypedArray: reads styled attributes, with colour state lists and drawables from the context.
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class TintTypedArray {
    public TypedArray typedArray;

    public boolean l(int index) {
        return typedArray.hasValue(index);
    }

    public int h(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public Drawable e(int index) {
        return typedArray.getDrawable(index);
    }

    public CharSequence k(int index) {
        return typedArray.getText(index);
    }

    public boolean a(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    public int d(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    public int i(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public ColorStateList b(int index) {
        return typedArray.getColorStateList(index);
    }
}
