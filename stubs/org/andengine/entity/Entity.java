// Stand-in for AndEngine's Entity (no drawing): position, rotation and scale about their centres,
// colour, visibility, z-order, the child tree with index-based updates (a child may detach itself
// while it is updated), update handlers, entity modifiers and local/scene coordinate conversion.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mRotation = 0;
    protected float mRotationCenterX = 0;
    protected float mRotationCenterY = 0;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mScaleCenterX = 0;
    protected float mScaleCenterY = 0;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate = false;
    private int mZIndex = 0;
    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public void setX(final float pX) {
        this.mX = pX;
    }

    public void setY(final float pY) {
        this.mY = pY;
    }

    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getRotation() {
        return this.mRotation;
    }

    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        this.mRotationCenterX = pRotationCenterX;
        this.mRotationCenterY = pRotationCenterY;
    }

    public float getScaleX() {
        return this.mScaleX;
    }

    public void setScale(final float pScale) {
        this.mScaleX = pScale;
        this.mScaleY = pScale;
    }

    public float getRed() {
        return this.mRed;
    }

    public float getGreen() {
        return this.mGreen;
    }

    public float getAlpha() {
        return this.mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    public void setColor(final Color pColor) {
        this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
        this.mAlpha = pAlpha;
    }

    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        this.mIgnoreUpdate = pIgnoreUpdate;
    }

    /**
     * This is ignored here, while AndEngine stores it and skips drawing the entity while it is
     * outside the camera.
     */
    public void setCullingEnabled(final boolean pCullingEnabled) {
    }

    public int getZIndex() {
        return this.mZIndex;
    }

    public void setZIndex(final int pZIndex) {
        this.mZIndex = pZIndex;
    }

    public IEntity getParent() {
        return this.mParent;
    }

    public void setParent(final IEntity pEntity) {
        this.mParent = pEntity;
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    public IEntity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    public void attachChild(final IEntity pEntity) {
        if (pEntity.getParent() != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        this.mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    public boolean detachChild(final IEntity pEntity) {
        if (this.mChildren.remove(pEntity)) {
            pEntity.setParent(null);
            return true;
        }
        return false;
    }

    public boolean detachSelf() {
        return this.mParent != null && this.mParent.detachChild(this);
    }

    /** Orders the children by z-index; children with the same index keep their order. */
    public void sortChildren() {
        Collections.sort(this.mChildren, new Comparator<IEntity>() {
            public int compare(final IEntity pA, final IEntity pB) {
                return Integer.compare(pA.getZIndex(), pB.getZIndex());
            }
        });
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return this.mUpdateHandlers.remove(pUpdateHandler);
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    /**
     * This does nothing here, while AndEngine's Entity records that it is disposed and throws if
     * it is disposed a second time.
     */
    public void dispose() {
    }

    @Override
    public final void onUpdate(final float pSecondsElapsed) {
        if (!this.mIgnoreUpdate) {
            this.onManagedUpdate(pSecondsElapsed);
        }
    }

    /** Update handlers first, then modifiers, then the children, each list walked by index. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        // Update handlers run before modifiers in this stub, but AndEngine's Entity runs its
        // modifiers first, so a handler here sees values from before this pass's modifier changes.
        for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
            this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
        }
        for (int i = 0; i < this.mEntityModifiers.size(); i++) {
            final IEntityModifier modifier = this.mEntityModifiers.get(i);
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
                this.mEntityModifiers.remove(i--);
            }
        }
        for (int i = 0; i < this.mChildren.size(); i++) {
            this.mChildren.get(i).onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Only visibility and the ignore-update flag are restored here, while AndEngine's reset also
     * restores the initial position, rotation, scale and colour and resets the entity's modifiers
     * and children.
     */
    @Override
    public void reset() {
        this.mVisible = true;
        this.mIgnoreUpdate = false;
    }

    public float[] convertLocalToSceneCoordinates(final float[] pCoordinates) {
        return this.convertLocalToSceneCoordinates(pCoordinates[0], pCoordinates[1]);
    }

    /**
     * This returns a new array on each call, while AndEngine's Entity fills one shared array that
     * the next conversion overwrites, so a kept result stays valid here but changes there.
     */
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        float[] point = this.convertLocalToParentCoordinates(pX, pY);
        for (IEntity parent = this.mParent; parent instanceof Entity; parent = parent.getParent()) {
            point = ((Entity) parent).convertLocalToParentCoordinates(point[0], point[1]);
        }
        return point;
    }

    public float[] convertSceneToLocalCoordinates(final float[] pCoordinates) {
        return this.convertSceneToLocalCoordinates(pCoordinates[0], pCoordinates[1]);
    }

    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] parentPoint = this.mParent instanceof Entity
                ? ((Entity) this.mParent).convertSceneToLocalCoordinates(pX, pY) : new float[]{pX, pY};
        return this.convertParentToLocalCoordinates(parentPoint[0], parentPoint[1]);
    }

    /** Scales about the scale centre, rotates (degrees, clockwise on screen) about the rotation centre, then moves by x, y. */
    private float[] convertLocalToParentCoordinates(final float pX, final float pY) {
        final float scaledX = this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
        final float scaledY = this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
        final double angle = Math.toRadians(this.mRotation);
        final float dx = scaledX - this.mRotationCenterX;
        final float dy = scaledY - this.mRotationCenterY;
        return new float[]{
                this.mX + this.mRotationCenterX + (float) (dx * Math.cos(angle) - dy * Math.sin(angle)),
                this.mY + this.mRotationCenterY + (float) (dx * Math.sin(angle) + dy * Math.cos(angle))};
    }

    private float[] convertParentToLocalCoordinates(final float pX, final float pY) {
        final double angle = Math.toRadians(-this.mRotation);
        final float dx = pX - this.mX - this.mRotationCenterX;
        final float dy = pY - this.mY - this.mRotationCenterY;
        final float rotatedX = this.mRotationCenterX + (float) (dx * Math.cos(angle) - dy * Math.sin(angle));
        final float rotatedY = this.mRotationCenterY + (float) (dx * Math.sin(angle) + dy * Math.cos(angle));
        return new float[]{
                this.mScaleCenterX + (rotatedX - this.mScaleCenterX) / this.mScaleX,
                this.mScaleCenterY + (rotatedY - this.mScaleCenterY) / this.mScaleY};
    }
}
