// Stand-in for MPAndroidChart OnChartValueSelectedListener (obfuscated name); FM3 implements no callback, so it has none.
package q3;

public interface d_2 {
}
