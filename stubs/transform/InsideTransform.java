// Stand-in for Glide's CenterInside transformation marker; the ImageView's own CENTER_INSIDE scale type gives the same fit.
package transform;

public final class InsideTransform {
}
