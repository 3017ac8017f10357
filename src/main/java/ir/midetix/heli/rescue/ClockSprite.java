/*
 * A sprite that, on a touch-down, opens the activity's dialog 87 on the UI thread and then passes
 * the touch on to Sprite's own handling.
 */
package ir.midetix.heli.rescue;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ClockSprite extends Sprite {
    ClockSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }
    

    /**
     * Only ACTION_DOWN opens the dialog, so one tap opens it once and not again on the move and up
     * events that follow.
     */
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            SceneManager.mContext.runOnUiThread(new Runnable() {
                public void run() {
                    SceneManager.mContext.showDialog(87);
                }
            });
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
