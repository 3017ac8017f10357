/*
 * Shows the game's about box when this button is pressed. On a touch-down it plays the click
 * sound, fills the alert fields in GlobalData with the credits text, one positive button and the
 * title, and then asks the activity on the UI thread to show a dialog under an id from
 * GlobalData.genearte_id. The touch is then passed to ButtonSprite so its usual button handling
 * still runs.
 */
package ir.midetix.heli.rescue;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AboutButton extends ButtonSprite
{
	AboutButton(final float x, final float y, final ITiledTextureRegion textureRegion, final VertexBufferObjectManager vertexBufferObjectManager)
	{
		super(x, y, textureRegion, vertexBufferObjectManager);
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown())
		{
			ResourceManager.mClickSound.play();
			// The same static alert fields are filled by MakerMessageCheck, RatingRequest and
			// UpdateCheck, so every field is set here, including the null listeners and the empty
			// negative text; any field left unset would keep the previous alert's value.
			GlobalData.current_alert_dialog_message = "هلیکوپتر نجات\n" + "توسعه داده شده توسط تیم " + "ExampleTeam" + "\n\n" + "برنامه نویس:"
					+ "\n" + "آرش نمونه" + "\n\n" + "طراح رابط کاربری:" + "\n" + "کاوه نمونه" + "\n\n"
					+ "به امید رضایت شما از این بازی" + "\n" + "تابستان 92";
			
			GlobalData.current_alert_dialog_negative_listener = null;
			GlobalData.current_alert_dialog_negative_text = "";
			GlobalData.current_alert_dialog_posetive_listener = null;
			GlobalData.current_alert_dialog_posetive_text = "خُب";
			GlobalData.current_alert_dialog_title = "درباره هلیکوپتر نجات";
			GlobalData.current_alert_dialog_is_cancelebale = true;
			
			// showDialog is an Activity call for the UI thread, and touches reach this sprite on
			// the engine's thread, so the call is posted with runOnUiThread.
			SceneManager.mContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					SceneManager.mContext.showDialog(GlobalData.genearte_id());
				}
			});
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
