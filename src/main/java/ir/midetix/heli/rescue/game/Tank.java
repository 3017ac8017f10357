/*
 * A stationary turret enemy that aims a gun at the chopper, lobs shells, takes hits and explodes.
 * Each update, onManagedUpdate moves a static Box2D body to the tank's scene position at 32 pixels
 * per meter. While the base sprite is on camera, it also fades hit particles, turns the gun toward
 * the chopper and, once every timeBetweenShots visible updates, calls shot() if the chopper is
 * within chopperDetectDistance. shot() builds a shell sprite with its own update loop and a
 * dynamic circle body; the shared counter field counts its 75 flight steps down, and at zero the
 * shell is swapped for a growing, fading blast and its body is destroyed. dang_dang() counts hits
 * and calls explode() on the last one; explode() plays an animation, then parks both bodies far
 * away and detaches the tank on the update thread.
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
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.math.MathUtils;

public class Tank extends Entity {
	private IEntity parent;

	/**
	 * Used as the modulus for shot_cycle_counter, so it must stay above zero; type 4 lowers it to
	 * 150.
	 */
	public int timeBetweenShots = 175;
	/**
	 * Compared with the pixel length of (dx, dy), the offset from the tank to the aim point near
	 * the chopper.
	 */
	public float chopperDetectDistance = 450; // Detect radius
	/**
	 * Each flight step closes 1/shotSpeed of the shell's remaining gap, so a smaller value means a
	 * faster shell; type 4 uses 15.
	 */
	public float shotSpeed = 20; // Shot move speed
	public float shotRange = 5;

	/**
	 * Tank Dang Dang
	 */
	private int life = 6;
	/**
	 * Each particle starts at scale 0.1 with x velocity in [-150, 150) and y velocity in [-70,
	 * 30), so most move against the +10 y pull the modifier adds.
	 */
	IParticleInitializer<UncoloredSprite> mDangDangParticleInitializer = new IParticleInitializer<UncoloredSprite> () {
		@Override
		public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
			pParticle.getPhysicsHandler().getEntity().setScale(.1f);
			pParticle.getPhysicsHandler().setVelocity((float)(Math.random()*300-150), (float)(Math.random()*100-70));
			
		}
	};
	/**
	 * accelerate adds to the particle's acceleration on every update, so the y pull keeps building
	 * over the particle's one-second life while its scale grows by 0.002 per update.
	 */
	IParticleModifier<UncoloredSprite> mDangDangParticleModifier = new IParticleModifier<UncoloredSprite> () {
		@Override
		public void onInitializeParticle(Particle<UncoloredSprite> pParticle) {
		}

		@Override
		public void onUpdateParticle(Particle<UncoloredSprite> pParticle) {
			pParticle.getPhysicsHandler().accelerate(0.0f, 10.0f);
			pParticle.getPhysicsHandler().getEntity().setScale(pParticle.getPhysicsHandler().getEntity().getScaleX()+0.002f);			
		}
	};
	/**
	 * Counts visible updates since the last non-fatal hit; the particles are hidden once it passes
	 * 20.
	 */
	int dangdang_counter = 0;
	int life_counter = 0;
	/**
	 * Keeps explode() from starting the animation a second time.
	 */
	boolean exploded = false;
	ParticleSystem<UncoloredSprite> mDangDangParticleSystem;
	private Sprite mExplosion3Sprite;
	private TextureRegion mExplosion3TextureRegion;
	private AnimatedSprite mExplosion2Sprite;
	private TiledTextureRegion mExplosion2TextureRegion;
	private int mExplosion2_y_offset = -20;

	/**
	 * Tank main
	 */
	private TiledSprite tankBaseSprite;
	private TiledSprite tankGunSprite;
	private Body mTankBody;
	/**
	 * Invisible 1x1 marker on the gun sprite at (35, 12); it turns with the gun, so its position
	 * gives the muzzle for new shells.
	 */
	private Rectangle shotPoint;

	private TextureRegion mTankShotTextureRegion;

	/**
	 * Recomputed on each visible update; shot() reads them when it fixes a shell's target.
	 */
	private float dx;
	private float dy;

	private double angle;
	/**
	 * Body of the latest shell; null until the first shot, and again after that shell's blast
	 * destroys it.
	 */
	private Body mShotBody;
	int shot_cycle_counter = 0;
	Sprite mTankShotSprite;
	boolean flag = false;
	/**
	 * Flight steps left for the current shell: 75 at launch and 0 for the blast; explode() sets -1
	 * so an in-flight shell stops.
	 */
	public int counter = 75;

	private int ENEMY_ID;
	private ITextureRegion mChopperShotParticleTextureRegion;

	/**
	 * tank_type chooses the matching tile for both sprites (1→0, 2→2, 3→1, 4→3); any other value
	 * keeps tile 0, and type 4 also changes the combat stats.
	 */
	public Tank(int tank_type, int id) {
		ENEMY_ID = id;		
		// A random start between 0 and 30 staggers tanks so they don't fire together. A shot fires
		// only when shot_cycle_counter wraps back to 0, so the first shot comes after
		// timeBetweenShots minus this value of visible updates.
		shot_cycle_counter = (int)Math.round(Math.random()*30);

		TiledTextureRegion mTankTextureRegion = ResourceManager.mTankTextureRegion;
		TiledTextureRegion mTankGunTextureRegion = ResourceManager.mTankGunTextureRegion;	
		mTankShotTextureRegion = ResourceManager.mTankShotTextureRegion;		

		mExplosion3TextureRegion = ResourceManager.mExplosion3TextureRegion;

		tankBaseSprite = new TiledSprite(0, 0,
				mTankTextureRegion,
				SceneManager.mEngine.getVertexBufferObjectManager());
		tankGunSprite = new TiledSprite(-3, -5,
				mTankGunTextureRegion,
				SceneManager.mEngine.getVertexBufferObjectManager());

		switch (tank_type) {
		case 1:
			tankBaseSprite.setCurrentTileIndex(0);
			tankGunSprite.setCurrentTileIndex(0);
			break;
		case 2:
			tankBaseSprite.setCurrentTileIndex(2);
			tankGunSprite.setCurrentTileIndex(2);				
			break;
		case 3:
			tankBaseSprite.setCurrentTileIndex(1);
			tankGunSprite.setCurrentTileIndex(1);
			break;
		case 4:
			tankBaseSprite.setCurrentTileIndex(3);
			tankGunSprite.setCurrentTileIndex(3);
			life = 8;
			timeBetweenShots = 150;
			shotSpeed = 15;
			shotRange = 10;
			break;			
		}

		// The sprites' own updates are skipped, and culling stops them drawing while off-screen.
		tankBaseSprite.setIgnoreUpdate(true);
		tankBaseSprite.setCullingEnabled(true);
		tankGunSprite.setIgnoreUpdate(true);
		tankGunSprite.setCullingEnabled(true);
		shotPoint= new Rectangle(25 + 10, 10 + 2, 1, 1,SceneManager.mEngine.getVertexBufferObjectManager());				
		shotPoint.setColor(Color.YELLOW);
		shotPoint.setVisible(false);	

		tankGunSprite.attachChild(shotPoint);	

		// The base is attached after the gun, so it draws over the gun's pivot end.
		this.attachChild(tankGunSprite);
		this.attachChild(tankBaseSprite);

		// temprec only sizes the body (base width by gun plus base height) and is disposed once
		// the body exists.
		Rectangle temprec = new Rectangle(0,0,tankBaseSprite.getWidth(),tankGunSprite.getHeight()+tankBaseSprite.getHeight(),SceneManager.mEngine.getVertexBufferObjectManager());
		final FixtureDef fix = PhysicsFactory.createFixtureDef(200,.01f,.5f);
		mTankBody = PhysicsFactory.createBoxBody(SceneManager.mPhysicsWorld, temprec, BodyDef.BodyType.StaticBody, fix);
		Enemy e = new Enemy();
		e.mTank = this ;
		e.enemy_type = Enemy.EnemyType.TANK;
		mTankBody.setUserData(e);
		// Kept out of play until the first onManagedUpdate places it under the tank.
		mTankBody.setTransform(GlobalData.tooFar, GlobalData.tooFar, 0);

		temprec.dispose();


		// Create Particle System
		mChopperShotParticleTextureRegion = ResourceManager.mChopperShotParticleTextureRegion;		
		// Emits from (half the tank width, 0) at 400 per second, capped at 30 live particles, each
		// expiring after one second; hidden until a hit.
		mDangDangParticleSystem =
				new BatchedSpriteParticleSystem(
						new PointParticleEmitter(mTankTextureRegion.getWidth()/2, 0),
						400, 400, 30,	mChopperShotParticleTextureRegion,
						SceneManager.mEngine.getVertexBufferObjectManager());
		mDangDangParticleSystem.addParticleInitializer(mDangDangParticleInitializer);
		mDangDangParticleSystem.addParticleModifier(mDangDangParticleModifier);
		mDangDangParticleSystem.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(1f));
		this.attachChild(mDangDangParticleSystem);
		mDangDangParticleSystem.setVisible(false);

		mExplosion2TextureRegion = ResourceManager.mExplosion2TextureRegion;
		mExplosion2Sprite = new AnimatedSprite(mTankTextureRegion.getWidth()/2 - 82,
				mTankTextureRegion.getHeight()/2 - 73 + mExplosion2_y_offset,
				mExplosion2TextureRegion, SceneManager.mEngine.getVertexBufferObjectManager	());
		this.attachChild(mExplosion2Sprite);
		mExplosion2Sprite.setVisible(false);

	}
	public void dang_dang() {
		++life_counter;		
		// With life 6, the sixth call explodes the tank; earlier calls restart the 20-update
		// particle burst.
		if (life_counter == life) {
			explode();			
		} else {
			dangdang_counter = 0;
			mDangDangParticleSystem.setVisible(true);
		}
	}
	public void explode() {
		if (!exploded) {
			exploded = true;
			tankBaseSprite.setVisible(false);
			tankGunSprite.setVisible(false);			
			mExplosion2Sprite.setVisible(true);
			// Plays each frame for 20 ms with no looping, so onAnimationFinished runs once.
			mExplosion2Sprite.animate(20, false, new AnimatedSprite.IAnimationListener () {
				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
					Tank.this.setVisible(false);
					Tank.this.setX(-GlobalData.tooFar);
					// The tank leaves at the start of the next update, not inside its parent's loop
					// over the children.
					SceneManager.mEngine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							Tank.this.detachSelf();
							Tank.this.dispose();
						}
					});
					// A shell still in flight stops here, as it can no longer reach the tank's parent.
					counter = -1;
					// Moving the static body away stops it colliding where the tank stood.
					mTankBody.setTransform(GlobalData.tooFar*3,0,0);
					// The tank may be destroyed before it ever fired
					if (mShotBody != null) {
						mShotBody.setTransform(GlobalData.tooFar*2,0,0);
					}
				}

				@Override
				public void onAnimationFrameChanged(
						AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
						int pNewFrameIndex) {										
				}

				@Override
				public void onAnimationLoopFinished(
						AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
						int pInitialLoopCount) {				
				}

				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
						int pInitialLoopCount) {
					ResourceManager.mExplosionSound.play();
				}
			});		
		}
	}
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {		
		// Positions are parent-relative, so the parent's offset is added before dividing by 32:
		// for x 100, parent x 200 and a 64-wide base, body x = (100+200+32)/32 = 10.375.
		parent = getParent();		
		mTankBody.setTransform((getX()+parent.getX()+tankBaseSprite.getWidth()/2 )/32, 
				(getY()+parent.getY()+tankBaseSprite.getHeight()/2 + tankGunSprite.getHeight()/2 - 10)/32 , 0);

		// Off-screen, the body still follows, but the gun doesn't aim or fire and both counters
		// stay frozen.
		if (!SceneManager.mCamera.isRectangularShapeVisible(tankBaseSprite)) {
			super.onManagedUpdate(pSecondsElapsed);
			return;
		}
		// Remove dangdang particle
		if(dangdang_counter > 20) {
			mDangDangParticleSystem.setVisible(false);
		} else {
			++dangdang_counter;
		}

		// The aim point is the chopper position shifted by +50 in x and -25 in y.
		dx = SceneManager.mChopper.getX()+50 - (parent.getX() + getX());
		dy = SceneManager.mChopper.getY()-25 - getY();			
		// Radians from atan2 become degrees for the gun: dx 100, dy 100 gives 45°.
		angle =  Math.atan2(dy,dx);
		tankGunSprite.setRotation(MathUtils.radToDeg((float)angle));			

		if(shot_cycle_counter == 0) {

			// For dx 300 and dy 400 the distance is 500, which is not under 450, so no shot.
			double distance_to_target =  Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));

			if (distance_to_target < chopperDetectDistance) {
				shot();
			}
		}		
		++shot_cycle_counter;
		// Wraps shot_cycle_counter so a shot is tried once every timeBetweenShots visible updates.
		shot_cycle_counter %= timeBetweenShots;

		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Each call resets counter and replaces mTankShotSprite and mShotBody with a new shell, which
	 * flies in its own onManagedUpdate.
	 */
	public void shot(	) {

		counter = 75;
		mTankShotSprite = new Sprite(30, 20, mTankShotTextureRegion,
				SceneManager.mEngine.getVertexBufferObjectManager()) 
		{
			float target_x = -1;
			float target_y = -1;
			float move_speed_x = 0;
			float move_speed_y = 0;
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				// On the first flight update the shell jumps to the muzzle: shotPoint's origin
				// goes to scene and then to tank coordinates, and the sprite is centred on it.
				if(counter == 75) {
					final float[] shotPointSceneCoord = shotPoint.convertLocalToSceneCoordinates(0, 0);
					final float[] shotPointInTankCoord = Tank.this.convertSceneToLocalCoordinates(shotPointSceneCoord);					
					mTankShotSprite.setPosition(shotPointInTankCoord[0] - mTankShotSprite.getWidth()/2, shotPointInTankCoord[1] - mTankShotSprite.getHeight()/2);					
				}
				if(counter >= 0) {					
					if(counter == 0 && mTankShotSprite != null) {

						// Only one blast sprite is kept; the one from the previous shell is
						// removed and disposed first.
						if(mExplosion3Sprite != null) {
							Tank.this.detachChild(mExplosion3Sprite);
							mExplosion3Sprite.dispose();
						}
						mExplosion3Sprite = new Sprite(0, 0, mExplosion3TextureRegion,
								SceneManager.mEngine.getVertexBufferObjectManager());
						mExplosion3Sprite.setX(mTankShotSprite.getX() - mExplosion3Sprite.getWidth()/2 + mTankShotSprite.getWidth()/2);
						mExplosion3Sprite.setY(mTankShotSprite.getY() - mExplosion3Sprite.getHeight()/2 + mTankShotSprite.getHeight()/2);

						// Over 0.5 s the blast grows from 0.1 to full scale while fading from
						// opaque to clear.
						ScaleModifier sm = new ScaleModifier(0.5f, 0.1f, 1);        		
						AlphaModifier am = new AlphaModifier(0.5f, 1, 0);
						mExplosion3Sprite.registerEntityModifier(sm);
						mExplosion3Sprite.registerEntityModifier(am);

						am.setAutoUnregisterWhenFinished(true);
						sm.setAutoUnregisterWhenFinished(true);
						Tank.this.attachChild(mExplosion3Sprite);

						Tank.this.detachChild(mTankShotSprite);
						mTankShotSprite.dispose();

						if(mShotBody != null) {
							// If destroyBody throws, the error is dropped and mShotBody keeps its
							// reference.
							try {
								SceneManager.mPhysicsWorld.destroyBody(mShotBody);
								mShotBody = null;
							} catch (Throwable e) {
								;
							}
						}
					} else {
						// The target is fixed on the first step as the shell position plus the dx,
						// dy of that moment, so later aiming doesn't steer this shell.
						if(target_x == -1) {
							target_x = getX() + dx;
							target_y = getY() + dy;		
							move_speed_x = dx/(shotSpeed*2.5f);							
						}
						// For dx 200 and shotSpeed 20, move_speed_x is 200/50 = 4, so the first
						// step moves 200/20 + 4 = 14 px in x; move_speed_y grows by 0.07 per step,
						// bending the path.
						setX(getX() + (target_x - getX())/shotSpeed + move_speed_x);
						setY(getY() + (target_y - getY())/shotSpeed + move_speed_y);
						move_speed_y += 0.07f;

						// The body is centred on the sprite in scene pixels, divided by 32 to get
						// meters.
						mShotBody.setTransform((getX()+Tank.this.getX()+Tank.this.getParent().getX()+ mTankShotSprite.getWidth()/2)/32,
								(getY()+Tank.this.getY()+Tank.this.getParent().getY()+ mTankShotSprite.getHeight()/2)/32,
								0);

						counter--;
					}
				}
			};
		};

		// The sprite starts at the tank origin, and the body is built from it there; its first
		// update moves both to the muzzle.
		this.attachChild(mTankShotSprite);
		mTankShotSprite.setX(0);
		mTankShotSprite.setY(0);	
		final FixtureDef mTankShotFixtureDef = PhysicsFactory.createFixtureDef(20, 0.05f, 0.5f);		
		mShotBody = PhysicsFactory.createCircleBody(SceneManager.mPhysicsWorld, mTankShotSprite, BodyDef.BodyType.DynamicBody, mTankShotFixtureDef);
		// The shell body carries the Tank itself, while the tank body carries an Enemy wrapper.
		mShotBody.setUserData(this);

		ResourceManager.mTankShotSound.play();
		// Z-index 1 puts the shell above the tank's default-0 children once those children are
		// sorted.
		mTankShotSprite.setZIndex(1);
	}

}
