package ir.midetix.heli.rescue;

import android.os.Handler;

class SceneManager$20 implements Runnable {
    public void run() {
        new Handler().postDelayed(new SceneManager$20$1(this), 100L);
    }
}
