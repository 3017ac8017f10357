/*
 * Builds a ground missile launcher enemy from a base sprite and a rotating head, with a static
 * Box2D body that follows it. Each update turns the head toward the chopper. Once every
 * timeBetweenShots updates, it fires a homing missile if the chopper is within range. One missile
 * is tracked at a time through the shared fields counter, mMissleSprite and mShotBody: shot()
 * resets them and the missile's own update counts them down. dang_dang() records a hit and shows
 * sparks, and the hit that brings the count to life calls explode(), which animates, removes the
 * entity on the update thread and parks both bodies far away.
 */
package ir.midetix.heli.rescue.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.ResourceManager;
import ir.midetix.heli.rescue.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

/**
 * The launcher's body carries an Enemy of type ML that points back here, so code that only holds
 * the body can reach this launcher.
 */
public class MissleLauncher extends Entity {
	
	private TextureRegion mMissleTextureRegion;
	private TextureRegion mExplosion3TextureRegion;
	private TiledTextureRegion mExplosion2TextureRegion;
	Sprite mMissleSprite;
	private Sprite mlBaseSprite;
	private Sprite mlHeadSprite;
	private Sprite mExplosion3Sprite;
	
	/**
	 * Position within the firing cycle; a shot is possible only on the update where it is 0.
	 */
	private int shot_cycle_counter = 0;
	/**
	 * Range in pixels, compared with the straight-line distance from the launcher to the aim
	 * point.
	 */
	private double chopperDetectDistance = 500;
	private int timeBetweenShots = 310;
	/**
	 * Pixels the missile moves per update, along the unit vector toward the chopper.
	 */
	private float shotSpeed = 2.55f;
	/**
	 * The missile state lives in shared fields, so a missile must use up its missles_life_time
	 * updates before timeBetweenShots updates pass and the next shot overwrites it. Both location
	 * settings keep this: 300 < 310 and 290 < 300.
	 */
	private int missles_life_time = 300;
	/**
	 * Number of dang_dang calls needed to destroy the launcher; life_counter is compared with it.
	 */
	private int life = 4;
	
	/**
	 * Invisible 1x1 marker at the muzzle. As a child of the head it turns with the head, so its
	 * scene position gives the launch point at any aim angle.
	 */
	private Rectangle shotPoint;

	// bomb effect variables
	private Body mMissleLauncherBody;
	private ITextureRegion mChopperShotParticleTextureRegion;
	/**
	 * Starts each spark at a tenth of its size, with a random velocity of -50 to 50 on x and -35
	 * to 15 on y, so most sparks head toward negative y.
	 */
	IParticleInitializer<UncoloredSprite> mDangDangParticleInitializer = new IParticleInitializer<UncoloredSprite>() {
		@Override
		public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
			pParticle.getPhysicsHandler().getEntity().setScale(.1f);

			pParticle.getPhysicsHandler().setVelocity(
					(float) (Math.random() * 100 - 50),
					(float) (Math.random() * 50 - 35));
		}

	};
	/**
	 * Each update adds 10 to the spark's y velocity and 0.002 to its scale, so over its one-second
	 * life a spark arcs back and swells.
	 */
	IParticleModifier<UncoloredSprite> mDangDangParticleModifier = new IParticleModifier<UncoloredSprite>() {

		@Override
		public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {

		}

		@Override
		public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
			pParticle.getPhysicsHandler().accelerate(0, 10);
			pParticle
					.getPhysicsHandler()
					.getEntity()
					.setScale(
							pParticle.getPhysicsHandler().getEntity()
									.getScaleX() + .002f);
		}
	};
	/**
	 * Emits from the top center of the base, with at most 15 sparks alive; it is hidden except for
	 * a short burst after a non-fatal hit.
	 */
	ParticleSystem<UncoloredSprite> mDangDangParticleSystem;
	/**
	 * Updates since the last non-fatal hit; onManagedUpdate hides the sparks once it passes 20.
	 */
	int dangdang_counter = 0;
	int life_counter = 0;
	
	// Exploding Variables
	private AnimatedSprite mExplosion2Sprite;
	/**
	 * Guards explode() so the animation, sound and removal happen once.
	 */
	private boolean exploded = false;
	/**
	 * Shifts the explosion animation 20 pixels toward negative y from the base center.
	 */
	private int mExplosion2_y_offset = -20;
	private int ENEMY_ID;
	
	public MissleLauncher(int ID, int location) {
		ENEMY_ID = ID;
		mMissleTextureRegion = ResourceManager.mMissleTextureRegion;

		TextureRegion mMLBaseTextureRegion = ResourceManager.mMLBaseTextureRegion;
		TextureRegion mMLHeadTextureRegion = ResourceManager.mMLHeadTextureRegion;
		mExplosion3TextureRegion = ResourceManager.mExplosion3TextureRegion;
		mlBaseSprite = new Sprite(0f, 0f, mMLBaseTextureRegion,
				SceneManager.mEngine.getVertexBufferObjectManager());
		// The head is centered horizontally on the base and placed 12 pixels above the base's top
		// edge.
		mlHeadSprite = new Sprite(
				(mMLBaseTextureRegion.getWidth() - mMLHeadTextureRegion
						.getWidth()) / 2, -12f, mMLHeadTextureRegion,
				SceneManager.mEngine.getVertexBufferObjectManager());

		// These sprites skip their own update work, and culling skips drawing them when they are
		// off screen.
		mlBaseSprite.setIgnoreUpdate(true);
		mlHeadSprite.setIgnoreUpdate(true);
		mlBaseSprite.setCullingEnabled(true);
		mlHeadSprite.setCullingEnabled(true);

		attachChild(mlBaseSprite);
		attachChild(mlHeadSprite);

		shotPoint = new Rectangle(35, 12, 1, 1,
				SceneManager.mEngine.getVertexBufferObjectManager());
		shotPoint.setColor(Color.YELLOW);
		shotPoint.setVisible(false);
		mlHeadSprite.attachChild(shotPoint);

		// Temporary rectangle used only to size the box body to the base plus head height; it is
		// disposed once the body exists.
		Rectangle temprec = new Rectangle(0, 0, mlBaseSprite.getWidth(),
				mlBaseSprite.getHeight() + mlHeadSprite.getHeight(),
				SceneManager.mEngine.getVertexBufferObjectManager());
		FixtureDef fix = PhysicsFactory.createFixtureDef(200, 0.01f, 0.5f);
		mMissleLauncherBody = PhysicsFactory.createBoxBody(
				SceneManager.mPhysicsWorld, temprec, BodyDef.BodyType.StaticBody, fix);

		Enemy e = new Enemy();
		e.mMissleLauncher = this;
		e.enemy_type = Enemy.EnemyType.ML;
		mMissleLauncherBody.setUserData(e);
		// The body is parked off the playfield until the first onManagedUpdate places it.
		mMissleLauncherBody.setTransform(GlobalData.tooFar, GlobalData.tooFar,
				0);
		temprec.dispose();
		// ------ dang dang variables init ------

		mChopperShotParticleTextureRegion = ResourceManager.mChopperShotParticleTextureRegion;
		// Emits 200 sparks per second, capped at 15 alive at once.
		mDangDangParticleSystem = new BatchedSpriteParticleSystem(
				new PointParticleEmitter(mlBaseSprite.getWidth() / 2, 0), 200,
				200, 15, mChopperShotParticleTextureRegion,
				SceneManager.mEngine.getVertexBufferObjectManager());
		mDangDangParticleSystem
				.addParticleInitializer(mDangDangParticleInitializer);
		mDangDangParticleSystem.addParticleModifier(mDangDangParticleModifier);
		mDangDangParticleSystem
				.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(
						1));
		attachChild(mDangDangParticleSystem);
		mDangDangParticleSystem.setVisible(false);

		// ------ Explosion--------
		mExplosion2TextureRegion = ResourceManager.mExplosion2TextureRegion;
		mExplosion2Sprite = new AnimatedSprite(mlBaseSprite.getWidth() / 2
				- 82, mlBaseSprite.getHeight() / 2 - 73
				+ mExplosion2_y_offset, mExplosion2TextureRegion,
				SceneManager.mEngine.getVertexBufferObjectManager());
		attachChild(mExplosion2Sprite);
		mExplosion2Sprite.setVisible(false);
		// ------------------------

		switch (location) {
		// Locations 1 to 3 and any other value keep the field defaults. Only location 4 raises
		// life, speed, range and fire rate.
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			life = 5;
			shotSpeed = 2.65f;
			missles_life_time = 290;
			timeBetweenShots = 300;
			chopperDetectDistance = 550;
			break;
		}
	}

	/**
	 * Called once per hit. Example with life 4: the first three hits restart the spark burst, and
	 * the fourth calls explode().
	 */
	public void dang_dang() {
		life_counter++;
		if (life_counter == life)
			explode();
		else {
			dangdang_counter = 0;
			mDangDangParticleSystem.setVisible(true);

		}
	}

	/**
	 * Hides the launcher sprites and plays the explosion frames. The listener below then removes
	 * the entity and moves its bodies away.
	 */
	public void explode() {
		if (!exploded) {
			exploded = true;

			mlBaseSprite.setVisible(false);
			mlHeadSprite.setVisible(false);

			mExplosion2Sprite.setVisible(true);
			// Plays at 20 ms per frame with no looping, so onAnimationFinished fires once.
			mExplosion2Sprite.animate(20, false,
					new AnimatedSprite.IAnimationListener() {

						@Override
						public void onAnimationFrameChanged(
								AnimatedSprite pAnimatedSprite,
								int pOldFrameIndex, int pNewFrameIndex) {
						}

						@Override
						public void onAnimationFinished(
								AnimatedSprite pAnimatedSprite) {
							MissleLauncher.this.setVisible(false);
							MissleLauncher.this.setX(GlobalData.tooFar);
							// It leaves at the start of the next update, not inside its parent's
							// loop over the children.
							SceneManager.mEngine.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									MissleLauncher.this.detachSelf();
									MissleLauncher.this.dispose();
								}
							});
							// A missile still in flight stops here, as it can no longer reach the
							// launcher's parent.
							counter = -1;

							// The bodies are moved far away rather than destroyed, so the chopper
							// can no longer touch them.
							MissleLauncher.this.mMissleLauncherBody
									.setTransform(GlobalData.tooFar * 3, 0, 0);
							// the launcher may be destroyed before it ever fired
							if (MissleLauncher.this.mShotBody != null)
								MissleLauncher.this.mShotBody.setTransform(GlobalData.tooFar * 2,0,0);
							
						}

						@Override
						public void onAnimationLoopFinished(
								AnimatedSprite pAnimatedSprite,
								int pRemainingLoopCount, int pInitialLoopCount) {

						}

						@Override
						public void onAnimationStarted(
								AnimatedSprite pAnimatedSprite,
								int pInitialLoopCount) {
							ResourceManager.mExplosionSound.play();

						}
					});
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// A hit sets dangdang_counter to 0, so the sparks stay visible for 21 updates: the counter
		// climbs to 21, and the system is hidden once it exceeds 20.
		if (dangdang_counter > 20)
			mDangDangParticleSystem.setVisible(false);
		else
			dangdang_counter++;

		IEntity parent = getParent();
		// Box2D works in meters, and dividing the pixel coordinates by 32 converts them. The
		// parent's offset is added because the launcher moves with its parent. The y target is the
		// base center plus half the head height, minus 10 pixels.
		mMissleLauncherBody.setTransform((this.getX() + parent.getX() + mlBaseSprite
				.getWidth() / 2) / 32f, (this.getY() + parent.getY()
				+ mlBaseSprite.getHeight() / 2 + mlHeadSprite.getHeight() / 2 -10 ) / 32, 0);

		// fire to center of the chopper!
		dx = SceneManager.mChopper.getX() + 50 - (parent.getX() + getX());
		// The aim point is the chopper's position shifted 50 pixels on x and -25 on y, taken
		// relative to the launcher.
		dy = SceneManager.mChopper.getY() - 25 - (getY());
		// atan2 returns the correct angle in every quadrant; it is converted from radians to
		// degrees for setRotation.
		angle = Math.atan2((double) dy, (double) dx);
		mlHeadSprite.setRotation(MathUtils.radToDeg((float) angle));
		if(shot_cycle_counter == 0){
			// Example: dx 300 and dy 400 give a distance of 500. That is not below the default
			// 500, so nothing fires, but it is inside location 4's range of 550.
			double distance_to_target = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
			if (distance_to_target < chopperDetectDistance)
				shot();
		}
		// shot_cycle_counter cycles through 0..timeBetweenShots-1 (for example 0..309), counting
		// updates, not seconds.
		shot_cycle_counter++;
		shot_cycle_counter = shot_cycle_counter % timeBetweenShots;
		

		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Updates left for the current missile. shot() sets it to missles_life_time, the missile
	 * finishes at 0, and -1 freezes a missile after the launcher explodes.
	 */
	int counter;
	private float dx, dy;
	private double angle;
	/**
	 * Body of the missile in flight; it is null before the first shot and after its body is
	 * destroyed.
	 */
	private Body mShotBody;

	/**
	 * Starts a new missile by resetting counter and replacing mMissleSprite and mShotBody. The
	 * missile's own update then steers it until counter reaches 0.
	 */
	private void shot() {
		counter = missles_life_time;
		mMissleSprite = new Sprite(30, 20, mMissleTextureRegion,
				SceneManager.mEngine.getVertexBufferObjectManager()) {

			private double dxxx, dyyy;

			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// On its first update, the missile is moved onto the muzzle. shotPoint's origin is
				// converted to scene space and then into the launcher's space, so the head's
				// rotation is included, and the missile is centered on that point.
				if (counter == missles_life_time) {
					float[] shotPointSceneCoord = shotPoint
							.convertLocalToSceneCoordinates(0, 0);
					float[] shotPointInMissleLauncherCoord = MissleLauncher.this.convertSceneToLocalCoordinates(shotPointSceneCoord);
					mMissleSprite.setPosition(shotPointInMissleLauncherCoord[0]
							- mMissleSprite.getWidth() / 2,
							shotPointInMissleLauncherCoord[1]
									- mMissleSprite.getHeight() / 2);
				}

				if (counter >= 0) {
					// Lifetime over. Any earlier blast sprite is replaced so that only one exists.
					// A new one is centered on the missile and grows from 0.1 to full scale while
					// fading out over half a second. Then the missile is detached and its body
					// destroyed.
					if (counter == 0 && mMissleSprite != null) {
							
							if (mExplosion3Sprite != null) {
								MissleLauncher.this
										.detachChild(mExplosion3Sprite);
								mExplosion3Sprite.dispose();
							}
							mExplosion3Sprite = new Sprite(0, 0,
									mExplosion3TextureRegion,

									SceneManager.mEngine
											.getVertexBufferObjectManager());
							mExplosion3Sprite
									.setX(mMissleSprite.getX()
											- mExplosion3Sprite.getWidth() / 2
											+ mMissleSprite.getWidth() / 2);
							mExplosion3Sprite.setY(mMissleSprite.getY()
									- mExplosion3Sprite.getHeight() / 2
									+ mMissleSprite.getHeight() / 2);
							ScaleModifier sm = new ScaleModifier(0.5f, 0.1f, 1);
							AlphaModifier am = new AlphaModifier(0.5f, 1f, 0);
							mExplosion3Sprite.registerEntityModifier(sm);
							mExplosion3Sprite.registerEntityModifier(am);
							am.setAutoUnregisterWhenFinished(true);
							sm.setAutoUnregisterWhenFinished(true);
							MissleLauncher.this.attachChild(mExplosion3Sprite);
							MissleLauncher.this.detachChild(mMissleSprite);

							if (mShotBody != null) {
								// Any error from destroyBody is caught here, so it does not leave
								// this update.
								try{
						        SceneManager.mPhysicsWorld.destroyBody(mShotBody);
						        mShotBody = null;
						        }catch(Throwable e){};
							}
					}
					
					else {
						
						// Adds the offset of every ancestor to get the missile's scene position.
						float fx = getX();
						float fy = getY();
						for (IEntity parent = getParent(); parent != null; parent = parent
								.getParent()) {
							fx += parent.getX();
							fy += parent.getY();
						}

						// Homing: the target is recomputed each update from the chopper's current
						// position. Example: with shotSpeed 2.55 and an offset of (30, 40), the
						// distance is 50, so the step is (1.53, 2.04).
						float cx = SceneManager.mChopper.getX() + 55;
						float cy = SceneManager.mChopper.getY() + 50;

						dxxx = cx - fx;
						dyyy = cy - fy;
						double distance = Math.sqrt(Math.pow(dxxx, 2)
								+ Math.pow(dyyy, 2));
						double dxx = (dxxx / distance) * shotSpeed;
						double dyy = (dyyy / distance) * shotSpeed;

						this.setX((float) (this.getX() + dxx));
						this.setY((float) (this.getY() + dyy));
						// The heading in degrees sets the sprite's rotation, while the body takes
						// the same angle in radians.
						double heading = Math.atan2(dyy, dxx);
						this.setRotation(MathUtils.radToDeg((float) heading));

						// The body center is the missile center plus the launcher and parent
						// offsets, converted to meters.
						mShotBody.setTransform((getX() + MissleLauncher.this
								.getX()
								+ MissleLauncher.this.getParent().getX() + mMissleSprite
								.getWidth() / 2) / 32f, (getY()
								+ MissleLauncher.this.getY()
								+ MissleLauncher.this.getParent().getY() + mMissleSprite
								.getHeight() / 2) / 32, (float) heading);

						// counter drops only on update frames where the missile moves, so the
						// missile flies for missles_life_time updates.
						counter--;
					}
				
				}
				
				
			}
		};
		// The missile is attached at (0,0), and the circle body below is created from the sprite
		// at that spot. The missile's first update moves it onto the muzzle.
		attachChild(mMissleSprite);
		mMissleSprite.setX(0);
		mMissleSprite.setY(0);

		FixtureDef mMissleLauncherShotFixtureDef = PhysicsFactory
				.createFixtureDef(20, 0.05f, 0.5f);

		mShotBody = PhysicsFactory.createCircleBody(
				SceneManager.mPhysicsWorld, mMissleSprite,
				BodyDef.BodyType.DynamicBody, mMissleLauncherShotFixtureDef);
		// The missile body's user data is the launcher itself, while the launcher's own body
		// carries an Enemy.
		mShotBody.setUserData(this);
		ResourceManager.mMissleLauncherShotSound.play();
		mMissleSprite.setZIndex(1);
	}
}
