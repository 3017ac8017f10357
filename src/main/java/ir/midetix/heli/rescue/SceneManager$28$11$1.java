package ir.midetix.heli.rescue;

class SceneManager$28$11$1 implements Runnable {
    final SceneManager$28$11 outer;
    
    SceneManager$28$11$1(final SceneManager$28$11 outer$28$11) {
        super();
        this.outer = outer$28$11;
    }
    
    public void run() {
        SceneManager.setCurrentScene(SceneManager.AllScenes.MAIN);
    }
}
