/*
 * Drives the app under Robolectric against the stub server through after-sale flows: filing return
 * or exchange requests from completed orders, listing and searching records, showing one record,
 * sending goods back, and contacting the seller. Every test starts from completedOrders(), which
 * creates a new buyer and pays for and receives three orders, one per shop, sorted by shopId. It
 * also sets the host and phone fields that all later helpers use. Steps a user would have taken
 * elsewhere are seeded through the app's Api (request, sendBack) and the server's own transitions,
 * and each test then checks both the screens and the Store.
 */
package com.draromex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draromex.dagger.modules.BaseNetworkModule;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.index.ErrorProductActivity;
import com.draromex.ui.order.OrderActivity;
import com.draromex.ui.order.SearchActivity;
import com.draromex.ui.property.cash.PayResultActivity;
import com.draromex.ui.property.cash.cashierdesk.CashierDesk;
import com.draromex.ui.returngoods.CreateReturnGoodsActivity;
import com.draromex.ui.returngoods.ReturnGoodsActivity;
import com.draromex.ui.returngoods.ReturnGoodsDetailsActivity;
import com.draromex.ui.returngoods.ReturnGoodsSendBakActivity;
import com.draromex.ui.setting.address.AddressListActivity;
import com.draromex.ui.shop.ShopActivity;
import com.zallelia.model.client.json.kvobject.KVBody;
import com.zallelia.model.pojo.aftersale.AfterSaleParams;
import com.zallelia.model.pojo.order.OrderListDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import kotlin.Pair;
import stubserver.Store;

/** Area K: return / exchange requests and their after-sale steps, from the Me tab and the completed orders. */
@RunWith(RobolectricTestRunner.class)
public class AreaKReturnsTest {
    /** One item from each of the three shops: checkout makes one order per shop. */
    private static final String[] SKUS = {"B20BADGE02-01", "D60PRIZE06-01", "E70COMIC07-01"};
    /**
     * These bytes are written as the content of each picked photo; the camera shot gets one extra
     * zero byte from Arrays.copyOf, so its upload differs from the album photo's.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 0x1f, 0x15, (byte) 0xc4, (byte) 0x89};

    /**
     * Set anew by completedOrders() in each test; await, screen and the click helpers act on it.
     */
    private Host host;
    /**
     * The buyer created by completedOrders(); user() and afterSales() match against it, so they
     * only work after that has run.
     */
    private String phone;

    @Test
    public void aReturnIsRequestedWithTypeReasonDescriptionAndPhotos() throws Exception {
        // This is the first order by shopId; in the completed list its row carries the request
        // button.
        Store.Order order = completedOrders().get(0);
        Activity orders = open(R.id.order_complete_root, OrderActivity.class);
        View request = orderView(orders, order.orderNo, R.id.request_return_goods);
        assertEquals(orders.getString(R.string.request_return_goods), ((TextView) request).getText().toString());
        request.performClick();
        CreateReturnGoodsActivity form = screen(CreateReturnGoodsActivity.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.product_container).getVisibility());

        host.click(R.id.root_type);
        choose(1); // 换货, 退货
        assertEquals("退货", text(form, R.id.return_type));
        host.click(R.id.root_reason);
        choose(1);
        assertEquals(form.getString(R.string.quality_reason), text(form, R.id.return_reason));
        host.type(R.id.description_reason, "盒子压坏了");
        // Type, reason and description are all set, yet submit stays disabled until at least one
        // photo is added.
        assertFalse(form.findViewById(R.id.submit_return).isEnabled());
        Uri photo = photo(form, true);
        assertTrue(form.findViewById(R.id.submit_return).isEnabled());
        // and one taken with the camera, which writes the file the screen handed it
        host.click(R.id.add_flag);
        // Item 1 of the add-photo list is the camera; the screen starts it for a result and names
        // the file to write in EXTRA_OUTPUT.
        chooseItem(1);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes that file itself under the public Downloads directory, named by the
        // Uri's last path segment, and then returns RESULT_OK with no data.
        File shotFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), shot.getLastPathSegment());
        Files.write(shotFile.toPath(), Arrays.copyOf(PNG, PNG.length + 1));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // Two photos plus the add tile make three children.
        assertEquals(2 + 1, ((ViewGroup) form.findViewById(R.id.root_images)).getChildCount());

        host.click(R.id.submit_return);
        screen(OrderActivity.class);
        assertEquals(form.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        Store.AfterSale sale = afterSales().get(0);
        assertEquals(order.orderNo, sale.orderNo);
        // Choosing 退货 is stored as type 1000, and the new request's status is also 1000.
        assertEquals(1000, sale.type);
        assertEquals(1000, sale.status);
        assertEquals(form.getString(R.string.quality_reason), sale.reason);
        assertEquals("盒子压坏了", sale.description);
        // Upload URLs start with the server's /files prefix. Stripping it gives the key under
        // which Store.uploads holds the bytes, which must match the album file and the camera file
        // in that order.
        String prefix = Host.server().baseUrl() + "/files";
        assertEquals(2, sale.images.size());
        assertTrue(sale.images.get(0).startsWith(prefix + "/rofunds/"));
        assertArrayEquals(Files.readAllBytes(new File(photo.getPath()).toPath()),
                Host.server().store().uploads.get(sale.images.get(0).substring(prefix.length())));
        assertArrayEquals(Files.readAllBytes(shotFile.toPath()), Host.server().store().uploads.get(sale.images.get(1).substring(prefix.length())));
        // the completed orders list reloads and shows the request's state on the order
        View state = orderView(host.top(), order.orderNo, R.id.request_return_goods);
        assertEquals("待审核", ((TextView) state).getText().toString());
        assertFalse(state.isEnabled());
    }

    @Test
    public void aReturnRequestNeedsEveryFieldAtMostFivePhotosAndWorkingUploads() throws Exception {
        Store.Order order = completedOrders().get(1);
        Activity orders = open(R.id.order_complete_root, OrderActivity.class);
        orderView(orders, order.orderNo, R.id.request_return_goods).performClick();
        CreateReturnGoodsActivity form = screen(CreateReturnGoodsActivity.class);

        // without the permissions the album is not opened
        host.click(R.id.add_flag);
        // Item 0 is the album. Denying both requested permissions, with -1 being
        // PERMISSION_DENIED, must give the read-permission toast and start no chooser.
        chooseItem(0);
        String[] asked = shadowOf(form).getLastRequestedPermission().requestedPermissions;
        form.onRequestPermissionsResult(shadowOf(form).getLastRequestedPermission().requestCode, asked, new int[]{-1, -1});
        assertEquals(form.getString(R.string.permission_request_failed_read), ShadowToast.getTextOfLatestToast());
        assertNull(picker(form));

        host.type(R.id.description_reason, "  ");
        host.click(R.id.root_reason);
        choose(0);
        // Only the first call grants the permissions, and they stay granted for the other four;
        // with five photos the add tile is hidden.
        for (int i = 0; i < 5; i++) photo(form, i == 0);
        assertEquals(View.GONE, form.findViewById(R.id.add_flag).getVisibility());
        assertFalse(form.findViewById(R.id.submit_return).isEnabled()); // blank description, no type
        host.type(R.id.description_reason, "颜色不对");
        assertFalse(form.findViewById(R.id.submit_return).isEnabled()); // no type
        host.click(R.id.root_type);
        choose(0);
        assertEquals("换货", text(form, R.id.return_type));
        assertTrue(form.findViewById(R.id.submit_return).isEnabled());

        // removing a photo brings the add tile back; a photo whose file is gone fails the upload
        ViewGroup images = form.findViewById(R.id.root_images);
        // Each tile's delete button carries its image Uri as a tag. Deleting the first photo's
        // file on disk keeps its tile but makes its upload fail later.
        Uri gone = (Uri) images.getChildAt(0).findViewById(R.id.action_delete).getTag();
        new File(gone.getPath()).delete();
        // Removing the tile at index 1 leaves four photos and brings the add tile back, hence 4 +
        // 1 children.
        images.getChildAt(1).findViewById(R.id.action_delete).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_flag).getVisibility());
        assertEquals(4 + 1, images.getChildCount());
        // With the first photo's file gone, the upload fails, the form stays on top, and no
        // after-sale is stored.
        host.click(R.id.submit_return);
        host.run(500);
        assertEquals(form.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
        assertSame(form, host.top());
        assertTrue(afterSales().isEmpty());
    }

    @Test
    public void returnRecordsAreListedByStatus() {
        List<Store.Order> orders = completedOrders();
        // The three requests end in different states: rejected with a reason; completed via
        // approve, send back, receive and complete; and pending. Filed in this order, they appear
        // in the 全部 tab newest first as pending, completed, rejected.
        String rejected = request(orders.get(0), 2000);
        Host.server().rejectAfterSale(rejected, "商品已影响二次销售");
        String completed = request(orders.get(1), 2000);
        Host.server().approveAfterSale(completed);
        sendBack(completed);
        Host.server().receiveReturn(completed);
        Host.server().completeAfterSale(completed);
        String pending = request(orders.get(2), 1000);

        Activity records = open(R.id.exchange_product_root, ReturnGoodsActivity.class);
        assertEquals(Arrays.asList(pending, completed, rejected), numbers(records, 0));
        View row = rows(records, 0).get(0);
        assertEquals("待审核", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("类型: 退货", ((TextView) row.findViewById(R.id.return_type)).getText().toString());
        // Each of the other tabs holds only the requests in its own state.
        assertEquals(Collections.singletonList(pending), numbers(records, 1));
        assertEquals(Collections.singletonList(rejected), numbers(records, 2));
        assertEquals("商品已影响二次销售", ((TextView) rows(records, 2).get(0).findViewById(R.id.seller_status)).getText().toString());
        assertEquals(Collections.singletonList(completed), numbers(records, 3));

        rows(records, 3).get(0).performClick();
        assertEquals(completed, screen(ReturnGoodsDetailsActivity.class).getIntent().getStringExtra("afterSaleNo"));
    }

    @Test
    public void returnRecordsAreSearchedByKeyword() {
        List<Store.Order> orders = completedOrders();
        // Only the request for orders.get(2) should match the keyword 漫画.
        request(orders.get(0), 1000);
        String comic = request(orders.get(2), 2000);
        Activity records = open(R.id.exchange_product_root, ReturnGoodsActivity.class);
        shadowOf(records).clickMenuItem(R.id.menu_search);
        SearchActivity search = screen(SearchActivity.class);
        // select_shop is hidden when the search screen is opened from the return records.
        assertEquals(View.GONE, search.findViewById(R.id.select_shop).getVisibility());

        EditText blank = search.findViewById(R.id.search_blank);
        blank.setText("漫画");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key does. The results open as
        // a new records screen without tabs, holding only the matching request.
        blank.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = screen(ReturnGoodsActivity.class);
        assertEquals(View.GONE, found.findViewById(R.id.tabs).getVisibility());
        assertEquals(Collections.singletonList(comic), numbers(found, 0));
    }

    @Test
    public void aReturnShowsItsStatusImagesProductsShopAndLogistics() {
        Store.Order order = completedOrders().get(1);
        // The request is approved and sent back but not yet received, so the status is 待商家收货 and
        // the send-back section is hidden; the reason and description come from request().
        String no = request(order, 1000);
        Host.server().approveAfterSale(no);
        sendBack(no);
        Activity records = open(R.id.exchange_product_root, ReturnGoodsActivity.class);
        rows(records, 0).get(0).performClick();
        Activity detail = screen(ReturnGoodsDetailsActivity.class);

        assertEquals("待商家收货", text(detail, R.id.status));
        assertEquals("待确认收货", text(detail, R.id.msg_status));
        assertTrue(text(detail, R.id.order_no).contains(String.valueOf(order.orderNo)));
        assertTrue(text(detail, R.id.return_goods_no).contains(no));
        assertTrue(text(detail, R.id.reson_rg).contains("尺寸不符"));
        assertTrue(text(detail, R.id.description_question).contains("比想象中小"));
        // Two images come from request(), and the order has one product row.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.root_images)).getChildCount());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.root_product)).getChildCount());
        assertEquals("模型手办专营店", text(detail, R.id.shop));
        assertEquals("上海市上海市徐汇区模型路2号 手办售后 021-00000002", text(detail, R.id.logistic_shop_address));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.root_logistic_user).getVisibility());
        assertTrue(text(detail, R.id.logistic_user_express).contains("YT1234567890"));
        assertEquals(View.GONE, detail.findViewById(R.id.root_send_back).getVisibility());

        host.click(R.id.shop);
        // Tapping the shop must open ShopActivity with shopId 2, this order's shop.
        assertEquals(2L, screen(ShopActivity.class).getIntent().getLongExtra("shopId", -1));

        // a record that is gone gives the error screen with the server's reason
        host.start(ReturnGoodsDetailsActivity.Companion.newIntent(host.top(), "AS00000000"));
        assertEquals("售后单不存在", text(screen(ErrorProductActivity.class), R.id.reason));
    }

    @Test
    public void goodsAreSentBackWithAddressCourierAndTrackingNumber() {
        Store.Order order = completedOrders().get(2);
        String no = request(order, 2000);
        // The request is approved only, so the detail screen offers send_back.
        Host.server().approveAfterSale(no);
        Activity records = open(R.id.exchange_product_root, ReturnGoodsActivity.class);
        rows(records, 0).get(0).performClick();
        Activity detail = screen(ReturnGoodsDetailsActivity.class);
        assertEquals("同意退换货，等待寄回", text(detail, R.id.msg_status));
        host.click(R.id.send_back);
        Activity back = screen(ReturnGoodsSendBakActivity.class);
        assertEquals("北京市北京市朝阳区书城路3号 自营售后 010-00000003", text(back, R.id.send_to_seller_address));

        // Picking the first address returns to the same send-back instance, with its address
        // section now shown.
        host.click(R.id.select_address);
        Activity addresses = screen(AddressListActivity.class);
        RecyclerView list = addresses.findViewById(R.id.list_address);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertSame(back, screen(ReturnGoodsSendBakActivity.class));
        assertEquals(View.VISIBLE, back.findViewById(R.id.root_address).getVisibility());
        host.click(R.id.express_root);
        // In the courier dialog, the zto option is picked and submitted; express_root then shows
        // the zto label.
        Dialog couriers = ShadowDialog.getLatestDialog();
        couriers.findViewById(R.id.zto).performClick();
        couriers.findViewById(R.id.submit).performClick();
        host.run(0);
        assertEquals(back.getString(R.string.zto), text(back, R.id.express_root));
        // confirm needs the tracking number as well as the address and courier.
        assertFalse(back.findViewById(R.id.confirm).isEnabled());
        host.type(R.id.edit_express_no, "ZT20240001");
        assertTrue(back.findViewById(R.id.confirm).isEnabled());
        host.click(R.id.confirm);

        // Confirm returns to the same detail instance. The server moves the record to status 3000
        // and stores the courier as JSON fields logisticsCode and logisticsName.
        assertSame(detail, screen(ReturnGoodsDetailsActivity.class));
        assertEquals(back.getString(R.string.operate_success), ShadowToast.getTextOfLatestToast());
        Store.AfterSale sale = afterSales().get(0);
        assertEquals(3000, sale.status);
        assertEquals("ZT20240001", sale.userLogistics.path("logisticsCode").asText());
        assertEquals(back.getString(R.string.zto), sale.userLogistics.path("logisticsName").asText());
        assertEquals("待商家收货", text(detail, R.id.status));
        assertEquals(View.GONE, detail.findViewById(R.id.root_send_back).getVisibility());
    }

    @Test
    public void theSellerIsContactedByQqOrWangwangFromAReturn() {
        List<Store.Order> orders = completedOrders();
        // Filed for order 1 and then order 0, so row 0 of the 全部 tab is order 0's request.
        request(orders.get(1), 1000);
        request(orders.get(0), 1000);
        Activity records = open(R.id.exchange_product_root, ReturnGoodsActivity.class);
        rows(records, 0).get(0).performClick();
        Activity detail = screen(ReturnGoodsDetailsActivity.class);
        assertEquals("次元周边旗舰店", text(detail, R.id.shop));

        host.click(R.id.contact_seller);
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.wangwang_cs).getVisibility());
        contact.findViewById(R.id.qq_cs).performClick();
        // The QQ button's intent is read from the application's shadow, and its data must be
        // exactly this URI.
        Intent qq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("mqqwpa://im/chat?chat_type=crm&uin=10001&version=1", qq.getDataString());
        contact.dismiss();

        // a shop with QQ only offers just that
        host.back();
        rows(records, 0).get(1).performClick();
        detail = screen(ReturnGoodsDetailsActivity.class);
        assertEquals("模型手办专营店", text(detail, R.id.shop));
        host.click(R.id.contact_seller);
        contact = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, contact.findViewById(R.id.qq_cs).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.wangwang_cs).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * A new buyer's three completed orders, reached as a user does: one item of each shop in the cart,
     * checkout, pay from the balance with the pay password, the shops ship, and the buyer confirms
     * receipt of each in 待收货. Ends on the Me tab.
     */
    private List<Store.Order> completedOrders() {
        Host.server().setVersion(1, 1);
        phone = Host.server().newBuyer();
        host = new Host();
        host.launch();
        screen(HomeActivity.class);
        host.logIn(phone, "abc12345");
        // The cart is filled directly on the server; the cart tab then selects all items and goes
        // to checkout.
        for (String sku : SKUS) Host.server().addToCart(phone, sku, 1);
        ((BottomNavigationView) host.top().findViewById(R.id.bottomMenu)).setSelectedItemId(R.id.navigation_cart);
        host.run(500);
        host.click(R.id.all_check_content);
        host.click(R.id.balance_btn);
        host.run(500);
        host.click(R.id.submit_order);
        screen(CashierDesk.class);
        // On the cashier screen, cashier_root and then submit_order open the pay-password dialog.
        host.click(R.id.cashier_root);
        host.click(R.id.submit_order);
        Dialog pass = ShadowDialog.getLatestDialog();
        ((EditText) pass.findViewById(R.id.pwd_edit)).setText("123456");
        pass.findViewById(R.id.confirm_pass).performClick();
        screen(PayResultActivity.class);
        List<Store.Order> orders = new ArrayList<>();
        for (Store.Order o : Host.server().store().orders) if (o.userId == user().id) orders.add(o);
        // Exactly three orders are required, one per shop; sorting by shopId keeps indexes 0, 1
        // and 2 pointing at the same shop in every test.
        assertEquals(3, orders.size());
        orders.sort((a, b) -> Long.compare(a.shopId, b.shopId));
        for (Store.Order o : orders) Host.server().ship(o.orderNo);

        while (!(host.top() instanceof HomeActivity)) host.back();
        ((BottomNavigationView) host.top().findViewById(R.id.bottomMenu)).setSelectedItemId(R.id.navigation_me);
        host.run(300);
        Activity receive = open(R.id.wait_receive_root, OrderActivity.class);
        for (Store.Order o : orders) {
            // positive_btn in each order's row confirms receipt. o is the Store's own object, so
            // its orderStatus shows the server's change to 4000.
            orderView(receive, o.orderNo, R.id.positive_btn).performClick();
            dialogButton(receive.getString(R.string.confim));
            host.run(300);
            assertEquals(4000, o.orderStatus);
        }
        // Leaving the order list returns to the Me tab, where the tests continue.
        host.back();
        return orders;
    }

    private Store.User user() {
        // It fails with the phone number if no stored user has it.
        for (Store.User u : Host.server().store().users.values()) if (phone.equals(u.mobilePhone)) return u;
        throw new AssertionError(phone);
    }

    /** This buyer's after-sale requests, newest first. */
    private List<Store.AfterSale> afterSales() {
        List<Store.AfterSale> out = new ArrayList<>();
        // Inserting at index 0 reverses the Store's order.
        for (Store.AfterSale a : Host.server().store().afterSales) if (a.userId == user().id) out.add(0, a);
        return out;
    }

    /** A request the buyer filed earlier (the app's own Api on the logged-in session); its number. */
    private String request(Store.Order order, int type) {
        AfterSaleParams params = new AfterSaleParams();
        params.setOrderId(order.id);
        params.setAfterSaleType(type);
        params.setReason("尺寸不符");
        params.setReasonDescription("比想象中小");
        params.setAfterSaleImageList(Arrays.asList(Host.server().baseUrl() + "/img/rg1.png", Host.server().baseUrl() + "/img/rg2.png"));
        assertTrue(await(new BaseNetworkModule().provideAniService().createAfterSale(params)).isSuccess());
        return afterSales().get(0).afterSaleNo;
    }

    /** The buyer's earlier send-back of an approved request. */
    private void sendBack(String afterSaleNo) {
        long address = 0;
        // It uses the last address stored for this buyer, or 0 if there is none.
        for (Store.Address a : Host.server().store().addresses) if (a.userId == user().id) address = a.id;
        assertTrue(await(new BaseNetworkModule().provideAniService().sendBackInsertLogistic(new KVBody(
                new Pair<>("afterSaleNo", afterSaleNo), new Pair<>("logisticsCode", "YT1234567890"),
                new Pair<>("logisticsName", "圆通快递"), new Pair<>("userAddressId", String.valueOf(address))))).isSuccess());
    }

    /**
     * One emission is required, whether a value or an error; an error is rethrown as
     * AssertionError.
     */
    private <T> T await(Observable<T> call) {
        List<Object> out = new ArrayList<>();
        call.subscribe(out::add, out::add);
        host.run(0);
        assertEquals(1, out.size());
        if (out.get(0) instanceof Throwable) throw new AssertionError((Throwable) out.get(0));
        @SuppressWarnings("unchecked") T t = (T) out.get(0);
        return t;
    }

    /** Taps an entry of the Me tab. */
    private <A extends Activity> A open(int entry, Class<A> screen) {
        // The entry is looked up on the current top screen, which must be the Me tab.
        host.top().findViewById(entry).performClick();
        return screen(screen);
    }

    /** Runs the app until this screen is on top (some background work runs in real time). */
    private <A extends Activity> A screen(Class<A> type) {
        // This polls in 100 ms steps for up to 20 s of wall-clock time; the failure message names
        // the activity on top.
        long end = System.currentTimeMillis() + 20000;
        while (!type.isInstance(host.run(100)) && System.currentTimeMillis() < end) ;
        assertTrue(String.valueOf(host.top()), type.isInstance(host.top()));
        return type.cast(host.top());
    }

    /** A view inside the order list's row of this order. */
    private static View orderView(Activity orders, long orderNo, int id) {
        // It collects every view with this id, then walks up from each through its parents to a
        // row tagged with this order's OrderListDTO. Long.equals keeps a null order number from
        // matching, and the test fails if no row matches.
        List<View> found = new ArrayList<>();
        all(orders.getWindow().getDecorView(), id, found);
        for (View v : found) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                Object tag = p.getTag();
                if (tag instanceof OrderListDTO && Long.valueOf(orderNo).equals(((OrderListDTO) tag).getOrderNo())) return v;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    /** The rows of the records page of this tab (0 全部, 1 待处理, 2 已驳回, 3 已完成). */
    private List<View> rows(Activity records, int tab) {
        // It switches pages without animation and finds the page by its tag, the boxed tab index.
        // It returns item views for every position except the last extra row, scrolling to each so
        // its holder is bound; a hidden list or a missing adapter gives an empty list.
        ViewPager pager = records.findViewById(R.id.pager);
        pager.setCurrentItem(tab, false);
        host.run(300);
        RecyclerView list = pager.findViewWithTag(tab).findViewById(R.id.list);
        List<View> rows = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return rows;
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            list.scrollToPosition(i);
            host.run(0);
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private List<String> numbers(Activity records, int tab) {
        List<String> out = new ArrayList<>();
        // Each row's return_no text has its label prefix removed to leave the bare number.
        for (View row : rows(records, tab)) out.add(((TextView) row.findViewById(R.id.return_no)).getText().toString().replace("退换货编号: ", ""));
        return out;
    }

    /** Picks a row of the open select dialog and confirms. */
    private void choose(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.list);
        // The measure and layout pass on the dialog's RecyclerView binds its rows, so
        // findViewHolderForAdapterPosition can return them before the tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog.findViewById(R.id.confirm).performClick();
        host.run(0);
    }

    /** Taps an item of the open list dialog. */
    private void chooseItem(int position) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // getView builds the row view that performItemClick passes to the list's listener.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        host.run(0);
    }

    /** Adds a photo from the album, as the system picker answers with a small image file. */
    private Uri photo(Activity form, boolean grant) throws Exception {
        // Both permissions are granted only when asked; the test that denies them relies on this.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), PNG);
        host.click(R.id.add_flag);
        chooseItem(0);
        // The screen must have started a chooser wrapping ACTION_GET_CONTENT; the result hands
        // back a file Uri of the temp file holding PNG.
        Intent picker = picker(form);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri uri = Uri.fromFile(file);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        host.run(0);
        return uri;
    }

    /** Taps the dialog's button with this label (the last view showing it: a title may say the same). */
    /** The system picker the screen asked for, if any. */
    private static Intent picker(Activity form) {
        // It consumes the started-for-result intents in order and returns the first chooser; other
        // intents taken along the way are dropped, and null means none was started.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(form).getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(r.intent.getAction())) return r.intent;
        }
        return null;
    }

    private void dialogButton(String label) {
        List<View> views = new ArrayList<>();
        // Passing View.NO_ID gathers only views that have no id, so the label must be on such a
        // view.
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID, views);
        View button = null;
        for (View v : views) if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) button = v;
        assertNotNull(label, button);
        button.performClick();
    }

    /**
     * A pre-order walk adds every view whose id equals the given id, the root included.
     */
    private static void all(View view, int id, List<View> into) {
        if (view.getId() == id) into.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), id, into);
    }

    /**
     * The id must belong to a TextView in the activity's layout, or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
