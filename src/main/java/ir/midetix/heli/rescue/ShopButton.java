/*
 * A menu button that, on a touch-down, plays the click sound and opens on the UI thread a dialog
 * whose id comes from GlobalData.genearte_negative_id, not the genearte_id used by the alert
 * buttons; ButtonSprite then handles the touch as usual.
 */
package ir.midetix.heli.rescue;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ShopButton extends ButtonSprite
{
	ShopButton(final float x, final float y, final ITiledTextureRegion textureRegion, final VertexBufferObjectManager vertexBufferObjectManager)
	{
		super(x, y, textureRegion, vertexBufferObjectManager);
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown())
		{
			ResourceManager.mClickSound.play();
			SceneManager.mContext.runOnUiThread(new Runnable()
			{
				public void run()
				{
					SceneManager.mContext.showDialog(GlobalData.genearte_negative_id());
				}
			});
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
