package ir.midetix.heli.rescue;

class SceneManager$16$1 implements Runnable {
    final SceneManager$16 outer;
    
    SceneManager$16$1(final SceneManager$16 outer$16) {
        super();
        this.outer = outer$16;
    }
    
    public void run() {
        if (!UserData.get_boolean("mute", false)) {
        	ResourceManager.mMenuMusic.setVolume(1.0f);
        }
    }
}
