// Stand-in for AndEngine's Engine (no drawing): holds the scene, camera and managers, runs the
// update loop on the main looper while started (each pass first runs what was handed to
// runOnUpdateThread, then updates the scene, then the camera's HUD, with the time gone since the
// last pass) and turns the surface's touches into scene touches.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    private static final long LOOP_INTERVAL_MILLISECONDS = 16;

    private final Camera mCamera;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private Scene mScene;
    private boolean mRunning = false;
    private long mLastTickMilliseconds;

    private final Runnable mLoop = new Runnable() {
        public void run() {
            final long now = SystemClock.uptimeMillis();
            Engine.this.onUpdate((now - Engine.this.mLastTickMilliseconds) * 1000000L);
            Engine.this.mLastTickMilliseconds = now;
            if (Engine.this.mRunning) {
                Engine.this.mHandler.postDelayed(this, LOOP_INTERVAL_MILLISECONDS);
            }
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        this.mCamera = pEngineOptions.getCamera();
    }

    public synchronized void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastTickMilliseconds = SystemClock.uptimeMillis();
            this.mHandler.postDelayed(this.mLoop, LOOP_INTERVAL_MILLISECONDS);
        }
    }

    public synchronized void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mLoop);
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public MusicManager getMusicManager() {
        return this.mMusicManager;
    }

    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }

    /** Runs the runnable at the start of the next pass of the loop, before any entity updates. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mUpdateThreadRunnables.add(pRunnable);
    }

    /** One pass of the loop: the runnables handed on, then the scene, then the camera with its HUD, advance by the given time. */
    public void onUpdate(final long pNanosecondsElapsed) {
        final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
        this.mUpdateThreadRunnables.clear();
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        final float secondsElapsed = pNanosecondsElapsed / 1000000000f;
        final Scene scene = this.mScene;
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
        this.mCamera.onUpdate(secondsElapsed);
    }

    /** Each pointer that goes down, moves, goes up or is cancelled becomes one scene touch. */
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final int action = pMotionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
            boolean handled = false;
            for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
                handled |= this.onTouchEvent(new TouchEvent(pMotionEvent.getX(i), pMotionEvent.getY(i), action, pMotionEvent.getPointerId(i)));
            }
            return handled;
        }
        final int index = pMotionEvent.getActionIndex();
        final int touchAction = action == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN : action == MotionEvent.ACTION_POINTER_UP ? TouchEvent.ACTION_UP : action;
        return this.onTouchEvent(new TouchEvent(pMotionEvent.getX(index), pMotionEvent.getY(index), touchAction, pMotionEvent.getPointerId(index)));
    }

    /** The camera's HUD sees a touch before the scene does. */
    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        final Scene scene = this.mScene;
        if (this.mCamera.getHUD() != null && this.mCamera.getHUD().onSceneTouchEvent(pTouchEvent)) {
            return true;
        }
        return scene != null && scene.onSceneTouchEvent(pTouchEvent);
    }
}
