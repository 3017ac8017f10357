package ir.midetix.heli.rescue;

class SceneManager$14$1 implements Runnable {
    final SceneManager$14 outer;
    
    SceneManager$14$1(final SceneManager$14 outer$14) {
        super();
        this.outer = outer$14;
    }
    
    public void run() {
        SceneManager.mContext.showDialog(87);
    }
}
