package ir.midetix.heli.rescue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SceneManager$19$1 implements DialogInterface.OnClickListener {
    final SceneManager$19 outer;
    private final String updateFileName;
    
    SceneManager$19$1(final SceneManager$19 outer$19, final String updateFileName) {
        super();
        this.outer = outer$19;
        this.updateFileName = updateFileName;
    }
    
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://game-server.example/heli/" + Uri.encode(this.updateFileName)));
        SceneManager.mContext.startActivity(browserIntent);
    }
}
