/*
 * Walks the game from launch to the main menu under Robolectric and prints each stage to standard
 * output instead of asserting. It starts a local GameServer and creates a Player, then waits for
 * the loading bar. While the LOADING scene lasts it steps the main looper one task at a time, so
 * each bar width is printed once. Last it lists the main menu's buttons, the coins and the two
 * totals.
 */
package ir.midetix.heli.rescue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/**
 * README's start command (mvn test -Dtest=Play): starts the launcher activity of the manifest under
 * Robolectric, with the stand-in for the game's server (no message, no update) on 127.0.0.1:80, and
 * prints what a player sees as the game goes from the splash to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    private final GameServer server = new GameServer();

    @After
    public void stopServer() {
        // Runs even if play fails, so the server does not outlive the test.
        server.stop();
    }

    @Test
    public void play() throws Exception {
        server.start();
        System.out.println("The game's server stand-in answers on 127.0.0.1:80");
        Player player = new Player();
        System.out.println("Scene " + SceneManager.current_mode + ": the logo on white");
        // A one-element array lets the lambda hand the found bar out, since it can't assign a
        // local variable.
        Rectangle[] loading = new Rectangle[1];
        player.playUntil(() -> {
            Scene scene = SceneManager.current_scene;
            if (scene.getChildCount() > 0 && scene.getChildByIndex(0) instanceof Rectangle) {
                loading[0] = (Rectangle) scene.getChildByIndex(0);
            }
            return loading[0] != null;
        });
        System.out.println("Scene " + SceneManager.current_mode + ": a loading bar on black");
        Rectangle bar = loading[0];
        float shown = -1;
        // runOneTask advances in the smallest steps, so every width change between tasks is seen;
        // shown starts at -1 so the first width is always printed.
        while (SceneManager.current_mode == SceneManager.AllScenes.LOADING) {
            if (bar.getWidth() != shown) {
                shown = bar.getWidth();
                System.out.println("  loading bar " + Math.round(shown) + " of 700 px");
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The menu is read only once the engine has switched to the current scene.
        player.playUntil(() -> SceneManager.mEngine.getScene() == SceneManager.current_scene);
        player.play(100);
        Scene menu = SceneManager.current_scene;
        System.out.println("Scene " + SceneManager.current_mode + ": the main menu");
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildByIndex(i) instanceof ButtonSprite) {
                ButtonSprite button = (ButtonSprite) menu.getChildByIndex(i);
                System.out.println("  button at " + button.getX() + "," + button.getY() + ": " + Player.textOf(button));
            }
        }
        System.out.println("  coins:" + Player.textOf(SceneManager.mHud));
        // The totals are read by position from the end of the menu's children: the third-last and
        // the last must be Text objects, or the casts fail.
        System.out.println("  seconds in total: " + ((Text) menu.getChildByIndex(menu.getChildCount() - 3)).getText());
        System.out.println("  hostages rescued in total: " + ((Text) menu.getChildByIndex(menu.getChildCount() - 1)).getText());
    }
}
