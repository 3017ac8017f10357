// Stand-in for AndEngine's Scene: the root entity the engine updates, with a background, a child
// scene drawn over it, touch areas and a scene touch listener. A touch goes first to the area it
// was bound to on its down (when binding is on), then to the child scene, then to the touch areas
// in the order they were registered, and last to the scene touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private Scene mChildScene;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private boolean mTouchAreaBindingOnActionDownEnabled = false;
    private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();

    /**
     * The background is dropped and nothing is drawn, while AndEngine's scene keeps it and draws
     * it behind its children.
     */
    public void setBackground(final Background pBackground) {
    }

    /**
     * Ignored here; in AndEngine turning this off stops the background from being drawn.
     */
    public void setBackgroundEnabled(final boolean pEnabled) {
    }

    public void setChildScene(final Scene pChildScene) {
        this.mChildScene = pChildScene;
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreaBindings.values().remove(pTouchArea);
        return this.mTouchAreas.remove(pTouchArea);
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (this.mChildScene != null) {
            this.mChildScene.onUpdate(pSecondsElapsed);
        }
    }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Integer pointer = pSceneTouchEvent.getPointerID();
        if (!pSceneTouchEvent.isActionDown()) {
            final ITouchArea boundArea = this.mTouchAreaBindings.get(pointer);
            if (boundArea != null) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                    this.mTouchAreaBindings.remove(pointer);
                }
                if (this.onAreaTouchEvent(pSceneTouchEvent, boundArea)) {
                    return true;
                }
            }
        }
        if (this.mChildScene != null && this.mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
            return true;
        }
        for (int i = 0; i < this.mTouchAreas.size(); i++) {
            final ITouchArea touchArea = this.mTouchAreas.get(i);
            if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
                if (this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                    this.mTouchAreaBindings.put(pointer, touchArea);
                }
                return true;
            }
        }
        return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
        final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
