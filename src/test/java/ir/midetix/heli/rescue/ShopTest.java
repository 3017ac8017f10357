/*
 * Drives the game's shop through Robolectric. A Player helper starts the game at the main menu
 * with values saved beforehand, taps screen points and advances time, and the tests then read
 * whatever dialog is showing. The item-shop tests check each row against NAMES and PRICES, then
 * follow the paths for declining a buy, confirming a buy, tapping an owned item and lacking coins,
 * where the coin shop is offered. The coin-shop test puts a TestStore in Billing.mHelper so that
 * pack purchases can be recorded and either completed or left unpaid. Money is checked in UserData
 * storage, in GameManager.mMoney and on the HUD counter.
 */
package ir.midetix.heli.rescue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.billing.Billing;
import com.billing.StoreClient;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The item shop (shop button) and the coin shop (its offer and the HUD coin counter). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * NAMES and PRICES line up by index: shop row i must show NAMES[i] and PRICES[i].
     */
    private static final String[] NAMES = {"تیربار", "ظرفیت بیشتر", "باک اضافه", "بمباران هوایی", "زره دو لایه"};
    private static final int[] PRICES = {2000, 3500, 7000, 10000, 13500};

    /** The rows of the list dialog now on screen, as its list gets them from its adapter. */
    private static List<View> shownRows(Player player, int count) {
        // Advancing 50 ms first lets the dialog opened by the last tap be shown before it is read.
        player.play(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The item and coin lists are plain Dialogs, so this check keeps a confirmation
        // AlertDialog from being taken for the list.
        assertFalse(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(count, list.getAdapter().getCount());
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            // Rows are taken from the adapter rather than from the ListView's children, with null
            // as the view to reuse; clicks on them then drive the shop's row handlers.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static CheckBox tick(View row) {
        return row.findViewById(R.id.shopitem_checkbox);
    }

    private static AlertDialog shownAlert(Player player) {
        // Same 50 ms wait as in shownRows, here for the latest AlertDialog.
        player.play(50);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void answer(Player player, AlertDialog dialog, int button) {
        // The 50 ms after the click lets whatever the button starts run before the test checks its
        // results.
        dialog.getButton(button).performClick();
        player.play(50);
    }

    @Test
    public void shopListsItemsAndBuysOneWithEnoughCoinsOnlyAfterYes() {
        // 5000 coins covers the second item at 3500, leaving 1500; item_shot saved as true marks
        // the first item as already owned.
        Player.save("money", 5000);
        Player.save("item_shot", true);
        Player player = Player.startToMainMenu();
        // The main menu's shop button.
        player.tap(710, 255);
        List<View> rows = shownRows(player, 5);
        for (int i = 0; i < 5; i++) {
            assertEquals(NAMES[i], text(rows.get(i), R.id.shopitem_name));
            assertEquals("قیمت : " + PRICES[i] + " سکه", text(rows.get(i), R.id.shopitem_price));
            // Only the owned first item starts ticked.
            assertEquals(i == 0, tick(rows.get(i)).isChecked());
        }

        CheckBox capacity = tick(rows.get(1));
        // Ticking an unowned item only asks for payment; the box stays unticked until the answer
        // comes.
        capacity.performClick();
        AlertDialog ask = shownAlert(player);
        assertEquals("قیمت این آیتم 3500 سکه است.پرداخت می کنی؟", shadowOf(ask).getMessage().toString());
        assertFalse(capacity.isChecked());
        // Declining leaves the item flag unsaved and the coins untouched.
        answer(player, ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(capacity.isChecked());
        assertFalse(UserData.get_boolean("item_morecapacity", false));
        assertEquals(5000, GameManager.mMoney);

        capacity.performClick();
        // Confirming saves the item and 5000 − 3500 = 1500 coins, which the HUD counter shows with
        // a leading space.
        answer(player, shownAlert(player), AlertDialog.BUTTON_POSITIVE);
        assertTrue(capacity.isChecked());
        assertTrue(UserData.get_boolean("item_morecapacity", false));
        assertEquals(1500, UserData.get_long("money", 0));
        assertEquals(1500, GameManager.mMoney);
        assertEquals(" 1500", Player.textOf(SceneManager.mHud));
    }

    @Test
    public void shopKeepsOwnedItemsAndOffersTheCoinShopWithoutEnoughCoins() {
        // 1000 coins is below every price, the cheapest being 2000.
        Player.save("money", 1000);
        Player.save("item_shot", true);
        Player player = Player.startToMainMenu();
        player.tap(710, 255);
        List<View> rows = shownRows(player, 5);

        CheckBox gun = tick(rows.get(0));
        // Clicking an owned item only brings up a notice; the box stays ticked and the item stays
        // saved.
        gun.performClick();
        AlertDialog notice = shownAlert(player);
        assertEquals("جنس فروخته شده پس گرفته نمی شه", shadowOf(notice).getMessage().toString());
        assertTrue(gun.isChecked());
        assertTrue(UserData.get_boolean("item_shot", false));
        answer(player, notice, AlertDialog.BUTTON_POSITIVE);

        CheckBox shield = tick(rows.get(4));
        // The last item costs 13500, more than the 1000 held, so a different alert offers the coin
        // shop and names the price.
        shield.performClick();
        AlertDialog offer = shownAlert(player);
        assertNotSame(notice, offer);
        assertEquals("برای خرید این آیتم به 13500 سکه نیاز داری\nمایلی یه مقدار سکه بخری؟",
                shadowOf(offer).getMessage().toString());
        assertFalse(shield.isChecked());
        // Accepting opens the six-row coin shop, whose first pack is 2000 coins; the item stays
        // unbought and money stays at 1000.
        answer(player, offer, AlertDialog.BUTTON_POSITIVE);
        assertEquals("2000 سکه", text(shownRows(player, 6).get(0), R.id.coinitem_name));
        assertFalse(UserData.get_boolean("item_shield", false));
        assertEquals(1000, GameManager.mMoney);
    }

    /** A store client of the test's own: records the skus asked for and answers paid or not. */
    private static final class TestStore extends StoreClient {
        /**
         * Every requested sku is kept in order, so the test can match each row to the pack it
         * asked for.
         */
        final List<String> skus = new ArrayList<String>();
        /**
         * When false, requests go on to the base StoreClient flow; when true, success is reported
         * at once with the requested sku.
         */
        boolean pays;

        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener) {
            skus.add(sku);
            if (pays) {
                listener.onPurchaseFinished(true, sku);
            } else {
                super.launchPurchaseFlow(activity, sku, requestCode, listener);
            }
        }
    }

    @Test
    public void coinCounterOpensTheCoinShopWhosePacksBuyTheirOwnCoins() {
        // 1200 coins, so a credited pack shows on top of it: 1200 + 10000 = 11200.
        Player.save("money", 1200);
        Player player = Player.startToMainMenu();
        TestStore store = new TestStore();
        // The coin shop's purchases now go through the test store.
        Billing.mHelper = store;
        String[] packs = {"2000", "5000", "10000", "15000", "20000", "30000"};
        for (int i = 0; i < 6; i++) {
            // The HUD coin counter. The shop is reopened on every pass because, as checked below,
            // a row click closes it.
            player.tap(80, 44);
            View row = shownRows(player, 6).get(i);
            assertEquals(packs[i] + " سکه", text(row, R.id.coinitem_name));
            row.performClick();
            player.play(50);
            // Row i asks for "coin" followed by its pack size; for example, row 2 asks for
            // coin10000.
            assertEquals("coin" + packs[i], store.skus.get(i));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // With pays false no purchase completes, so money is unchanged after all six requests.
        assertEquals(1200, UserData.get_long("money", 0));
        assertEquals(1200, GameManager.mMoney);

        store.pays = true;
        Text counter = null;
        // The counter is taken as the first Text on the HUD and tapped at its centre, so the test
        // follows the counter wherever it is placed.
        for (int i = 0; i < SceneManager.mHud.getChildCount(); i++) {
            if (SceneManager.mHud.getChildByIndex(i) instanceof Text) {
                counter = (Text) SceneManager.mHud.getChildByIndex(i);
                break;
            }
        }
        player.tap(counter.getX() + counter.getWidth() / 2, counter.getY() + counter.getHeight() / 2);
        Dialog shop = ShadowDialog.getLatestDialog();
        shownRows(player, 6).get(2).performClick();
        player.play(50);
        // A paid purchase opens no further dialog; it only closes the shop.
        assertSame(shop, ShadowDialog.getLatestDialog());
        assertFalse(shop.isShowing());
        // Row 2 is the 10000 pack: 1200 + 10000 = 11200, both saved and in memory.
        assertEquals(11200, UserData.get_long("money", 0));
        assertEquals(11200, GameManager.mMoney);
    }
}
