package ir.midetix.heli.rescue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SceneManager$17$1 implements DialogInterface.OnClickListener {
	final SceneManager$17 outer;

	SceneManager$17$1(final SceneManager$17 outer$17) {
		super();
		this.outer = outer$17;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		UserData.set_boolean("vote_", true);
		final Intent browserIntent = new Intent(
				"android.intent.action.VIEW",
				Uri.parse("http://cafebazaar.ir/app/ir.midetix.heli.rescue/?l=fa"));
		SceneManager.mContext.startActivity(browserIntent);
	}
}
