package app.ui.animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

// Forwards each animated value to the target together with a fixed value
public final class FloatUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * Passed unchanged as the second argument on every update.
     */
    public final float value;
    @NonNull
    public final AnimationTarget target;

    public FloatUpdateListener(@NonNull AnimationTarget target, float value)
    {
        this.target = target;
        this.value = value;
    }

    @Override
    // Called on every animator's step
    public final void onAnimationUpdate(@NonNull ValueAnimator animation)
    {
        // Assumes a float animator. Any other value type throws ClassCastException.
        float animatedFraction = (float) animation.getAnimatedValue();
        target.update(animatedFraction, value);
    }
}
