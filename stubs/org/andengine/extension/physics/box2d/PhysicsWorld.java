// Stand-in for AndEngine's Box2D extension PhysicsWorld, handed on to libGDX's Box2D: a world that
// steps with each update it gets (32 pixels to a metre).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

    protected final World mWorld;
    protected final int mVelocityIterations;
    protected final int mPositionIterations;

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        this.mWorld = new World(pGravity, pAllowSleep);
        this.mVelocityIterations = pVelocityIterations;
        this.mPositionIterations = pPositionIterations;
    }

    /**
     * Only steps the world. AndEngine's PhysicsWorld also runs its queued runnables first and then
     * moves the connected shapes to their bodies.
     */
    public void onUpdate(final float pSecondsElapsed) {
        this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
    }

    public void reset() {
    }

    /** This stand-in connects no shapes to bodies, so there is nothing to clear. */
    public void clearPhysicsConnectors() {
    }

    public Body createBody(final BodyDef pBodyDef) {
        return this.mWorld.createBody(pBodyDef);
    }

    public void destroyBody(final Body pBody) {
        this.mWorld.destroyBody(pBody);
    }

    public Array<Body> getBodies() {
        final Array<Body> bodies = new Array<Body>();
        this.mWorld.getBodies(bodies);
        return bodies;
    }

    public void setContactListener(final ContactListener pListener) {
        this.mWorld.setContactListener(pListener);
    }

    public void rayCast(final RayCastCallback pRayCastCallback, final Vector2 pPoint1, final Vector2 pPoint2) {
        this.mWorld.rayCast(pRayCastCallback, pPoint1, pPoint2);
    }
}
