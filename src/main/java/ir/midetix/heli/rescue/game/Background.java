/*
 * Builds a four-layer parallax scene for one of four locations and scrolls it as the player moves.
 * The constructor picks texture regions by location and lays out back, sky, middle and front
 * layers as child entities. It also creates a static ground body in the shared physics world and
 * shifts each layer to match a starting scroll position. Each frame, onManagedUpdate reads
 * GlobalData.move_direction_x and move_speed_x, moves every layer by its own speed factor, and
 * tracks the world offset in actual_x. The static dont_move_left and dont_move_right flags mark
 * the scroll limits and carry over between frames, and SceneManager.mChopper must exist before
 * construction.
 */
package ir.midetix.heli.rescue.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.ResourceManager;
import ir.midetix.heli.rescue.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends Entity {
	/**
	 * Set once the left scroll limit is reached; static, so one value is shared by every instance
	 * and any class reading it, and it is cleared only when move_direction_x is 1.
	 */
	public static boolean dont_move_right = false;
	/**
	 * Set once actual_x + mGWidth is within the screen width; static and shared, and cleared only
	 * when move_direction_x is -1.
	 */
	public static boolean dont_move_left = false;
	float initial_x = 0;				//initial x location
	int back_y_offset = -30;
	int middle_y_offset = 0; 
	int front_p1_y_offset = -15;
	int front_p2_y_offset = -10;
	float front_pieces_distance = 30.0f;
	float front_initial_x = 20.0f;
	float ground_offset = -38.0f;
	private float back_speed = 0.5f;
	private float middle_speed = 0.8f;
	private float front_speed = 1.5f;
	private float back_width = 0;
	private float sky_width = 0;
	private float front_width = 0;
	/**
	 * Combined width of the two middle pieces; the only layer width here that is public.
	 */
	public  float middle_width = 0;
	/**
	 * Vertical overlap in pixels between stacked sky rows, so neighbouring rows share 5 px instead
	 * of meeting edge to edge.
	 */
	float overlapvalue = 5.0f;
	float back_current_x = 0; 
	float sky_current_x = 0;
	float middle_current_x = 0 ; 
	float front_current_x = 0 ;
	/**
	 * World scroll offset: starts at -initial_x, drops by chopperSpeed * move_speed_x per step,
	 * and is compared with mGWidth to find the right limit.
	 */
	float actual_x = 0;

	/**
	 * Total scrollable width; 0 means the screen width, in which case the right limit is already
	 * met at actual_x 0.
	 */
	private float mGWidth;
	private ITextureRegion mBackTextureRegion1, mBackTextureRegion2, mMiddleTextureRegion1, mMiddleTextureRegion2,
	mSkyTextureRegion ,mFrontTextureRegion1,  mFrontTextureRegion2;
	private Entity  mBackEntity, mMiddleEntity, mFrontEntity, mSkyEntity;
	private Body mGroundBody;

	public Background(int location/*jungle = 1, desert = 2, snow = 3, city = 4*/,int back_y_offset, int middle_y_offset, int front_p1_y_offset, int front_p2_y_offset,
			float front_pieces_distance, float front_initial_x, float ground_offset, float back_speed, float middle_speed, float front_speed, float gWidth, float initial_x) { 
		this.back_y_offset = back_y_offset;
		this.middle_y_offset = middle_y_offset;
		this.front_p1_y_offset = front_p1_y_offset;
		this.front_p2_y_offset = front_p2_y_offset;
		this.front_pieces_distance = front_pieces_distance;
		this.front_initial_x = front_initial_x;
		this.ground_offset = ground_offset;
		this.back_speed = back_speed;
		this.middle_speed = middle_speed ;
		this.front_speed = front_speed;
		this.mGWidth=gWidth;
		this.initial_x = initial_x;
		if ( mGWidth == 0)
			mGWidth = SceneManager.mScreenWidth;
		// Location 1 to 4 chooses the texture set; any other value returns before any child or
		// ground body is created.
		switch(location) {
		case 1:
			mBackTextureRegion1 = ResourceManager.mJungleBackgroundPart1TextureRegion;
			mBackTextureRegion2 = ResourceManager.mJungleBackgroundPart2TextureRegion;
			mMiddleTextureRegion1 = ResourceManager.mJungleMiddlePart1TextureRegion;
			mMiddleTextureRegion2 = ResourceManager.mJungleMiddlePart2TextureRegion; 
			mSkyTextureRegion = ResourceManager.mJungleSkyTextureRegion;
			mFrontTextureRegion1 = ResourceManager.mJungleFrontPart1TextureRegion;
			mFrontTextureRegion2 = ResourceManager.mJungleFrontPart2TextureRegion;
			break;
		case 2:
			mBackTextureRegion1 = ResourceManager.mDesertBackgroundPart1TextureRegion;
			mBackTextureRegion2 = ResourceManager.mDesertBackgroundPart2TextureRegion;
			mMiddleTextureRegion1 = ResourceManager.mDesertMiddlePart1TextureRegion;
			mMiddleTextureRegion2 = ResourceManager.mDesertMiddlePart2TextureRegion; 
			mSkyTextureRegion = ResourceManager.mDesertSkyTextureRegion;
			mFrontTextureRegion1 = ResourceManager.mDesertFrontPart1TextureRegion;
			mFrontTextureRegion2 = ResourceManager.mDesertFrontPart2TextureRegion;
			break;
		case 3:
			mBackTextureRegion1 = ResourceManager.mSnowBackgroundPart1TextureRegion;
			mBackTextureRegion2 = ResourceManager.mSnowBackgroundPart2TextureRegion;
			mMiddleTextureRegion1 = ResourceManager.mSnowMiddlePart1TextureRegion;
			mMiddleTextureRegion2 = ResourceManager.mSnowMiddlePart2TextureRegion; 
			mSkyTextureRegion = ResourceManager.mSnowSkyTextureRegion;
			mFrontTextureRegion1 = ResourceManager.mSnowFrontPart1TextureRegion;
			mFrontTextureRegion2 = ResourceManager.mSnowFrontPart2TextureRegion;
			break;
		case 4:
			mBackTextureRegion1 = ResourceManager.mCityBackgroundPart1TextureRegion;
			mBackTextureRegion2 = ResourceManager.mCityBackgroundPart2TextureRegion;
			mMiddleTextureRegion1 = ResourceManager.mCityMiddlePart1TextureRegion;
			mMiddleTextureRegion2 = ResourceManager.mCityMiddlePart2TextureRegion; 
			mSkyTextureRegion = ResourceManager.mCitySkyTextureRegion;
			mFrontTextureRegion1 = ResourceManager.mCityFrontPart1TextureRegion;
			mFrontTextureRegion2 = ResourceManager.mCityFrontPart2TextureRegion;
			break;
		default:
			return;
		}
		final Sprite back_p1 = new Sprite(0, (SceneManager.mScreenHeight - mBackTextureRegion1.getHeight()) + back_y_offset , mBackTextureRegion1, SceneManager.mEngine.getVertexBufferObjectManager());
		final Sprite back_p2 = new Sprite(mBackTextureRegion1.getWidth(), (SceneManager.mScreenHeight - mBackTextureRegion2.getHeight()) + back_y_offset, mBackTextureRegion2, SceneManager.mEngine.getVertexBufferObjectManager());
		// Raises back_p2 by the height difference so both back pieces share back_p1's top edge.
		// Example: screen 480, heights 300 and 250, offset -30: p1 at y 150, p2 starts at 200 and
		// moves up 50 to 150.
		back_p2.setY( back_p2.getY() - (back_p1.getHeight() - back_p2.getHeight()));
		back_width = back_p1.getWidth() + back_p2.getWidth();
		mBackEntity = new Entity();
		mBackEntity.attachChild(back_p1);
		mBackEntity.attachChild(back_p2);
		// Middle pieces stay bottom-aligned (screen height minus each piece's own height, plus
		// offset), unlike the back pieces.
		final Sprite middle_p1 = new Sprite(0, (SceneManager.mScreenHeight - mMiddleTextureRegion1.getHeight() ) + middle_y_offset , mMiddleTextureRegion1, SceneManager.mEngine.getVertexBufferObjectManager());
		final Sprite middle_p2 = new Sprite(mMiddleTextureRegion1.getWidth(), (SceneManager.mScreenHeight - mMiddleTextureRegion2.getHeight()) + middle_y_offset, mMiddleTextureRegion2, SceneManager.mEngine.getVertexBufferObjectManager());
		middle_width = middle_p1.getWidth() + middle_p2.getWidth();
		mMiddleEntity = new Entity();
		mMiddleEntity.attachChild(middle_p1);
		mMiddleEntity.attachChild(middle_p2);
		final Sprite front_p1 = new Sprite( front_initial_x, (SceneManager.mScreenHeight - mFrontTextureRegion1.getHeight()) + front_p1_y_offset , mFrontTextureRegion1, SceneManager.mEngine.getVertexBufferObjectManager());
		// front_p2 starts after front_p1 plus a gap of front_pieces_distance; front_width below
		// counts both that gap and front_initial_x.
		final Sprite front_p2 = new Sprite( mFrontTextureRegion1.getWidth() + front_pieces_distance + front_initial_x, (SceneManager.mScreenHeight - mFrontTextureRegion2.getHeight()) + front_p2_y_offset, mFrontTextureRegion2, SceneManager.mEngine.getVertexBufferObjectManager());
		front_width = front_p1.getWidth() + front_p2.getWidth() + front_pieces_distance + front_initial_x;
		mFrontEntity = new Entity();
		mFrontEntity.attachChild(front_p1);
		mFrontEntity.attachChild(front_p2);
		// The sprites never move on their own, so they skip per-frame updates, and culling lets
		// off-screen pieces skip drawing.
		back_p1.setIgnoreUpdate(true);
		back_p2.setIgnoreUpdate(true);
		middle_p1.setIgnoreUpdate(true);
		middle_p2.setIgnoreUpdate(true);
		front_p1.setIgnoreUpdate(true);
		front_p2.setIgnoreUpdate(true);
		back_p1.setCullingEnabled(true);
		back_p2.setCullingEnabled(true);
		middle_p1.setCullingEnabled(true);
		middle_p2.setCullingEnabled(true);
		front_p1.setCullingEnabled(true);
		front_p2.setCullingEnabled(true);
		mBackEntity.setIgnoreUpdate(true);
		mMiddleEntity.setIgnoreUpdate(true);
		mFrontEntity.setIgnoreUpdate(true);
		mSkyEntity = new Entity();
		// Sky rows stack upward from the back layer's top edge.
		float skyEnd = ((SceneManager.mScreenHeight - mBackTextureRegion1.getHeight()) + back_y_offset);
		while (skyEnd>0)
		{
			// Each row sits one sky height minus overlapvalue above the last, and rows stop once
			// skyEnd is at or above the screen top, so the top row may extend past it. Example:
			// skyEnd 150 and sky height 100 give rows at 55 and -40. If the back layer already
			// reaches y 0, no sky is added.
			skyEnd-= (mSkyTextureRegion.getHeight() - overlapvalue);
			final Sprite sky_p1 = new Sprite( 0 , skyEnd , mSkyTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
			final Sprite sky_p2 = new Sprite( mSkyTextureRegion.getWidth(), skyEnd, mSkyTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager());
			sky_width = sky_p1.getWidth() + sky_p2.getWidth();
			sky_p1.setIgnoreUpdate(true);
			sky_p2.setIgnoreUpdate(true);
			sky_p1.setCullingEnabled(true);
			sky_p2.setCullingEnabled(true);
			mSkyEntity.attachChild(sky_p1);
			mSkyEntity.attachChild(sky_p2);
		}
		mSkyEntity.setIgnoreUpdate(true);
		// Attach order sets draw order: back first, then sky, middle and front on top, so the
		// lowest sky row covers the top 5 px of the back layer.
		this.attachChild(mBackEntity);
		this.attachChild(mSkyEntity);
		this.attachChild(mMiddleEntity);
		this.attachChild(mFrontEntity);
		//ground physics
		final FixtureDef mGroundFixtureDef = PhysicsFactory.createFixtureDef(200, 0.01f, 0.5f);
		// The rectangle only supplies the box shape, 2 px tall and screen wide at screen height
		// plus ground_offset, and is disposed once the body exists. The ground stays fixed while
		// the layers scroll.
		final Rectangle ground = new Rectangle(0, SceneManager.mScreenHeight + ground_offset, SceneManager.mScreenWidth, 2, SceneManager.mEngine.getVertexBufferObjectManager());
		// Static body whose fixture has density 200, elasticity 0.01 and friction 0.5.
		mGroundBody = PhysicsFactory.createBoxBody(SceneManager.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, mGroundFixtureDef);
		// The "ground" tag lets contact handling tell this body apart from others.
		mGroundBody.setUserData("ground");
		ground.dispose();
		// Starts each layer where it would be after scrolling to initial_x. steps is the number
		// of chopper steps needed. Example: initial_x 600 and chopperSpeed 10 give 60
		// steps, so back -30, middle -48, front -90. chopperSpeed must be nonzero.
		actual_x =  -(initial_x);
		float steps = actual_x / SceneManager.mChopper.chopperSpeed;
		back_current_x = back_speed * steps;
		// The sky uses the back layer's speed, so the two always move together.
		sky_current_x  = back_current_x;
		middle_current_x = middle_speed * steps;
		front_current_x = front_speed * steps;
		mBackEntity.setX( back_current_x );
		mSkyEntity.setX( sky_current_x );
		mMiddleEntity.setX( middle_current_x );
		mFrontEntity.setX( front_current_x );
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// The limit checks use positions from before this frame's step. Left limit: the back or
		// middle layer's x has come back to 0 or above.
		if (back_current_x >=0)
		{
			dont_move_left = true;
		} 
		else if (middle_current_x >=0){
			dont_move_left = true;
		}
		// Right limit: the world's right end has reached the screen's right edge. Example: mGWidth
		// 2000 and screen width 800 set it once actual_x <= -1200.
		if( actual_x + mGWidth <= SceneManager.mScreenWidth){
			dont_move_right = true;
		}
		// Both branches apply the same subtraction, so the sign of move_speed_x alone decides
		// which way the layers shift; the direction only picks which limit applies.
		if (GlobalData.move_direction_x==1)
		{
			dont_move_left = false;
			if (!dont_move_right)			// in shart baraye inkeh dar akharin zamine bk_image harkatesh jelogir nakonim
			{
				// Each layer moves by its speed times move_speed_x while actual_x moves by
				// chopperSpeed times it, keeping the ratios set in the constructor. Example:
				// chopperSpeed 10 and move_speed_x 1 give actual_x -10, back and sky -0.5, middle
				// -0.8, front -1.5.
				back_current_x -=  (back_speed * GlobalData.move_speed_x);
				sky_current_x -= (back_speed * GlobalData.move_speed_x);
				middle_current_x -= (middle_speed * GlobalData.move_speed_x);
				front_current_x -= (front_speed * GlobalData.move_speed_x);
				actual_x -= SceneManager.mChopper.chopperSpeed * GlobalData.move_speed_x;
			}
			else
			{
				// At the limit the shared direction is zeroed, which also halts Foreground, since
				// it moves only while the direction is nonzero.
				GlobalData.move_direction_x = 0;
			}

			// Positions are reapplied even when blocked, so the layers stay where they were.
			mBackEntity.setX( back_current_x );
			mSkyEntity.setX( sky_current_x);
			mMiddleEntity.setX( middle_current_x );
			mFrontEntity.setX( front_current_x );

		}
		else if (GlobalData.move_direction_x==-1){
			dont_move_right = false;
			if (!dont_move_left)	
			{
				back_current_x -=  (back_speed * GlobalData.move_speed_x);
				sky_current_x -= (back_speed * GlobalData.move_speed_x);
				middle_current_x -= (middle_speed * GlobalData.move_speed_x);
				front_current_x -= (front_speed * GlobalData.move_speed_x);
				actual_x -= SceneManager.mChopper.chopperSpeed * GlobalData.move_speed_x;
			}
			else
			{
				GlobalData.move_direction_x = 0;
			}

			mBackEntity.setX( back_current_x );
			mSkyEntity.setX( sky_current_x);
			mMiddleEntity.setX( middle_current_x );
			mFrontEntity.setX( front_current_x );

		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
}
