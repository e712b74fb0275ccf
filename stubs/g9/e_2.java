// Stand-in for kotlin.collections.AbstractList under its shrunk name: b() is the size.
package g9;

import java.util.AbstractList;

public abstract class e_2 extends AbstractList {

    public abstract int b();

    @Override
    public final int size() {
        return b();
    }
}
