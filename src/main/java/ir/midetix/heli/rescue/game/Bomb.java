/*
 * A falling tank-shot sprite paired with a dynamic circle physics body and a hidden explosion
 * animation. The body is parked at x GlobalData.tooFar until start_command is set. From then on,
 * each frame copies the sprite's scene position into the body and moves the entity by x_speed and
 * y_speed. explode() swaps the sprite for the explosion once, and reset() restores the parked,
 * unexploded state for reuse.
 */
package ir.midetix.heli.rescue.game;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.ResourceManager;
import ir.midetix.heli.rescue.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Bomb extends Entity {
  	boolean start_command = false;
  	/**
  	 * Pixels moved per frame, not per second; Bombardment.start overwrites x_speed.
  	 */
  	float y_speed = 15.0f;
  	float x_speed = 5.0f;
  	boolean exploded = false;
  	private Sprite bomb = new Sprite(0, 0, ResourceManager.mTankShotTextureRegion, SceneManager.mEngine.getVertexBufferObjectManager()); 
  	private Body bombBody;
	private AnimatedSprite mExplosionSprite;
  	
  	public Bomb()
  	{
  		bomb.setCullingEnabled(true);
		this.attachChild(bomb);
		
		final FixtureDef bombFixtureDef = PhysicsFactory.createFixtureDef(50, 0.01f, 0.5f);
		bombBody = PhysicsFactory.createCircleBody(SceneManager.mPhysicsWorld, bomb, BodyDef.BodyType.DynamicBody, bombFixtureDef);
		bombBody.setTransform(GlobalData.tooFar, 0, 0);
		// The Bomb itself is the user data, so contact handling can get the Bomb back from the
		// body.
		bombBody.setUserData(this);	
		
		mExplosionSprite = new AnimatedSprite(0, 0, ResourceManager.mExplosion1TextureRegion,SceneManager.mEngine.getVertexBufferObjectManager());
		mExplosionSprite.setVisible(false);
		this.attachChild(mExplosionSprite);
  	}
  	@Override
  	public void reset()
  	{
  		exploded = false;
  		bomb.setVisible(true);
  		mExplosionSprite.setVisible(false);
  		bombBody.setTransform(GlobalData.tooFar, 0, 0);  		
  	}
  	
  	public void explode(){
  		// The exploded flag makes repeat calls do nothing, so the sound and animation run once
  		// until reset.
  		if (!exploded){
  			exploded = true;
  			bomb.setVisible(false);
  			mExplosionSprite.setVisible(true);
  			mExplosionSprite.animate(10,false);
  			ResourceManager.mExplosionSound.play();
  		}
  	
  	}
  	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
  		if(start_command && !exploded){
  			// Adds the offsets of SceneManager.mOthers and its bombardment to reach scene
  			// coordinates, centres on the sprite and divides by 32 pixels per physics unit. The
  			// body gets the position from before this frame's move.
  			bombBody.setTransform((getX() +  SceneManager.mOthers.getX() + SceneManager.mOthers.bombardment.getX()+bomb.getWidth()/2) /32 , (getY() + SceneManager.mOthers.bombardment.getY()+bomb.getHeight()/2) /32 , 0);
  			setX( getX() + x_speed );
  			setY( getY()+y_speed );
  			super.onManagedUpdate(pSecondsElapsed);
  		}else{
  			super.onManagedUpdate(pSecondsElapsed);
  		}
  	}
  
}
