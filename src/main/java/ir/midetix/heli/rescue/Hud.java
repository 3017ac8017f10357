/*
 * Builds every overlay widget in the constructor from static state in SceneManager, GameManager,
 * ResourceManager, UserData and GlobalData. Most widgets poll those statics in their own
 * onManagedUpdate each frame instead of receiving updates. Rope, shot, hostages, fuel, message,
 * clock and bomb appear only in GAME mode, while money and the sound toggles appear in every mode.
 * SceneManager.current_scene, mEngine and the ResourceManager textures must be ready before
 * construction, because field initializers read them and touch areas are registered on that scene.
 */
package ir.midetix.heli.rescue;

import android.os.Handler;

import com.farsi.library.Farsi;

import ir.midetix.heli.rescue.game.Chopper;
import ir.midetix.heli.rescue.game.Rope;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * The in-game heads-up display: buttons, money, fuel, hostages, messages and timer.
 */
public class Hud extends Entity {
    /**
     * Names the action the next tap performs: Down lowers the rope, Up raises it. onManagedUpdate
     * sets it from the rope's actual status every frame.
     */
    RopeButtonStatus current_rope_btn_status = RopeButtonStatus.Down;
    /**
     * Set to -1 after a lower request and to 1 after a raise request; it starts at 0 and keeps its
     * last value until the next accepted tap.
     */
    int request = 0;
    private TiledTextureRegion mRopeTextureRegion = ResourceManager.mRopeTextureRegion;
    private ITextureRegion mShotTextureRegion = ResourceManager.mShotTextureRegion;
    private TiledSprite mRopeSprite;
    private Sprite mShotSprite;
    private TextureRegion mHostagesTextureRegion, mHostagesFreeTextureRegion;
    private TextureRegion mCoinTextureRegion;
    private TextureRegion mFuelTextureRegion;

    private Text messageText;
    private AlphaModifier am;
    private ScaleModifier sm;
    /**
     * One listener is shared by the scale and alpha modifiers from show_message. Both run for one
     * second from the same call, so the text becomes visible when they start and hidden when they
     * end.
     */
    IEntityModifier.IEntityModifierListener messageModifier = new IEntityModifier.IEntityModifierListener() {
        @Override
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            messageText.setVisible(true);

        }

        @Override
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

            messageText.setVisible(false);


        }
    };
    private Sprite muteSprite, unmuteSprite;
    /**
     * Read by messageText every frame, so whatever is stored here is what the message shows.
     */
    public String mMessage = "";

    public Hud() {

        // With joystick_place 0 the button sits at the right edge (x = width - 64 - 30), otherwise
        // at x = 30. On an 800x480 screen 800/26.666 is about 30, giving x = 706 and y = 480 - 64
        // - 30 = 386.
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME)
            mRopeSprite = new TiledSprite(UserData.get_int("joystick_place", 0) == 0 ? (SceneManager.mScreenWidth - 64) - 30 : 30, SceneManager.mScreenHeight - 64 - SceneManager.mScreenWidth / 26.666f, mRopeTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    // Lowering is accepted only when the rope is fully up and the chopper is
                    // airborne; raising only when the rope is fully down. Any other touch phase or
                    // rope state does nothing here.
                    if (current_rope_btn_status == RopeButtonStatus.Down) {
                        if (SceneManager.mChopper.mRope.getCurrentStatus() == Rope.RopeStatus.Up)
                            if (SceneManager.mChopper.current_landing_status == Chopper.LandingStatus.Air) {
                                request = -1;
                                SceneManager.mChopper.mRope.goDown();
                            }
                    } else {
                        if (SceneManager.mChopper.mRope.getCurrentStatus() == Rope.RopeStatus.Down) {
                            request = 1;
                            SceneManager.mChopper.mRope.goUp();
                        }

                    }
                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                            pTouchAreaLocalY);
                }
            };

        // Same side as the rope button, one 64px slot plus width/80 higher. Its x uses the real
        // texture width instead of a fixed 64.
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME)
            mShotSprite = new Sprite(UserData.get_int("joystick_place", 0) == 0 ? (SceneManager.mScreenWidth) - (mShotTextureRegion.getWidth()) - 30f : 30f, SceneManager.mScreenHeight - 64 - SceneManager.mScreenWidth / 26.666f - 64 - SceneManager.mScreenWidth / 80f, mShotTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    // Fires while the finger is down or moving and stops on up, cancel or outside,
                    // so holding the button gives continuous fire.
                    if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {

                        SceneManager.mChopper.shot(true);
                    } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside()) {
                        SceneManager.mChopper.shot(false);
                    }

                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                            pTouchAreaLocalY);
                }
            };

        // Outside GAME mode mRopeSprite and mShotSprite stay null; onManagedUpdate checks the mode
        // before touching the rope sprite.
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME)
            attachChild(mRopeSprite);
        // The shot flag is read once, here: enabling it after the Hud is built does not attach or
        // register the button.
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME && GameManager.is_shot_enabled)
            attachChild(mShotSprite);

        if (SceneManager.current_mode == SceneManager.AllScenes.GAME)
            SceneManager.current_scene.registerTouchArea(mRopeSprite);
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME && GameManager.is_shot_enabled)
            SceneManager.current_scene.registerTouchArea(mShotSprite);

        mHostagesTextureRegion = ResourceManager.mHostagesTextureRegion;
        mHostagesFreeTextureRegion = ResourceManager.mHostagesFreeTextureRegion;
        mCoinTextureRegion = ResourceManager.mCoinTextureRegion;

        mFuelTextureRegion = ResourceManager.mFuelTextureRegion;

        // A touch-down opens the activity's dialog 50 through runOnUiThread, because Activity
        // dialogs must be shown on the Android UI thread, not the engine thread that delivers
        // touches.
        Sprite mMoneySprite = new Sprite(SceneManager.mScreenWidth / 80f, SceneManager.mScreenHeight / 48f, mCoinTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    SceneManager.mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            SceneManager.mContext.showDialog(50);
                        }
                    });
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
            }
        };
        Entity mHostagesEntity = new Entity();
        // Hostage icons first, then the "freed" icons drawn over them
        for (int i = 0; i < GameManager.numHostages; i++) {
            // Icons are spaced 50px apart. The freed icons below reuse the same x positions and
            // are attached later, so they draw over these.
            final Sprite mHostagesSprite = new Sprite(i * 50, 0, mHostagesTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
            mHostagesEntity.attachChild(mHostagesSprite);
        }
        for (int i = 0; i < GameManager.numHostages; i++) {
            final int index = i;
            final Sprite mHostagesFreeSprite = new Sprite(i * 50, 0, mHostagesFreeTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager()) {
                // Holds the last evacuated count this sprite saw; -1 forces an update on the first
                // frame.
                int temp = -1;

                @Override
                protected void onManagedUpdate(final float pSecondsElapsed) {
                    // Work and the super update happen only on frames where the count changes.
                    if (GameManager.numHostagesEvacuated != temp) {


                        // Example: with 4 hostages and 2 evacuated, freed icons 0 and 1 show and 2
                        // and 3 stay hidden.
                        if (index < GameManager.numHostagesEvacuated)
                            setVisible(true);
                        else
                            setVisible(false);
                        temp = GameManager.numHostagesEvacuated;
                        super.onManagedUpdate(pSecondsElapsed);
                    }
                }
            };
            mHostagesFreeSprite.setVisible(false);
            mHostagesEntity.attachChild(mHostagesFreeSprite);
        }
        // The row is numHostages * 50 wide, so subtracting half of that centres it: 4 hostages on
        // an 800px screen start at x = 300.
        mHostagesEntity.setPosition(SceneManager.mScreenWidth / 2f - GameManager.numHostages * 25, 10);

        // Placed under the coin, with a gap of height/48.
        Sprite mFuelSprite = new Sprite(SceneManager.mScreenWidth / 80f, mMoneySprite.getY() + mMoneySprite.getHeight() + SceneManager.mScreenHeight / 48f, mFuelTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());


        attachChild(mMoneySprite);
        // Registered in every mode, so money can be tapped outside GAME mode too.
        SceneManager.current_scene.registerTouchArea(mMoneySprite);
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME)
            attachChild(mHostagesEntity);
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME)
            attachChild(mFuelSprite);

        // The 10 is the text's character capacity; with the leading space, amounts up to nine
        // digits fit.
        Text mMoneyText = new Text(mMoneySprite.getX() + mMoneySprite.getWidth(), mMoneySprite.getY() + mMoneySprite.getHeight() / 2 - 10, ResourceManager.mBYekanFont, "", 10, SceneManager.mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Unlike the coin, the text opens the dialog on every touch phase, not only on
                // touch-down.
                SceneManager.mContext.runOnUiThread(new Runnable() {
                    public void run() {
                        SceneManager.mContext.showDialog(50);
                    }
                });
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
            }

            @Override
            protected void onManagedUpdate(final float pSecondsElapsed) {
                // Refreshed every frame, so changes to GameManager.mMoney show without any call
                // into the Hud.
                setText(" " + GameManager.mMoney);
                super.onManagedUpdate(pSecondsElapsed);
            }
        };

        attachChild(mMoneyText);
        SceneManager.current_scene.registerTouchArea(mMoneyText);

        // The bar is height/19.2 tall, centred on the fuel icon, and starts width/80 to its right.
        // Its width is a quarter of the screen scaled by fuel at construction: at 800x480 with
        // fuel 50 it is 100 by 25.
        ProgressBar mFuelProgressBar = new ProgressBar(mFuelSprite.getX() + mFuelSprite.getWidth() + SceneManager.mScreenWidth / 80f, mFuelSprite.getY() + mFuelSprite.getHeight() / 2 - (SceneManager.mScreenHeight / 19.2f) / 2, (SceneManager.mScreenWidth / 4f) * (GameManager.mFuel / 100), SceneManager.mScreenHeight / 19.2f) {
            @Override
            protected void onManagedUpdate(final float pSecondsElapsed) {
                setProgress(GameManager.mFuel);
                // The colour is re-evaluated every frame: red below GlobalData.fuel_alarm, green
                // otherwise.
                if (GameManager.mFuel < GlobalData.fuel_alarm)
                    setProgressColor(1f, 0, 0, 1);
                else
                    setProgressColor(0f, 1, 0, 1);
                super.onManagedUpdate(pSecondsElapsed);
            }
        };
        // Transparent background with an opaque black frame; the initial progress colour matches
        // the non-alarm green.
        mFuelProgressBar.setBackColor(0f, 0f, 0f, 0f);
        mFuelProgressBar.setFrameColor(0f, 0f, 0f, 1f);
        mFuelProgressBar.setProgressColor(0f, 1f, 0, 1);
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME)
            attachChild(mFuelProgressBar);


        // Holds up to 30 characters. It is re-centred every frame from its current size, so
        // messages of different lengths stay in the middle of the screen.
        messageText = new Text(0, 0, ResourceManager.mBYekanFont, "", 30, SceneManager.mEngine.getVertexBufferObjectManager()) {

            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                setText(mMessage);

                setPosition((SceneManager.mScreenWidth / 2f) - (getWidth() / 2), SceneManager.mScreenHeight / 2f - getHeight() / 2);

                super.onManagedUpdate(pSecondsElapsed);
            }

        };
        // Starts hidden; only the modifier listener reveals it.
        messageText.setVisible(false);

        if (SceneManager.current_mode == SceneManager.AllScenes.GAME)
            attachChild(messageText);


        // The two toggles share one top-right spot, and only the visible one is registered for
        // touches. This one shows while muted; tapping it unmutes, stores mute=false and swaps in
        // the other sprite.
        muteSprite = new Sprite(SceneManager.mScreenWidth - ResourceManager.mMuteTextureRegion.getWidth() - 10, 10, ResourceManager.mMuteTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // The isVisible check lets a hidden sprite ignore touches while it is still
                // registered.
                if (pSceneTouchEvent.isActionUp() && isVisible()) {
                    setVisible(false);
                    UserData.set_boolean("mute", false);
                    SceneManager.unmuteAllSounds();
                    // The other toggle is registered only after 500ms, so the sprite newly shown
                    // under the finger cannot flip the state straight back.
                    SceneManager.current_scene.unregisterTouchArea(muteSprite);
                    SceneManager.mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            // The Handler is created inside runOnUiThread, so it binds to the UI
                            // thread's looper.
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SceneManager.current_scene.registerTouchArea(unmuteSprite);
                                }
                            }, 500);
                        }
                    });

                    unmuteSprite.setVisible(true);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
            }
        };
        unmuteSprite = new Sprite(SceneManager.mScreenWidth - ResourceManager.mUnMuteTextureRegion.getWidth() - 10, 10, ResourceManager.mUnMuteTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Mirror of the mute sprite: stores mute=true, silences sounds and hands touches
                // to muteSprite after the same delay.
                if (pSceneTouchEvent.isActionUp() && isVisible()) {
                    setVisible(false);
                    UserData.set_boolean("mute", true);
                    SceneManager.muteAllSounds();
                    SceneManager.current_scene.unregisterTouchArea(unmuteSprite);
                    SceneManager.mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SceneManager.current_scene.registerTouchArea(muteSprite);
                                }
                            }, 500);
                        }
                    });
                    ResourceManager.mClickSound.play();
                    muteSprite.setVisible(true);
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                        pTouchAreaLocalY);
            }
        };


        // Initial state comes from the stored mute flag, defaulting to sound on; only the visible
        // toggle is registered, and the sound state is applied right away.
        if (UserData.get_boolean("mute", false)) {
            muteSprite.setVisible(true);
            unmuteSprite.setVisible(false);
            SceneManager.current_scene.registerTouchArea(muteSprite);
            SceneManager.muteAllSounds();
        } else {
            muteSprite.setVisible(false);
            unmuteSprite.setVisible(true);
            SceneManager.current_scene.registerTouchArea(unmuteSprite);
            SceneManager.unmuteAllSounds();
        }


        attachChild(muteSprite);
        attachChild(unmuteSprite);
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME) {
            // The clock goes 10px below the sound toggle, at the same right margin.
            Sprite mClockSprite = new Sprite(SceneManager.mScreenWidth - ResourceManager.mClockTextureRegion.getWidth() - 10, muteSprite.getY() + muteSprite.getHeight() + 10, ResourceManager.mClockTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());

            attachChild(mClockSprite);

            // Building a GAME-mode Hud restarts the level timer at zero.
            GlobalData.levelElapsedTime = 0;

            Text timeText = new Text(mClockSprite.getX(), mClockSprite.getY(), ResourceManager.mBYekanFont, "", 20, SceneManager.mEngine.getVertexBufferObjectManager()) {
                // sanie is converted once per Text instance and reused as the label before the
                // seconds value.
                String sanie = Farsi.Convert("ثانیه");
                // -1 forces a first draw, because elapsed time starts at 0.
                float temp = -1;

                @Override
                protected void onManagedUpdate(final float pSecondsElapsed) {
                    // Time accumulates only while the status is RUN, so pausing freezes the
                    // counter.
                    if (GameManager.game_status == GameManager.GameStatus.RUN)
                        GlobalData.levelElapsedTime += pSecondsElapsed;

                    // The text is rebuilt, and the super update runs, only when the time changed
                    // since the last frame; the text sits left of the clock, centred on it
                    // vertically.
                    if (GlobalData.levelElapsedTime != temp) {
                        setVisible(true);
                        // The cast truncates the time: 12.9 seconds shows as 12.
                        setText(sanie + " " + (int) GlobalData.levelElapsedTime);
                        setX(mClockSprite.getX() - getWidth() - 10);
                        setY(mClockSprite.getY() + mClockSprite.getHeight() / 2 - getHeight() / 2);
                        temp = GlobalData.levelElapsedTime;
                        super.onManagedUpdate(pSecondsElapsed);
                    }

                }
            };
            timeText.setVisible(false);

            attachChild(timeText);

            // Uses the same side rule as the rope button with a 10px margin, below the clock.
            Sprite mBombSprite = new Sprite(UserData.get_int("joystick_place", 0) == 0 ? (SceneManager.mScreenWidth - 64) - 10 : 10, mClockSprite.getY() + mClockSprite.getHeight() + 10, ResourceManager.mBombTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    // Each available bomb is usable once: the sprite hides, the bombardment starts
                    // and the flag clears, so onManagedUpdate keeps it hidden until the flag is
                    // set again.
                    if (pSceneTouchEvent.isActionDown() && isVisible()) {
                        setVisible(false);
                        SceneManager.mOthers.start_bombardment();
                        GameManager.is_bomb_available = false;
                    }

                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
                            pTouchAreaLocalY);
                }

                @Override
                protected void onManagedUpdate(final float pSecondsElapsed) {
                    // Visibility follows GameManager.is_bomb_available every frame, so setting the
                    // flag elsewhere reveals the button.
                    setVisible(GameManager.is_bomb_available);
                    super.onManagedUpdate(pSecondsElapsed);
                }
            };
            mBombSprite.setVisible(false);
            attachChild(mBombSprite);
            // Always registered; while no bomb is available the isVisible check makes touches do
            // nothing.
            SceneManager.current_scene.registerTouchArea(mBombSprite);

        }
    }

    /**
     * shows a message on the level to the player.
     */
    public void show_message(final String msg) {
        // messageText copies mMessage every frame, so storing the text here is what keeps it on
        // screen. The direct setText only updates its size at once.
        mMessage = Farsi.Convert(msg);
        messageText.setText(Farsi.Convert(msg));
        // Scale and alpha are reset, so a repeated message starts again at full size and opacity;
        // it stays hidden until the modifiers start.
        messageText.setVisible(false);
        messageText.setScale(1f);
        messageText.setAlpha(1f);
        // Over one second the text grows from 1x to 3x and fades from opaque to clear.
        // Auto-unregister removes both modifiers when they finish.
        sm = new ScaleModifier(1f, 1f, 3f, messageModifier);
        am = new AlphaModifier(1f, 1f, 0f, messageModifier);
        sm.setAutoUnregisterWhenFinished(true);
        am.setAutoUnregisterWhenFinished(true);
        messageText.registerEntityModifier(sm);
        messageText.registerEntityModifier(am);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // Tile 1 with status Up shows while the rope is down; tile 0 with status Down shows
        // otherwise.
        if (SceneManager.current_mode == SceneManager.AllScenes.GAME) {
            if (SceneManager.mChopper.mRope.getCurrentStatus() == Rope.RopeStatus.Down) {
                mRopeSprite.setCurrentTileIndex(1);
                current_rope_btn_status = RopeButtonStatus.Up;
            } else {
                mRopeSprite.setCurrentTileIndex(0);
                current_rope_btn_status = RopeButtonStatus.Down;
            }

            if (request == 1) {
                if (SceneManager.mChopper.mRope.getCurrentStatus() == Rope.RopeStatus.Up) {
                    mRopeSprite.setCurrentTileIndex(0);
                    current_rope_btn_status = RopeButtonStatus.Down;
                }
            } else if (request == -1) {
                if (SceneManager.mChopper.mRope.getCurrentStatus() == Rope.RopeStatus.Down) {
                    mRopeSprite.setCurrentTileIndex(1);
                    current_rope_btn_status = RopeButtonStatus.Up;
                }
            }
        }

        // The superclass update drives all attached children, so every polling widget above
        // updates only because this call runs each frame.
        super.onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Used only by the rope button to decide what its next tap does.
     */
    enum RopeButtonStatus {
        Up, Down
    }
}
