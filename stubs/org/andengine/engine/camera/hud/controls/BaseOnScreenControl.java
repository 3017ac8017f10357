// Stand-in for AndEngine's BaseOnScreenControl: a HUD with a base and a knob. A touch that goes
// down on the base takes hold of the knob, which follows that pointer within the base until it is
// lifted and the knob springs back to the centre. Every given interval the listener gets the
// knob's place as -1..1 on each axis (x right, y down).
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseOnScreenControl extends HUD implements IOnSceneTouchListener {
    private static final int INVALID_POINTER_ID = -1;

    private final Sprite mControlBase;
    private final Sprite mControlKnob;
    private float mControlValueX = 0;
    private float mControlValueY = 0;
    private int mActivePointerID = INVALID_POINTER_ID;

    public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
        this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager);
        this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
        this.attachChild(this.mControlBase);
        this.attachChild(this.mControlKnob);
        this.refreshControlKnobPosition();
        this.setOnSceneTouchListener(this);
        this.registerUpdateHandler(new IUpdateHandler() {
            private float mSecondsElapsed = 0;

            public void onUpdate(final float pSecondsElapsed) {
                this.mSecondsElapsed += pSecondsElapsed;
                // This fires at most once per update and keeps the remainder, unlike AndEngine's
                // repeating TimerHandler, which calls once for each whole interval that has
                // passed. With an interval of 0.1 s and a 0.35 s pass, the listener gets one call
                // now, 0.25 s is kept, and the other calls come one per later pass.
                if (this.mSecondsElapsed >= pTimeBetweenUpdates) {
                    this.mSecondsElapsed -= pTimeBetweenUpdates;
                    pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, BaseOnScreenControl.this.mControlValueX, BaseOnScreenControl.this.mControlValueY);
                }
            }

            public void reset() {
                this.mSecondsElapsed = 0;
            }
        });
    }

    public Sprite getControlBase() {
        return this.mControlBase;
    }

    public Sprite getControlKnob() {
        return this.mControlKnob;
    }

    /** Centres the knob on the point of the base that the control's values stand for. */
    public void refreshControlKnobPosition() {
        final float[] point = this.mControlBase.convertLocalToSceneCoordinates(this.mControlBase.getWidth() / 2 * (1 + this.mControlValueX), this.mControlBase.getHeight() / 2 * (1 + this.mControlValueY));
        this.mControlKnob.setPosition(point[0] - this.mControlKnob.getWidth() / 2, point[1] - this.mControlKnob.getHeight() / 2);
    }

    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        if (this.mActivePointerID == INVALID_POINTER_ID) {
            if (!pSceneTouchEvent.isActionDown() || !this.mControlBase.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                return false;
            }
            this.mActivePointerID = pSceneTouchEvent.getPointerID();
        } else if (pSceneTouchEvent.getPointerID() != this.mActivePointerID) {
            return false;
        }
        if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            this.mActivePointerID = INVALID_POINTER_ID;
            this.mControlValueX = 0;
            this.mControlValueY = 0;
        } else {
            final float[] local = this.mControlBase.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
            this.mControlValueX = Math.max(-1, Math.min(1, local[0] / (this.mControlBase.getWidth() / 2) - 1));
            this.mControlValueY = Math.max(-1, Math.min(1, local[1] / (this.mControlBase.getHeight() / 2) - 1));
        }
        this.refreshControlKnobPosition();
        return true;
    }

    public interface IOnScreenControlListener {
        void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
    }
}
