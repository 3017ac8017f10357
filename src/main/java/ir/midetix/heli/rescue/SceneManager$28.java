package ir.midetix.heli.rescue;

import org.andengine.entity.primitive.Rectangle;

class SceneManager$28 implements Runnable {
    private final Rectangle loadingRec;
    private final float loadingRecMaxWidth;
    
    SceneManager$28(final Rectangle loadingRec, final float loadingRecMaxWidth) {
        super();
        this.loadingRec = loadingRec;
        this.loadingRecMaxWidth = loadingRecMaxWidth;
    }
    
    public void run() {
        ResourceManager.LoadUIResources(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$1(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLevelsResources(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$2(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadControllerTextures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$3(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadChopperTextures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$4(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadOtherTextures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$5(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadHostagesTextures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$6(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLocation1Textures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$7(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLocation2Textures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$8(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLocation3Textures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$9(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLocation4Textures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$10(this, this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadGameSounds(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new SceneManager$28$11(this, this.loadingRec, this.loadingRecMaxWidth));
    }
}
