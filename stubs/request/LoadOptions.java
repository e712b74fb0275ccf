// Stand-in for Glide's BaseRequestOptions: option flags p, whether transformations may apply (C), and the chosen scale strategy and transformation.
package request;

import transform.ScaleStrategy;

public class LoadOptions implements Cloneable {
    /** Flag set once a transformation is chosen. */
    public static final int TRANSFORMATION = 2048;

    public int p;
    public boolean C = true;
    public boolean fromScaleType;
    public ScaleStrategy scaleStrategy;
    public Object transformation;

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /** Uses strategy and transformation for this load. */
    public LoadOptions f(ScaleStrategy strategy, Object transformation) {
        this.scaleStrategy = strategy;
        this.transformation = transformation;
        p |= TRANSFORMATION;
        return this;
    }

    @Override
    public LoadOptions clone() {
        try {
            return (LoadOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
