// Stand-in for AndEngine's BatchedSpriteParticleSystem: a particle system whose particles are
// uncoloured sprites of one texture region.
package org.andengine.entity.particle;

import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends ParticleSystem<UncoloredSprite> {
    private final ITextureRegion mTextureRegion;
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    /**
     * Each particle gets its own sprite and nothing is drawn, while AndEngine's version draws all
     * its particles through one sprite batch.
     */
    public BatchedSpriteParticleSystem(final PointParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum);
        this.mTextureRegion = pTextureRegion;
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    @Override
    protected UncoloredSprite onCreateParticleEntity(final float pX, final float pY) {
        return new UncoloredSprite(pX, pY, this.mTextureRegion, this.mVertexBufferObjectManager);
    }
}
