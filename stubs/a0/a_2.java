// Stand-in for a shrinker-made string outline: joins text, number, text, number.
package a0;

public final class a_2 {

    private a_2() {
    }

    public static String j(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }
}
