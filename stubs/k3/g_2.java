// Stand-in for MPAndroidChart XAxis (obfuscated name): label rotation B and position C.
package k3;

public class g_2 extends a_2 {
    /** Label rotation in degrees. */
    public float B;
    /** Position: 0 top, anything else bottom. */
    public int C = 1;
}
