// Stand-in for Glide's FitCenter transformation marker; the ImageView's own FIT_CENTER scale type gives the same fit.
package transform;

public final class FitTransform {
}
