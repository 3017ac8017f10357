/*
 * Manages the ground objects along the level (tanks, missile launchers, HQ and refill platforms)
 * as children of one entity that scrolls horizontally against the chopper's movement. The
 * constructor builds each object from its type and x position; the HQ and refill platforms also
 * get a physics body and a static landing-zone body, which start parked at GlobalData.tooFar. Each
 * frame, onManagedUpdate moves the entity and then moves those bodies to match the scrolled
 * sprites, converting pixels to physics units by dividing by 32. A child Bombardment runs when
 * start_bombardment is called and is reset by a timer in the update.
 */
package ir.midetix.heli.rescue.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ir.midetix.heli.rescue.GameManager;
import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.ResourceManager;
import ir.midetix.heli.rescue.SceneManager;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andlabs.andengine.extension.physicsloader.PhysicsEditorLoader;

public class Others extends Entity {
	/**
	 * Only a default; the constructor always overwrites it. It multiplies GlobalData.move_speed_x
	 * to give the pixels scrolled per frame.
	 */
	private float others_speed = 2.3f; 
	public Bombardment bombardment; 
	private int numOthers;
	private ArrayList<OtherType> other_types; 
	public Entity[] other_entities; 
	private Body[] other_bodies;  
	private Body[] landing_zones; 
	private AnimatedSprite mRadarSprite; 
	
	public enum OtherType {TANK, ML, HQ, REFILL};
	
	private float tanks_y_offset;
	private float others_y_offset = -35;
	/**
	 * Pixel offsets from the HQ sprite's position to where the radar animation is placed.
	 */
	private float radar_x_offset = 155;
	private float radar_y_offset = -13;
	
	/**
	 * -1 means no bombardment is running; any other value is the seconds elapsed since
	 * start_bombardment.
	 */
	float bombardment_time = -1;
	
	float[] others_x; 
	float others_current_x = 0; 
	
	/**
	 * Pixel offsets from the HQ platform's left edge and vertical centre to the centre of its
	 * landing-zone body.
	 */
	float landingZoneYOff = 21.5f; 
	float landingZoneXOff = 61;
	
	/**
	 * The same offsets for the refill platform's landing zone.
	 */
	float refillLandingZoneYOff = 1; 
	float refillLandingZoneXOff = 54;
	
	float time = 0;
	
	/**
	 * other_types sets how many objects there are, and others_x must have at least that many
	 * entries in the same order. initial_x is the starting scroll distance.
	 */
	public Others(int location, ArrayList<OtherType> other_types, ArrayList<Float> others_x, float others_y_offset, float others_speed, float tanks_y_offset, float mls_y_offset, float initial_x) {		
		numOthers = other_types.size(); 
		other_bodies = new Body[numOthers];
		other_entities = new Entity[numOthers];
		landing_zones = new Body[numOthers];
		
		this.others_y_offset = others_y_offset;
		this.others_speed = others_speed;
		this.tanks_y_offset = tanks_y_offset;
		
		this.other_types = other_types; 
		
		TextureRegion mChafTextureRegion = ResourceManager.mChafTextureRegion;
		TextureRegion mPlatformHQTextureRegion = ResourceManager.mPlatformHQTextureRegion;
		TextureRegion mPlatformRefillTextureRegion = ResourceManager.mPlatformRefillTextureRegion;
		TiledTextureRegion mRadarTextureRegion = ResourceManager.mRadarTextureRegion;
				
		for(int i = 0; i < numOthers; i ++) {
			switch(other_types.get(i)) {
				case TANK:
					other_entities[i] = new Tank(location, i);
					// Tanks and missile launchers are placed at the screen height plus a
					// caller-supplied y offset, each kind with its own offset.
					other_entities[i].setPosition(others_x.get(i), SceneManager.mScreenHeight + tanks_y_offset);
					attachChild(other_entities[i]);
					break;
				case ML:
					other_entities[i] = new MissleLauncher(i, location);
					other_entities[i].setPosition(others_x.get(i), SceneManager.mScreenHeight + mls_y_offset);
					attachChild(other_entities[i]);
					break;
				case HQ:
					// The HQ sprite is bottom-aligned to the screen by subtracting its texture
					// height, then shifted by others_y_offset.
					other_entities[i] = new Sprite(others_x.get(i), SceneManager.mScreenHeight - mPlatformHQTextureRegion.getHeight() + others_y_offset, mPlatformHQTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
					// The platform sprite is static, so its own updates are skipped. The scroll
					// comes from this parent's x, and culling avoids drawing it while off screen.
					other_entities[i].setIgnoreUpdate(true);
					other_entities[i].setCullingEnabled(true);
					
					try {
						// Builds the platform's body from a PhysicsEditor shape file fitted to the
						// sprite. The user-data string set next is what other code can match
						// against.
						other_bodies[i] = new PhysicsEditorLoader().load(SceneManager.mContext, SceneManager.mPhysicsWorld, "gfx/other/platform_hq.xml", (Sprite)other_entities[i], false, false);
					} catch (final IOException e) {
						e.printStackTrace();
					}
					other_bodies[i].setUserData("platformHQ");
					// Parks the body out of play until the first onManagedUpdate moves it under
					// the sprite.
					other_bodies[i].setTransform(GlobalData.tooFar, GlobalData.tooFar, 0);
					
					// The radar is placed relative to the HQ sprite and loops its animation with
					// 50 ms per frame.
					mRadarSprite = new AnimatedSprite(other_entities[i].getX() + radar_x_offset, other_entities[i].getY() + radar_y_offset, mRadarTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
					mRadarSprite.animate(50, true);
					mRadarSprite.setCullingEnabled(true);
					
					final FixtureDef fix = PhysicsFactory.createFixtureDef(200, 0.01f, 0.5f);

					// This 89×7 rectangle only supplies the size of the box body and is disposed
					// once the body exists.
					final Rectangle landingZone = new Rectangle(0, 0, 89, 7, SceneManager.mEngine.getVertexBufferObjectManager()); 
					// The landing zone is a separate static body, so it can be told apart from the
					// platform body by its user data "landingZone_HQ".
					landing_zones[i] = PhysicsFactory.createBoxBody(SceneManager.mPhysicsWorld, landingZone, BodyDef.BodyType.StaticBody, fix);
					landing_zones[i].setTransform(GlobalData.tooFar, GlobalData.tooFar, 0);
					landing_zones[i].setUserData("landingZone_HQ");
					
					landingZone.dispose();
					
					attachChild(other_entities[i]);
					break;
				case REFILL:
					other_entities[i] = new Sprite(others_x.get(i), SceneManager.mScreenHeight - mPlatformRefillTextureRegion.getHeight() + others_y_offset, mPlatformRefillTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
					other_entities[i].setIgnoreUpdate(true);
					other_entities[i].setCullingEnabled(true);
				
					try {
						other_bodies[i] = new PhysicsEditorLoader().load(SceneManager.mContext, SceneManager.mPhysicsWorld, "gfx/other/platform_refill.xml", (Sprite)other_entities[i], false, false);
					} catch (final IOException e) {
						e.printStackTrace();
					}
					other_bodies[i].setUserData("platform_refill");
					other_bodies[i].setTransform(GlobalData.tooFar, GlobalData.tooFar, 0);

					final FixtureDef refillFix = PhysicsFactory.createFixtureDef(200, 0.01f, 0.5f);

					final Rectangle refillLandingZone = new Rectangle(0, 0, 89, 7, SceneManager.mEngine.getVertexBufferObjectManager()); 
					landing_zones[i] = PhysicsFactory.createBoxBody(SceneManager.mPhysicsWorld, refillLandingZone, BodyDef.BodyType.StaticBody, refillFix);
					landing_zones[i].setTransform(GlobalData.tooFar, GlobalData.tooFar, 0);
					landing_zones[i].setUserData("landingZone_REFILL");
					
					refillLandingZone.dispose();
					
					attachChild(other_entities[i]);
					break;
			}
			
			// The radar is attached after its platform so that it is drawn over it. If there are
			// several HQs, each one gets its own new radar sprite.
			if(other_types.get(i) == OtherType.HQ) {
				attachChild(mRadarSprite);
			}
		}
		
		// Shifting the whole entity left by initial_x starts the level scrolled to that point.
		others_current_x = -initial_x;
		setX(others_current_x);
		
		// The bombardment is a child of this entity, so it would scroll with it unless
		// repositioned.
		bombardment = new Bombardment(6);
		attachChild(bombardment);		
	}
		
	/**
	 * Starts the timer, places the bombardment, and restarts the fly-by sounds from the beginning
	 * when they are loaded.
	 */
	public void start_bombardment() {
		bombardment_time = 0;				
		// Setting the child's x to minus the parent's x cancels the current scroll. For example,
		// with getX() at -800 the bombardment gets x 800 and ends up at x 0 of the parent.
		bombardment.setX(-this.getX());
		
		// The sign of the chopper's horizontal speed gives the direction, +1 or -1; a speed of
		// zero counts as +1.
		bombardment.start(GlobalData.move_speed_x >= 0 ? 1 : -1);
		
		if(ResourceManager.mFlyByMusic != null) {
			ResourceManager.mFlyByMusic.seekTo(0);
			ResourceManager.mFlyByMusic.play();
		}
		if(ResourceManager.mShahin21Music != null) {
			ResourceManager.mShahin21Music.seekTo(0);
			ResourceManager.mShahin21Music.play();
		}
	}
	
	@Override
	protected void onManagedUpdate (float pSecondsElapsed) {
		if(bombardment_time != -1) {
			bombardment_time += pSecondsElapsed;
		}
		// Once more than 15 seconds have passed since the start, a bomb becomes available again
		// and the bombardment is reset.
		if(bombardment_time > 15) {
			GameManager.is_bomb_available = true;
			bombardment.reset();
		}
		//*** Scroll opposite to the chopper's movement
		if(GlobalData.move_direction_x != 0) {		
			// Example: with speed 2.3 and move_speed_x 1, the entity moves 2.3 px left per frame;
			// a negative move_speed_x moves it right.
			others_current_x -= others_speed * GlobalData.move_speed_x;			
			setX(others_current_x);
		}

		// Keep the platform bodies in sync with the sprites (pixels to physics units)
		for(int i = 0; i < numOthers; i++) {
			if(other_types.get(i) == OtherType.HQ) {
				// The body is centred on the sprite in scene terms, in physics units. Example:
				// sprite x 100, width 200, scroll -50 gives (100 - 50 + 100) / 32 = 4.6875.
				other_bodies[i].setTransform(
					(other_entities[i].getX() + others_current_x + ((Sprite)other_entities[i]).getWidth() / 2) / 32, 
					(other_entities[i].getY() + ((Sprite)other_entities[i]).getHeight() / 2) / 32, 0); 
								
				// The landing-zone centre is landingZoneXOff px from the platform's scrolled left
				// edge and landingZoneYOff px past its vertical centre.
				landing_zones[i].setTransform(
					(other_entities[i].getX() + others_current_x + landingZoneXOff) / 32, 
					(other_entities[i].getY() + ((Sprite)other_entities[i]).getHeight() / 2 + landingZoneYOff) / 32, 0); 
				
			} else if(other_types.get(i) == OtherType.REFILL) {
				other_bodies[i].setTransform(
					(other_entities[i].getX() + others_current_x + ((Sprite)other_entities[i]).getWidth() / 2) / 32, 
					(other_entities[i].getY() + ((Sprite)other_entities[i]).getHeight() / 2) / 32, 0);
								
				landing_zones[i].setTransform(
					(other_entities[i].getX() + others_current_x + refillLandingZoneXOff) / 32, 
					(other_entities[i].getY() + ((Sprite)other_entities[i]).getHeight() / 2 + refillLandingZoneYOff) / 32, 0); 
			}
		}
		
		// Calling super last updates the children, tanks and launchers included, after the scroll
		// has been applied.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
