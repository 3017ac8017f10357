/*
 * Runs the game's network features against a local GameServer that is started before and stopped
 * after every test. Tests seed the server with scores, a message or an update, seed saved data
 * through Player.save, and then move through the menus with Player taps. Replies arrive on the
 * game's own threads, so waits use Player.playUntil on server request counts or dialog state, and
 * settle gives extra wall time after a reply. shownPage and shownDialog read the score list
 * dialog; visitUntil and visitMainMenu repeat trips to the level slider and back.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** The parts of the game that talk to its server: scores, the maker's message and the update check. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * A fresh server per test instance, so seeded scores and request counts don't carry over.
     */
    private final GameServer server = new GameServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void scoresNeedTheNetworkANameAndTheServer() {
        Player player = Player.startToMainMenu();
        NetworkInfo mobile = ((ConnectivityManager) player.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both the mobile network's state and the active network are cleared, so the game sees no
        // connection either way it checks.
        shadowOf(mobile).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) player.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        player.tap(710, 315);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("خطای دسترسی", shadowOf(offline).getTitle().toString());
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        player.play(50);
        // The offline alert's positive button opens the wireless settings.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(player.activity).getNextStartedActivity().getAction());

        shadowOf(mobile).setConnectionStatus(NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) player.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        player.tap(710, 315);
        // With no saved name, the scores button asks for one before anything is sent.
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("نام شما", shadowOf(name).getTitle().toString());
        ((EditText) name.findViewById(R.id.namedialog_name)).setText("Sara");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        player.play(50);

        // With the server stopped the request fails, and the error shows as a toast once the
        // game's thread gives up.
        server.stop();
        player.tap(710, 315);
        player.playUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("خطایی در ارتباط با سرور رخ داد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scoresUploadTheTotalsAndShowPagesOfTenByHostagesThenSeconds() {
        // Each seed is a name, rescued hostages and seconds; the uid- prefix gives each player its
        // own id.
        String[] seeds = { "e 9 900", "a 1 10", "b 5 300", "c 2 40", "d 2 60", "g 0 5", "h 3 70", "i 7 100",
            "j 4 80", "k 6 90", "l 8 110", "m 1 5", "n 0 1", "f 5 200" };
        for (String seed : seeds) {
            String[] s = seed.split(" ");
            server.setScore("uid-" + s[0], s[0], Integer.parseInt(s[1]), Integer.parseInt(s[2]));
        }
        Player.save("name", "Sara");
        // Two saved rescues give the player 2 hostages and 42 + 8 = 50 seconds, uploaded under the
        // saved name.
        Player.save("hostage_1_0", true);
        Player.save("hostage_rtime_1_0", 42);
        Player.save("hostage_5_1", true);
        Player.save("hostage_rtime_5_1", 8);
        Player player = Player.startToMainMenu();
        // Ranks go by hostages descending, then seconds ascending: f 5 200 comes before b 5 300,
        // and Sara's 2 in 50 falls between c's 40 and d's 60, at rank 10.
        List<String> page0 = List.of("1 e 9 نفر 900 ثانیه", "2 l 8 نفر 110 ثانیه", "3 i 7 نفر 100 ثانیه",
                "4 k 6 نفر 90 ثانیه", "5 f 5 نفر 200 ثانیه", "6 b 5 نفر 300 ثانیه", "7 j 4 نفر 80 ثانیه",
                "8 h 3 نفر 70 ثانیه", "9 c 2 نفر 40 ثانیه", "10 Sara 2 نفر 50 ثانیه");

        player.tap(710, 315);
        assertEquals(page0, shownPage(player, 1));
        // The upload leaves a unique id saved for later requests.
        assertFalse(UserData.get_String("unique_id", "").isEmpty());

        shownDialog().findViewById(R.id.scorelist_nextpage).performClick();
        assertEquals(List.of("11 d 2 نفر 60 ثانیه", "12 m 1 نفر 5 ثانیه", "13 a 1 نفر 10 ثانیه",
                "14 n 0 نفر 1 ثانیه", "15 g 0 نفر 5 ثانیه"), shownPage(player, 2));
        assertEquals(View.VISIBLE, shownDialog().findViewById(R.id.scorelist_prevpage).getVisibility());

        shownDialog().findViewById(R.id.scorelist_prevpage).performClick();
        assertEquals(page0, shownPage(player, 1));
        // The previous-page button is hidden on the first page.
        assertEquals(View.GONE, shownDialog().findViewById(R.id.scorelist_prevpage).getVisibility());

        // Past the last page the server answers nothing: the list closes without an error.
        shownDialog().findViewById(R.id.scorelist_nextpage).performClick();
        shownPage(player, 2);
        // The request count before the extra click, so the wait is for that click's own request.
        int asked = server.requests("/helirescue/scores.php");
        shownDialog().findViewById(R.id.scorelist_nextpage).performClick();
        player.playUntil(() -> server.requests("/helirescue/scores.php") > asked);
        settle(player);
        // An empty answer closes the list and shows no toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aSavedUniqueIdGetsTheMakersMessageWhenThereIsOne() {
        Player.save("unique_id", "u1");
        Player player = Player.startToMainMenu();
        // A saved unique id makes the game send one request at start; with no message set, nothing
        // is shown.
        player.playUntil(() -> server.requests("/heli/scores.php") == 1);
        settle(player);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        server.setMessage("Hello", "A new level is coming");
        // The message is fetched again only when the main menu is visited again.
        visitMainMenu(player);
        player.playUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("پیغام از طرف سازنده بازی", shadowOf(message).getTitle().toString());
        // The message's title and text are joined with a newline.
        assertEquals("Hello\nA new level is coming", shadowOf(message).getMessage().toString());
    }

    @Test
    public void theUpdateCheckOffersAnUpdateWhenThereIsOne() {
        // A saved vote keeps the rating request out of the dialogs checked here.
        Player.save("vote_", true);
        Player player = Player.startToMainMenu();
        // Visits repeat until the server has seen an update request.
        visitUntil(player, () -> server.requests("/heli/update.php") > 0);
        settle(player);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        server.setUpdate("1.3.0", "heli-1.3.0.apk", "Four new levels", "A faster chopper");
        visitUntil(player, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("آپدیت جدید", shadowOf(update).getTitle().toString());
        // The message puts the version in the first sentence, each change on its own line, and the
        // download question last.
        assertEquals("یک آپدیت جدید به شماره 1.3.0 برای هلیکوپتر نجات وجود دارد که شامل تغییرات زیر است.\n\n"
                + "Four new levels\nA faster chopper\n\nدانلود می کنید؟", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        player.play(50);
        Intent view = shadowOf(player.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download address is built from the server's base and the file name the server gave.
        assertEquals("http://game-server.example/heli/heli-1.3.0.apk", view.getDataString());
    }

    /** The score list shown, with the given page number in its title, row by row. */
    private static List<String> shownPage(Player player, int number) {
        // Waits until the list dialog is up with the given page number in its title; 50 ms more
        // then lets the adapter fill.
        player.playUntil(() -> shownDialog() != null && ((TextView) shownDialog().findViewById(R.id.scorelist_pagetitle))
                .getText().toString().equals("صفحه " + number));
        player.play(50);
        ListView list = shownDialog().findViewById(R.id.scorelist);
        ListAdapter rows = list.getAdapter();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is built from the adapter with no view to reuse, so every row is read, not
            // just those on screen.
            View row = rows.getView(i, null, list);
            shown.add(((TextView) row.findViewById(R.id.scoreitem_rank)).getText() + " "
                    + ((TextView) row.findViewById(R.id.scoreitem_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.scoreitem_hostages)).getText() + " "
                    + ((TextView) row.findViewById(R.id.scoreitem_time)).getText());
        }
        return shown;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is showing and holds the score list, so a closed or
        // different dialog does not count.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.scorelist) != null ? dialog : null;
    }

    /** Gives the game's thread time to act on the answer it got. */
    private static void settle(Player player) {
        // Wall-clock time, not looper time: playUntil plays 50 ms and sleeps 5 ms each round, so
        // the game's threads get real time.
        long end = System.currentTimeMillis() + 300;
        player.playUntil(() -> System.currentTimeMillis() > end);
    }

    /** Goes to the level slider and back to the main menu until the condition holds. */
    private static void visitUntil(Player player, BooleanSupplier condition) {
        // At most 40 visits; playUntil then waits on, failing after a minute if the condition
        // never holds.
        for (int visit = 0; visit < 40 && !condition.getAsBoolean(); visit++) {
            visitMainMenu(player);
        }
        player.playUntil(condition);
    }

    private static void visitMainMenu(Player player) {
        player.tap(710, 195);
        assertEquals(SceneManager.AllScenes.LEVELS, SceneManager.current_mode);
        // Back from the slider returns to the main menu, which counts as a new visit.
        player.activity.onBackPressed();
        player.play(50);
    }
}
