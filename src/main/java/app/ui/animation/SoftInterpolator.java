package app.ui.animation;

import interpolation.BaseInterpolator;

// Maps the input linearly onto the range from 0.4 to 1
public final class SoftInterpolator extends BaseInterpolator
{
    public SoftInterpolator()
    {
        super(null);
    }

    @Override
    public final float interpolate(float elapsed, float duration)
    {
        // duration is ignored. For example, elapsed 0 gives 0.4, 0.5 gives 0.7, and 1 gives 1.0.
        return elapsed * 0.6f + 0.4f;
    }
}
