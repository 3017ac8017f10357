/*
 * Robolectric flight tests, plus the find and answerHelp helpers that CrashTest also uses. The
 * first test runs a full flight: take-off, a turn with its animation frames, scrolling at screen
 * centre, fuel burning down to the alarm, then landing and refuelling on the refill pad. The
 * second builds a second obstacle row and counts the obstacle bodies in the physics world. The
 * third seeds saved data and checks what the HUD shows: coins, fuel bar, hostage icons and timer.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.badlogic.gdx.physics.box2d.Body;
import com.farsi.library.Farsi;

import ir.midetix.heli.rescue.game.Chopper;
import ir.midetix.heli.rescue.game.Obstacles;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlyTest {

    /** The first child of the entity (or of its children, depth first) that is of the class. */
    static <T> T find(IEntity entity, Class<T> type) {
        // The search is depth first and casts every entity it walks to Entity. A matching child is
        // returned without searching its own children.
        for (int i = 0; i < ((Entity) entity).getChildCount(); i++) {
            IEntity child = ((Entity) entity).getChildByIndex(i);
            T found = type.isInstance(child) ? type.cast(child) : find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The level opens with a help dialog. This clicks its positive button, then plays 50 ms so the
     * game reacts before the caller goes on.
     */
    static void answerHelp(Player player) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        player.play(50);
    }

    @Test
    public void theChopperTakesOffTurnsScrollsTheLayersBurnsFuelAndRefuelsOnAPad() {
        Player player = Player.startToMainMenu();
        player.openLevel(480, 150);
        answerHelp(player);
        Chopper chopper = SceneManager.mChopper;
        assertEquals(Chopper.LandingStatus.Land, chopper.current_landing_status);
        // Child 1 of the progress bar is its fill. Its colour and width follow the fuel level.
        Entity fuelBar = (Entity) find(SceneManager.mHud, ProgressBar.class).getChildByIndex(1);
        // Child 1 of the chopper is its animated body, which the next line checks.
        AnimatedSprite body = (AnimatedSprite) chopper.getChildByIndex(1);
        assertEquals(ResourceManager.mChopperTextureRegion, body.getTextureRegion());

        // A y of -1 makes the chopper climb, so it leaves the pad and goes into the air.
        player.stick(0, -1);
        player.play(1000);
        assertEquals(Chopper.LandingStatus.Air, chopper.current_landing_status);
        assertTrue(chopper.getY() < 320);
        assertTrue(GameManager.mFuel < 100);
        float x = chopper.getX();
        player.flyTo(() -> new float[]{x, 180}, 10);
        // Off the pad, high in the air, the gear is up.
        assertEquals("UP", "" + chopper.current_wheels_status);

        // Turning from the front to the right shows frames 12, 15 and 18 (no shield: full damage).
        player.stick(1, 0);
        // Frames are sampled every 20 ms for 400 ms while the turn plays.
        Set<Integer> frames = new HashSet<Integer>();
        for (int i = 0; i < 20; i++) {
            player.play(20);
            frames.add(body.getCurrentTileIndex());
        }
        assertTrue(frames.toString(), frames.containsAll(Set.of(12, 15, 18)));
        assertEquals(Chopper.ChopperStatus.RIGHT, chopper.current_chopper_status);

        // At the screen centre the chopper stays put and the level scrolls past it.
        float others = SceneManager.mOthers.getX();
        float back = SceneManager.mBackground.getChildByIndex(0).getX();
        player.play(1500);
        // Once at centre, the chopper stays at x 400 and the layers move instead.
        assertEquals(400, chopper.getX(), 0.01);
        assertTrue(SceneManager.mOthers.getX() < others - 50);
        assertTrue(SceneManager.mBackground.getChildByIndex(0).getX() < back);

        // Back and forth high over the level until the tank runs low.
        IEntity refill = SceneManager.mOthers.other_entities[1];
        // The chopper flies to points 300 px either side of the refill pad, at height 120, until
        // the fuel drops below 30. At that point the alarm plays and the bar turns red.
        for (int i = 0; GameManager.mFuel >= 30; i++) {
            final float side = i % 2 == 0 ? 300 : -300;
            player.flyTo(() -> new float[]{refill.convertLocalToSceneCoordinates(0, 0)[0] + side, 120}, 20);
        }
        assertTrue(ResourceManager.mGasAlarmMusic.isPlaying());
        assertEquals(1, fuelBar.getRed(), 0);
        assertEquals(0, fuelBar.getGreen(), 0);

        // Down on the refill pad: its landing zone lies 54 px into it, under the wheels 65 px into the chopper.
        player.flyTo(() -> new float[]{refill.convertLocalToSceneCoordinates(0, 0)[0] - 11, 200}, 5);
        player.playUntil(() -> chopper.current_landing_status == Chopper.LandingStatus.Land);
        assertEquals("Down REFILL", chopper.current_wheels_status + " " + chopper.current_land_type);
        // On touch-down the fuel is still below 30, because refuelling is not instant.
        assertTrue(GameManager.mFuel < 30);
        // After 2.5 s on the pad the alarm stops and the bar is green. After 6 s more the tank is
        // full.
        player.play(2500);
        assertFalse(ResourceManager.mGasAlarmMusic.isPlaying());
        assertEquals(0, fuelBar.getRed(), 0);
        assertEquals(1, fuelBar.getGreen(), 0);
        player.play(6000);
        assertEquals(100, GameManager.mFuel, 0);
    }

    @Test
    public void anObstacleRowBuiltWithMoreObstaclesLeavesTheRowInPlayToItsOwn() {
        Player player = Player.startToMainMenu();
        player.openLevel(480, 150);
        answerHelp(player);
        // Level 5 is used because its obstacle row is longer than level 1's, and the test asserts
        // this first.
        Level more = GlobalData.levels_data[5];
        assertTrue(more.obstacles_numbers.size() > GlobalData.levels_data[1].obstacles_numbers.size());
        // The new row is built only for its side effects on the world; the object itself is thrown
        // away.
        new Obstacles(more.location, more.obstacles_numbers, more.obstacles_x, more.obstacles_y, more.obstacles_speed, more.initial_x);
        player.play(100);
        // The row in play goes on placing its own two obstacles' bodies; the new row's stay parked.
        int placed = 0;
        for (Body body : SceneManager.mPhysicsWorld.getBodies()) {
            // This counts bodies tagged "obstacle" whose x lies beyond half of GlobalData.tooFar.
            // Exactly two are expected.
            placed += "obstacle".equals(body.getUserData()) && body.getPosition().x > GlobalData.tooFar / 2 ? 1 : 0;
        }
        assertEquals(2, placed);
    }

    @Test
    public void theLevelHudShowsTheCoinsTheFuelTheHostagesAndTheTime() {
        // The saved data is set before start-up: 1200 coins, level 3 unlocked, and hostage 0 of
        // level 3 already saved.
        Player.save("money", 1200);
        Player.save("unlockedLevel_3", true);
        Player.save("hostage_3_0", true);
        Player player = Player.startToMainMenu();
        player.openLevel(300, 330);
        player.play(50);
        Hud hud = SceneManager.mHud;
        // The HUD's text is the coin count with a leading space.
        assertEquals(" 1200", Player.textOf(hud));
        ProgressBar fuel = find(hud, ProgressBar.class);
        // A full tank of 100 gives a fill width of 200, which is 2 px per unit of fuel.
        assertEquals(200, ((RectangularShape) fuel.getChildByIndex(1)).getWidth(), 0.01);
        assertEquals(1, ((Entity) fuel.getChildByIndex(1)).getGreen(), 0);

        // Four hostages, the first saved before: four icons and a freed mark over the first.
        List<Boolean> freed = new ArrayList<Boolean>();
        for (int i = 0; i < hud.getChildCount(); i++) {
            // Only children whose class is exactly Entity are taken, not its subclasses. This
            // picks the plain group that holds the hostage icons.
            if (hud.getChildByIndex(i).getClass() == Entity.class) {
                Entity icons = (Entity) hud.getChildByIndex(i);
                for (int j = 0; j < icons.getChildCount(); j++) {
                    Sprite icon = (Sprite) icons.getChildByIndex(j);
                    // Only the freed-mark sprites are counted, one per hostage in order. Each
                    // one's visibility records whether that hostage was saved.
                    if (icon.getTextureRegion() == ResourceManager.mHostagesFreeTextureRegion) {
                        freed.add(icon.isVisible());
                    }
                }
            }
        }
        assertEquals(List.of(true, false, false, false), freed);

        Text timer = null;
        for (int i = 0; i < hud.getChildCount(); i++) {
            // The timer is the Text that starts with the converted label. If several match, the
            // last one wins.
            if (hud.getChildByIndex(i) instanceof Text && ((Text) hud.getChildByIndex(i)).getText().toString().startsWith(Farsi.Convert("ثانیه"))) {
                timer = (Text) hud.getChildByIndex(i);
            }
        }
        assertEquals(Farsi.Convert("ثانیه") + " 0", timer.getText().toString());
        player.stick(0, -1);
        player.play(3000);
        // After 3000 ms of play the timer shows 3 whole seconds.
        assertEquals(Farsi.Convert("ثانیه") + " 3", timer.getText().toString());
        assertTrue(GameManager.mFuel < 98);
        // The fill width stays at twice the fuel, within 0.5 px. For example, fuel of 97.2 gives a
        // width of 194.4.
        assertEquals(2 * GameManager.mFuel, ((RectangularShape) fuel.getChildByIndex(1)).getWidth(), 0.5);
    }
}
