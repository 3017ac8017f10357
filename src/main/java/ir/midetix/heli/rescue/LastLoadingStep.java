/*
 * Runs on the UI thread as the last progress post from ResourceLoader; it adds one more eleventh
 * of the bar's width and clamps the width, then schedules the scene switch through a Handler.
 */
package ir.midetix.heli.rescue;

import android.os.Handler;

import org.andengine.entity.primitive.Rectangle;

/**
 * The loading bar's last step: fills it to its full width and opens the main menu 500 ms later.
 */
class LastLoadingStep implements Runnable {
    private final Rectangle loadingRec;
    private final float loadingRecMaxWidth;
    
    LastLoadingStep(final Rectangle loadingRec, final float loadingRecMaxWidth) {
        super();
        this.loadingRec = loadingRec;
        this.loadingRecMaxWidth = loadingRecMaxWidth;
    }
    
    public void run() {
        this.loadingRec.setWidth(this.loadingRec.getWidth() + this.loadingRecMaxWidth / 11.0f);
        // The bar gets eleven float additions of maxWidth / 11, and their sum can land slightly
        // above maxWidth through rounding, so the width is clamped to the maximum.
        if (this.loadingRec.getWidth() > this.loadingRecMaxWidth) {
            this.loadingRec.setWidth(this.loadingRecMaxWidth);
        }
        // new Handler() binds to the Looper of the calling thread, which is the UI thread when
        // ResourceLoader posts this step with runOnUiThread; the full bar then stays on screen for
        // half a second before the scene changes.
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                SceneManager.setCurrentScene(SceneManager.AllScenes.MAIN);
            }
        }, 500L);
    }
}
