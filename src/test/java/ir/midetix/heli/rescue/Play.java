package ir.midetix.heli.rescue;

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
        server.stop();
    }

    @Test
    public void play() throws Exception {
        server.start();
        System.out.println("The game's server stand-in answers on 127.0.0.1:80");
        Player player = new Player();
        System.out.println("Scene " + SceneManager.current_mode + ": the logo on white");
        player.playUntil(() -> SceneManager.current_mode != SceneManager.AllScenes.SPLASH
                && SceneManager.current_scene.getChildCount() > 0);
        System.out.println("Scene " + SceneManager.current_mode + ": a loading bar on black");
        Rectangle bar = (Rectangle) SceneManager.current_scene.getChildByIndex(0);
        float shown = -1;
        while (SceneManager.current_mode == SceneManager.AllScenes.LOADING) {
            if (bar.getWidth() != shown) {
                shown = bar.getWidth();
                System.out.println("  loading bar " + Math.round(shown) + " of 700 px");
            }
            player.playUntil(() -> true);
            player.play(20);
        }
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
        System.out.println("  seconds in total: " + ((Text) menu.getChildByIndex(menu.getChildCount() - 3)).getText());
        System.out.println("  hostages rescued in total: " + ((Text) menu.getChildByIndex(menu.getChildCount() - 1)).getText());
    }
}
