// Stand-in for AndEngine's ExpireParticleInitializer: gives each particle its lifetime in seconds.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final float mLifeTime;

    public ExpireParticleInitializer(final float pLifeTime) {
        this.mLifeTime = pLifeTime;
    }

    public void onInitializeParticle(final Particle<T> pParticle) {
        pParticle.setExpireTime(this.mLifeTime);
    }
}
