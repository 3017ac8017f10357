package ir.midetix.heli.rescue;

import org.andengine.entity.primitive.Rectangle;

class SceneManager$28$2 implements Runnable {
    final SceneManager$28 outer;
    private final Rectangle loadingRec;
    private final float loadingRecMaxWidth;
    
    SceneManager$28$2(final SceneManager$28 outer$28, final Rectangle loadingRec, final float loadingRecMaxWidth) {
        super();
        this.outer = outer$28;
        this.loadingRec = loadingRec;
        this.loadingRecMaxWidth = loadingRecMaxWidth;
    }
    
    public void run() {
        this.loadingRec.setWidth(this.loadingRec.getWidth() + this.loadingRecMaxWidth / 11.0f);
    }
}
