// Stand-in for AndEngine's Particle: an entity that its physics handler moves until it expires.
package org.andengine.entity.particle;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;

public class Particle<T extends IEntity> {
    private final PhysicsHandler mPhysicsHandler;
    private float mLifeTime = 0;
    private float mExpireTime = -1;

    Particle(final T pEntity) {
        this.mPhysicsHandler = new PhysicsHandler(pEntity);
    }

    public PhysicsHandler getPhysicsHandler() {
        return this.mPhysicsHandler;
    }

    public void setExpireTime(final float pExpireTime) {
        this.mExpireTime = pExpireTime;
    }

    public boolean isExpired() {
        return this.mExpireTime >= 0 && this.mLifeTime >= this.mExpireTime;
    }

    /**
     * Only the physics handler runs here, while AndEngine's particle also updates its entity each
     * frame, so modifiers registered on a particle entity never run in this stub.
     */
    void onUpdate(final float pSecondsElapsed) {
        this.mLifeTime += pSecondsElapsed;
        this.mPhysicsHandler.onUpdate(pSecondsElapsed);
    }
}
