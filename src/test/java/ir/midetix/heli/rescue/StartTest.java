/*
 * Starts the game with no scene yet, using coins and rescues saved beforehand. It follows the game
 * from the splash scene through the loading scene, whose first child is a progress bar, to the
 * main menu. playUntil advances until each condition holds, so the test does not depend on how
 * long loading takes. It then reads the menu's button labels through Player.textOf, its plain Text
 * counters, and the HUD coin counter.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.farsi.library.Farsi;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startGoesFromSplashThroughTheLoadingBarToTheMainMenu() {
        Player.save("money", 1200);
        Player.save("hostage_1_0", true);
        Player.save("hostage_rtime_1_0", 42);
        Player.save("hostage_5_1", true);
        Player.save("hostage_rtime_5_1", 8);
        Player player = new Player();
        assertEquals(SceneManager.AllScenes.SPLASH, SceneManager.current_mode);
        assertTrue(SceneManager.current_scene.getChildByIndex(0) instanceof Sprite);

        // The loading scene can be current before its bar is added, so the wait also requires a
        // Rectangle as its first child.
        player.playUntil(() -> SceneManager.current_mode == SceneManager.AllScenes.LOADING
                && SceneManager.current_scene.getChildCount() > 0
                && SceneManager.current_scene.getChildByIndex(0) instanceof Rectangle);
        Rectangle bar = (Rectangle) SceneManager.current_scene.getChildByIndex(0);
        player.playUntil(() -> SceneManager.current_mode == SceneManager.AllScenes.MAIN);
        // When the menu takes over, the bar has reached its full 700-px width.
        assertEquals(700, bar.getWidth(), 0.01);

        Scene menu = SceneManager.current_scene;
        // Another 100 ms passes before the menu's children are read.
        player.play(100);
        List<String> labels = new ArrayList<String>();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildByIndex(i) instanceof ButtonSprite) {
                labels.add(Player.textOf(menu.getChildByIndex(i)));
            } else if (menu.getChildByIndex(i) instanceof Text) {
                texts.add(((Text) menu.getChildByIndex(i)).getText().toString());
            }
        }
        // Expected labels go through Farsi.Convert and are listed in the menu's child order.
        assertEquals(List.of(Farsi.Convert("شروع بازی"), Farsi.Convert("درباره"), Farsi.Convert("فروشگاه"),
                Farsi.Convert("امتیازات"), Farsi.Convert("تنظیمات")), labels);
        assertEquals(List.of("50", "2"), texts);
        // The saved 1200 coins, with the HUD counter's leading space.
        assertEquals(" 1200", Player.textOf(SceneManager.mHud));
    }
}
