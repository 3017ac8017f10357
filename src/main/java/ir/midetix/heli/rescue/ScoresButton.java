/*
 * A menu button that uploads the player's totals and then opens the score table. On a touch-down
 * it plays the click sound and, unless an upload is already running, resets the score page to 0.
 * If the device is online, it opens dialog 85 when no name is saved, and otherwise makes sure a
 * unique id exists. It then sums the rescued hostages and time over every level into its fields,
 * shows the loading sprite and starts a ScoresRequest thread that reads those fields; when the
 * device is offline it opens dialog 86 instead.
 */
package ir.midetix.heli.rescue;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ScoresButton extends ButtonSprite
{
	/**
	 * These three fields are written here before the thread starts and are read by ScoresRequest,
	 * which holds this button as its parent.
	 */
	String UNIQUE_ID;
	int number_of_recued_hostages, seconds;
	private final Sprite loadingSpriteSheet;
	
	ScoresButton(final float x, final float y, final ITiledTextureRegion textureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager, final Sprite loadingSpriteSheet)
	{
		super(x, y, textureRegion, vertexBufferObjectManager);
		this.loadingSpriteSheet = loadingSpriteSheet;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown())
		{
			ResourceManager.mClickSound.play();
			// A score upload is already in progress
			if (loadingSpriteSheet.isVisible())
				return super.onAreaTouched(
						pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			GlobalData.current_scores_page = 0;
			if (GlobalData.is_device_connected_to_internet(SceneManager.mContext))
			{
				if (UserData.get_String("name", "").equals(""))
				{
					SceneManager.mContext.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							SceneManager.mContext.showDialog(85);
						}
					});
					return super.onAreaTouched(
							pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				UNIQUE_ID = UserData.get_String("unique_id", "");
				// The id is generated only once and then saved, so later uploads reuse it: on the
				// first upload the saved value is empty, so generate_unique_id runs and its result
				// is stored under "unique_id".
				if (UNIQUE_ID.equals(""))
				{
					UNIQUE_ID = GlobalData.generate_unique_id();
					UserData.set_String("unique_id", UNIQUE_ID);
				}
				number_of_recued_hostages = 0;
				seconds = 0;
				for (int i = 0; i < GlobalData.levels_data.length; i++)
				{
					number_of_recued_hostages = number_of_recued_hostages + GlobalData.levels_data[i].getNumHostagesEvacuated();
					seconds = seconds + GlobalData.levels_data[i].get_total_time();
				}
				// The visible loading sprite is also the busy flag tested at the top of this
				// method; ScoresRequest hides it in its finally block, whatever the outcome.
				loadingSpriteSheet.setVisible(true);
				(new Thread(new ScoresRequest(this,loadingSpriteSheet))).start();
			}else
			{
				ResourceManager.mClickSound.play();
				SceneManager.mContext.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						SceneManager.mContext.showDialog(86);
					}
				});
			}
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
