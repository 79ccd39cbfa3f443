// Stands in for an animation library's interpolator base: subclasses map elapsed time onto progress.
package interpolation;

public abstract class BaseInterpolator {
    public BaseInterpolator(Object parent) {
    }

    public abstract float interpolate(float elapsed, float duration);
}
