/*
 * A callback with one method that takes the animated value and a fixed value.
 */
package app.ui.animation;

/** Receives each animated value with the listener's fixed value. */
public interface AnimationTarget {
    void update(float animatedValue, float value);
}
