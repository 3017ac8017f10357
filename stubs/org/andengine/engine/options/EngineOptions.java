// Stand-in for AndEngine's EngineOptions: the settings the game gives the engine.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final Camera mCamera;
    private final TouchOptions mTouchOptions = new TouchOptions();
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final AudioOptions mAudioOptions = new AudioOptions();

    /**
     * The orientation and resolution policy are dropped here, while AndEngine's EngineOptions
     * keeps both and returns them through getters.
     */
    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mFullscreen = pFullscreen;
        this.mCamera = pCamera;
    }

    public boolean isFullscreen() {
        return this.mFullscreen;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public TouchOptions getTouchOptions() {
        return this.mTouchOptions;
    }

    public RenderOptions getRenderOptions() {
        return this.mRenderOptions;
    }

    public AudioOptions getAudioOptions() {
        return this.mAudioOptions;
    }

    /**
     * This ignores its argument, while AndEngine stores the wake lock option for the activity to
     * apply.
     */
    public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
    }

    public static class TouchOptions {
        private boolean mNeedsMultiTouch;

        public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
            this.mNeedsMultiTouch = pNeedsMultiTouch;
        }
    }

    public static class RenderOptions {
        private boolean mDithering;

        public void setDithering(final boolean pDithering) {
            this.mDithering = pDithering;
        }
    }

    public static class AudioOptions {
        private boolean mNeedsMusic;
        private boolean mNeedsSound;

        public void setNeedsMusic(final boolean pNeedsMusic) {
            this.mNeedsMusic = pNeedsMusic;
        }

        public void setNeedsSound(final boolean pNeedsSound) {
            this.mNeedsSound = pNeedsSound;
        }
    }
}
