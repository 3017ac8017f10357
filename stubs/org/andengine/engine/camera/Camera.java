// Stand-in for AndEngine's Camera: the visible part of the scene (no scrolling, no drawing) and the
// HUD shown over it.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.shape.RectangularShape;

/**
 * Unlike AndEngine's Camera, this stub never moves: each update only passes the elapsed time to
 * the HUD, whereas the real Camera also follows its chase entity on every update.
 */
public class Camera {
    private final float mXMin;
    private final float mYMin;
    private final float mWidth;
    private final float mHeight;
    private HUD mHUD;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mXMin = pX;
        this.mYMin = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public HUD getHUD() {
        return this.mHUD;
    }

    public void setHUD(final HUD pHUD) {
        this.mHUD = pHUD;
    }

    public void onUpdate(final float pSecondsElapsed) {
        if (this.mHUD != null) {
            this.mHUD.onUpdate(pSecondsElapsed);
        }
    }

    /** Whether the shape's bounding box in scene coordinates overlaps the camera. */
    public boolean isRectangularShapeVisible(final RectangularShape pShape) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (final float[] corner : new float[][]{{0, 0}, {pShape.getWidth(), 0}, {0, pShape.getHeight()}, {pShape.getWidth(), pShape.getHeight()}}) {
            final float[] scene = pShape.convertLocalToSceneCoordinates(corner[0], corner[1]);
            minX = Math.min(minX, scene[0]);
            maxX = Math.max(maxX, scene[0]);
            minY = Math.min(minY, scene[1]);
            maxY = Math.max(maxY, scene[1]);
        }
        return maxX >= this.mXMin && minX <= this.mXMin + this.mWidth && maxY >= this.mYMin && minY <= this.mYMin + this.mHeight;
    }
}
