// Stand-in for AndEngine's single-value entity modifiers: moves one value of the entity linearly
// from a start to an end value over a duration, telling its listener when it starts and finishes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class SingleValueEntityModifier implements IEntityModifier {
    private final float mDuration;
    private final float mFromValue;
    private final float mToValue;
    private final IEntityModifierListener mListener;
    private float mSecondsElapsed = 0;
    private boolean mStarted = false;
    private boolean mFinished = false;
    private boolean mAutoUnregisterWhenFinished = true;

    protected SingleValueEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener) {
        this.mDuration = pDuration;
        this.mFromValue = pFromValue;
        this.mToValue = pToValue;
        this.mListener = pListener;
    }

    protected abstract void onSetValue(IEntity pEntity, float pValue);

    /**
     * This stub returns nothing, while AndEngine's modifier update returns the seconds it used.
     */
    public void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        if (this.mFinished) {
            return;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            this.onSetValue(pEntity, this.mFromValue);
            if (this.mListener != null) {
                this.mListener.onModifierStarted(this, pEntity);
            }
        }
        this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
        this.onSetValue(pEntity, this.mFromValue + (this.mToValue - this.mFromValue) * (this.mSecondsElapsed / this.mDuration));
        if (this.mSecondsElapsed >= this.mDuration) {
            this.mFinished = true;
            if (this.mListener != null) {
                this.mListener.onModifierFinished(this, pEntity);
            }
        }
    }

    public boolean isFinished() {
        return this.mFinished;
    }

    public boolean isAutoUnregisterWhenFinished() {
        return this.mAutoUnregisterWhenFinished;
    }

    public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
        this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
    }
}
