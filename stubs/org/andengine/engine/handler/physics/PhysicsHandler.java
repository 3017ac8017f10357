// Stand-in for AndEngine's PhysicsHandler: moves an entity by a velocity that an acceleration
// changes, in pixels per second.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
    private final IEntity mEntity;
    private float mVelocityX = 0;
    private float mVelocityY = 0;
    private float mAccelerationX = 0;
    private float mAccelerationY = 0;

    public PhysicsHandler(final IEntity pEntity) {
        this.mEntity = pEntity;
    }

    public IEntity getEntity() {
        return this.mEntity;
    }

    public void setVelocity(final float pVelocityX, final float pVelocityY) {
        this.mVelocityX = pVelocityX;
        this.mVelocityY = pVelocityY;
    }

    public void accelerate(final float pAccelerationX, final float pAccelerationY) {
        this.mAccelerationX += pAccelerationX;
        this.mAccelerationY += pAccelerationY;
    }

    /**
     * This always moves the entity, while AndEngine's PhysicsHandler can be disabled and also
     * turns the entity by an angular velocity.
     */
    public void onUpdate(final float pSecondsElapsed) {
        this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
        this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
        this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
    }

    public void reset() {
        this.mVelocityX = this.mVelocityY = this.mAccelerationX = this.mAccelerationY = 0;
    }
}
