/*
 * Builds and swaps the game's screens (loading, splash, main menu, level picker and gameplay) and
 * keeps in static fields the engine, camera, screen size, activity and live level entities that
 * other code reads. init must run before any scene is built, since every create method reads those
 * fields. setCurrentScene records the mode, disposes the old scene, calls one create method that
 * assigns current_scene, and hands that scene to the engine. loadLevel and reloadLevel attach
 * level entities to whatever current_scene holds, so the game scene must already be current.
 * pauseAllSounds records the music that was playing, and play_playing_musics later resumes exactly
 * that list.
 */
package ir.midetix.heli.rescue;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.billing.Billing;
import com.farsi.library.Farsi;

import ir.midetix.heli.rescue.game.Background;
import ir.midetix.heli.rescue.game.Chopper;
import ir.midetix.heli.rescue.game.Foreground;
import ir.midetix.heli.rescue.game.Hostages;
import ir.midetix.heli.rescue.game.Obstacles;
import ir.midetix.heli.rescue.game.Others;
import ir.midetix.heli.rescue.game.Rope;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Holds only static state and static methods, so one screen flow is shared by the whole process.
 */
public class SceneManager {
	public static Engine mEngine;
	public static int mScreenWidth;
	public static int mScreenHeight;
	public static BaseGameActivity mContext;
	public static Camera mCamera;
	/**
	 * Game-side overlay entity; each menu, level and game setup replaces it with a new instance
	 * wrapped in a fresh engine HUD.
	 */
	public static Hud mHud;
	
	/**
	 * Replaced, never reused, by createGameScene and resetGameScene, and registered as an update
	 * handler on the game scene so it only steps while that scene updates.
	 */
	public static PhysicsWorld mPhysicsWorld;

	/**
	 * Current level's entities; loadLevel creates them and reloadLevel detaches, disposes and
	 * recreates them.
	 */
	public static Chopper mChopper;
	public static Background mBackground;
	public static Obstacles mObstacles;	
	public static Others mOthers;
	public static Hostages mHostages;
	public static Foreground mForeground;
	public static Rope mRope;
	
    /**
     * The scene being built or shown; each create method assigns it before adding children, so
     * helpers that attach to current_scene reach the new scene.
     */
    public static Scene current_scene;
	public enum AllScenes{LOADING,SPLASH,MAIN,LEVELS,GAME}
	/**
	 * Set by setCurrentScene before the new scene is created.
	 */
	public static AllScenes current_mode=AllScenes.LOADING;
	
	/**
	 * Fetched from the activity when the game scene is created, so it is null until the first game
	 * starts.
	 */
	public static Vibrator vibrator;
	/**
	 * Stores the engine, screen size, activity and camera for later scene building, loads level
	 * data and starts billing; call once before setCurrentScene.
	 */
	public static void init(Engine pEngine,int pScreenWidth,int pScreenHeight,BaseGameActivity pContext,Camera pCamera){
		mEngine=pEngine;
		mScreenWidth=pScreenWidth;
		mScreenHeight=pScreenHeight;
		mContext=pContext;
		mCamera=pCamera;
		GlobalData.setLevelsData();
		//init billing
		Billing.init();
	}
	public static Scene setCurrentScene(AllScenes scene){
		// The mode is recorded first, so it already names the new screen while the create method
		// runs.
		current_mode=scene;
		try {
			// On the first call current_scene is still null; the catch swallows that exception and
			// any dispose failure, so switching always goes on.
			current_scene.dispose();
			System.gc();
		} catch (Exception e) {
			
		}
		switch (scene) {
		case LOADING:
			createLoadingScene();
			break;
		case SPLASH:
			createSplashScene();
			break;
		case MAIN:
			createMainScene();
			break;
		case LEVELS:
			createLevelsScene();				
			break;
		case GAME:
			createGameScene();				
			break;
		default:
			// Unreachable for the five enum values; if reached, the engine keeps its current
			// scene.
			return null;
		}
		// Each create method has assigned current_scene by now, so this shows the scene just
		// built.
		mEngine.setScene(current_scene);
		return current_scene;
	}
	
	/**
	 * An empty scene that loadGameResources later fills with a progress bar and black background.
	 */
	public static Scene createLoadingScene(){
		Scene mLoadingScene=new Scene();
		current_scene=mLoadingScene;
		return mLoadingScene;
	}
	
	public static Scene createSplashScene(){
		// create scene and set it as new scene
		Scene mSplashScene=new Scene();
		current_scene=mSplashScene;
		
		// Initial resources must load before the logo sprite below reads its texture region.
		ResourceManager.LoadInitialResources(mEngine, mContext);
		mSplashScene.setBackground(new org.andengine.entity.scene.background.Background(org.andengine.util.color.Color.WHITE));
		
		// create splash screen logo and attach it to scene
		Sprite mSplashLogoSprite=new Sprite(mScreenWidth/2f-155,mScreenHeight/2f-155, 300, 300, ResourceManager.mSplashLogoTextureRegion, mEngine.getVertexBufferObjectManager());
		mSplashScene.attachChild(mSplashLogoSprite);
		
		// start a thread to wait some seconds and then show the loading scene and load game resources
		new Thread(new Runnable() {			
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				SceneManager.setCurrentScene(AllScenes.LOADING);
				SceneManager.loadGameResources();
			}
		}).start();
		
		//init user data
		UserData.init();
		//get money from user data
		GameManager.mMoney=UserData.get_long("money", 0);
        
		return mSplashScene;
	}
    
	/**
	 * Builds the main menu: a full-screen background, five buttons with centered labels, lifetime
	 * rescue and time totals, and the menu HUD. It also starts menu music, counts visits for the
	 * rating prompt and may launch background checks.
	 */
	public static Scene createMainScene(){
		// create scene and set it as new scene
		Scene mMainScene=new Scene();
		current_scene=mMainScene;
		
		// create main background and attach it to scene
		Sprite mMainBackgroundSprite=new Sprite(0,0, mScreenWidth, mScreenHeight, ResourceManager.mMainBackgroundTextureRegion, mEngine.getVertexBufferObjectManager());
		SpriteBackground mMainBackground=new SpriteBackground(mMainBackgroundSprite);
		current_scene.setBackground(mMainBackground);		

		// The play button only reacts to action-down, plays the click sound and switches to the
		// level picker; the event is still passed on to the base button.
		ButtonSprite mPlayButton=new ButtonSprite(mScreenWidth-150,mScreenHeight-310 , ResourceManager.mMainButtonSpriteSheetTextureRegion, mEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					ResourceManager.mClickSound.play();
					SceneManager.setCurrentScene(AllScenes.LEVELS);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		
		ButtonSprite mAboutButton=new AboutButton(mScreenWidth-150,mScreenHeight-70, ResourceManager.mMainButtonSpriteSheetTextureRegion, mEngine.getVertexBufferObjectManager());
		
		ButtonSprite mShopButton=new ShopButton(mScreenWidth-150,mScreenHeight-250, ResourceManager.mMainButtonSpriteSheetTextureRegion, mEngine.getVertexBufferObjectManager());
		
		// Spinner passed to the scores button; it turns 2 degrees per frame while visible and
		// resets to 0 while hidden, and starts hidden.
		final Sprite loadingSpriteSheet=new Sprite(mScreenWidth/2f-50, mScreenHeight/2f-50, 100, 100, ResourceManager.mLoadingTextureRegion, mEngine.getVertexBufferObjectManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(this.isVisible()){
					setRotation(getRotation()+2);
				}else{
					setRotation(0);
				}				
			}
		};
		loadingSpriteSheet.setVisible(false);
		
		current_scene.attachChild(loadingSpriteSheet);
		// Each visit to the menu reopens the scores list at its first page.
		GlobalData.current_scores_page=0;
		
		ButtonSprite mScoresButton=new ScoresButton(mScreenWidth-150,mScreenHeight-190, ResourceManager.mMainButtonSpriteSheetTextureRegion, mEngine.getVertexBufferObjectManager(), loadingSpriteSheet);
		
		ButtonSprite mSettingsButton=new SettingsButton(mScreenWidth-150,mScreenHeight-130, ResourceManager.mMainButtonSpriteSheetTextureRegion, mEngine.getVertexBufferObjectManager());
		
		//Buttons Sprite
		Text startGameText=new Text(3, 3, ResourceManager.mBYekanFont, Farsi.Convert("\u0634\u0631\u0648\u0639 \u0628\u0627\u0632\u06cc"), 15, mEngine.getVertexBufferObjectManager()){
			          @Override
			          protected void onManagedUpdate(float pSecondsElapsed) {
			              setVisible(true);
			              setX((mPlayButton.getWidth()/2f)-(getWidth()/2f));
			              setY((mPlayButton.getHeight()/2f)-(getHeight()/2f));
			              super.onManagedUpdate(pSecondsElapsed);
			          }
			      };
		Text AboutText=new Text(3, 3, ResourceManager.mBYekanFont, Farsi.Convert("\u062f\u0631\u0628\u0627\u0631\u0647"), 15, mEngine.getVertexBufferObjectManager()){
			          @Override
			          protected void onManagedUpdate(float pSecondsElapsed) {
			              setVisible(true);
			              setX((mAboutButton.getWidth()/2f)-(getWidth()/2f));
			              setY((mAboutButton.getHeight()/2f)-(getHeight()/2f));
			              super.onManagedUpdate(pSecondsElapsed);
			          }
			      };
	    Text mShopText=new Text(3, 3, ResourceManager.mBYekanFont, Farsi.Convert("\u0641\u0631\u0648\u0634\u06af\u0627\u0647"), 15, mEngine.getVertexBufferObjectManager()){
			          @Override
			          protected void onManagedUpdate(float pSecondsElapsed) {
			              setVisible(true);
			              setX((mShopButton.getWidth()/2f)-(getWidth()/2f));
			              setY((mShopButton.getHeight()/2f)-(getHeight()/2f));
			              super.onManagedUpdate(pSecondsElapsed);
			          }
			      };
	    Text scoresText=new Text(3, 3, ResourceManager.mBYekanFont, Farsi.Convert("\u0627\u0645\u062a\u06cc\u0627\u0632\u0627\u062a"), 15, mEngine.getVertexBufferObjectManager()){
			          @Override
			          protected void onManagedUpdate(float pSecondsElapsed) {
			              setVisible(true);
			              setX((mScoresButton.getWidth()/2f)-(getWidth()/2f));
			              setY((mScoresButton.getHeight()/2f)-(getHeight()/2f));
			              super.onManagedUpdate(pSecondsElapsed);
			          }
			      };	      
	    Text settingsText=new Text(3, 3, ResourceManager.mBYekanFont, Farsi.Convert("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a"), 15, mEngine.getVertexBufferObjectManager()){
			          @Override
			          protected void onManagedUpdate(float pSecondsElapsed) {
			              setVisible(true);
			              setX((mSettingsButton.getWidth()/2f)-(getWidth()/2f));
			              setY((mSettingsButton.getHeight()/2f)-(getHeight()/2f));
			              super.onManagedUpdate(pSecondsElapsed);
			          }
			      };
	    //EndButtonsSprite     
	    
	    startGameText.setVisible(false);
	    AboutText.setVisible(false);
	    mShopText.setVisible(false);
	    scoresText.setVisible(false);
	    settingsText.setVisible(false);
	    
	    mAboutButton.attachChild(AboutText);
	    mPlayButton.attachChild(startGameText);
	    mShopButton.attachChild(mShopText);
	    mScoresButton.attachChild(scoresText);
	    mSettingsButton.attachChild(settingsText);
	    
	    // Buttons react only once registered as touch areas; ScoresButton and the others receive
	    // events through this registration.
	    current_scene.registerTouchArea(mPlayButton);
	    current_scene.registerTouchArea(mAboutButton);
	    current_scene.registerTouchArea(mShopButton);
	    current_scene.registerTouchArea(mScoresButton);
	    current_scene.registerTouchArea(mSettingsButton);
	    
	    // Binds a touch to the area it started on, so the button gets the release even if the
	    // finger slides off.
	    current_scene.setTouchAreaBindingOnActionDownEnabled(true);
	    
	    current_scene.attachChild(mPlayButton);
	    current_scene.attachChild(mAboutButton);
	    current_scene.attachChild(mShopButton);
	    current_scene.attachChild(mScoresButton);
	    current_scene.attachChild(mSettingsButton);
	    
	    // create Hostages Rescued and time sprite sheets
	    int number_of_recued_hostages=0;
	    int seconds=0;
	    for(int i=0;i<GlobalData.levels_data.length;i++){
	    	number_of_recued_hostages+=GlobalData.levels_data[i].getNumHostagesEvacuated();
	    	seconds+=GlobalData.levels_data[i].get_total_time();
	    }
	    
	    final Sprite hostagesfreeSprite=new Sprite(10, 83, ResourceManager.mHostagesFreeHUDTextureRegion, mEngine.getVertexBufferObjectManager());
	    
	    // Placed 10 pixels right of its icon; each frame it shows itself and sets y to the icon's
	    // vertical middle minus 10.
	    Text hostagesfreeText=new Text(hostagesfreeSprite.getX()+hostagesfreeSprite.getWidth()+10,hostagesfreeSprite.getY(), ResourceManager.mBYekanFont, number_of_recued_hostages+"", 10, mEngine.getVertexBufferObjectManager()) {
	    	          @Override
	    	          protected void onManagedUpdate(float pSecondsElapsed) {
	    	              setVisible(true);
	    	              setY(hostagesfreeSprite.getY()+(hostagesfreeSprite.getHeight()/2f)-(10));
	    	          }
	    	      };
	    	      
	    hostagesfreeText.setVisible(false);
	    
	    final Sprite mytimeSprite=new ClockSprite(130, 83, ResourceManager.mClockTextureRegion, mEngine.getVertexBufferObjectManager());
	    
	    // Registered on the scene so the clock icon gets touches like the buttons.
	    mMainScene.registerTouchArea(mytimeSprite);
	    
	    Text myTimeText=new Text(mytimeSprite.getX()+mytimeSprite.getWidth()+10,mytimeSprite.getY(), ResourceManager.mBYekanFont,seconds+"", 10, mEngine.getVertexBufferObjectManager()) {
	    	          @Override
	    	          protected void onManagedUpdate(float pSecondsElapsed) {
	    	              setVisible(true);
	    	              setY(mytimeSprite.getY()+(mytimeSprite.getHeight()/2f)-(10));
	    	          }
	    	      };
	    	      
	    myTimeText.setVisible(false);
	    
	    mMainScene.attachChild(mytimeSprite);
	    mMainScene.attachChild(myTimeText);
	    
	    mMainScene.attachChild(hostagesfreeSprite);
	    mMainScene.attachChild(hostagesfreeText);
	    
	    // The engine HUD wraps a new game Hud and replaces whatever HUD the camera held before.
	    HUD mHUD=new HUD();
        mHud=new Hud();
        mHUD.attachChild(mHud);
        mCamera.setHUD(mHUD);
        
        //play menu music
        if(!ResourceManager.mMenuMusic.isPlaying()){
        	ResourceManager.mMenuMusic.seekTo(0);
            ResourceManager.mMenuMusic.setVolume(0);
            ResourceManager.mMenuMusic.setLooping(true);
            ResourceManager.mMenuMusic.play();
            mContext.runOnUiThread(new MenuMusicVolumeUp());
        }
        
        //show "please vote to us" dialog each 6 times
        int number_of_visit=UserData.get_int("votenumber_", 0)+1;
        UserData.set_int("votenumber_", number_of_visit);
        if(number_of_visit%GlobalData.times_to_request_vote==0 && !UserData.get_boolean("vote_", false)){
        	mContext.runOnUiThread(new RatingRequest());
        }
        
        // The message check runs on its own thread, and only when a stored id is present.
        final String uid=UserData.get_String("unique_id", "");
        if(!uid.equals("")){
        new Thread(new MakerMessageCheck(uid)).start();
        }
        
        //check for an update
        if(Math.round(Math.random()*4)==2){
        new Thread(new UpdateCheck()).start();
        }
	    
        return mMainScene;
	}
    
	/**
	 * Builds the level picker around a LevelManager, which is both a child entity and the scene
	 * touch listener. It opens on the stored current section, defaulting to 1. It replaces the
	 * HUD, stops in-game sounds and starts menu music if it is not already playing.
	 */
	public static Scene createLevelsScene(){
        Scene mLevelsScene=new Scene();
        current_scene=mLevelsScene;
                
        //create gameData in GameManager
        GameManager.init();
        
        LevelManager mLevelManager=new LevelManager(4,4,180,UserData.get_int("current_section", 1));
        mLevelsScene.attachChild(mLevelManager);        
        mLevelsScene.setOnSceneTouchListener(mLevelManager);
        mLevelsScene.setTouchAreaBindingOnActionDownEnabled(true);
        
        HUD mHUD=new HUD();
        mHud=new Hud();
        mHUD.attachChild(mHud);
        mCamera.setHUD(mHUD);
        
        //stop air nuke, gas alarm and chopper sounds
        if(ResourceManager.mGasAlarmMusic!=null){
	        if(ResourceManager.mGasAlarmMusic.isPlaying()){
		        	ResourceManager.mGasAlarmMusic.seekTo(0);
		            ResourceManager.mGasAlarmMusic.pause();
		    }
        }
    	if(ResourceManager.mAirNukeMusic!=null){
	        if(ResourceManager.mAirNukeMusic.isPlaying()){
		        	ResourceManager.mAirNukeMusic.seekTo(0);
		        	ResourceManager.mAirNukeMusic.pause();
		    }
	    }
    	if(ResourceManager.mChopperMusic!=null){
	        if(ResourceManager.mChopperMusic.isPlaying()){
		        	ResourceManager.mChopperMusic.seekTo(0);
		        	ResourceManager.mChopperMusic.pause();
		    }
	    }
        //play menu music
        if(!ResourceManager.mMenuMusic.isPlaying()){
        	ResourceManager.mMenuMusic.seekTo(0);
            ResourceManager.mMenuMusic.setVolume(0);
            ResourceManager.mMenuMusic.setLooping(true);
            ResourceManager.mMenuMusic.play();
            mContext.runOnUiThread(new MenuMusicVolumeUp());
        }
        //stop fly by sound
        if(ResourceManager.mFlyByMusic!=null){
        if(ResourceManager.mFlyByMusic.isPlaying()){
        	ResourceManager.mFlyByMusic.seekTo(0);
        	ResourceManager.mFlyByMusic.pause();
        }
        }
        //stop Shahin21 sound
        if(ResourceManager.mShahin21Music!=null){
        if(ResourceManager.mShahin21Music.isPlaying()){
        	ResourceManager.mShahin21Music.seekTo(0);
        	ResourceManager.mShahin21Music.pause();
        }
        }
        return mLevelsScene;
	}
	
	/**
	 * Splits a level number into a section of four and a position, but loadLevel(section, level)
	 * rebuilds (section-1)*4+level, which gives back the same number. Level 6 becomes section 2,
	 * position 2, then 4+2=6; level 4 becomes section 2, position 0, then 4.
	 */
	public static void loadLevel(int level){
		int s=level/4;
		int l=level-(s*4);
		loadLevel(s+1, l);
	}
	
	/**
	 * Turns section and position into a 1-based level number, reads the owned items, shows
	 * one-time help dialogs, sizes capacity and fuel, then builds the level's entities from
	 * levels_data[number-1] and attaches them to current_scene. Section 2, level 3 gives level 7
	 * and index 6.
	 */
	public static void loadLevel(int section,int level){
		int mLevelNum=(section-1)*4+level;
		
		//is shot enabled
	    GameManager.is_shot_enabled=UserData.get_boolean("item_shot", false);
		
	    //is bombardment available
	    GameManager.is_bomb_available=UserData.get_boolean("item_bombardment", false);
	    
	    //is shield enabled
	    GameManager.is_shield_enabled=UserData.get_boolean("item_shield", false);
		
		//show appropriate tutorials
		if(mLevelNum==1){
			//HQ
			if(!UserData.get_boolean("hq_help", false)){
				// The flag is saved before the dialog is queued, so each help dialog shows at most
				// once even if the level is loaded again before it appears. Dialogs are posted to
				// the UI thread because this can run off it.
				UserData.set_boolean("hq_help", true);
				mContext.runOnUiThread(new Runnable() {				
					public void run() {
						mContext.showDialog(96);
					}
				});
			}
		}else if(mLevelNum==2){
			//refill
			if(!UserData.get_boolean("refill_help", false)){
				UserData.set_boolean("refill_help", true);
				mContext.runOnUiThread(new Runnable() {				
					public void run() {
						mContext.showDialog(97);
					}
				});
			}
		}else if(mLevelNum==4){
			//machine gun
			if((!UserData.get_boolean("machinegun_help", false)) && (!GameManager.is_shot_enabled) && GameManager.mMoney<2000){
				UserData.set_boolean("machinegun_help", true);
				mContext.runOnUiThread(new Runnable() {				
					public void run() {
						mContext.showDialog(98);
					}
				});
			}
		}
		//bombardment
		if(GameManager.is_bomb_available){
			if(!UserData.get_boolean("bombardment_help", false)){
				UserData.set_boolean("bombardment_help", true);
				mContext.runOnUiThread(new Runnable() {				
					public void run() {
						mContext.showDialog(99);
					}
				});
			}
		}
		
		// Stored so reloadLevel can rebuild the same level later.
		GlobalData.current_level=mLevelNum;
		Level mLevel=GlobalData.levels_data[mLevelNum-1];
		//init items
		//if more capacity is available
		if(UserData.get_boolean("item_morecapacity", false)){
			// Capacity is 4 hostages with the capacity item and 2 without; fuel and max fuel are
			// 200 with the bigger tank and 100 without.
			GameManager.maxNumHostagesInChopper=4;
		}else{
			GameManager.maxNumHostagesInChopper=2;
		}
		//if bigger tank is available
		if(UserData.get_boolean("item_biggertank", false)){
			GameManager.mFuel=200;
			GameManager.mMaxFuel=200;
		}else{
			GameManager.mFuel=100;
			GameManager.mMaxFuel=100;
		}
		
		mChopper=new Chopper(mLevel.chopper_x,mLevel.chopper_y,mLevel.chopper_speed);
		
		mBackground=new Background(mLevel.location,mLevel.background_back_y_offset,mLevel.background_middle_y_offset,mLevel.background_front_p1_y_offset,mLevel.background_front_p2_y_offset,mLevel.background_front_pieces_distance,mLevel.background_front_initial_x,mLevel.background_ground_offset,mLevel.background_back_speed,mLevel.background_middle_speed,mLevel.background_front_speed,mLevel.background_gwidth,mLevel.initial_x);
		
		mObstacles=new Obstacles(mLevel.location,mLevel.obstacles_numbers,mLevel.obstacles_x,mLevel.obstacles_y,mLevel.obstacles_speed,mLevel.initial_x);		
		
		mOthers=new Others(mLevel.location,mLevel.others_type,mLevel.others_x,mLevel.others_y,mLevel.others_speed,mLevel.others_tanks_y,mLevel.others_mls_y,mLevel.initial_x);

		mHostages=new Hostages(mLevel.hostages_x, mLevel.hostages_y, mLevel.hostages_type, mLevel.initial_x);
		
		mForeground=new Foreground(mLevel.location,mLevel.initial_x);
		
	    // Attach order sets draw order, since later children draw on top: background, obstacles,
	    // others, hostages, chopper, then foreground over everything.
	    current_scene.attachChild(mBackground);
	    current_scene.attachChild(mObstacles);
	    current_scene.attachChild(mOthers);
	    current_scene.attachChild(mHostages);
	    current_scene.attachChild(mChopper);
	    current_scene.attachChild(mForeground);
	    
		HUD mHUD=new HUD();
        mHud=new Hud();
        mHUD.attachChild(mHud);
        mCamera.setHUD(mHUD);
	}
	
	/**
	 * Restarts the level in current_level without changing scenes. It reapplies item effects,
	 * zeroes the elapsed time, detaches and disposes each existing level entity, and builds and
	 * attaches fresh ones in the same order as loadLevel. Unlike loadLevel, it shows no help
	 * dialogs and keeps the current HUD.
	 */
	public static void reloadLevel(){
		Level mLevel=GlobalData.levels_data[GlobalData.current_level-1];
		//init items
		//is shot enabled
	    GameManager.is_shot_enabled=UserData.get_boolean("item_shot", false);
		
	    //is bombardment available
	    GameManager.is_bomb_available=UserData.get_boolean("item_bombardment", false);
	    
	    //is shield enabled
	    GameManager.is_shield_enabled=UserData.get_boolean("item_shield", false);
		
		//if more capacity is available
		if(UserData.get_boolean("item_morecapacity", false)){
			GameManager.maxNumHostagesInChopper=4;
		}else{
			GameManager.maxNumHostagesInChopper=2;
		}
		//if bigger tank is available
		if(UserData.get_boolean("item_biggertank", false)){
			GameManager.mFuel=200;
			GameManager.mMaxFuel=200;
		}else{
			GameManager.mFuel=100;
			GameManager.mMaxFuel=100;
		}
		
		GlobalData.levelElapsedTime=0;
		
		//remove old objects from scene and dispose them
		boolean gcreq=false;
		if(mChopper!=null){
			current_scene.detachChild(mChopper);
			mChopper.dispose();
			gcreq=true;
		}
		
		if(mBackground!=null){
			current_scene.detachChild(mBackground);
			mBackground.dispose();
			gcreq=true;
		}
		if(mObstacles!=null){
			current_scene.detachChild(mObstacles);
			mObstacles.dispose();
			gcreq=true;
		}
		if(mOthers!=null){
			current_scene.detachChild(mOthers);
			mOthers.dispose();
			gcreq=true;
		}
		if(mHostages!=null){
			current_scene.detachChild(mHostages);
			mHostages.dispose();
			gcreq=true;
		}
		if(mForeground!=null){
			current_scene.detachChild(mForeground);
			mForeground.dispose();
			gcreq=true;
		}
		if(gcreq){
			System.gc();
		}

		mChopper=new Chopper(mLevel.chopper_x,mLevel.chopper_y,mLevel.chopper_speed);
		
		mBackground=new Background(mLevel.location,mLevel.background_back_y_offset,mLevel.background_middle_y_offset,mLevel.background_front_p1_y_offset,mLevel.background_front_p2_y_offset,mLevel.background_front_pieces_distance,mLevel.background_front_initial_x,mLevel.background_ground_offset,mLevel.background_back_speed,mLevel.background_middle_speed,mLevel.background_front_speed,mLevel.background_gwidth,mLevel.initial_x);
		
		mObstacles=new Obstacles(mLevel.location,mLevel.obstacles_numbers,mLevel.obstacles_x,mLevel.obstacles_y,mLevel.obstacles_speed,mLevel.initial_x);		
		
		mOthers=new Others(mLevel.location,mLevel.others_type,mLevel.others_x,mLevel.others_y,mLevel.others_speed,mLevel.others_tanks_y,mLevel.others_mls_y,mLevel.initial_x);

		mHostages=new Hostages(mLevel.hostages_x, mLevel.hostages_y, mLevel.hostages_type, mLevel.initial_x);
		
		mForeground=new Foreground(mLevel.location,mLevel.initial_x);
		
	    // Same order as in loadLevel, so the restarted level layers the same way.
	    current_scene.attachChild(mBackground);
	    current_scene.attachChild(mObstacles);
	    current_scene.attachChild(mOthers);
	    current_scene.attachChild(mHostages);
	    current_scene.attachChild(mChopper);
	    current_scene.attachChild(mForeground);
	}
	
	
	/**
	 * Builds the gameplay scene: firing by touch, the analog joystick as a child scene, reset
	 * movement state, a new physics world, and in-game sounds. Level entities are added afterwards
	 * by loadLevel.
	 */
	public static Scene createGameScene(){
		Scene mGameScene=new Scene() {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(GameManager.game_status==GameManager.GameStatus.RUN)
				{
					super.onManagedUpdate(pSecondsElapsed);
				}
			}
		};
		current_scene=mGameScene;
		
		mGameScene.setOnSceneTouchListener(new IOnSceneTouchListener() {			
			public boolean onSceneTouchEvent(Scene mgScene,TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.isActionDown()){
					// With joystick_place 0 the stick sits on the left, so firing starts on a
					// press in the right 100-pixel strip. Otherwise it starts in the left strip.
					// Both exclude the top and bottom 100 pixels.
					if(UserData.get_int("joystick_place", 0)==0){
						if(pSceneTouchEvent.getX()>mScreenWidth-100 && pSceneTouchEvent.getY()<mScreenHeight-100 && pSceneTouchEvent.getY()>100)
							mChopper.shot(true);						
					}else{
						if(pSceneTouchEvent.getX()<100 && pSceneTouchEvent.getY()<mScreenHeight-100 && pSceneTouchEvent.getY()>100)
							mChopper.shot(true);
					}
				}else if(pSceneTouchEvent.isActionUp()||pSceneTouchEvent.isActionCancel()||pSceneTouchEvent.isActionOutside()){
					mChopper.shot(false);
				}
				// Every touch counts as handled, whether or not it started firing.
				return true;
			}
		});	
		
		// Placed 40 pixels from the left edge, or 160 from the right, and 30 pixels above the
		// bottom edge.
		@SuppressWarnings("deprecation")
		AnalogOnScreenControl mAnalogController=new AnalogOnScreenControl(
				(UserData.get_int("joystick_place", 0)==0?40:mScreenWidth-160), 
				mScreenHeight-ResourceManager.mControlBaseTextureRegion.getHeight()-30, 
				mCamera, 
				ResourceManager.mControlBaseTextureRegion, 
				ResourceManager.mKnobTextureRegion, 
				0.05f, 
				mEngine.getVertexBufferObjectManager(), 
				new AnalogOnScreenControl.IAnalogOnScreenControlListener(){					
					public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY) {
						// Each axis maps to -1, 0 or 1 with a dead zone of 0.25: x = 0.3 gives 1,
						// x = -0.2 gives 0 and x = -0.6 gives -1.
						if(pValueX>0.25f){
							GlobalData.controller_direction_x=1;
						}else if(pValueX<-0.25f){
							GlobalData.controller_direction_x=-1;
						}else
							GlobalData.controller_direction_x=0;
						
						if(pValueY>0.25f){
							GlobalData.controller_direction_y=1;
						}else if(pValueY<-0.25f){
							GlobalData.controller_direction_y=-1;
						}else
							GlobalData.controller_direction_y=0;
					}

					@Override
					public void onControlClick(
							AnalogOnScreenControl pAnalogOnScreenControl) {
						
					}	
				}
		);
		
		mAnalogController.getControlKnob().setScale(1.5f);
		mAnalogController.getControlBase().setScale(1.45f);
		// Called after scaling so the knob is placed again relative to the enlarged base.
		mAnalogController.refreshControlKnobPosition();
		
		// As a child scene the joystick draws and takes touches over the game scene.
		mGameScene.setChildScene(mAnalogController);
	    
	    // Clears hostage, background-blocking and movement state left over from a previous game so
	    // the new one starts still and empty.
	    GameManager.hostages_in_chopper.clear();
	    GameManager.numHostagesInChopper=0;
	    Background.dont_move_left=false;
	    Background.dont_move_right=false;
	    GlobalData.move_direction_x=0;
	    GlobalData.move_speed_x=0;
	    GlobalData.move_speed_y=0;
	    GlobalData.controller_direction_x=0;
	    GlobalData.controller_direction_y=0;
	    // Steps 60 times a second with zero gravity and sleeping disabled, and updates only
	    // through the scene, so it pauses with the status check above.
	    mPhysicsWorld=new FixedStepPhysicsWorld(60, new Vector2(0,0), false,0,1);
	    mGameScene.registerUpdateHandler(mPhysicsWorld);
	    
	    // Looping is set after play starts, and the menu music is rewound and paused so it
	    // restarts from the beginning in the menus.
	    ResourceManager.mAirNukeMusic.play();
	    ResourceManager.mChopperMusic.play();
	    ResourceManager.mAirNukeMusic.setLooping(true);
	    ResourceManager.mChopperMusic.setLooping(true);
	    
	    if(ResourceManager.mMenuMusic.isPlaying()){
        	ResourceManager.mMenuMusic.seekTo(0);
        	ResourceManager.mMenuMusic.pause();
        }
	    
	    vibrator=(Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);		
		
		return mGameScene;
	}
	
	/**
	 * Clears movement and hostage state and replaces the physics world. All bodies in the old
	 * world are destroyed and its connectors cleared, then a new world is registered on
	 * current_scene. It also stops and rewinds the fly-by and Shahin21 sounds. Unlike
	 * createGameScene, it reuses the existing scene.
	 */
	public static void resetGameScene(){
		
		GameManager.hostages_in_chopper.clear();
	    GameManager.numHostagesInChopper=0;
	    Background.dont_move_left=false;
	    Background.dont_move_right=false;
	    GlobalData.move_direction_x=0;
	    GlobalData.move_speed_x=0;
	    GlobalData.move_speed_y=0;
	    GlobalData.controller_direction_x=0;
	    GlobalData.controller_direction_y=0;
		
		if(mPhysicsWorld!=null){
			
			// The old world is unregistered first so it receives no update while its bodies are
			// destroyed.
			current_scene.unregisterUpdateHandler(mPhysicsWorld);
			
			if(mPhysicsWorld!=null){
			    for(Body b:mPhysicsWorld.getBodies())
			    {
			        if(b!=null){
	                    mPhysicsWorld.destroyBody(b);
			        }
			    }
			    mPhysicsWorld.reset();
			    mPhysicsWorld.clearPhysicsConnectors();
			    System.gc();
			}
		}
		
		// Same settings as in createGameScene.
		mPhysicsWorld=new FixedStepPhysicsWorld(60, new Vector2(0,0), false,0,1);
	    current_scene.registerUpdateHandler(mPhysicsWorld);
	    
	    if(ResourceManager.mFlyByMusic.isPlaying()){
	    	ResourceManager.mFlyByMusic.seekTo(0);
	    	ResourceManager.mFlyByMusic.pause();
	    }
	    if(ResourceManager.mShahin21Music.isPlaying()){
	    	ResourceManager.mShahin21Music.seekTo(0);
	    	ResourceManager.mShahin21Music.pause();
	    }
	}
	
	/**
	 * Resets game data and shows a white progress bar that starts at width 0, 50 pixels from the
	 * left and 100 from the bottom, on a black background. A ResourceLoader on a new thread
	 * receives the bar and its full width. Call it while the loading scene is current.
	 */
	public static void loadGameResources(){
		GameManager.init();
		// Full width leaves a 50-pixel margin on each side: an 800-pixel screen gives 700.
		float loading_rec_max_width=mScreenWidth-100;
	    final Rectangle loading_rec = new Rectangle(50, mScreenHeight-100, 0, 50, mEngine.getVertexBufferObjectManager());
	    current_scene.attachChild(loading_rec);
	    loading_rec.setColor(org.andengine.util.color.Color.WHITE);
	    
	    current_scene.setBackgroundEnabled(true);
	    current_scene.setBackground(new org.andengine.entity.scene.background.Background(org.andengine.util.color.Color.BLACK));
	    
	    new Thread(new ResourceLoader(loading_rec, loading_rec_max_width)).start();
	}
	
	/**
	 * Sets the volume of every listed sound and music object to 0 without pausing any of them.
	 */
	public static void muteAllSounds(){
        ResourceManager.mGasAlarmMusic.setVolume(0);
        ResourceManager.mAirNukeMusic.setVolume(0);
        ResourceManager.mChopperMusic.setVolume(0);
        ResourceManager.mChopperShotMusic.setVolume(0);
        ResourceManager.mExplosionSound.setVolume(0);
        ResourceManager.mTankShotSound.setVolume(0);
        ResourceManager.mMissleLauncherShotSound.setVolume(0);
        ResourceManager.mMenuMusic.setVolume(0);
        ResourceManager.mSuccessSound.setVolume(0);
        ResourceManager.mClickSound.setVolume(0);
        ResourceManager.mFlyByMusic.setVolume(0);
        ResourceManager.mShahin21Music.setVolume(0);
	}
	
	/**
	 * Restores the working volumes: air nuke music at 0.5, Shahin21 at 0.4 and everything else at
	 * 1.
	 */
	public static void unmuteAllSounds(){
        ResourceManager.mGasAlarmMusic.setVolume(1);
        ResourceManager.mAirNukeMusic.setVolume(0.5f);
        ResourceManager.mChopperMusic.setVolume(1);
        ResourceManager.mChopperShotMusic.setVolume(1);
        ResourceManager.mExplosionSound.setVolume(1);
        ResourceManager.mTankShotSound.setVolume(1);
        ResourceManager.mMissleLauncherShotSound.setVolume(1);
        ResourceManager.mMenuMusic.setVolume(1);
        ResourceManager.mSuccessSound.setVolume(1);
        ResourceManager.mClickSound.setVolume(1);
        ResourceManager.mFlyByMusic.setVolume(1);
        ResourceManager.mShahin21Music.setVolume(0.4f);
	}
	
	/**
	 * Replaces the saved list with only the music objects playing right now, pausing each one. The
	 * gas alarm is also set to volume 0. Sound effects are not paused or recorded.
	 */
	public static void pauseAllSounds(){
		GlobalData.playing_musics=new ArrayList<>();
		if(ResourceManager.mGasAlarmMusic.isPlaying()){
			ResourceManager.mGasAlarmMusic.pause();
			ResourceManager.mGasAlarmMusic.setVolume(0);
			GlobalData.playing_musics.add(ResourceManager.mGasAlarmMusic);
		}
		if(ResourceManager.mAirNukeMusic.isPlaying()){
			ResourceManager.mAirNukeMusic.pause();
			GlobalData.playing_musics.add(ResourceManager.mAirNukeMusic);
		}
		if(ResourceManager.mChopperMusic.isPlaying()){
			ResourceManager.mChopperMusic.pause();
			GlobalData.playing_musics.add(ResourceManager.mChopperMusic);
		}
		if(ResourceManager.mChopperShotMusic.isPlaying()){
			ResourceManager.mChopperShotMusic.pause();
			GlobalData.playing_musics.add(ResourceManager.mChopperShotMusic);
		}
		if(ResourceManager.mMenuMusic.isPlaying()){
			ResourceManager.mMenuMusic.pause();
			GlobalData.playing_musics.add(ResourceManager.mMenuMusic);
		}
		if(ResourceManager.mFlyByMusic.isPlaying()){
			ResourceManager.mFlyByMusic.pause();
			GlobalData.playing_musics.add(ResourceManager.mFlyByMusic);
		}
		if(ResourceManager.mShahin21Music.isPlaying()){
			ResourceManager.mShahin21Music.pause();
			GlobalData.playing_musics.add(ResourceManager.mShahin21Music);
		}		
	}
	
	/**
	 * Resumes only what the last pauseAllSounds recorded, then restores volumes unless the stored
	 * mute flag is set. When muted, the volumes left by muting stay in place.
	 */
	public static void play_playing_musics(){
		for(int i=0;i<GlobalData.playing_musics.size();i++){
			GlobalData.playing_musics.get(i).play();
		}
		if(!UserData.get_boolean("mute", false)){
			unmuteAllSounds();
		}
	}
	
}
