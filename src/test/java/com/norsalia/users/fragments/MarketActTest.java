/*
 * Runs MarketAct under Robolectric against a local stub HTTP server and checks the two lists of
 * its MarketGoodsFragment (categories on the left, goods on the right) against the ShopCar
 * singleton's cart for shop 1001. Replies come in on other threads and are handled on the main
 * looper, so helpers idle that looper in a loop until a condition holds or five seconds pass. The
 * server address is a system property set before each launch; tests repoint it to make fetches
 * fail.
 */
package com.norsalia.users.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.activitys.MarketAct;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.ui.*;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MarketActTest {
    /**
     * Static so the first setUp starts it once and later tests reuse it; port 0 lets the system
     * pick a free port.
     */
    private static HttpServer server;
    private ActivityController<MarketAct> controller;
    private MarketAct act;
    private MarketGoodsFragment fragment;
    private RecyclerView left;
    private RecyclerView right;

    @Before
    public void setUp() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        setServer(server.getAddress().getPort() + "");
        // ShopCar is a singleton that outlives each test, so cart counts would otherwise carry
        // over between tests.
        ShopCar.getInstance().shops.clear();
    }

    @After
    public void tearDown() {
        // Each test calls launch, which sets controller; a test that skipped it would make this
        // line throw.
        controller.pause().stop().destroy();
    }

    private void launch(String shopId) {
        controller = Robolectric.buildActivity(MarketAct.class, new Intent().putExtra(MarketAct.KEY_SHOP_ID, shopId)).setup();
        act = controller.get();
        fragment = (MarketGoodsFragment) act.getFragmentManager().findFragmentById(R.id.market_fl);
        left = fragment.leftRv;
        right = fragment.rightRv;
        // setup() returns before the goods request is answered, so this waits until the first
        // goods row is bound.
        waitFor(() -> right.getChildCount() > 0);
    }

    private static void setServer(String portAndPath) {
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + portAndPath);
    }

    private static void waitFor(BooleanSupplier done) {
        // Each pass fails once 5000 ms have gone by, then runs queued main-looper tasks and yields
        // so network threads can deliver their replies.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.yield()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(RecyclerView list, int pos, int id) {
        return list.getChildAt(pos).findViewById(id);
    }

    /**
     * The text of a shown view of row pos, else null.
     */
    private static String text(RecyclerView list, int pos, int id) {
        // getChildAt gives null for a row that is not laid out, and view() would then throw;
        // isShown() is false for a hidden badge, so text() gives null for it.
        View view = (list.getChildAt(pos) == null) ? null : view(list, pos, id);
        return (view == null || !view.isShown()) ? null : ((TextView) view).getText().toString();
    }

    private static int cartCount(String goodsId) {
        // Throws if shop 1001 has no cart entry, so the clear test checks shops directly rather
        // than through this.
        ShopCar.GoodsStat goods = ShopCar.getInstance().shops.get("1001").goods.get(goodsId);
        return (goods == null) ? 0 : goods.count;
    }

    private static Dialog waitForDialog(Class<?> type) {
        // An earlier dialog stays the latest until a new one shows, so both the type and isShowing
        // are checked.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void pickType(int pos, String firstGoods) {
        click(left.getChildAt(pos));
        // The right list shows this name in row 0 only once the picked type's goods are bound.
        waitFor(() -> firstGoods.equals(text(right, 0, R.id.goods_name_tv)));
    }

    /**
     * The README's start: prints the screen's rows.
     */
    @Test
    public void start() {
        launch("1001");
        assertTrue(left.getChildAt(1).isSelected());
        assertEquals(2, right.getChildCount());
        assertEquals("¥5.5", text(right, 0, R.id.goods_price_tv));
        for (int i = 0; i < left.getChildCount(); i++) {
            System.out.println((left.getChildAt(i).isSelected() ? "> " : "  ") + text(left, i, R.id.type_name_tv));
        }
        for (int i = 0; i < right.getChildCount(); i++) {
            System.out.println("    | " + text(right, i, R.id.goods_name_tv) + " " + text(right, i, R.id.goods_price_tv));
        }
    }

    /**
     * 苹果 has no discount stock.
     */
    @Test
    public void pickedCategoryAndPlusAndMinusKeepCartRowAndCategoryInStep() {
        launch("1001");
        click(view(right, 0, R.id.goods_add_tv));
        click(view(right, 0, R.id.goods_add_tv));
        click(view(right, 0, R.id.goods_minus_tv));
        assertEquals(1, cartCount("111"));
        assertEquals("1", text(left, 1, R.id.type_count_tv));
        pickType(2, "橙汁");
        assertTrue(left.getChildAt(2).isSelected());
        assertFalse(left.getChildAt(1).isSelected());
        pickType(1, "苹果");
        assertEquals("1", text(right, 0, R.id.goods_count_tv));
        // 饮品's goods, arriving after 水果 is picked again, stay in 饮品.
        left.getChildAt(2).performClick();
        // Spins until a task is queued on the main looper, that is, until the 饮品 reply has arrived
        // but has not yet been handled.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.yield();
        }
        // Port 1 makes any new fetch fail, as the toast test below shows, so after idling the 苹果
        // row can only come from goods 水果 already held.
        setServer("1");
        fragment.onTypeClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("苹果", text(right, 0, R.id.goods_name_tv));

        QueryGoodsListResult.GoodsBean apple = fragment.typesAndGoods.get(1).getGoodsList().get(0);
        // The count is 1 here, so the first call takes it to 0; the second must leave both the
        // cart and the category count at 0.
        fragment.onMinusClick(apple, false);
        fragment.onMinusClick(apple, false);
        assertEquals(0, cartCount("111"));
        assertEquals(0, fragment.typesAndGoods.get(1).getCount());
    }

    @Test
    public void closedShopShowsNoAddControl() {
        launch("1002");
        // text() gives null whether the add control is absent or hidden.
        assertNull(text(right, 0, R.id.goods_add_tv));
    }

    @Test
    public void detailDialogChangesCartAndList() {
        launch("1001");
        click(right.getChildAt(0));
        Dialog detail = waitForDialog(WGoodsDetailDialog.class);
        click(detail.findViewById(R.id.goods_add_tv));
        click(detail.findViewById(R.id.goods_add_tv));
        click(detail.findViewById(R.id.goods_minus_tv));
        assertEquals(1, cartCount("111"));
        assertEquals("1", text(right, 0, R.id.goods_count_tv));
    }

    @Test
    public void specDialogAddsPickedSpecFromRowAndFromDetail() {
        launch("1001");
        click(view(right, 1, R.id.goods_spec_tv));
        Dialog spec = waitForDialog(SpecDialog.class);
        // Goes from the name's parent to its third child, then clicks that child's second child,
        // the spec whose price is ¥22.
        click(((ViewGroup) ((ViewGroup) spec.findViewById(R.id.goods_name_tv).getParent()).getChildAt(2)).getChildAt(1));
        assertEquals("¥22", ((TextView) spec.findViewById(R.id.goods_price_tv)).getText().toString());
        click(spec.findViewById(R.id.goods_add_tv));
        assertEquals(1, cartCount("112"));
        assertEquals("1", text(right, 1, R.id.goods_count_tv));

        click(right.getChildAt(1));
        click(waitForDialog(WGoodsDetailDialog.class).findViewById(R.id.goods_spec_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpecDialog);
    }

    @Test
    public void failedDetailFetchToastsWhy() {
        launch("1001");
        // Goods 999 is not in the shop, so the stub server answers resultcode 1 with 商品不存在, which
        // the fragment toasts.
        fragment.getGoodsInfo(0, "999", MarketGoodsFragment.ARG_GOODS_DETAIL);
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        String badNetwork = act.getString(R.string.bad_network);
        // The first address keeps the live server but adds a path, and the second uses port 1;
        // each must end in the bad_network toast.
        for (String portAndPath : new String[] {server.getAddress().getPort() + "/gone", "1"}) {
            // Without the reset, the toast from the previous pass would satisfy the wait at once.
            ShadowToast.reset();
            setServer(portAndPath);
            fragment.getGoodsInfo(0, "111", MarketGoodsFragment.ARG_GOODS_DETAIL);
            waitFor(() -> badNetwork.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void invalidGoodsEventReloadsOnlyThisShop() throws InterruptedException {
        launch("1001");
        click(view(right, 0, R.id.goods_add_tv));
        // Reloading replaces this list, so keeping the same reference shows that no reload
        // happened.
        Object before = fragment.typesAndGoods;
        EventBus.getDefault().post(new ShopCar.RemoveInvalidGoodsEvent("1002"));
        EventBus.getDefault().post(new ShopCar.RemoveInvalidGoodsEvent(null));
        // A fixed 300 ms grace lets any reload wrongly started by the 1002 or null events reach
        // the looper before the check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, fragment.typesAndGoods);
        EventBus.getDefault().post(new ShopCar.RemoveInvalidGoodsEvent("1001"));
        // The reloaded list must still show count 1, taken from the cart.
        waitFor(() -> fragment.typesAndGoods != before && "1".equals(text(right, 0, R.id.goods_count_tv)));
    }

    @Test
    public void clearCartAsksAndSureEmptiesThisShop() {
        launch("1001");
        click(view(right, 0, R.id.goods_add_tv));
        click(act.findViewById(R.id.clear_tv));
        // Cancel only dismisses the dialog and leaves the cart unchanged.
        click(waitForDialog(CustomNoticeDialog.class).findViewById(R.id.cancel_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, cartCount("111"));
        click(act.findViewById(R.id.clear_tv));
        click(waitForDialog(CustomNoticeDialog.class).findViewById(R.id.sure_tv));
        // Sure removes the shop's whole cart entry, so the row count and the category badge are
        // hidden.
        assertNull(ShopCar.getInstance().shops.get("1001"));
        assertNull(text(right, 0, R.id.goods_count_tv));
        assertNull(text(left, 1, R.id.type_count_tv));
    }
}
