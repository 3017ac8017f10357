/*
 * A menu button that, on a touch-down, plays the click sound and opens the activity's dialog 95 on
 * the UI thread; the touch then goes on to ButtonSprite's own handling.
 */
package ir.midetix.heli.rescue;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SettingsButton extends ButtonSprite
{
	SettingsButton(final float x, final float y, final ITiledTextureRegion textureRegion, final VertexBufferObjectManager vertexBufferObjectManager)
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
				@Override
				public void run()
				{
					SceneManager.mContext.showDialog(95);
				}
			});
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
