// Stand-in for AndEngine's BaseGameActivity (no OpenGL surface): on create it makes the engine from
// the game's options, shows a plain view whose touches go to the engine, and runs the game's
// create steps (resources, scene, populate, game created); the game then resumes and pauses with
// the activity, which starts and stops the engine's update loop.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    private boolean mGameCreated = false;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        final EngineOptions engineOptions = this.onCreateEngineOptions();
        this.mEngine = this.onCreateEngine(engineOptions);
        if (engineOptions.isFullscreen()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // This is always sensor landscape, whatever the options ask, whereas AndEngine sets the
        // orientation that the engine options name.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        final View surface = new View(this);
        surface.setOnTouchListener(this.mEngine);
        this.setContentView(surface);
        try {
            // The create steps run at once inside onCreate, whereas AndEngine runs them only once
            // its GL surface has been created.
            this.onCreateResources(new OnCreateResourcesCallback() {
                public void onCreateResourcesFinished() {
                    try {
                        BaseGameActivity.this.onCreateScene(new OnCreateSceneCallback() {
                            public void onCreateSceneFinished(final Scene pScene) {
                                BaseGameActivity.this.mEngine.setScene(pScene);
                                try {
                                    BaseGameActivity.this.onPopulateScene(pScene, new OnPopulateSceneCallback() {
                                        public void onPopulateSceneFinished() {
                                            BaseGameActivity.this.mGameCreated = true;
                                            BaseGameActivity.this.onGameCreated();
                                        }
                                    });
                                } catch (final Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.mGameCreated) {
            this.onResumeGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mGameCreated) {
            this.onPauseGame();
        }
    }

    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    public void onGameCreated() {
    }

    public synchronized void onResumeGame() {
        this.mEngine.start();
    }

    public synchronized void onPauseGame() {
        this.mEngine.stop();
    }
}
