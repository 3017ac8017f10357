package ir.midetix.heli.rescue;

class SceneManager$20$1 implements Runnable {
    final SceneManager$20 outer;
    
    SceneManager$20$1(final SceneManager$20 outer$20) {
        super();
        this.outer = outer$20;
    }
    
    public void run() {
        if (!UserData.get_boolean("mute", false)) {
        	ResourceManager.mMenuMusic.setVolume(1.0f);
        }
    }
}
