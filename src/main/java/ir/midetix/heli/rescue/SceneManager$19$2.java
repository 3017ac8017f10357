package ir.midetix.heli.rescue;

class SceneManager$19$2 implements Runnable {
    final SceneManager$19 outer;
    
    SceneManager$19$2(final SceneManager$19 outer$19) {
        super();
        this.outer = outer$19;
    }
    
    public void run() {
        SceneManager.mContext.showDialog(GlobalData.genearte_id());
    }
}
