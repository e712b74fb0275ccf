// Stand-in for AppCompat's TintTypedArray: reads styled attributes, with colour state lists and drawables from the context.
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class TintTypedArray {
    public TypedArray typedArray;

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    /**
     * AppCompat resolves a referenced drawable or colour list through AppCompatResources, while
     * this stub reads the TypedArray directly.
     */
    public Drawable getDrawable(int index) {
        return typedArray.getDrawable(index);
    }

    public CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        return typedArray.getColorStateList(index);
    }
}
