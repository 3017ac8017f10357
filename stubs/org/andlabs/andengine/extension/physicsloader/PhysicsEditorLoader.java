// Stand-in for the PhysicsEditor shape loader for AndEngine. It reads this project's plain shape
// format: <body> holding <polygon> elements of <vertex x=".." y=".."/>, in pixels from the centre
// of the shape the body is made for (y down), each polygon convex with 3 to 8 vertices; the body is
// static and placed at the shape's centre in the scene.
package org.andlabs.andengine.extension.physicsloader;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PhysicsEditorLoader {
    public Body load(final Context pContext, final PhysicsWorld pPhysicsWorld, final String pAssetPath, final RectangularShape pShape, final boolean pConnectPosition, final boolean pConnectRotation) throws IOException {
        final NodeList polygons;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            polygons = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement().getElementsByTagName("polygon");
        } catch (final IOException e) {
            throw e;
        } catch (final Exception e) {
            throw new IOException("Cannot read the shape file " + pAssetPath, e);
        }
        Body body = null;
        for (int i = 0; i < polygons.getLength(); i++) {
            final NodeList vertexElements = ((Element) polygons.item(i)).getElementsByTagName("vertex");
            final Vector2[] vertices = new Vector2[vertexElements.getLength()];
            for (int j = 0; j < vertices.length; j++) {
                final Element vertex = (Element) vertexElements.item(j);
                vertices[j] = new Vector2(Float.parseFloat(vertex.getAttribute("x")), Float.parseFloat(vertex.getAttribute("y"))).scl(1 / PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT);
            }
            final PolygonShape polygon = new PolygonShape();
            polygon.set(vertices);
            final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1, 0, 0.5f);
            if (body == null) {
                body = PhysicsFactory.createBody(pPhysicsWorld, pShape, BodyType.StaticBody, fixtureDef, polygon);
            } else {
                fixtureDef.shape = polygon;
                body.createFixture(fixtureDef);
                polygon.dispose();
            }
        }
        return body;
    }
}
