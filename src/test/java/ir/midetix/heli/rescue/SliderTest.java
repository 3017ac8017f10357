/*
 * Tests the level slider. It is a row of four sections of four level cells each, laid over four
 * 800-px backgrounds that move at twice the row's speed. Helpers find the LevelManager by type in
 * the current scene, tap cells of the centred section, and drag along a strip at y 450 below the
 * grid. Whether a section is open is read from the child count of its rectangle; awards, purchases
 * and replays are checked in UserData and GameManager.mMoney and answered through the latest
 * AlertDialog. Dialogs 50, 88 and 96 are fetched from the activity's shadow as the coin shop, the
 * pause dialog and the tutorial.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The level slider, reached from the main menu's play button. */
@RunWith(RobolectricTestRunner.class)
public class SliderTest {
    /** Centres of the four level cells of the centred section. */
    private static final float[][] CELL = {{310, 150}, {490, 150}, {310, 330}, {490, 330}};

    private static Player startToSlider() {
        Player player = Player.startToMainMenu();
        // The main menu's play button.
        player.tap(710, 195);
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
        return player;
    }

    private static LevelManager slider() {
        // The slider is looked up by type among the scene's children, not by a fixed index.
        for (int i = 0; i < SceneManager.current_scene.getChildCount(); i++) {
            if (SceneManager.current_scene.getChildByIndex(i) instanceof LevelManager) {
                return (LevelManager) SceneManager.current_scene.getChildByIndex(i);
            }
        }
        // Fails the test outright instead of returning null.
        throw new AssertionError("no slider on screen");
    }

    /** Taps cell j of the centred section and waits past the 0.2 s a tap takes. */
    private static void tapLevel(Player player, int j) {
        // CELL holds positions for the centred, full-size section only; the other sections sit
        // elsewhere at half scale.
        player.tap(CELL[j][0], CELL[j][1]);
        // 250 ms covers the 0.2 s delay plus some slack.
        player.play(250);
    }

    /** A press at xs[0] on the strip below the grid, moves to the next xs, the release at the last. */
    private static void drag(Player player, float... xs) {
        // At y 450 the press lands below the grid, on no cell.
        player.touch(MotionEvent.ACTION_DOWN, xs[0], 450);
        for (int i = 1; i < xs.length; i++) {
            player.touch(MotionEvent.ACTION_MOVE, xs[i], 450);
        }
        // The release repeats the last x. The snap direction then comes from the last move, as the
        // final test shows.
        player.touch(MotionEvent.ACTION_UP, xs[xs.length - 1], 450);
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(alert()).getMessage().toString();
    }

    private static void answer(Player player, int button) {
        alert().getButton(button).performClick();
        player.play(50);
    }

    private static boolean coinShopShowing(Player player) {
        // Dialog 50 may never have been created, so null is checked before isShowing.
        return shadowOf(player.activity).getDialogById(50) != null && shadowOf(player.activity).getDialogById(50).isShowing();
    }

    /** An open section holds its four cells; a closed one only the big lock. */
    private static boolean isOpen(int section) {
        return slider().mSectionRectangles[section].getChildCount() == 4;
    }

    private static float scale(int section) {
        // Only the x scale is read.
        return slider().mSectionRectangles[section].getScaleX();
    }

    /** Back in a level, then "leave" in the pause dialog: back to the slider. */
    private static void leaveLevel(Player player) {
        // Back in a level opens the pause dialog; its exit button then returns to the slider.
        player.activity.onBackPressed();
        player.play(50);
        shadowOf(player.activity).getDialogById(88).findViewById(R.id.pause_exit).performClick();
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
    }

    @Test
    public void dragMovesTheRowAndBackgroundsAndTheReleaseSnapsToTheNextSectionWhichIsSaved() {
        // current_section counts from 1: a saved 2 centres mSectionRectangles[1].
        Player.save("current_section", 2);
        Player player = startToSlider();
        LevelManager slider = slider();
        Entity backgrounds = slider.mBackgroundEntity;
        Object[] art = {ResourceManager.mLevelsJungleBackgroundTextureRegion, ResourceManager.mLevelsDesertBackgroundTextureRegion,
                ResourceManager.mLevelsSnowBackgroundTextureRegion, ResourceManager.mLevelsCityBackgroundTextureRegion};
        assertEquals(4, backgrounds.getChildCount());
        for (int i = 0; i < 4; i++) {
            // Backgrounds are 800 px apart and sections 400 px apart, starting at 220. Centring
            // section index k puts the row at −400k and the backgrounds at −800k.
            assertEquals(800 * i, backgrounds.getChildByIndex(i).getX(), 0.01);
            assertSame(art[i], ((Sprite) backgrounds.getChildByIndex(i)).getTextureRegion());
            assertEquals(220 + 400 * i, slider.mSectionRectangles[i].getX(), 0.01);
        }
        // It opens on the saved section 2: centred at full size, the others at half.
        assertEquals(-400, slider.getX(), 0.01);
        // −800 is twice the row's −400, because the backgrounds move at double speed.
        assertEquals(-800, backgrounds.getX(), 0.01);
        assertEquals(0.5f, scale(0), 0);
        assertEquals(1f, scale(1), 0);
        assertEquals(0.5f, scale(2), 0);

        // Two 50-px moves to the left take the row from −400 to −500 and the backgrounds to −1000.
        // Section 1, now 100 px off centre, is at 1 − 100/400 = 0.75.
        player.touch(MotionEvent.ACTION_DOWN, 500, 450);
        player.touch(MotionEvent.ACTION_MOVE, 450, 450);
        player.touch(MotionEvent.ACTION_MOVE, 400, 450);
        assertEquals(-500, slider.getX(), 0.01);
        assertEquals(-1000, backgrounds.getX(), 0.01);
        assertEquals(0.75f, scale(1), 0.001);

        // A release after a leftward move saves the next section, 3, at once, before the animation
        // runs.
        player.touch(MotionEvent.ACTION_UP, 400, 450);
        assertEquals(3, UserData.get_int("current_section", 0));
        // Partway through, the row is between −600 and −700. After a further 300 ms it rests at
        // −800 = −400 × 2 for section index 2.
        player.play(250);
        assertTrue(slider.getX() < -600 && slider.getX() > -700);
        player.play(300);
        assertEquals(-800, slider.getX(), 0.01);
        assertEquals(-1600, backgrounds.getX(), 0.01);
        assertEquals(1f, scale(2), 0);
        assertEquals(0.5f, scale(1), 0);

        // Back goes to the main menu; play opens the slider again on the section saved last.
        player.activity.onBackPressed();
        assertEquals(SceneManager.AllScenes.MAIN, SceneManager.current_mode);
        assertSame(SceneManager.current_scene, SceneManager.mEngine.getScene());
        // The rebuilt slider opens on saved section 3, centred at −800.
        player.tap(710, 195);
        assertEquals(-800, slider().getX(), 0.01);
        assertEquals(1f, scale(2), 0);
    }

    @Test
    public void theFirstOpeningOfASectionPaysItsAwardOnce() {
        Player.save("money", 100);
        Player.save("unlockedLevel_3", true);
        Player.save("unlockedLevel_4", true);
        // One saved hostage each for levels 1 and 2 and four each for levels 3 and 4, counts this
        // test treats as full rescues.
        int[] hostages = {1, 1, 4, 4};
        for (int level = 1; level <= 4; level++) {
            for (int i = 0; i < hostages[level - 1]; i++) {
                Player.save("hostage_" + level + "_" + i, true);
            }
        }
        Player player = startToSlider();
        assertTrue(isOpen(1));
        assertFalse(isOpen(2)); // level 5 is locked
        // Opening the slider with section index 1 newly open shows the award alert straight away.
        AlertDialog award = alert();
        assertTrue(award.isShowing());
        assertTrue(message().contains("2500"));
        // 100 + 2500 = 2600, both saved and in memory, with award_1 marked.
        assertEquals(2600, UserData.get_long("money", 0));
        assertEquals(2600, GameManager.mMoney);
        assertTrue(UserData.get_boolean("award_1", false));
        answer(player, DialogInterface.BUTTON_POSITIVE);

        player.activity.onBackPressed();
        // On reopening, award_1 is already set: the latest alert is still the first one, and no
        // second payment is made.
        player.tap(710, 195);
        assertTrue(isOpen(1));
        assertSame(award, alert());
        assertEquals(2600, UserData.get_long("money", 0));
        assertEquals(2600, GameManager.mMoney);
    }

    @Test
    public void aSectionOpensOnlyWhenEveryLevelBeforeItIsRescuedOrOnceItWasAwarded() {
        // Levels 1, 3 and 4 rescued in full, level 2 not; section 3 was awarded before.
        Player.save("unlockedLevel_3", true);
        // Taken with the line above, both levels 3 and 4 are unlocked.
        Player.save("unlockedLevel_4", true);
        Player.save("hostage_1_0", true);
        for (int i = 0; i < 4; i++) {
            Player.save("hostage_3_" + i, true);
            Player.save("hostage_4_" + i, true);
        }
        // award_2 is the only reason section index 2 opens, since level 2 is not rescued.
        Player.save("award_2", true);
        startToSlider();
        // Section 0 is open; 1 is closed because level 2 is not rescued; 2 is open only through
        // award_2; 3 is closed.
        assertTrue(isOpen(0));
        assertFalse(isOpen(1));
        assertTrue(isOpen(2));
        assertFalse(isOpen(3));
        // award_2 is already set, so nothing is paid and no alert appears.
        assertEquals(0, GameManager.mMoney);
        assertEquals(0, UserData.get_long("money", 0));
        assertNull(alert());
    }

    @Test
    public void aLockedLevelIsBoughtWithEnoughCoinsElseTheCoinShopIsOffered() {
        Player.save("award_1", true);
        Player.save("current_section", 2);
        // award_1 opens section index 1, which section 2 centres; 150 coins covers level 5 at 100
        // but not levels 6 or 8.
        Player.save("money", 150);
        Player player = startToSlider();

        tapLevel(player, 1); // level 6: 300 coins
        assertTrue(message().contains("300"));
        // Accepting the price without enough coins opens the coin shop instead; it is dismissed so
        // the test can go on.
        answer(player, DialogInterface.BUTTON_POSITIVE);
        assertTrue(coinShopShowing(player));
        shadowOf(player.activity).getDialogById(50).dismiss();

        tapLevel(player, 3); // level 8: 400 coins, its own offer
        assertTrue(alert().isShowing());
        assertTrue(message().contains("400"));
        // Declining the offer shows no coin shop and leaves the 150 coins.
        answer(player, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(coinShopShowing(player));
        assertEquals(150, GameManager.mMoney);

        Scene before = SceneManager.current_scene;
        // While level 5 is locked, its cell shows its price.
        assertEquals("100", Player.textOf(slider().mSectionRectangles[1].getChildByIndex(0)));
        tapLevel(player, 0); // level 5: 100 coins
        assertTrue(message().contains("100"));
        // Buying saves unlockedLevel_5 and 150 − 100 = 50 coins, and the slider comes back as a
        // new scene still in LEVELS mode.
        answer(player, DialogInterface.BUTTON_POSITIVE);
        assertTrue(UserData.get_boolean("unlockedLevel_5", false));
        assertEquals(50, UserData.get_long("money", 0));
        assertEquals(50, GameManager.mMoney);
        assertNotSame(before, SceneManager.current_scene);
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
        assertEquals("1", Player.textOf(slider().mSectionRectangles[1].getChildByIndex(0)));
    }

    @Test
    public void aFinishedLevelOffersAReplayForThreeHundredCoinsAHostage() {
        Player.save("hostage_1_0", true);
        Player.save("hostage_2_0", true);
        // 300 coins pays exactly one replay of a level with one rescued hostage.
        Player.save("money", 300);
        Player player = startToSlider();

        Scene before = SceneManager.current_scene;
        tapLevel(player, 0);
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
        // Tapping a finished level stays on the slider and asks for 300 coins.
        assertTrue(message().contains("300"));
        answer(player, DialogInterface.BUTTON_POSITIVE);
        // The default is true, so this passes only if the key now holds false.
        assertFalse(UserData.get_boolean("hostage_1_0", true));
        assertTrue(UserData.get_boolean("hostage_2_0", false));
        // The default of −1 makes this pass only if 0 was actually stored.
        assertEquals(0, UserData.get_long("money", -1));
        assertEquals(0, GameManager.mMoney);
        assertNotSame(before, SceneManager.current_scene);

        tapLevel(player, 1); // no coins left for level 2
        // Level 2's replay also costs 300, but with 0 coins accepting opens the coin shop, and the
        // hostage stays rescued.
        assertTrue(message().contains("300"));
        answer(player, DialogInterface.BUTTON_POSITIVE);
        assertTrue(coinShopShowing(player));
        assertTrue(UserData.get_boolean("hostage_2_0", false));
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
    }

    @Test
    public void aTapOpensTheLevelWithItsTutorialOnceAndTheMenuMusicComesBackAfterIt() {
        Player player = startToSlider();
        player.tap(CELL[0][0], CELL[0][1]);
        player.play(100);
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode); // 0.15 s after the press
        player.play(100);
        // 200 ms after the press, level 1 is running and the menu music has stopped.
        assertEquals(SceneManager.AllScenes.GAME, SceneManager.current_mode);
        assertEquals(1, GlobalData.current_level);
        assertFalse(ResourceManager.mMenuMusic.isPlaying());
        // Dialog 96 is the tutorial shown when the level first opens.
        AlertDialog tutorial = (AlertDialog) shadowOf(player.activity).getDialogById(96);
        assertTrue(tutorial.isShowing());
        tutorial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        leaveLevel(player);
        assertTrue(ResourceManager.mMenuMusic.isPlaying());
        // Back on the slider the menu music restarts at volume 0 and is still silent after 50 ms.
        // It is at full volume within the next 100 ms.
        assertEquals(0f, ResourceManager.mMenuMusic.getVolume(), 0);
        player.play(50);
        assertEquals(0f, ResourceManager.mMenuMusic.getVolume(), 0);
        player.play(100);
        assertEquals(1f, ResourceManager.mMenuMusic.getVolume(), 0);

        // Mute on the slider's HUD; the music stays silent when the slider comes back again.
        player.tap(800 - 10 - ResourceManager.mUnMuteTextureRegion.getWidth() / 2, 10 + ResourceManager.mUnMuteTextureRegion.getHeight() / 2);
        // The tap above hit the centre of the mute button, 10 px in from the top and right edges
        // of the 800-px-wide view; mute is saved at once.
        assertTrue(UserData.get_boolean("mute", false));
        tapLevel(player, 0);
        assertEquals(SceneManager.AllScenes.GAME, SceneManager.current_mode);
        // The same tutorial dialog is not shown again on the second start of level 1.
        assertFalse(tutorial.isShowing());
        leaveLevel(player);
        // 200 ms is longer than the earlier fade took, yet while muted the music plays at volume
        // 0.
        player.play(200);
        assertTrue(ResourceManager.mMenuMusic.isPlaying());
        assertEquals(0f, ResourceManager.mMenuMusic.getVolume(), 0);
    }

    @Test
    public void theReleaseSnapsByItsLastMoveAndOnlyATapOnTheCentredSectionActs() {
        Player.save("award_1", true);
        Player.save("current_section", 3);
        // award_1 keeps section index 1 open, and saved section 3 starts the row at −800.
        Player player = startToSlider();
        LevelManager slider = slider();

        drag(player, 300, 350, 400); // right past 2 px: the previous section
        // 550 ms covers the 250 + 300 ms the snap took in the first test. A last move of +50 px to
        // the right snaps back to section 2, at −400.
        player.play(550);
        assertEquals(-400, slider.getX(), 0.01);
        assertEquals(2, UserData.get_int("current_section", 0));

        // A tap on a cell of the centred section after that drag leaves the row where it is.
        tapLevel(player, 1); // level 6, locked, no coins
        // Level 6 is locked and no coins are saved, so the tap brings up an alert; declining it
        // leaves the row at −400.
        assertTrue(alert().isShowing());
        answer(player, DialogInterface.BUTTON_NEGATIVE);
        player.play(300);
        assertEquals(-400, slider.getX(), 0.01);
        assertEquals(2, UserData.get_int("current_section", 0));

        // A drag that starts on a cell and ends slowly: no level opens, the nearest section wins.
        AlertDialog last = alert();
        // The drag starts on a cell, moves 150 px left and then only 1 px. The row ends about 151
        // px from −400, nearer to −400 than to −800, so it settles back on section 2.
        player.touch(MotionEvent.ACTION_DOWN, 380, 150);
        player.touch(MotionEvent.ACTION_MOVE, 230, 150);
        player.touch(MotionEvent.ACTION_MOVE, 229, 150);
        player.touch(MotionEvent.ACTION_UP, 229, 150);
        player.play(550);
        assertEquals(-400, slider.getX(), 0.01);
        assertEquals(2, UserData.get_int("current_section", 0));
        // No new alert means the press on the cell opened no level.
        assertSame(last, alert());

        // A tap on level 2 in the half-size section to the left does nothing.
        player.tap(45, 195);
        // The half-size section to the left ignores the tap: the mode and the row's position are
        // unchanged.
        player.play(300);
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
        assertEquals(-400, slider.getX(), 0.01);

        // Dragged right past the first section: the row stops at 0 and snaps to it.
        player.touch(MotionEvent.ACTION_DOWN, 100, 450);
        player.touch(MotionEvent.ACTION_MOVE, 600, 450);
        // A 500-px move to the right from −400 would reach +100; the row and the backgrounds stop
        // at 0.
        assertEquals(0, slider.getX(), 0.01);
        assertEquals(0, slider.mBackgroundEntity.getX(), 0.01);
        player.touch(MotionEvent.ACTION_UP, 600, 450);
        player.play(550);
        // The rightward release snaps to the first section, saved as 1.
        assertEquals(0, slider.getX(), 0.01);
        assertEquals(1, UserData.get_int("current_section", 0));
    }
}
