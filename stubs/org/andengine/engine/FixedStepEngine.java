// Stand-in for AndEngine's FixedStepEngine: however much time a loop pass brings, the scene
// advances in whole steps of 1 / stepsPerSecond seconds; the rest waits for the next pass.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {
    private final long mStepLength;
    private long mNanosecondsAccumulated = 0;

    public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
        super(pEngineOptions);
        this.mStepLength = 1000000000L / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final long pNanosecondsElapsed) {
        this.mNanosecondsAccumulated += pNanosecondsElapsed;
        while (this.mNanosecondsAccumulated >= this.mStepLength) {
            super.onUpdate(this.mStepLength);
            this.mNanosecondsAccumulated -= this.mStepLength;
        }
    }
}
