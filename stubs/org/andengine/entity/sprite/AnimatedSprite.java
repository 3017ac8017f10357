// Stand-in for AndEngine's AnimatedSprite: steps through tiles by frame durations (milliseconds)
// as the engine updates it, once or looping, and tells its listener when the animation starts,
// changes frame, ends a loop and finishes.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private long[] mFrameDurations;
    private int[] mFrames;
    private boolean mLoop;
    private IAnimationListener mListener;
    private boolean mAnimationRunning = false;
    private boolean mAnimationStartedFired;
    private int mFrameIndex;
    private long mFrameElapsed;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop) {
        this.animate(pFrameDurationEach, pLoop, null);
    }

    public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
        final long[] durations = new long[this.getTileCount()];
        final int[] frames = new int[durations.length];
        for (int i = 0; i < frames.length; i++) {
            durations[i] = pFrameDurationEach;
            frames[i] = i;
        }
        this.animate(durations, frames, pLoop, pAnimationListener);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
        this.animate(pFrameDurations, pFrames, pLoop, null);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop, final IAnimationListener pAnimationListener) {
        this.mFrameDurations = pFrameDurations;
        this.mFrames = pFrames;
        this.mLoop = pLoop;
        this.mListener = pAnimationListener;
        this.mFrameIndex = 0;
        this.mFrameElapsed = 0;
        this.mAnimationStartedFired = false;
        this.mAnimationRunning = true;
        this.setCurrentTileIndex(pFrames[0]);
    }

    public void stopAnimation() {
        this.mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!this.mAnimationRunning) {
            return;
        }
        final IAnimationListener listener = this.mListener;
        if (!this.mAnimationStartedFired) {
            this.mAnimationStartedFired = true;
            if (listener != null) {
                listener.onAnimationStarted(this, this.mLoop ? -1 : 0);
            }
        }
        // Elapsed time is rounded to whole milliseconds on each update, while AndEngine counts
        // nanoseconds. So a 0.0004 s update adds 0, and many very short updates never advance a
        // frame.
        this.mFrameElapsed += Math.round(pSecondsElapsed * 1000);
        while (this.mAnimationRunning && listener == this.mListener && this.mFrameElapsed >= this.mFrameDurations[this.mFrameIndex]) {
            this.mFrameElapsed -= this.mFrameDurations[this.mFrameIndex];
            final int oldFrameIndex = this.mFrameIndex;
            if (this.mFrameIndex + 1 < this.mFrames.length) {
                this.mFrameIndex++;
            } else if (this.mLoop) {
                this.mFrameIndex = 0;
                if (listener != null) {
                    listener.onAnimationLoopFinished(this, -1, -1);
                }
            } else {
                this.mAnimationRunning = false;
                if (listener != null) {
                    listener.onAnimationFinished(this);
                }
                return;
            }
            this.setCurrentTileIndex(this.mFrames[this.mFrameIndex]);
            if (listener != null) {
                listener.onAnimationFrameChanged(this, oldFrameIndex, this.mFrameIndex);
            }
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
