package ir.midetix.heli.rescue;

import android.os.Handler;

class SceneManager$16 implements Runnable {
    public void run() {
        new Handler().postDelayed(new SceneManager$16$1(this), 100L);
    }
}
