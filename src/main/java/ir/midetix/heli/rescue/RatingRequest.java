/*
 * Asks the player to rate the game through the shared GlobalData alert fields and opens the dialog
 * directly, so it must run on the UI thread. The positive button saves "vote_" as true and opens
 * the game's store page in a browser; the negative button has no listener.
 */
package ir.midetix.heli.rescue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RatingRequest implements Runnable {
    public void run() {
        GlobalData.current_alert_dialog_is_cancelebale = false;
        GlobalData.current_alert_dialog_title = "سلام!";
        GlobalData.current_alert_dialog_message = "اگه از بازی هلیکوپتر نجات خوشتون اومده لطفا بهش 5 ستاره بدید!";
        GlobalData.current_alert_dialog_negative_text = "فعلا نه";
        GlobalData.current_alert_dialog_posetive_text = "باشه حتما :)";
        GlobalData.current_alert_dialog_negative_listener = null;
        GlobalData.current_alert_dialog_posetive_listener = new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                // "vote_" is saved only on the positive answer; "not now" leaves it unset.
                UserData.set_boolean("vote_", true);
                final Intent browserIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://cafebazaar.ir/app/ir.midetix.heli.rescue/?l=fa"));
                SceneManager.mContext.startActivity(browserIntent);
            }
        };
        SceneManager.mContext.showDialog(GlobalData.genearte_id());
    }
}
