// Stand-in for MPAndroidChart Entry (obfuscated name): one (x, y) point.
package l3;

public class e_2 {
    public final float x;
    public final float y;

    public e_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
