// Stand-in for Glide's CenterCrop transformation marker; the ImageView's own CENTER_CROP scale type gives the same fit.
package transform;

public final class CropTransform {
}
