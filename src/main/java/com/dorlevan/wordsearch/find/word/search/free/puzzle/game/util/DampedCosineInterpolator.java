package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.util;

import android.view.animation.Interpolator;

/**
 * An interpolator which mimics spring physics (via damped cosines waves).
 */
public class DampedCosineInterpolator implements Interpolator
{
    double damping=1.0;
    double frequency=10;

    public DampedCosineInterpolator(double damping, double frequency)
    {
        this.damping=damping;
        this.frequency=frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // Returns 0 at input 0 and settles toward 1 while oscillating. With damping 1 and
        // frequency 10, input 1 gives about 1.31.
        return (float) (1.0 + (-1.0 * Math.pow(Math.E, -input / damping) * Math.cos(frequency * input)));
    }
}
