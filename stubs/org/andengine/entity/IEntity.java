// Stand-in for AndEngine's IEntity: the members the game calls through this type.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    boolean isVisible();

    void setVisible(boolean pVisible);

    IEntity getParent();

    void setParent(IEntity pEntity);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    float getScaleX();

    void setScale(float pScale);

    void setRotation(float pRotation);

    void setAlpha(float pAlpha);

    int getZIndex();

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);
}
