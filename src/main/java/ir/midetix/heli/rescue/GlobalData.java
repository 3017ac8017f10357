/*
 * Holds process-wide static state for the game: helicopter movement tuning values, scoreboard
 * paging, the text, listeners and cancelable flag of an alert dialog, a table of level layouts,
 * and the shop entries. The level table is built lazily by setLevelsData from
 * SceneManager.mScreenWidth, so that width has to be set before the first call. Helpers check
 * network connectivity by falling back from Wi-Fi to mobile to the active network, hash a string
 * to lowercase MD5 hex, and build a random ID from that hash. Every member is static, so all
 * callers read and write one shared copy.
 */
package ir.midetix.heli.rescue;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.andengine.audio.music.Music;

public class GlobalData {

	
	/**
	 * Fixed vertical acceleration. Unlike move_Acc_Y below it is final and cannot be tuned at run
	 * time.
	 */
	public static final float ground_Acc_Y = 0.03f;
	/**
	 * Score list shared across screens. It stays null until some caller assigns it, so readers
	 * must check for null first.
	 */
	public static List <ir.midetix.heli.rescue.Score> scores;
	/**
	 * gives current page of scorelist, default is 0.
	 */
	public static int current_scores_page=0;
	/**
	 * Rows per scoreboard page. Paired with current_scores_page, page p covers rows p*10 up to
	 * p*10+9.
	 */
	protected static final int scorelist_numrowsinpage=10;
	/**
	 * Endpoints for scores and billing, built at compile time. As final constants they cannot be
	 * changed without a rebuild.
	 */
	public static final String score_server_address="http://games.example/helirescue/scores.php";
	public static final String billing_server_address="http://games.example/helirescue/billing.php";
	
	/**
	 * Version string of this build. It sits beside the update endpoints below, so a caller can
	 * compare it against a version reported by the server.
	 */
	public static final String current_version="1.2.6";
	public static final String update_file_address="http://games.example/helirescue/";
	/**
	 * Count constant kept as a final int. The shown code does not read it.
	 */
	public static final int times_to_request_vote=6;

	public static final String update_server_address="http://games.example/helirescue/update.php";
	public static final String package_name="ir.midetix.heli.rescue";
	
	/**
	 * Current alert dialog content. A caller fills these strings, listeners and the cancelable
	 * flag, then the code that shows the dialog reads them. The empty-string defaults mean an
	 * unset dialog has blank text rather than null.
	 */
	public static String current_alert_dialog_message="";
	public static String current_alert_dialog_title="";
	public static String current_alert_dialog_posetive_text="";
	public static String current_alert_dialog_negative_text="";
	
	/**
	 * Listeners for the dialog buttons. They stay null until assigned, so the dialog builder
	 * receives null for any button that was never set.
	 */
	public static DialogInterface.OnClickListener current_alert_dialog_posetive_listener;
	public static DialogInterface.OnClickListener current_alert_dialog_negative_listener;
	
	/**
	 * Defaults to true. A caller that needs a dialog the user cannot dismiss must set it to false,
	 * and set it back afterwards, because the value persists for later dialogs.
	 */
	public static boolean current_alert_dialog_is_cancelebale=true;
	
	/**
	 * Fuel threshold that is not final, so it can be adjusted at run time.
	 */
	public static float fuel_alarm=30;
	
	/**
	 * Returns the current counter and then increments it. Starting at 200, the first call gives
	 * 200 and the next gives 201, so IDs never repeat within a process unless the int overflows.
	 */
	public static int genearte_id(){
		return alert_dialog_id_gen++;
	}
	/**
	 * Mirrors genearte_id but counts down. It returns -1, then -2, and so on, so these IDs never
	 * collide with the positive range that starts at 200.
	 */
	public static int genearte_negative_id(){
		return alert_dialog_negative_id_gen--;
	}
	
	/**
	 * Declared after the methods that use it. Static initializers still run before any call, so
	 * the first ID is 200.
	 */
	private static int alert_dialog_id_gen=200;
	/**
	 * Public, unlike the positive counter, so other code can reset or change it directly.
	 */
	public static int alert_dialog_negative_id_gen=-1;
	
	
	/**
	 * 0 means not moving just hover, 1 means move right, -1 means move left.
	 */
	public static int move_direction_x=0;
	
	/**
	 * absolute speed of move
	 */
	public static float move_speed_x=0f;
	
	/**
	 * Per-step horizontal acceleration while moving. It is larger than air_acc_x below (0.03
	 * against 0.01).
	 */
	public static float move_acc_x=0.03f;
	
	public static float air_acc_x=0.01f;
	
	/**
	 * Cap on the horizontal speed magnitude, used with move_speed_x, which holds an absolute
	 * value.
	 */
	public static float move_speed_x_max=1.0f;
	
	/**
	 * Controller input directions on each axis. By analogy with move_direction_x they take -1, 0
	 * or 1.
	 */
	public static int controller_direction_x=0;
	public static int controller_direction_y=0;
	
	/**
	 * Controller input sensitivity factor, not final and default 2.
	 */
	public static float controller_in_sensivity=2;
	
	public static float move_speed_y=0;
	
	/**
	 * Vertical acceleration and speed cap. They mirror the horizontal pair at 0.03 and 1.0.
	 */
	public static float move_Acc_Y= 0.03f;
	public static float move_speed_Y_max= 1.0f;
	
	
	/**
	 * Cap on falling speed, lower than move_speed_Y_max (0.5 against 1.0).
	 */
	public static float fall_speed_max=0.5f;
	
	/**
	 * -1 means user didnt choose a level 
	 */
	public static int current_level=-1;
	/**
	 * Level table. It stays null until setLevelsData runs, and afterwards holds sixteen entries
	 * ordered location 1 to 4 with four sub-levels each.
	 */
	public static Level [] levels_data;
	
	/**
	 * Large negative sentinel coordinate, far outside any level width used below.
	 */
	public static float tooFar=-10000f;
	
	/**
	 * Elapsed time of the current level. It is a mutable float and starts at 0.
	 */
	public static float levelElapsedTime=0;
	
	/**
	 * Fixed money amount for evacuating a hostage.
	 */
	public static final int money_evacuate_hostage=300;
	
	
	/**
	 * Shared list of Music objects. Nothing here initializes it, so it stays null until assigned
	 * elsewhere.
	 */
	public static List<Music> playing_musics;
	/**
	 * Builds the level table once. Several x positions and offsets are computed from
	 * SceneManager.mScreenWidth at call time, so calling this before the width is known bakes in
	 * wrong values, and later width changes are not picked up. For level 1-1 on an 800-wide
	 * screen, the first argument is 800 - 800/2.162 ≈ 429.97, the hostage sits at 800/2.666 ≈
	 * 300.08 and the HQ at 800 - 800/2.285 ≈ 449.89. Derived last arguments follow the same rule:
	 * level 1-3 gives 1000 - 400 - 10 = 590 and level 2-1 gives 1950 - 800 = 1150.
	 */
	public static void setLevelsData(){
		// The null guard makes repeat calls no-ops, which keeps the first build. Locations 1 to 3
		// pass -144 as the second setLevelData argument, while location 4 passes -164.
		if (levels_data==null)
		levels_data=new Level[]{
				new Level().setLocation(1).setLevelNumber(1,1).setLevelData( (SceneManager.mScreenWidth-  (SceneManager.mScreenWidth/2.162f)) ,-144 ,
				new GameObject[]{new GameObject(GameObject.GameObjectType.HOSTAGE_WW,1*SceneManager.mScreenWidth/2.666f) ,
							new GameObject(GameObject.GameObjectType.HQ,(SceneManager.mScreenWidth - ( SceneManager.mScreenWidth/2.285f ) ))
				} , SceneManager.mScreenWidth ,true,0,0),
				
				new Level().setLocation(1).setLevelNumber(1,2).setLevelData( 240f ,-144 ,
				new GameObject[]{new GameObject(GameObject.GameObjectType.HQ,250f) ,
						new GameObject(GameObject.GameObjectType.OBSTACLE_1,500f) ,
						new GameObject(GameObject.GameObjectType.REFILL,800f) ,
						new GameObject(GameObject.GameObjectType.OBSTACLE_2,1000f) ,
						new GameObject(GameObject.GameObjectType.HOSTAGE_BM,1300f)
				} , 1500 ,true,0,0),
				
				
				new Level().setLocation(1).setLevelNumber(1,3).setLevelData((SceneManager.mScreenWidth)/2.0f,-144f , 
						new GameObject[]{new GameObject (GameObject.GameObjectType.HOSTAGE_BM,250f) , 
								new GameObject (GameObject.GameObjectType.OBSTACLE_2 ,400f) ,
								new GameObject (GameObject.GameObjectType.HOSTAGE_WW,650f) ,
								new GameObject (GameObject.GameObjectType.HOSTAGE_WM,750f) ,
								new GameObject (GameObject.GameObjectType.HQ,1000f) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_5,1300f) ,
								new GameObject (GameObject.GameObjectType.TANK,1500f) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_4,1650f) ,
								new GameObject (GameObject.GameObjectType.HOSTAGE_WW,2000f) ,
								new GameObject (GameObject.GameObjectType.REFILL,2150) ,
								
								} , 
						2400f , false,100,1000f-(SceneManager.mScreenWidth)/2.0f -10),

				
				new Level().setLocation(1).setLevelNumber(1,4).setLevelData(( 240f ),-144f , 
						new GameObject[]{new GameObject (GameObject.GameObjectType.HQ,250f) , 
								new GameObject (GameObject.GameObjectType.OBSTACLE_2 ,460f) ,
								new GameObject (GameObject.GameObjectType.TANK ,750f) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_5 ,1000f) ,
								new GameObject (GameObject.GameObjectType.REFILL ,1120f) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_5 ,1300) ,
								new GameObject (GameObject.GameObjectType.HOSTAGE_WW ,1450) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_4 ,1550) ,
								new GameObject (GameObject.GameObjectType.HOSTAGE_BW ,1850) ,
								new GameObject (GameObject.GameObjectType.TANK ,1920) ,
								new GameObject (GameObject.GameObjectType.HOSTAGE_BM ,2050) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_5 ,2150) ,
								new GameObject (GameObject.GameObjectType.HOSTAGE_WM ,2280) ,
								
								} , 
						2400f , false,200,0f),
				
				new Level().setLocation(2).setLevelNumber(2,1).setLevelData( (SceneManager.mScreenWidth-300-10) ,-144 ,
						new GameObject[]{new GameObject(GameObject.GameObjectType.HOSTAGE_BM,300f) , 
								new GameObject (GameObject.GameObjectType.OBSTACLE_3 ,460f) ,
								new GameObject(GameObject.GameObjectType.TANK,550f) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_4 ,750f) ,
								new GameObject(GameObject.GameObjectType.HOSTAGE_BM ,920f) ,
								new GameObject(GameObject.GameObjectType.HOSTAGE_WW,1000f) ,
								new GameObject(GameObject.GameObjectType.OBSTACLE_2,1300f) ,
								new GameObject(GameObject.GameObjectType.HQ,1650) ,
				        } , 1950
				,false,100,1950-SceneManager.mScreenWidth),
				
				new Level().setLocation(2).setLevelNumber(2,2).setLevelData( (SceneManager.mScreenWidth-250-10) ,-144 ,
						new GameObject[]{new GameObject(GameObject.GameObjectType.HOSTAGE_WM,300f) , 
								new GameObject (GameObject.GameObjectType.OBSTACLE_2,460f) ,
								new GameObject(GameObject.GameObjectType.TANK,750f) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_4, 950f) ,
								new GameObject(GameObject.GameObjectType.TANK,1120f) , 
								new GameObject(GameObject.GameObjectType.HOSTAGE_WW,1250f) ,
								new GameObject (GameObject.GameObjectType.ML,1350) ,
								new GameObject(GameObject.GameObjectType.TANK,1450) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_3,1650f) ,
								new GameObject(GameObject.GameObjectType.HQ,1800F) , 
								
				        } , 2050
				,false,300,2050-SceneManager.mScreenWidth),
				
				new Level().setLocation(2).setLevelNumber(2,3).setLevelData( (SceneManager.mScreenWidth-250-10) ,-144 ,
						new GameObject[]{new GameObject(GameObject.GameObjectType.ML,300f) , 
								new GameObject (GameObject.GameObjectType.OBSTACLE_1,460f) , 
								new GameObject(GameObject.GameObjectType.HOSTAGE_BM,850f) ,
								new GameObject(GameObject.GameObjectType.OBSTACLE_2,900f) ,
								new GameObject(GameObject.GameObjectType.TANK,1220F) ,
								new GameObject(GameObject.GameObjectType.ML,1350F) ,
								new GameObject(GameObject.GameObjectType.OBSTACLE_5,1450F) ,
								new GameObject(GameObject.GameObjectType.HQ,1800F) 
				        } , 2050
				,false,100,2050-SceneManager.mScreenWidth),
				
				new Level().setLocation(2).setLevelNumber(2,4).setLevelData( ( SceneManager.mScreenWidth/2.0f) ,-144 ,
						new GameObject[]{ new GameObject(GameObject.GameObjectType.HOSTAGE_WW,300f) ,
								new GameObject(GameObject.GameObjectType.ML,460f) ,
								new GameObject(GameObject.GameObjectType.OBSTACLE_3,810f) ,
								new GameObject(GameObject.GameObjectType.HQ ,900f) , 
								new GameObject(GameObject.GameObjectType.OBSTACLE_2,1220F)
				  , new GameObject(GameObject.GameObjectType.ML,1550F) , new GameObject(GameObject.GameObjectType.OBSTACLE_4 , 1650F) , new GameObject(GameObject.GameObjectType.HOSTAGE_WM,1800F)
				        } , 2050,
				false,400,900-(SceneManager.mScreenWidth)/2.0f -10),
				
				new Level().setLocation(3).setLevelNumber(3,1).setLevelData( (SceneManager.mScreenWidth/2.0f) ,-144 ,
						new GameObject[]{new GameObject(GameObject.GameObjectType.HOSTAGE_WW,300F)
				  , new GameObject(GameObject.GameObjectType.OBSTACLE_2 , 460F)
				  , new GameObject(GameObject.GameObjectType.HQ,810F) 
				  , new GameObject(GameObject.GameObjectType.OBSTACLE_1 , 1100F)
				  , new GameObject(GameObject.GameObjectType.TANK,1350F) ,
				  new GameObject(GameObject.GameObjectType.HOSTAGE_BM,1500F) , new GameObject(GameObject.GameObjectType.HOSTAGE_BW ,1550F) , new GameObject(GameObject.GameObjectType.OBSTACLE_4,1660F) ,
				  new GameObject (GameObject.GameObjectType.OBSTACLE_3,2100) ,
				  new GameObject (GameObject.GameObjectType.HOSTAGE_WW,2400) , new GameObject (GameObject.GameObjectType.HOSTAGE_WW,2500)
				        } , 2600
				,false,200,810-(SceneManager.mScreenWidth)/2.0f -10),
				
				
				new Level().setLocation(3).setLevelNumber(3,2).setLevelData( 290 ,-144 ,
						new GameObject[]{new GameObject(GameObject.GameObjectType.HQ,300F)
				  , new GameObject(GameObject.GameObjectType.OBSTACLE_1 , 550F)
				  , new GameObject(GameObject.GameObjectType.ML,900F) 
				  , new GameObject(GameObject.GameObjectType.OBSTACLE_5 , 1000F)
				  , new GameObject(GameObject.GameObjectType.ML,1200F) ,
				  new GameObject(GameObject.GameObjectType.OBSTACLE_3,1300F) , new GameObject(GameObject.GameObjectType.ML ,1530F) , new GameObject(GameObject.GameObjectType.OBSTACLE_2,1650F) ,
				  new GameObject (GameObject.GameObjectType.HOSTAGE_BM,1900) ,
				  new GameObject (GameObject.GameObjectType.HOSTAGE_WW,2000) , new GameObject (GameObject.GameObjectType.HOSTAGE_WM,2100)
				        } , 2250
				,false,400,0),
				
				
				new Level().setLocation(3).setLevelNumber(3,3).setLevelData( (SceneManager.mScreenWidth/2.0f) ,-144 ,
						new GameObject[]{new GameObject(GameObject.GameObjectType.HOSTAGE_BW,300F)
				  , new GameObject(GameObject.GameObjectType.OBSTACLE_3 , 630F)
				  , new GameObject(GameObject.GameObjectType.ML,856F) ,
				  new GameObject(GameObject.GameObjectType.HOSTAGE_WM,1010F) , new GameObject(GameObject.GameObjectType.OBSTACLE_5 , 1100F)
				  , new GameObject(GameObject.GameObjectType.HQ,1300F)
				  , new GameObject(GameObject.GameObjectType.OBSTACLE_1 , 1530F) ,
				  new GameObject(GameObject.GameObjectType.HOSTAGE_BM,1750F) ,
				  new GameObject(GameObject.GameObjectType.ML,1850F) , new GameObject(GameObject.GameObjectType.OBSTACLE_4,1900F) ,
				  new GameObject (GameObject.GameObjectType.ML,2400) ,
				  new GameObject (GameObject.GameObjectType.HOSTAGE_WW,2560) 
				  
				        } , 2700
				,false,800,1300-(SceneManager.mScreenWidth)/2.0f -10),
				
				new Level().setLocation(3).setLevelNumber(3,4).setLevelData( (SceneManager.mScreenWidth/2.0f) ,-144 ,
						new GameObject[]{new GameObject(GameObject.GameObjectType.HOSTAGE_WM,300F)
				  , new GameObject(GameObject.GameObjectType.TANK , 630F)
				  , new GameObject(GameObject.GameObjectType.OBSTACLE_1,800F) ,
				  new GameObject(GameObject.GameObjectType.HQ,1010F) , new GameObject(GameObject.GameObjectType.OBSTACLE_4 , 1230F)
				  , new GameObject(GameObject.GameObjectType.TANK,1530F)
				  , new GameObject(GameObject.GameObjectType.ML , 1650F) ,
				  new GameObject(GameObject.GameObjectType.TANK,1750F) ,
				  new GameObject(GameObject.GameObjectType.ML,1900F) , new GameObject(GameObject.GameObjectType.TANK,2000F) ,
				  new GameObject (GameObject.GameObjectType.ML,2100) ,
				  new GameObject (GameObject.GameObjectType.TANK,2200) ,
				  new GameObject (GameObject.GameObjectType.ML,2300) ,
				  new GameObject (GameObject.GameObjectType.TANK,2400) ,
				  new GameObject (GameObject.GameObjectType.OBSTACLE_2,2560) ,
				  new GameObject (GameObject.GameObjectType.HOSTAGE_BW,2660) ,
				  new GameObject (GameObject.GameObjectType.HOSTAGE_WW,2760) ,
				  new GameObject (GameObject.GameObjectType.HOSTAGE_BM,2860) ,
				  new GameObject (GameObject.GameObjectType.HOSTAGE_WM,2960) ,
				  new GameObject (GameObject.GameObjectType.HOSTAGE_WW,3060)
				  
				  
				        } , 3200
				,false,1000,1010-(SceneManager.mScreenWidth)/2.0f -10),
				
				//----------------LEVEL 4
				new Level().setLocation(4).setLevelNumber(4,1).setLevelData( ( 240) ,-164 ,
						new GameObject[]{new GameObject(GameObject.GameObjectType.HQ,250f) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_2 ,530f) ,
								new GameObject(GameObject.GameObjectType.TANK,700f) ,
								new GameObject (GameObject.GameObjectType.OBSTACLE_5 ,1030f) ,
								new GameObject(GameObject.GameObjectType.HOSTAGE_WM ,1200f) , new GameObject(GameObject.GameObjectType.TANK,1350f) , new GameObject(GameObject.GameObjectType.OBSTACLE_1,1550) , new GameObject(GameObject.GameObjectType.HOSTAGE_BM,1900) , new GameObject(GameObject.GameObjectType.HOSTAGE_WW,2000) ,
								new GameObject(GameObject.GameObjectType.REFILL,2100f),
								new GameObject(GameObject.GameObjectType.ML,2300f)
				        } , 2400
				,false,100,0),
				new Level().setLocation(4).setLevelNumber(4,2).setLevelData( ( SceneManager.mScreenWidth/2.0f) ,-164 ,
						new GameObject[]{ new GameObject(GameObject.GameObjectType.HOSTAGE_WM,250f) ,
								new GameObject(GameObject.GameObjectType.OBSTACLE_3,400f) ,
								new GameObject(GameObject.GameObjectType.TANK,700f) ,
								new GameObject(GameObject.GameObjectType.ML,850f) ,
								new GameObject(GameObject.GameObjectType.OBSTACLE_5,1000) , 
								new GameObject(GameObject.GameObjectType.HQ ,1100f) , 
								new GameObject(GameObject.GameObjectType.OBSTACLE_4,1350F)
						  , new GameObject(GameObject.GameObjectType.HOSTAGE_WW,1550F) , 
						  new GameObject(GameObject.GameObjectType.OBSTACLE_2,1600F) , 
						  new GameObject(GameObject.GameObjectType.HOSTAGE_BW,1800F) ,
						  new GameObject(GameObject.GameObjectType.OBSTACLE_1,1850F) ,
						  new GameObject(GameObject.GameObjectType.TANK,2100F) ,
						  new GameObject (GameObject.GameObjectType.HOSTAGE_WM,2230F) ,
						  new GameObject (GameObject.GameObjectType.HOSTAGE_BM ,2300F) ,
						  new GameObject (GameObject.GameObjectType.TANK ,2400F)
				  
				        } , 2600,
				false,500,1100-(SceneManager.mScreenWidth)/2.0f -10),
				new Level().setLocation(4).setLevelNumber(4,3).setLevelData( 270,-164 ,
						new GameObject[]{ new GameObject(GameObject.GameObjectType.HQ,280F) ,
								new GameObject(GameObject.GameObjectType.OBSTACLE_4,500F) ,
								new GameObject(GameObject.GameObjectType.TANK,700F) ,
								new GameObject(GameObject.GameObjectType.OBSTACLE_2,800) ,
								new GameObject(GameObject.GameObjectType.TANK,1000) , 
								new GameObject(GameObject.GameObjectType.OBSTACLE_4 ,1100f) , 
								new GameObject(GameObject.GameObjectType.TANK,1320F) ,
								new GameObject(GameObject.GameObjectType.OBSTACLE_5,1450F) ,
								new GameObject(GameObject.GameObjectType.ML,1750F) , 
								new GameObject(GameObject.GameObjectType.HOSTAGE_WM,2300f),
								new GameObject(GameObject.GameObjectType.HOSTAGE_WM,2400f),
								new GameObject(GameObject.GameObjectType.HOSTAGE_BW,2500f), 
								new GameObject(GameObject.GameObjectType.TANK,2600f),  
								new GameObject(GameObject.GameObjectType.TANK,2700f),  
								new GameObject(GameObject.GameObjectType.TANK,2800f)
						  } , 2900,
				false,500,0),
				new Level().setLocation(4).setLevelNumber(4,4).setLevelData( ( SceneManager.mScreenWidth/2.0f) ,-164 ,
						new GameObject[]{ new GameObject(GameObject.GameObjectType.HOSTAGE_BM,300F) ,
								new GameObject(GameObject.GameObjectType.HOSTAGE_WM,400f) ,
								new GameObject(GameObject.GameObjectType.HOSTAGE_WW,500f) ,
								new GameObject(GameObject.GameObjectType.ML,600F) ,
								new GameObject(GameObject.GameObjectType.ML,700) , 
								new GameObject(GameObject.GameObjectType.ML ,800f) , 
								new GameObject(GameObject.GameObjectType.OBSTACLE_1,900F)
						  , new GameObject(GameObject.GameObjectType.HQ,1250F) , 
						  new GameObject(GameObject.GameObjectType.OBSTACLE_3 ,1500F) , 
						  new GameObject(GameObject.GameObjectType.ML,1800F) ,
						  new GameObject(GameObject.GameObjectType.ML,1900F) ,
						  new GameObject(GameObject.GameObjectType.ML,2000F) ,
						  new GameObject (GameObject.GameObjectType.HOSTAGE_BW,2100F) ,
						  new GameObject (GameObject.GameObjectType.HOSTAGE_WM ,2200F) ,
						  new GameObject (GameObject.GameObjectType.HOSTAGE_WM ,2300F)
				  
				        } , 2500,
				false,1000,1250-(SceneManager.mScreenWidth)/2.0f -10)
				
				
				
		};
	}
	/**
	 * Five shop entries with a display name, a description, a drawable, a number and a short ASCII
	 * tag. The numeric argument rises from 2000 to 13500 in array order. This array is built at
	 * class load, unlike levels_data.
	 */
	public static ShopItem [] shopItems={
			new ShopItem("تیربار", "تیر بار برای نابود کردن تانک ها و موشک انداز های دشمن استفاده میشه" , R.drawable.shopitem_machinegun , 2000 ,"shot"),
			new ShopItem("ظرفیت بیشتر", "هلیکوپتر در حالت معمولی فقط دو نفر رو می تونه حمل کنه این آیتم ظرفیت هلیکوپتر رو به 4 نفر افزایش می ده" , R.drawable.shopitem_morecapacity , 3500,"morecapacity"),
			new ShopItem("باک اضافه", "ظرفیت سوخت هلیکوپتر رو دوبرابر می کنه" , R.drawable.shopitem_biggertank , 7000 ,"biggertank"),
			new ShopItem("بمباران هوایی", "منطقه را به کمک جت های جنگنده بمباران کنید" , R.drawable.shopitem_bombardment , 10000 ,"bombardment"),
			new ShopItem("زره دو لایه" , "از هلیکوپتر در برابر گلوله تانک و موشک محافظت می کنه" , R.drawable.shopitem_shield , 13500,"shield")
					
	};
	
	/**
	 * Returns false only when a network is found but every checked one reports disconnected. It
	 * starts from true and turns it false only on the failing branches, so any exception leaves
	 * the answer as true.
	 */
	public static boolean is_device_connected_to_internet(Context context){
		// Default answer. It survives whenever a Wi-Fi or mobile network reports connected, and
		// whenever the try block throws.
		boolean have_connection=true;
		try {
     		// getSystemService may return null on some platforms. The call on it would then throw,
     		// and the catch below would keep the result at true.
     		ConnectivityManager connectionManager = (ConnectivityManager) 
     		context.getSystemService(Context.CONNECTIVITY_SERVICE);         
     		// Wi-Fi is checked first. If it is present and connected, no further branch runs and
     		// the method returns true.
     		NetworkInfo info = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);         
     		if (info!=null){
     			// Wi-Fi exists but is down, so the method falls through to the mobile network.
     			if (!info.isConnected()){
     				// A device without mobile hardware can return null here. That case is handled
     				// separately from a mobile network that is present but disconnected.
     				info = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
     				// There is no mobile network info, so the last resort is whatever network the
     				// system reports as active.
     				if (info==null){
     					info = connectionManager.getActiveNetworkInfo();
     					if (info==null || !info.isConnected())
     						have_connection=false;
     					
     				}
     				else if (!info.isConnected()){
     					// Mobile is present but disconnected. The answer becomes false only if the
     					// active network is also null or not connected.
     					info = connectionManager.getActiveNetworkInfo();
     					if (info==null || !info.isConnected())
     						have_connection=false;
     					
     				}
     			}
     		} else{
     			// The device reported no Wi-Fi network, so the same mobile-then-active chain runs
     			// as in the branch above.
     			info = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
     			// Handled the same way as the first branch. With mobile missing, the active
     			// network decides the answer.
     			if (info==null){
     				info = connectionManager.getActiveNetworkInfo();
 					if (info==null || !info.isConnected())
 						have_connection=false;
 					
 				}
 				else if (!info.isConnected()){
 					// Mobile is disconnected as well, so false needs the active network to be null
 					// or disconnected too.
 					info = connectionManager.getActiveNetworkInfo();
 					if (info==null || !info.isConnected())
 						have_connection=false;
 					
 				}
     		}
 		} catch (Throwable t){
 			// state unknown, keep assuming a connection
 		}
		// The result is true when Wi-Fi or mobile reports connected, or when the active network is
		// connected, or when anything threw.
		return have_connection;
	}
	/**
	 * Hashes the text with MD5 and returns 32 lowercase hex characters, since a 16-byte digest
	 * yields two characters per byte. Both checked exceptions propagate to the caller.
	 */
	public static String MD5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException{
	      // Throws NoSuchAlgorithmException if the platform lacks MD5. generate_unique_id catches
	      // this case.
	      MessageDigest md = MessageDigest.getInstance("MD5");
	      // ISO-8859-1 encodes each char as one byte, so text.length() equals the byte count and
	      // the whole encoded string is fed to the digest.
	      md.update(text.getBytes("iso-8859-1"), 0, text.length());

		  //converting byte array to Hexadecimal String
	      return convertToHex(md.digest());
	    }
	  
	  /**
	   * Turns each byte into two lowercase hex digits, high nibble first. For example, 0x3A gives
	   * "3a" and a zero byte gives "00", so the output length is always twice data.length.
	   */
	  private static String convertToHex(byte[] data) { 
	        // StringBuffer is synchronized. Here it is only a local builder.
	        StringBuffer buf = new StringBuffer();
	        for (int i = 0; i < data.length; i++) { 
	            // The unsigned shift is applied after the byte is widened to an int with its sign
	            // bit set. Masking with 0x0F still keeps just the high nibble, so byte -1 (0xFF)
	            // gives 15, which becomes 'f'.
	            int halfbyte = (data[i] >>> 4) & 0x0F;
	            // Counts the nibble passes. The do-while body runs exactly twice per byte.
	            int two_halfs = 0;
	            // The first pass emits the high nibble, then the body loads the low nibble for the
	            // second pass.
	            do { 
	                // Values 0 to 9 map to '0' to '9' and values 10 to 15 map to 'a' to 'f'. For
	                // example, 11 gives 'a' + 1 = 'b'.
	                if ((0 <= halfbyte) && (halfbyte <= 9)) 
	                    buf.append((char) ('0' + halfbyte));
	                else 
	                    buf.append((char) ('a' + (halfbyte - 10)));
	                // Loads the low nibble for the second pass. After the second pass it is
	                // overwritten again but never used.
	                halfbyte = data[i] & 0x0F;
	            } while(two_halfs++ < 1);
	        } 
	        // For a 16-byte MD5 digest this is a 32-character string.
	        return buf.toString();
	    } 
	  
	  /**
	   * Builds an ID from a random double and the current time in milliseconds. It normally
	   * returns their MD5 hex and falls back to the raw concatenation if hashing fails. Distinct
	   * values are very likely but are not checked against earlier IDs.
	   */
	  public static String generate_unique_id(){
		  String s;
		  try {
			 // Both numbers are rendered with String.valueOf and concatenated before hashing, so
			 // the hash input changes whenever either the random part or the clock changes.
			 s=MD5(String.valueOf (Math.random() * 50000.0) + String.valueOf (System.currentTimeMillis()));
		  }catch (Exception e) {
			  // This fallback string has a different format and length from the 32-character hex
			  // form. Callers that compare or store IDs should not assume a fixed length.
			  s=String.valueOf (Math.random() * 50000.0) + String.valueOf (System.currentTimeMillis());
		}
		  // Never null, because both branches assign s.
		  return s;
	  }
}
