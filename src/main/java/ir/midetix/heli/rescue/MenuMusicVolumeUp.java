/*
 * Sets the menu music back to full volume 100 ms after it runs, unless the saved "mute" flag is
 * true.
 */
package ir.midetix.heli.rescue;

import android.os.Handler;

class MenuMusicVolumeUp implements Runnable {
    public void run() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!UserData.get_boolean("mute", false)) {
                	ResourceManager.mMenuMusic.setVolume(1.0f);
                }
            }
        }, 100L);
    }
}
