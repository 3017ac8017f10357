/*
 * Holds the loading bar and its full width; each run, posted to the UI thread by ResourceLoader
 * after a resource group finishes, widens the bar by maxWidth / 11, for example by 33 px for a 363
 * px bar.
 */
package ir.midetix.heli.rescue;

import org.andengine.entity.primitive.Rectangle;

/**
 * Grows the loading bar by one of its 11 steps.
 */
class LoadingStep implements Runnable {
    private final Rectangle loadingRec;
    private final float loadingRecMaxWidth;
    
    LoadingStep(final Rectangle loadingRec, final float loadingRecMaxWidth) {
        super();
        this.loadingRec = loadingRec;
        this.loadingRecMaxWidth = loadingRecMaxWidth;
    }
    
    public void run() {
        this.loadingRec.setWidth(this.loadingRec.getWidth() + this.loadingRecMaxWidth / 11.0f);
    }
}
