/*
 * Flies rescues end to end with Player.flyTo: the chopper lowers its rope over a hostage, picks it
 * up, lands at the HQ and unloads. pickUp is the shared step. Each time flyTo asks for a target it
 * reads the hostage's scene position and the rope's offset from rope, so the aim follows the
 * chopper's turns. Results are read from GameManager counts, UserData keys, the HUD and, through
 * count, the freed-hostage icons on screen.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.farsi.library.Farsi;

import ir.midetix.heli.rescue.game.Chopper;
import ir.midetix.heli.rescue.game.Hostage;
import ir.midetix.heli.rescue.game.Rope;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RescueTest {

    /**
     * Where the rope hangs into the chopper: 59, 64 or 74 px as it faces left, front or right. A turn
     * takes a moment; aiming by the facing it turns to keeps the steering from chasing its own turns.
     */
    static float rope(Chopper chopper) {
        // While a turn is under way new_status holds the facing to come; otherwise it is null and
        // the current facing counts.
        Chopper.ChopperStatus facing = chopper.new_status == null ? chopper.current_chopper_status : chopper.new_status;
        return facing == Chopper.ChopperStatus.LEFT ? 59 : facing == Chopper.ChopperStatus.RIGHT ? 74 : 64;
    }

    /** Lowers the rope high over the hostage, sinks until the rope holds it and raises the rope with it. */
    static void pickUp(Player player, Hostage hostage) {
        Chopper chopper = SceneManager.mChopper;
        // The count before the pickup, so the wait below is for exactly one more aboard.
        int aboard = GameManager.numHostagesInChopper;
        // The rope over the middle of the hostage, which is 24 px wide.
        player.flyTo(() -> new float[]{hostage.convertLocalToSceneCoordinates(12, 0)[0] - rope(chopper), 150}, 8);
        // The same point toggles the rope: this tap lowers it, the one after the hold raises it.
        player.tap(738, 418);
        player.play(1000);
        assertEquals(Rope.RopeStatus.Down, chopper.mRope.getCurrentStatus());
        // Until the hostage hangs on, the target is Y 310 over the hostage; after that it is the
        // chopper's own position, so flyTo stops once the chopper is nearly still.
        player.flyTo(() -> hostage.mHostageHoldSprite.isVisible() ? new float[]{chopper.getX(), chopper.getY()}
                : new float[]{hostage.convertLocalToSceneCoordinates(12, 0)[0] - rope(chopper), 310}, 6);
        assertTrue(hostage.mHostageHoldSprite.isVisible());
        player.tap(738, 418);
        // Hauling in takes a varying time, so play goes on until the count rises.
        player.playUntil(() -> GameManager.numHostagesInChopper == aboard + 1);
        assertFalse(hostage.isVisible());
        assertEquals(Rope.RopeStatus.Up, chopper.mRope.getCurrentStatus());
        float x = chopper.getX();
        // The chopper climbs back to 150 at the same x before the next move.
        player.flyTo(() -> new float[]{x, 150}, 10);
    }

    /** Sprites showing the region anywhere under the entity. */
    static int count(IEntity entity, Object region) {
        // Regions are compared by identity, so only sprites drawn from that very region count; a
        // HUD holding one freed icon inside a child entity gives 1.
        int n = entity instanceof Sprite && ((Sprite) entity).getTextureRegion() == region ? 1 : 0;
        for (int i = 0; i < ((Entity) entity).getChildCount(); i++) {
            n += count(((Entity) entity).getChildByIndex(i), region);
        }
        return n;
    }

    @Test
    public void level11IsPlayedFromTheSliderBackToTheSlider() {
        Player player = Player.startToMainMenu();
        player.tap(710, 195);
        player.play(500);
        // Before any rescue the slider shows no freed-hostage icon.
        assertEquals(0, count(SceneManager.current_scene, ResourceManager.mHostagesFreeTextureRegion));
        player.tap(300, 150);
        player.play(300);
        FlyTest.answerHelp(player);
        Hud hud = SceneManager.mHud;
        Chopper chopper = SceneManager.mChopper;
        Hostage hostage = (Hostage) SceneManager.mHostages.getChildByIndex(0);

        pickUp(player, hostage);
        assertEquals(1, GameManager.numHostagesInChopper);

        // Home: over the HQ's landing zone (61 px into the pad) and down onto it.
        IEntity hq = SceneManager.mOthers.other_entities[0];
        // flyTo never pushes the stick down, so once it lets go over the pad the chopper sinks
        // until it lands.
        player.flyTo(() -> new float[]{hq.convertLocalToSceneCoordinates(0, 0)[0] - 4, 150}, 5);
        player.playUntil(() -> chopper.current_landing_status == Chopper.LandingStatus.Land);
        assertEquals(0, GameManager.numHostagesInChopper);
        assertTrue(hostage.isVisible());
        // Landing unloads: the hostage is shown again and one freed icon appears in the HUD.
        assertEquals(1, count(hud, ResourceManager.mHostagesFreeTextureRegion));
        float walk = hostage.getX();
        player.play(500);
        // Over 20 px in 500 ms shows that the unloaded hostage walks away.
        assertTrue(hostage.getX() > walk + 20);

        // With the hostage freed, the level ends by itself and returns to the slider.
        player.playUntil(() -> SceneManager.current_mode == SceneManager.AllScenes.LEVELS);
        assertEquals(Farsi.Convert("300"), hud.mMessage);
        assertEquals(300, GameManager.mMoney);
        assertEquals(300, UserData.get_long("money", 0));
        assertTrue(UserData.get_boolean("hostage_1_0", false));
        int rescueTime = UserData.get_int("hostage_rtime_1_0", -1);
        // The rescue time is in whole seconds, at least 5, and is the only playtime saved so far.
        assertTrue(String.valueOf(rescueTime), rescueTime >= 5);
        assertEquals(rescueTime, UserData.get_int("playtime", 0));
        assertEquals(1, ResourceManager.mSuccessSound.getPlayCount());
        player.play(100);
        // The HUD's money text shows the new total 100 ms after the return.
        assertEquals(" 300", Player.textOf(SceneManager.mHud));
        assertEquals(1, count(SceneManager.current_scene, ResourceManager.mHostagesFreeTextureRegion));
    }

    @Test
    public void theRopeGoesDownOnlyInTheAirAFullChopperSaysSoAndTheHqUnloadsOneByOne() {
        // Saving the unlock lets the cell at 300,330 open a level whose keys are saved under 3.
        Player.save("unlockedLevel_3", true);
        Player player = Player.startToMainMenu();
        player.openLevel(300, 330);
        Chopper chopper = SceneManager.mChopper;
        // The rope tap on the ground does nothing: the rope is still up a second later.
        player.tap(738, 418);
        player.play(1000);
        assertEquals(Rope.RopeStatus.Up, chopper.mRope.getCurrentStatus());

        Hostage first = (Hostage) SceneManager.mHostages.getChildByIndex(2);
        Hostage second = (Hostage) SceneManager.mHostages.getChildByIndex(0);
        pickUp(player, first);
        // One hostage aboard shows no message; the second fills the chopper.
        assertEquals("", SceneManager.mHud.mMessage);
        pickUp(player, second);
        assertEquals(2, GameManager.numHostagesInChopper);
        assertEquals(Farsi.Convert("هلیکوپتر پر شد"), SceneManager.mHud.mMessage);

        IEntity hq = SceneManager.mOthers.other_entities[0];
        player.flyTo(() -> new float[]{hq.convertLocalToSceneCoordinates(0, 0)[0] - 4, 150}, 5);
        player.playUntil(() -> chopper.current_landing_status == Chopper.LandingStatus.Land);
        // Unloading is one by one: the first is out and visible while the second waits aboard,
        // then the second comes out after the first has gone.
        assertTrue(first.isVisible());
        assertFalse(second.isVisible());
        player.playUntil(() -> second.isVisible());
        assertFalse(first.isVisible());
        // Each hostage's flag is saved as it leaves, the first before the second.
        assertTrue(UserData.get_boolean("hostage_3_2", false));
        assertFalse(UserData.get_boolean("hostage_3_0", false));
        player.playUntil(() -> !second.isVisible());
        assertTrue(UserData.get_boolean("hostage_3_0", false));
        // Two rescues at 300 each make 600 in saved money.
        assertEquals(600, UserData.get_long("money", 0));
        assertEquals(SceneManager.AllScenes.GAME, SceneManager.current_mode);
        // The level is not over after these two: the mode is still GAME and the success sound has
        // not played.
        assertEquals(0, ResourceManager.mSuccessSound.getPlayCount());
    }
}
