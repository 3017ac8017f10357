/*
 * Checks how a running level stops and resumes: the back key's pause dialog, the activity
 * lifecycle, and the help dialogs that open the first levels. Each test opens a level from the
 * main menu with Player.openLevel and then reads GameManager, GlobalData, UserData and the
 * ResourceManager music to see the effect. The package-private helpers pause and answer show the
 * pause dialog and pick one of its choices, each letting 50 ms of play pass.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;

import ir.midetix.heli.rescue.game.Chopper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    /** The back key in a level; returns the pause dialog it shows. */
    static AlertDialog pause(Player player) {
        player.activity.onBackPressed();
        player.play(50);
        // ShadowDialog.getLatestDialog sees dialogs of every kind; the cast fails the test if the
        // latest one is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void answer(Player player, AlertDialog pause, int choice) {
        // The pause choices are views in the dialog's own layout, found by id, not its standard
        // buttons.
        pause.findViewById(choice).performClick();
        player.play(50);
        assertFalse(pause.isShowing());
    }

    @Test
    public void backInALevelPausesItAndTheDialogReturnsRestartsOrLeaves() {
        Player player = Player.startToMainMenu();
        player.openLevel(300, 150);
        // The help dialog this level opens with must be answered before the level runs.
        FlyTest.answerHelp(player);
        player.play(1000);

        AlertDialog dialog = pause(player);
        assertEquals(GameManager.GameStatus.PAUSE, GameManager.game_status);
        assertFalse(ResourceManager.mChopperMusic.isPlaying());
        assertFalse(ResourceManager.mAirNukeMusic.isPlaying());
        // Time must not grow while paused: a second of play leaves it unchanged.
        float time = GlobalData.levelElapsedTime;
        player.play(1000);
        assertEquals(time, GlobalData.levelElapsedTime, 0);

        answer(player, dialog, R.id.pause_return);
        assertEquals(GameManager.GameStatus.RUN, GameManager.game_status);
        assertTrue(ResourceManager.mChopperMusic.isPlaying());
        assertTrue(ResourceManager.mAirNukeMusic.isPlaying());
        // Holding the stick up for 1.5 s lifts the chopper, so the restart below can be seen to
        // put it back on the ground.
        player.stick(0, -1);
        player.play(1500);
        player.stick(0, 0);
        Chopper chopper = SceneManager.mChopper;
        assertEquals(Chopper.LandingStatus.Air, chopper.current_landing_status);

        // The elapsed time cut to whole seconds is what the restart adds to the saved playtime.
        int firstTry = (int) GlobalData.levelElapsedTime;
        answer(player, pause(player), R.id.pause_restart);
        assertEquals(firstTry, UserData.get_int("playtime", 0));
        // Restart builds a new Chopper rather than resetting the old one, and it stands landed at
        // Y 336.
        assertNotSame(chopper, SceneManager.mChopper);
        assertEquals(Chopper.LandingStatus.Land, SceneManager.mChopper.current_landing_status);
        assertEquals(336, SceneManager.mChopper.getY(), 0);
        assertEquals(GameManager.GameStatus.RUN, GameManager.game_status);
        assertTrue(ResourceManager.mChopperMusic.isPlaying());

        // The second try runs 2.2 s; leaving adds its whole seconds to the first try's total.
        player.play(2200);
        int secondTry = (int) GlobalData.levelElapsedTime;
        answer(player, pause(player), R.id.pause_exit);
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
        assertEquals(firstTry + secondTry, UserData.get_int("playtime", 0));
    }

    @Test
    public void pausingTheActivityPausesTheLevelSoundsAndResumingPlaysThemAgain() {
        Player player = Player.startToMainMenu();
        player.openLevel(300, 150);
        FlyTest.answerHelp(player);
        player.play(500);

        // The lifecycle call goes straight to the activity, not through the pause dialog; only the
        // sounds and the clock are checked.
        new Instrumentation().callActivityOnPause(player.activity);
        assertFalse(ResourceManager.mChopperMusic.isPlaying());
        assertFalse(ResourceManager.mAirNukeMusic.isPlaying());
        float time = GlobalData.levelElapsedTime;
        player.play(1000);
        assertEquals(time, GlobalData.levelElapsedTime, 0);

        new Instrumentation().callActivityOnResume(player.activity);
        assertTrue(ResourceManager.mChopperMusic.isPlaying());
        assertTrue(ResourceManager.mAirNukeMusic.isPlaying());
        player.play(1000);
        // More than 0.9 s gained over 1 s of play shows the clock runs again at close to game
        // time.
        assertTrue(GlobalData.levelElapsedTime > time + 0.9f);
    }

    @Test
    public void levelsOneAndTwoShowTheirHelpOnceAndItsOkStartsTheLevelTimeAgain() {
        Player player = Player.startToMainMenu();
        player.openLevel(300, 150);
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("آموزش - سکوی اصلی", shadowOf(help).getTitle().toString());
        // The level clock runs while the help is up, past 1.4 s after 1.5 s.
        player.play(1500);
        assertTrue(GlobalData.levelElapsedTime > 1.4f);
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        player.play(50);
        // OK sets the time back close to zero, so time spent reading the help does not count.
        assertTrue(GlobalData.levelElapsedTime < 0.1f);

        AlertDialog dialog = pause(player);
        answer(player, dialog, R.id.pause_exit);
        player.tap(300, 150);
        player.play(300);
        assertEquals(SceneManager.AllScenes.GAME, SceneManager.current_mode);
        // The latest dialog is still the pause dialog, so reopening the same level showed no help
        // again.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        answer(player, pause(player), R.id.pause_exit);
        // Another cell opens another level, which has its own help title.
        player.tap(480, 150);
        player.play(300);
        help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("آموزش - سکوی سوخت گیری مجدد", shadowOf(help).getTitle().toString());
    }
}
