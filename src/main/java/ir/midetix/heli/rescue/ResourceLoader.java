/*
 * Loads the game's resources through ResourceManager in eleven groups, in a fixed order, using the
 * engine and activity held in SceneManager. After each of the first ten groups it posts a
 * LoadingStep to the UI thread, and after the sounds a LastLoadingStep, so the bar receives eleven
 * elevenths of its width in all. Posting through runOnUiThread lets this loader run on a worker
 * thread while the bar is resized on the UI thread.
 */
package ir.midetix.heli.rescue;

import org.andengine.entity.primitive.Rectangle;

class ResourceLoader implements Runnable {
    private final Rectangle loadingRec;
    private final float loadingRecMaxWidth;
    
    ResourceLoader(final Rectangle loadingRec, final float loadingRecMaxWidth) {
        super();
        this.loadingRec = loadingRec;
        this.loadingRecMaxWidth = loadingRecMaxWidth;
    }
    
    public void run() {
        ResourceManager.LoadUIResources(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLevelsResources(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadControllerTextures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadChopperTextures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadOtherTextures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadHostagesTextures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLocation1Textures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLocation2Textures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLocation3Textures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        ResourceManager.LoadLocation4Textures(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LoadingStep(this.loadingRec, this.loadingRecMaxWidth));
        // The sounds are the last group, and only the LastLoadingStep posted after them opens the
        // main menu, so a group loaded after this line would still be loading when the menu
        // appears.
        ResourceManager.LoadGameSounds(SceneManager.mEngine, SceneManager.mContext);
        SceneManager.mContext.runOnUiThread(new LastLoadingStep(this.loadingRec, this.loadingRecMaxWidth));
    }
}
