package ir.midetix.heli.rescue;

class SceneManager$17 implements Runnable {
    public void run() {
        GlobalData.current_alert_dialog_is_cancelebale = false;
        GlobalData.current_alert_dialog_title = "سلام!";
        GlobalData.current_alert_dialog_message = "اگه از بازی هلیکوپتر نجات خوشتون اومده لطفا بهش 5 ستاره بدید!";
        GlobalData.current_alert_dialog_negative_text = "فعلا نه";
        GlobalData.current_alert_dialog_posetive_text = "باشه حتما :)";
        GlobalData.current_alert_dialog_negative_listener = null;
        GlobalData.current_alert_dialog_posetive_listener = new SceneManager$17$1(this);
        SceneManager.mContext.showDialog(GlobalData.genearte_id());
    }
}
