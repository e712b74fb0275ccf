// Stand-in for Glide's DownsampleStrategy: how an image is fitted to its view (the view's scale type does the fitting here).
package transform;

public enum ScaleStrategy {
    CROP, INSIDE, FIT
}
