/*
 * An ArrayList that carries one extra mutable tag object alongside its elements.
 */
package app.util.collect;

import java.util.ArrayList;

public final class TaggedArrayList
extends ArrayList {
    public Object tag;
}
