/*
 * Builds one row of ground obstacles for a location, and scrolls the whole row left as the game
 * moves. Each obstacle is a sprite resting on the screen bottom, shifted by obstacles_y_offset,
 * with a Box2D body loaded from a PhysicsEditor file. The constructor takes parallel lists:
 * obstacle_numbers picks the 1-based texture and body file, and obstacles_x gives each sprite's x
 * within the row. The row starts at -initial_x. obstacles_current_x mirrors its x, so each update
 * can place every body at its sprite's center in meters before shifting the row.
 */
package ir.midetix.heli.rescue.game;

import com.badlogic.gdx.physics.box2d.Body;

import ir.midetix.heli.rescue.GlobalData;
import ir.midetix.heli.rescue.ResourceManager;
import ir.midetix.heli.rescue.SceneManager;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andlabs.andengine.extension.physicsloader.PhysicsEditorLoader;

public class Obstacles extends Entity {

	public Sprite[] obstacle_sprites;
	private Body[] obstacle_bodies;
	private String location_name;
	private ITextureRegion[] mObstacleTextureRegions;
	/**
	 * Row x in pixels; it is added to each sprite's x when the bodies are placed.
	 */
	float obstacles_current_x = 0;
	/**
	 * Multiplier on GlobalData.move_speed_x that sets this row's scroll rate.
	 */
	private float obstacles_speed;
	/**
	 * Each row keeps its own count, so its update loops over its own arrays.
	 */
	private int numObstacles = 5;
	
	
	public Obstacles(int location, ArrayList<Integer> obstacle_numbers, ArrayList<Float> obstacles_x, float obstacles_y_offset, float obstacles_speed, float initial_x) {
		super();
		
		numObstacles = obstacle_numbers.size();
		this.obstacles_speed = obstacles_speed;
		
		this.obstacle_sprites = new Sprite[numObstacles];
		this.obstacle_bodies = new Body[numObstacles];

		// Locations 1 to 4 each pick a texture set and the name used in body file paths. Any other
		// value returns before any sprites or bodies are created.
		switch(location){
			case 1:
				mObstacleTextureRegions = new ITextureRegion[5];
				mObstacleTextureRegions[0] = ResourceManager.mJungleObstacle1TextureRegion;
				mObstacleTextureRegions[1] = ResourceManager.mJungleObstacle2TextureRegion;
				mObstacleTextureRegions[2] = ResourceManager.mJungleObstacle3TextureRegion;
				mObstacleTextureRegions[3] = ResourceManager.mJungleObstacle4TextureRegion;
				mObstacleTextureRegions[4] = ResourceManager.mJungleObstacle5TextureRegion;
				location_name = "jungle";
				break;
			case 2:
				mObstacleTextureRegions = new ITextureRegion[5];
				mObstacleTextureRegions[0] = ResourceManager.mDesertObstacle1TextureRegion;
				mObstacleTextureRegions[1] = ResourceManager.mDesertObstacle2TextureRegion;
				mObstacleTextureRegions[2] = ResourceManager.mDesertObstacle3TextureRegion;
				mObstacleTextureRegions[3] = ResourceManager.mDesertObstacle4TextureRegion;
				mObstacleTextureRegions[4] = ResourceManager.mDesertObstacle5TextureRegion;
				location_name = "desert";
				break;
			case 3:
				mObstacleTextureRegions = new ITextureRegion[5];
				mObstacleTextureRegions[0] = ResourceManager.mSnowObstacle1TextureRegion;
				mObstacleTextureRegions[1] = ResourceManager.mSnowObstacle2TextureRegion;
				mObstacleTextureRegions[2] = ResourceManager.mSnowObstacle3TextureRegion;
				mObstacleTextureRegions[3] = ResourceManager.mSnowObstacle4TextureRegion;
				mObstacleTextureRegions[4] = ResourceManager.mSnowObstacle5TextureRegion;
				location_name = "snow";
				break;
			case 4:
				mObstacleTextureRegions = new ITextureRegion[5];
				mObstacleTextureRegions[0] = ResourceManager.mCityObstacle1TextureRegion;
				mObstacleTextureRegions[1] = ResourceManager.mCityObstacle2TextureRegion;
				mObstacleTextureRegions[2] = ResourceManager.mCityObstacle3TextureRegion;
				mObstacleTextureRegions[3] = ResourceManager.mCityObstacle4TextureRegion;
				mObstacleTextureRegions[4] = ResourceManager.mCityObstacle5TextureRegion;
				location_name = "city";
				break;
			default:
				return;
		}
		for(int i=0; i<numObstacles; i++){
			// Example: obstacle number 3 uses texture index 2. The y value puts the sprite's
			// bottom edge at the screen bottom, plus obstacles_y_offset.
			obstacle_sprites[i] = new Sprite(obstacles_x.get(i),
					SceneManager.mScreenHeight - mObstacleTextureRegions[obstacle_numbers.get(i)-1].getHeight() + obstacles_y_offset,
					mObstacleTextureRegions[obstacle_numbers.get(i)-1],
					 
					SceneManager.mEngine.getVertexBufferObjectManager());
			attachChild(obstacle_sprites[i]);
		}
		
		for(int i=0; i<numObstacles ; i++)
		try {
			final PhysicsEditorLoader mPhysicsEditorLoader = new PhysicsEditorLoader();
			// Example: location 2 with obstacle number 3 loads
			// gfx/location2/desert_obstacle_3.xml.
			obstacle_bodies[i] = mPhysicsEditorLoader.load(SceneManager.mContext,SceneManager.mPhysicsWorld ,"gfx/location"+location+"/"+location_name+"_obstacle_"+ String.valueOf(obstacle_numbers.get(i))+".xml",obstacle_sprites[i],false,false);
			// Bodies start parked far away; the first update moves them onto their sprites.
			obstacle_bodies[i].setTransform(GlobalData.tooFar, GlobalData.tooFar, 0);
			// Tags the body with the string "obstacle" as its user data.
			obstacle_bodies[i].setUserData("obstacle");
		} catch (final IOException e) {
			e.printStackTrace();
		}
		float actual_x = (-initial_x);
		obstacles_current_x = actual_x;
		setX(actual_x);
	}

    @Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Body x includes the row offset because the sprites sit inside the row. The row's y is
		// never changed here, so y needs no offset. Dividing by 32 converts pixels to meters.
		for(int i=0; i<numObstacles; i++)
			obstacle_bodies[i].setTransform(((obstacle_sprites[i].getX())+obstacles_current_x+obstacle_sprites[i].getWidth()/2)/32f,(obstacle_sprites[i].getY()+obstacle_sprites[i].getHeight()/2)/32f,0);
		// Only whether there is movement is checked. The layer moves by obstacles_speed times
		// move_speed_x, to the left while move_speed_x is positive.
		if(GlobalData.move_direction_x != 0){
			// Example: with obstacles_speed 0.5 and move_speed_x 4, the row shifts 2 pixels left
			// per update.
			obstacles_current_x -= obstacles_speed*GlobalData.move_speed_x;
			setX(obstacles_current_x);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	
}
