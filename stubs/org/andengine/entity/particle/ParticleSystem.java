// Stand-in for AndEngine's ParticleSystem (no drawing): on each update it emits particles at its
// emitter at a rate between the minimum and maximum per second, up to a maximum alive, runs the
// game's initializers and modifiers on them, moves them and drops the expired ones.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

public abstract class ParticleSystem<T extends IEntity> extends Entity {
    private final PointParticleEmitter mParticleEmitter;
    private final float mRateMinimum;
    private final float mRateMaximum;
    private final int mParticlesMaximum;
    private final ArrayList<IParticleInitializer<T>> mParticleInitializers = new ArrayList<IParticleInitializer<T>>();
    private final ArrayList<IParticleModifier<T>> mParticleModifiers = new ArrayList<IParticleModifier<T>>();
    private final ArrayList<Particle<T>> mParticles = new ArrayList<Particle<T>>();
    private float mParticlesDueToSpawn = 0;

    protected ParticleSystem(final PointParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
        this.mParticleEmitter = pParticleEmitter;
        this.mRateMinimum = pRateMinimum;
        this.mRateMaximum = pRateMaximum;
        this.mParticlesMaximum = pParticlesMaximum;
    }

    protected abstract T onCreateParticleEntity(float pX, float pY);

    public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
        this.mParticleInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
        this.mParticleModifiers.add(pParticleModifier);
    }

    public int getParticleCount() {
        return this.mParticles.size();
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        for (int i = 0; i < this.mParticles.size(); i++) {
            final Particle<T> particle = this.mParticles.get(i);
            particle.onUpdate(pSecondsElapsed);
            if (particle.isExpired()) {
                this.mParticles.remove(i--);
            } else {
                for (final IParticleModifier<T> modifier : this.mParticleModifiers) {
                    modifier.onUpdateParticle(particle);
                }
            }
        }
        final float rate = this.mRateMinimum + (float) Math.random() * (this.mRateMaximum - this.mRateMinimum);
        this.mParticlesDueToSpawn = Math.min(this.mParticlesDueToSpawn + rate * pSecondsElapsed, this.mParticlesMaximum);
        while (this.mParticlesDueToSpawn >= 1 && this.mParticles.size() < this.mParticlesMaximum) {
            this.mParticlesDueToSpawn--;
            // The particle entities are never attached or drawn, and expired particles are dropped
            // rather than kept for reuse as in AndEngine, so each spawn creates a new entity.
            final Particle<T> particle = new Particle<T>(this.onCreateParticleEntity(this.mParticleEmitter.getCenterX(), this.mParticleEmitter.getCenterY()));
            for (final IParticleInitializer<T> initializer : this.mParticleInitializers) {
                initializer.onInitializeParticle(particle);
            }
            for (final IParticleModifier<T> modifier : this.mParticleModifiers) {
                modifier.onInitializeParticle(particle);
            }
            this.mParticles.add(particle);
        }
    }
}
