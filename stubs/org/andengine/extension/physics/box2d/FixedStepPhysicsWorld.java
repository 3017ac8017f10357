// Stand-in for AndEngine's FixedStepPhysicsWorld: steps the world in whole steps of
// 1 / stepsPerSecond seconds, keeping the rest of each update for the next one.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private final float mTimeStep;
    private float mSecondsElapsedAccumulator = 0;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
        this.mTimeStep = 1.0f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mSecondsElapsedAccumulator += pSecondsElapsed;
        while (this.mSecondsElapsedAccumulator >= this.mTimeStep) {
            this.mWorld.step(this.mTimeStep, this.mVelocityIterations, this.mPositionIterations);
            this.mSecondsElapsedAccumulator -= this.mTimeStep;
        }
    }
}
