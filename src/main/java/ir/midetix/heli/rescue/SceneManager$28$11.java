package ir.midetix.heli.rescue;

import android.os.Handler;

import org.andengine.entity.primitive.Rectangle;

class SceneManager$28$11 implements Runnable {
    final SceneManager$28 outer;
    private final Rectangle loadingRec;
    private final float loadingRecMaxWidth;
    
    SceneManager$28$11(final SceneManager$28 outer$28, final Rectangle loadingRec, final float loadingRecMaxWidth) {
        super();
        this.outer = outer$28;
        this.loadingRec = loadingRec;
        this.loadingRecMaxWidth = loadingRecMaxWidth;
    }
    
    public void run() {
        this.loadingRec.setWidth(this.loadingRec.getWidth() + this.loadingRecMaxWidth / 11.0f);
        if (this.loadingRec.getWidth() > this.loadingRecMaxWidth) {
            this.loadingRec.setWidth(this.loadingRecMaxWidth);
        }
        final Handler h = new Handler();
        h.postDelayed(new SceneManager$28$11$1(this), 500L);
    }
}
