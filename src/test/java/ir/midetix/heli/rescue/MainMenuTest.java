/*
 * Drives the main menu through Player taps at fixed screen points and checks the Android dialogs
 * each tap raises, reading them through Robolectric shadows. The helpers shownAlert and click each
 * let 50 ms of game time pass, so work posted to the main looper runs before an assertion. Saved
 * settings and the rating counter are seeded with Player.save before the game starts. Results are
 * read back through UserData, GlobalData and the ResourceManager sounds.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu's own buttons and dialogs: about, settings, clock help, rating request, mute and back. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private static AlertDialog shownAlert(Player player) {
        // The dialog is shown from work posted to the main looper, so 50 ms of looper time must
        // pass before getLatestAlertDialog can see it.
        player.play(50);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(Player player, AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Lets the click's handler and the dismissal it posts run before the caller checks
        // isShowing or saved values.
        player.play(50);
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void aboutButtonShowsTheAboutAlertWithItsOkButton() {
        Player player = Player.startToMainMenu();
        player.tap(710, 435);
        AlertDialog about = shownAlert(player);
        assertEquals("درباره هلیکوپتر نجات", title(about));
        String message = shadowOf(about).getMessage().toString();
        assertTrue(message, message.startsWith("هلیکوپتر نجات\nتوسعه داده شده توسط تیم"));
        assertTrue(message, message.endsWith("تابستان 92"));
        assertEquals("خُب", about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // A hidden negative button shows that the about alert offers only the positive one.
        assertEquals(View.GONE, about.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(player, about, AlertDialog.BUTTON_POSITIVE);
        assertFalse(about.isShowing());
    }

    @Test
    public void settingsChangeNameSavesAtMostFifteenCharacters() {
        // A name is saved first so the test can see the name dialog prefill it.
        Player.save("name", "Arash");
        Player player = Player.startToMainMenu();
        player.tap(710, 375);
        AlertDialog options = shownAlert(player);
        assertEquals("تنظیمات", title(options));
        assertEquals(List.of("تغییر نام", "تعیین مکان دسته فرمان"), List.of(shadowOf(options).getItems()).stream()
                .map(CharSequence::toString).toList());
        shadowOf(options).clickOnItem(0);
        AlertDialog nameDialog = shownAlert(player);
        assertEquals("نام شما", title(nameDialog));
        EditText field = nameDialog.findViewById(R.id.namedialog_name);
        assertEquals("Arash", field.getText().toString());

        // Sixteen characters: the positive click leaves the dialog open and the saved name
        // unchanged, so the length is checked before saving.
        field.setText("abcdefghijklmnop");
        click(player, nameDialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(nameDialog.isShowing());
        assertEquals("Arash", UserData.get_String("name", ""));

        // Fifteen characters, one fewer, is accepted: the dialog closes and the name is stored.
        field.setText("abcdefghijklmno");
        click(player, nameDialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(nameDialog.isShowing());
        assertEquals("abcdefghijklmno", UserData.get_String("name", ""));
    }

    @Test
    public void settingsJoystickSideIsSavedAsZeroOrOne() {
        Player player = Player.startToMainMenu();
        player.tap(710, 375);
        shadowOf(shownAlert(player)).clickOnItem(1);
        AlertDialog side = shownAlert(player);
        assertEquals("تعیین مکان دسته فرمان", title(side));
        // With no saved side, the first choice is the checked one.
        assertEquals(0, side.getListView().getCheckedItemPosition());
        shadowOf(side).clickOnItem(1);
        // A single-choice click closes the dialog without any OK button; 50 ms lets the dismissal
        // run.
        player.play(50);
        assertFalse(side.isShowing());
        // The default here is 0 and below it is 1, each different from the value expected, so each
        // check passes only on a value that was really saved.
        assertEquals(1, UserData.get_int("joystick_place", 0));

        player.tap(710, 375);
        shadowOf(shownAlert(player)).clickOnItem(1);
        // Opening the side choice again reuses the same dialog instance.
        assertSame(side, shownAlert(player));
        shadowOf(side).clickOnItem(0);
        player.play(50);
        assertFalse(side.isShowing());
        assertEquals(0, UserData.get_int("joystick_place", 1));
    }

    @Test
    public void clockIconShowsTheTimeHelpWhoseOkZeroesTheLevelTime() {
        Player player = Player.startToMainMenu();
        // A nonzero time lets the test see that OK resets it.
        GlobalData.levelElapsedTime = 42;
        player.tap(162, 115);
        AlertDialog help = shownAlert(player);
        assertEquals("آموزش - زمان کل ", title(help));
        click(player, help, AlertDialog.BUTTON_POSITIVE);
        assertFalse(help.isShowing());
        assertEquals(0, GlobalData.levelElapsedTime, 0);
    }

    @Test
    public void everySixthVisitAsksForARatingUntilThePlayerRates() {
        // The counter is saved at 5, so starting the game makes it 6 and brings up the request at
        // once.
        Player.save("votenumber_", 5);
        Player player = Player.startToMainMenu();
        AlertDialog request = shownAlert(player);
        assertEquals("سلام!", title(request));
        // The request can't be dismissed with back; only its buttons close it.
        assertFalse(shadowOf(request).isCancelable());
        assertEquals("فعلا نه", request.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(player, request, AlertDialog.BUTTON_POSITIVE);
        assertTrue(UserData.get_boolean("vote_", false));
        Intent store = shadowOf(player.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://cafebazaar.ir/app/ir.midetix.heli.rescue/?l=fa", store.getDataString());

        // Six more trips to the level slider and back raise the counter from 6 to 12, the next
        // multiple of six, yet the latest alert is still the first request because vote_ is now
        // true.
        for (int visit = 7; visit <= 12; visit++) {
            player.tap(710, 195);
            assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
            player.activity.onBackPressed();
            // 200 ms of play lets the main menu come back before its mode is checked.
            player.play(200);
            assertEquals(SceneManager.AllScenes.MAIN, SceneManager.current_mode);
        }
        assertEquals(12, UserData.get_int("votenumber_", 0));
        assertSame(request, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Every music and sound ResourceManager holds, with its volume. */
    private static void assertVolumes(float airNuke, float radioChat, float others) throws Exception {
        // Reads each public field of ResourceManager with get(null); only Music and Sound values
        // are checked, mAirNukeMusic and mShahin21Music against their own volumes and every other
        // one against others. The final count must be 12, so the check fails if a sound field is
        // added or dropped.
        int sounds = 0;
        for (Field field : ResourceManager.class.getFields()) {
            Object sound = field.get(null);
            if (sound instanceof Music || sound instanceof Sound) {
                float volume = sound instanceof Music ? ((Music) sound).getVolume() : ((Sound) sound).getVolume();
                float expected = field.getName().equals("mAirNukeMusic") ? airNuke
                        : field.getName().equals("mShahin21Music") ? radioChat : others;
                assertEquals(field.getName(), expected, volume, 0);
                sounds++;
            }
        }
        assertEquals(12, sounds);
    }

    @Test
    public void savedMuteAppliesAtStartAndTheIconsToggleItAfterHalfASecond() throws Exception {
        Player.save("mute", true);
        Player player = Player.startToMainMenu();
        // The saved mute must have reached every volume by the time the menu is up.
        player.play(200);
        assertVolumes(0, 0, 0);

        int clicks = ResourceManager.mClickSound.getPlayCount();
        player.tap(758, 42);
        assertVolumes(0.5f, 0.4f, 1);
        assertFalse(UserData.get_boolean("mute", true));
        // Unmuting from the saved mute plays no click sound, so the count is unchanged.
        assertEquals(clicks, ResourceManager.mClickSound.getPlayCount());

        // A second tap straight after is ignored: the volumes stay unmuted.
        player.tap(758, 42);
        assertVolumes(0.5f, 0.4f, 1);
        // The two taps' 50 ms plus 450 ms make 550 ms since the first toggle, so the third tap
        // mutes again, and this time the click plays once.
        player.play(450);
        player.tap(758, 42);
        assertVolumes(0, 0, 0);
        assertTrue(UserData.get_boolean("mute", false));
        assertEquals(clicks + 1, ResourceManager.mClickSound.getPlayCount());
    }

    @Test
    public void backOnTheMainMenuAsksBeforeLeaving() {
        Player player = Player.startToMainMenu();
        player.activity.onBackPressed();
        AlertDialog question = shownAlert(player);
        assertEquals("خروج از بازی", title(question));
        assertEquals("واقعا می خوای بازی رو ترک کنی؟", shadowOf(question).getMessage().toString());
        assertEquals("آره", question.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative answer must leave the game where it was: not finishing, same scene, no
        // activity started.
        click(player, question, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(question.isShowing());
        assertFalse(player.activity.isFinishing());
        assertEquals(SceneManager.AllScenes.MAIN, SceneManager.current_mode);
        assertNull(shadowOf(player.activity).getNextStartedActivity());
    }
}
