package ir.midetix.heli.rescue;

class SceneManager$18$1 implements Runnable {
    final SceneManager$18 outer;
    
    SceneManager$18$1(final SceneManager$18 outer$18) {
        super();
        this.outer = outer$18;
    }
    
    public void run() {
        SceneManager.mContext.showDialog(GlobalData.genearte_id());
    }
}
