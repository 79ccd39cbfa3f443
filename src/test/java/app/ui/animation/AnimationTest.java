/*
 * Tests a float update listener that passes each animated value along with a fixed value, and an
 * interpolator whose results run from 0.4 to 1.
 */
package app.ui.animation;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    @Test
    public void forwardsEachAnimatedValueWithTheFixedValue() {
        List<Float> seen = new ArrayList<>();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 10f);
        animator.addUpdateListener(new FloatUpdateListener((v, fixed) -> { seen.add(v); seen.add(fixed); }, 7f));
        // Halfway from 0 to 10 the animated value is 5, and it is forwarded together with the
        // fixed 7.
        animator.setCurrentFraction(0.5f);
        assertEquals(List.of(5f, 7f), seen);
    }

    @Test
    public void softInterpolatorMapsOntoPoint4To1() {
        SoftInterpolator soft = new SoftInterpolator();
        // The three points fit 0.4 + 0.6 × fraction; for example, a fraction of 0.5 gives 0.7.
        assertEquals(0.4f, soft.interpolate(0f, 300f), 1e-6f);
        assertEquals(0.7f, soft.interpolate(0.5f, 300f), 1e-6f);
        assertEquals(1f, soft.interpolate(1f, 300f), 1e-6f);
    }
}
