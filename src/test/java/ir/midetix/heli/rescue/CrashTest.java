/*
 * Robolectric tests that open a level through the Player helper and check what happens when the
 * chopper hits the ground, an obstacle, a pad's body, or a landing zone with its gear still up.
 * Each crash steers the chopper to a point and lets it sink until the explosion sprite shows. The
 * test then waits until SceneManager holds a new Chopper. After that it checks the explosion sound
 * count, the stored playtime and the reset state of the restarted level. The explosion sound count
 * adds up over all crashes in one test.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ir.midetix.heli.rescue.game.Chopper;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    /**
     * Returns the first direct child sprite whose texture region is the given one, compared by
     * identity, or null when none matches. The callers dereference the result straight away, so
     * they assume the sprite exists.
     */
    static Sprite sprite(Chopper chopper, Object region) {
        for (int i = 0; i < chopper.getChildCount(); i++) {
            if (chopper.getChildByIndex(i) instanceof Sprite && ((Sprite) chopper.getChildByIndex(i)).getTextureRegion() == region) {
                return (Sprite) chopper.getChildByIndex(i);
            }
        }
        return null;
    }

    /** Lets the chopper sink from where it hovers until it explodes; returns the level time then. */
    static float sinkUntilItExplodes(Player player, Chopper chopper, int stickY) {
        // A stickY of 0 lets the chopper sink on its own. The landing-zone dive passes 1, while
        // FlyTest uses -1 to make the chopper climb.
        player.stick(0, stickY);
        player.playUntil(() -> sprite(chopper, ResourceManager.mExplosion1TextureRegion).isVisible());
        // The stick is released before waiting for the restart, so the next chopper does not start
        // under the same input.
        player.stick(0, 0);
        // When the explosion shows, the chopper's body sprite is already hidden.
        assertFalse(sprite(chopper, ResourceManager.mChopperTextureRegion).isVisible());
        // The time is read before the restart, because the restarted level's clock starts again
        // near zero, as the test below checks.
        float time = GlobalData.levelElapsedTime;
        // The restart is recognised by SceneManager holding a different Chopper instance, not by
        // any flag.
        player.playUntil(() -> SceneManager.mChopper != chopper);
        return time;
    }

    @Test
    public void hittingTheGroundBlowsTheChopperUpAndTheLevelStartsAgain() {
        Player player = Player.startToMainMenu();
        player.openLevel(300, 150);
        FlyTest.answerHelp(player);
        Chopper chopper = SceneManager.mChopper;
        player.flyTo(() -> new float[]{120, 250}, 10);
        float time = sinkUntilItExplodes(player, chopper, 0);

        assertEquals(1, ResourceManager.mExplosionSound.getPlayCount());
        int playtime = UserData.get_int("playtime", 0);
        // The stored playtime is an int. It must lie between the crash time truncated and 1.5 s
        // past it, to allow for the frames between the explosion and the restart. For example, a
        // crash at 7.3 s accepts 7 to 8.8.
        assertTrue(playtime + " after " + time, playtime >= (int) time && playtime <= time + 1.5f);
        Chopper again = SceneManager.mChopper;
        // The restarted chopper sits landed at about x 430, y 336, with a full tank of 100.
        assertEquals(Chopper.LandingStatus.Land, again.current_landing_status);
        assertEquals(430, again.getX(), 1);
        assertEquals(336, again.getY(), 0.01);
        assertEquals(100, GameManager.mFuel, 0);
        assertTrue(GlobalData.levelElapsedTime < 0.5f);
        assertEquals(SceneManager.AllScenes.GAME, SceneManager.current_mode);
    }

    @Test
    public void anObstacleAPadsBodyOrALandingZoneTouchedWithTheGearUpBlowTheChopperUp() {
        Player player = Player.startToMainMenu();
        player.openLevel(480, 150);
        FlyTest.answerHelp(player);

        // Onto the first obstacle, from above.
        Chopper chopper = SceneManager.mChopper;
        IEntity obstacle = SceneManager.mObstacles.obstacle_sprites[0];
        // The target is 50 px right of the first obstacle's scene origin, high enough to come down
        // onto it from above.
        player.flyTo(() -> new float[]{obstacle.convertLocalToSceneCoordinates(0, 0)[0] + 50, 200}, 10);
        sinkUntilItExplodes(player, chopper, 0);

        // Onto the HQ pad beside its landing zone.
        chopper = SceneManager.mChopper;
        IEntity hq = SceneManager.mOthers.other_entities[0];
        // Here the target is 100 px into the HQ entity, over its body rather than its landing
        // zone.
        player.flyTo(() -> new float[]{hq.convertLocalToSceneCoordinates(0, 0)[0] + 100, 250}, 5);
        sinkUntilItExplodes(player, chopper, 0);

        // Diving onto the HQ's landing zone: the wheels have no time to come down.
        chopper = SceneManager.mChopper;
        // Here the target is 4 px left of the HQ origin, over its landing zone. Pushing the stick
        // down makes the chopper arrive before the wheels are down.
        player.flyTo(() -> new float[]{hq.convertLocalToSceneCoordinates(0, 0)[0] - 4, 200}, 5);
        sinkUntilItExplodes(player, chopper, 1);
        // This test crashes three times, so the sound has played three times.
        assertEquals(3, ResourceManager.mExplosionSound.getPlayCount());
    }
}
