/*
 * Builds and scrolls the nearest parallax layer for one of four locations. The constructor picks
 * two texture regions and lays them out as four sprites in one child entity. It then offsets that
 * entity for a starting scroll position, the same way Background does. Each frame while
 * GlobalData.move_direction_x is nonzero, the layer moves by foreground_speed times move_speed_x.
 */
package ir.midetix.heli.rescue.game;

import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.ResourceManager;
import ir.midetix.heli.rescue.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Foreground extends Entity {
	/**
	 * Movement per step, fixed and shared by all instances.
	 */
	private static final float foreground_speed = 2.7f;
	private static final int foreground_y_offset = 0;
	private float foreground_width = 0;
	float foreground_current_x = 0 ; 
	private ITextureRegion mForegroundTextureRegion1, mForegroundTextureRegion2 ;
	private Entity   mForegroundEntity;

	public Foreground(int location/*jungle = 1, desert = 2, snow = 3, city = 4*/,float initial_x)
	{  		
		// Any location outside 1 to 4 returns before any sprite is created.
		switch(location) {
		case 1:
			mForegroundTextureRegion1 = ResourceManager.mJungleForegroundPart1TextureRegion;
			mForegroundTextureRegion2 = ResourceManager.mJungleForegroundPart2TextureRegion;
			break;
		case 2:
			mForegroundTextureRegion1 = ResourceManager.mDesertForegroundPart1TextureRegion;
			mForegroundTextureRegion2 = ResourceManager.mDesertForegroundPart2TextureRegion;
			break;
		case 3:
			mForegroundTextureRegion1 = ResourceManager.mSnowForegroundPart1TextureRegion;
			mForegroundTextureRegion2 = ResourceManager.mSnowForegroundPart2TextureRegion;
			break;
		case 4:
			mForegroundTextureRegion1 = ResourceManager.mCityForegroundPart1TextureRegion;
			mForegroundTextureRegion2 = ResourceManager.mCityForegroundPart2TextureRegion;
			break;

		default:
			return;
		}
		final Sprite foreground_p1 = new Sprite(0, (SceneManager.mScreenHeight - mForegroundTextureRegion1.getHeight()) + foreground_y_offset, mForegroundTextureRegion1, SceneManager.mEngine.getVertexBufferObjectManager());
		final Sprite foreground_p2 = new Sprite(mForegroundTextureRegion1.getWidth(), (SceneManager.mScreenHeight - mForegroundTextureRegion2.getHeight()) + foreground_y_offset, mForegroundTextureRegion2, SceneManager.mEngine.getVertexBufferObjectManager());
		// The pair repeats once after a 100 px gap, with p3 and p4 reusing the two regions, so the
		// layer spans twice both widths plus 100.
		final Sprite foreground_p3 = new Sprite(mForegroundTextureRegion1.getWidth() + mForegroundTextureRegion2.getWidth()+100, (SceneManager.mScreenHeight - mForegroundTextureRegion1.getHeight()) + foreground_y_offset, mForegroundTextureRegion1, SceneManager.mEngine.getVertexBufferObjectManager());
		final Sprite foreground_p4 = new Sprite(2*mForegroundTextureRegion1.getWidth() + mForegroundTextureRegion2.getWidth()+100, (SceneManager.mScreenHeight - mForegroundTextureRegion2.getHeight()) + foreground_y_offset, mForegroundTextureRegion2, SceneManager.mEngine.getVertexBufferObjectManager());
		// Counts only the first pair, not the repeat or the gap.
		foreground_width = foreground_p1.getWidth() + foreground_p2.getWidth();
		mForegroundEntity = new Entity();
		mForegroundEntity.attachChild(foreground_p1);
		mForegroundEntity.attachChild(foreground_p2);
		mForegroundEntity.attachChild(foreground_p3);
		mForegroundEntity.attachChild(foreground_p4);
		foreground_p1.setIgnoreUpdate(true);
		foreground_p2.setIgnoreUpdate(true);
		foreground_p3.setIgnoreUpdate(true);
		foreground_p4.setIgnoreUpdate(true);
		foreground_p1.setCullingEnabled(true);
		foreground_p2.setCullingEnabled(true);
		foreground_p3.setCullingEnabled(true);
		foreground_p4.setCullingEnabled(true);
		mForegroundEntity.setIgnoreUpdate(true);
		this.attachChild(mForegroundEntity);
		// Starts the same way as Background but with the fixed speed: initial_x 600 and
		// chopperSpeed 10 give -60 steps and x -162.
		float actual_x =  -(initial_x);
		float steps = actual_x / SceneManager.mChopper.chopperSpeed;
		foreground_current_x =  foreground_speed * steps;
		mForegroundEntity.setX( foreground_current_x );
	}

  	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
  		if (GlobalData.move_direction_x !=  0)
  		{
  			// The position is applied before the step is subtracted, so each frame draws the value
  			// computed on the frame before.
  			mForegroundEntity.setX( foreground_current_x );
  	  		foreground_current_x -= ( foreground_speed * GlobalData.move_speed_x );
  		}
  		super.onManagedUpdate(pSecondsElapsed);
  	}
}
