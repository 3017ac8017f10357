// Stand-in for AndEngine's PhysicsFactory on libGDX's Box2D: fixture definitions, and box, circle
// and line bodies placed where the shape stands in the scene (32 pixels to a metre).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.shape.RectangularShape;

public final class PhysicsFactory {
    private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
        final FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final RectangularShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final PolygonShape box = new PolygonShape();
        // The box takes the shape's unscaled width and height; AndEngine's factory sizes it from
        // the scaled width and height.
        box.setAsBox(pShape.getWidth() / 2 / RATIO, pShape.getHeight() / 2 / RATIO);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
    }

    public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final RectangularShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
        final CircleShape circle = new CircleShape();
        // The radius comes from the unscaled width; AndEngine's factory uses half the scaled
        // width.
        circle.setRadius(pShape.getWidth() / 2 / RATIO);
        return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circle);
    }

    /** A static body at the line's first point, with an edge to its second point. */
    public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final Line pLine, final FixtureDef pFixtureDef) {
        final float[] start = pLine.convertLocalToSceneCoordinates(0, 0);
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.StaticBody;
        bodyDef.position.set(start[0] / RATIO, start[1] / RATIO);
        final EdgeShape edge = new EdgeShape();
        edge.set(0, 0, (pLine.getX2() - pLine.getX()) / RATIO, (pLine.getY2() - pLine.getY()) / RATIO);
        return createFixture(pPhysicsWorld.createBody(bodyDef), pFixtureDef, edge);
    }

    /** A body of the given type at the shape's centre in the scene, turned as the shape is. */
    public static Body createBody(final PhysicsWorld pPhysicsWorld, final RectangularShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pBox2DShape) {
        final float[] center = pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
        final BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(center[0] / RATIO, center[1] / RATIO);
        bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
        return createFixture(pPhysicsWorld.createBody(bodyDef), pFixtureDef, pBox2DShape);
    }

    private static Body createFixture(final Body pBody, final FixtureDef pFixtureDef, final Shape pBox2DShape) {
        pFixtureDef.shape = pBox2DShape;
        pBody.createFixture(pFixtureDef);
        pBox2DShape.dispose();
        return pBody;
    }
}
