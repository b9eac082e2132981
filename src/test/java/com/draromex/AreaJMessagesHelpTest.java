/*
 * Drives the app under Robolectric against a stub server to check, end to end, the Me tab's site
 * messages, help centre, product questions and favourites. Each test builds a fresh Host, usually
 * through me(). It seeds data on the server through Host.server() or through the app's own Api,
 * taps through the screens, and then checks both the views and the server's Store. The store
 * helpers filter the shared Store by the buyer in the static phone field, so buyer() must have run
 * before them. They copy matching records while holding the Store's lock, because the app may
 * still be working in real time while the test reads.
 */
package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draromex.dagger.modules.BaseNetworkModule;
import com.draromex.ui.PhotoActivity;
import com.draromex.ui.auth.AuthActivity;
import com.draromex.ui.collect.CollectActivity;
import com.draromex.ui.consulation.ConsulationDetailsActivity;
import com.draromex.ui.consulation.ConsulationListActivity;
import com.draromex.ui.consulation.CreateConsulationActivity;
import com.draromex.ui.help.HelpActivity;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.message.MessageActivity;
import com.draromex.ui.message.MessageDetailActivity;
import com.draromex.ui.product.ProductDetailsActivity;
import com.draromex.ui.web.ImageJavascriptInterface;
import com.draromex.ui.web.WebActivity;
import com.zallelia.model.api.Api;
import com.zallelia.model.client.json.kvobject.KVBody;
import com.zallelia.model.pojo.enums.ConsultationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import kotlin.Pair;
import stubserver.Store;

/** Area J: site messages, help centre, product questions and favourites, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class AreaJMessagesHelpTest {
    /**
     * Static so that one server account is shared by every test instance in the class; buyer()
     * creates it lazily, and user(), mine(), consults() and favs() all match records against it.
     */
    private static String phone;
    /**
     * Replaced by a new Host in me(account) and in the login test; await, screen and dialogButton
     * act on whichever Host was created last.
     */
    private Host host;

    @Test
    public void messagesAreListedAndOpeningOneMarksItRead() {
        Activity me = me();
        // The messages are sent in this order so that the later one should be listed first; both
        // start unread.
        long old = Host.server().sendMessage(user().id, "旧消息", "<p>一</p>");
        long latest = Host.server().sendMessage(user().id, "新消息", "<p>二</p>");
        Activity list = open(me, R.id.msg_reminder, MessageActivity.class);

        RecyclerView rows = list.findViewById(R.id.msg_list);
        View first = row(rows, 0);
        assertEquals("新消息", text(first, R.id.title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.unread).getVisibility());
        assertEquals("旧消息", text(row(rows, 1), R.id.title));

        // Opening row 0 must set readTime on the server for the newest message only, and the older
        // one must stay null.
        first.performClick();
        screen(MessageDetailActivity.class);
        assertNotNull(message(latest).readTime);
        assertNull(message(old).readTime);
        // After going back, the same RecyclerView must reflect the read state: row 0 loses its
        // unread dot and row 1 keeps it.
        host.back();
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.unread).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.unread).getVisibility());
    }

    @Test
    public void messagesAreDeletedByCheckSelectAllAndLongPress() {
        Activity me = me();
        long a = Host.server().sendMessage(user().id, "甲", "<p>甲</p>");
        long b = Host.server().sendMessage(user().id, "乙", "<p>乙</p>");
        long c = Host.server().sendMessage(user().id, "丙", "<p>丙</p>");
        MessageActivity list = (MessageActivity) open(me, R.id.msg_reminder, MessageActivity.class);
        RecyclerView rows = list.findViewById(R.id.msg_list);
        // This baseline lets the later check compare a difference rather than an absolute count
        // that includes any extra adapter row.
        int before = rows.getAdapter().getItemCount();

        // long-press one: confirm deletes it alone
        row(rows, 0).performLongClick();
        dialogButton(list.getString(R.string.confirm));
        // This waits for the delete call and the list refresh. Message c was sent last, so it sat
        // in row 0 and is the one removed, which leaves 乙 at the top.
        host.run(300);
        assertEquals(list.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertNull(message(c));
        assertNotNull(message(b));
        assertEquals("乙", text(row(rows, 0), R.id.title));
        assertEquals(before - 1, rows.getAdapter().getItemCount());

        // manage mode: nothing checked says so; one checked is deleted after confirming
        shadowOf(list).clickMenuItem(R.id.menu_manager);
        // Running the looper once lets the manage-mode layout appear before notify_root is
        // checked.
        host.run(0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.notify_root).getVisibility());
        list.findViewById(R.id.delete_notifies).performClick();
        assertEquals(list.getString(R.string.select_empty_msg), ShadowToast.getTextOfLatestToast());
        // Row 0 is now 乙. After checking it, the first confirm dialog is cancelled and 乙 must
        // survive; only the second dialog's confirm removes it.
        row(rows, 0).findViewById(R.id.check_root).performClick();
        list.findViewById(R.id.delete_notifies).performClick();
        dialogButton(list.getString(R.string.cancel));
        host.run(300);
        assertNotNull(message(b));
        list.findViewById(R.id.delete_notifies).performClick();
        dialogButton(list.getString(R.string.confirm));
        host.run(300);
        assertNull(message(b));
        assertEquals("甲", text(row(rows, 0), R.id.title));

        // select all empties the list here and on the server
        list.findViewById(R.id.check_default).performClick();
        list.findViewById(R.id.delete_notifies).performClick();
        dialogButton(list.getString(R.string.confirm));
        host.run(300);
        assertNull(message(a));
        assertEquals(0, mine().size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.none_msg).getVisibility());
    }

    @Test
    public void messagesComeFifteenAPageAndScrollingToTheEndLoadsTheRest() {
        // A separate buyer keeps these 17 messages apart from those other tests send to the shared
        // buyer; its id is found by matching the phone in the Store.
        String other = Host.server().newBuyer();
        long id = 0;
        for (Store.User u : Host.server().store().users.values()) if (other.equals(u.mobilePhone)) id = u.id;
        for (int i = 1; i <= 17; i++) Host.server().sendMessage(id, "第" + i + "条", "<p>" + i + "</p>");
        Activity list = open(me(other), R.id.msg_reminder, MessageActivity.class);
        RecyclerView rows = list.findViewById(R.id.msg_list);
        // The first page holds 15 messages, and the adapter adds one extra row, so it reports 16
        // items.
        assertEquals(15 + 1, rows.getAdapter().getItemCount());

        // Scrolling to position 15, the extra row after the 15 loaded messages, makes the list
        // load the next page. Waiting 2000 ms gives the load time, after which 17 messages plus
        // the extra row are present.
        rows.smoothScrollToPosition(15);
        host.run(2000);
        assertEquals(17 + 1, rows.getAdapter().getItemCount());
        // Message 1 was sent first, so with the newest first it is the 17th message, at adapter
        // position 16. Scrolling there binds its holder so that row() can find it.
        rows.scrollToPosition(16);
        host.run(0);
        assertEquals("第1条", text(row(rows, 16), R.id.title));
    }

    @Test
    public void aMessageShowsItsTitleTimeAndRichContentWithTappableImages() {
        Activity me = me();
        // The image URL points at the stub server so that the detail page can be given a real
        // address.
        String image = Host.server().baseUrl() + "/img/notice.png";
        Host.server().sendMessage(user().id, "活动通知", "<p>周末<b>满减</b></p><img src=\"" + image + "\"/>");
        Activity list = open(me, R.id.msg_reminder, MessageActivity.class);
        row(list.findViewById(R.id.msg_list), 0).performClick();
        Activity detail = screen(MessageDetailActivity.class);

        assertEquals("活动通知", ((TextView) detail.findViewById(R.id.title_details)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.date_time)).getText().toString().startsWith("发布时间: 20"));
        ViewGroup container = detail.findViewById(R.id.web_container);
        // The test takes the container's last child as the WebView that received the message HTML.
        WebView web = (WebView) container.getChildAt(container.getChildCount() - 1);
        ShadowWebView shadow = shadowOf(web);
        // The message body must reach loadDataWithBaseURL with its markup unchanged.
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<p>周末<b>满减</b></p>"));

        // the page's image click handler calls the app's interface with the image's address
        ((ImageJavascriptInterface) shadow.getJavascriptInterface("jsCallJava")).openImage(image);
        Activity photo = screen(PhotoActivity.class);
        assertEquals(image, photo.getIntent().getStringArrayListExtra("list").get(0));
        assertEquals(0, photo.getIntent().getIntExtra("index", -1));
    }

    @Test
    public void helpCentreListsSectionsAndOpensAnArticleInTheWebScreen() throws Exception {
        Activity help = open(me(), R.id.help_center_root, HelpActivity.class);
        RecyclerView rows = help.findViewById(R.id.list);

        // The rows mix section headers, read from title, with article rows, read from value_help:
        // rows 0 and 3 are headers, and rows 1 and 2 are the first section's articles.
        assertEquals("购物指南", text(row(rows, 0), R.id.title));
        assertEquals("购物流程", text(row(rows, 1), R.id.value_help));
        assertEquals("预售说明", text(row(rows, 2), R.id.value_help));
        assertEquals("支付与配送", text(row(rows, 3), R.id.title));

        row(rows, 1).performClick();
        Activity web = screen(WebActivity.class);
        // The WebActivity's WebView is the first one found in the decor view, and its last loaded
        // URL is the article address.
        String url = shadowOf((WebView) find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertEquals(Host.server().baseUrl() + "/help/11.html", url);
        // Fetching the same URL over HTTP checks that the stub server serves the article text, not
        // just that the address is right.
        assertTrue(fetch(url).contains("选择商品，加入购物车，结算并支付。"));
    }

    @Test
    public void aQuestionAboutAProductReachesTheShop() {
        me();
        // The product screen is started straight from its intent for this product code, with the
        // other arguments left null.
        Activity product = host.start(ProductDetailsActivity.Companion.newIntent(host.top(), "B10KEYCH01", null, null));
        host.run(500);
        product.findViewById(R.id.leave_msg).performClick();
        Activity ask = screen(CreateConsulationActivity.class);

        // s_c selects the question type, and the stored type must equal
        // ConsultationType.库存及配送.getValue().
        ask.findViewById(R.id.s_c).performClick();
        host.type(R.id.content_reply, "还有现货吗？");
        assertFalse(ask.findViewById(R.id.confirm).isEnabled());
        // A contact made only of spaces leaves confirm disabled, so whitespace does not count as
        // filled in.
        host.type(R.id.contact, "   ");
        assertFalse(ask.findViewById(R.id.confirm).isEnabled());
        host.type(R.id.contact, "13700000000");
        assertTrue(ask.findViewById(R.id.confirm).isEnabled());
        host.click(R.id.confirm);
        host.run(300);

        assertEquals(ask.getString(R.string.create_consulation_success), ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
        // The newest question is taken as the last one stored for this buyer.
        Store.Consult asked = consults().get(consults().size() - 1);
        assertEquals("还有现货吗？", asked.content);
        assertEquals("13700000000", asked.contact);
        assertEquals("B10KEYCH01", asked.productCode);
        assertEquals(ConsultationType.库存及配送.getValue(), asked.type);
    }

    @Test
    public void askingNeedsALoginAndAQuestionTheServerRefusesKeepsTheForm() {
        // This builds a Host without logging in, so tapping leave_msg must lead to AuthActivity
        // first.
        Host.server().setVersion(1, 1);
        host = new Host();
        home();
        Activity product = host.start(ProductDetailsActivity.Companion.newIntent(host.top(), "B10KEYCH01", null, null));
        host.run(500);
        product.findViewById(R.id.leave_msg).performClick();
        screen(AuthActivity.class);
        host.back();
        // After logging in, the same product screen instance must be back on top, not a new one.
        host.logIn(buyer(), "abc12345");
        assertSame(product, host.top());

        // a product taken off sale since the page was opened
        Activity ask = host.start(CreateConsulationActivity.Companion.newIntent(product, "X00GONE000"));
        assertEquals(ask.getString(R.string.consulation_cs),
                ((TextView) ask.findViewById(R.id.tv_action_bar_title)).getText().toString());
        host.type(R.id.content_reply, "还卖吗？");
        host.type(R.id.contact, "13700000000");
        int before = consults().size();
        host.click(R.id.confirm);
        host.run(300);
        assertEquals(ask.getString(R.string.create_consulation_failed), ShadowToast.getTextOfLatestToast());
        assertSame(ask, host.top());
        assertEquals("还卖吗？", ((TextView) ask.findViewById(R.id.content_reply)).getText().toString());
        assertEquals(before, consults().size());
        // the toolbar's back arrow closes the form
        find(ask.findViewById(R.id.common_toolbar), ImageButton.class).performClick();
        // host.run returns the activity on top after running, so the product screen must be on top
        // once the form closes.
        assertSame(product, host.run(0));
    }

    @Test
    public void myQuestionsAreListedWithTheirReplyState() {
        Activity me = me();
        // Both questions are asked through the Api and only the second gets a reply; newest first
        // puts the answered one in row 0.
        ask("F90BLANKT9", "会起球吗？");
        long answered = ask("B20BADGE02", "一套几枚？");
        Host.server().replyConsultation(answered, "一套五枚");
        Activity list = open(me, R.id.my_consult_root, ConsulationListActivity.class);
        RecyclerView rows = list.findViewById(R.id.list);

        View first = row(rows, 0);
        assertEquals("机甲纪元 吧唧徽章套装", text(first, R.id.title));
        assertEquals(list.getString(R.string.responsed), text(first, R.id.state));
        assertTrue(text(first, R.id.content_ask).contains("一套几枚？"));
        assertTrue(text(first, R.id.content_answer).contains("一套五枚"));
        View second = row(rows, 1);
        // An unanswered question shows wait_response, and its answer area holds the
        // seller_no_response text.
        assertEquals(list.getString(R.string.wait_response), text(second, R.id.state));
        assertTrue(text(second, R.id.content_answer).contains(list.getString(R.string.seller_no_response)));
    }

    @Test
    public void aQuestionShowsItsReplyAndIsDeletedAfterConfirming() {
        Activity me = me();
        long id = ask("E70COMIC07", "有签名版吗？");
        Host.server().replyConsultation(id, "暂无签名版");
        Activity list = open(me, R.id.my_consult_root, ConsulationListActivity.class);
        row(list.findViewById(R.id.list), 0).performClick();
        Activity detail = screen(ConsulationDetailsActivity.class);
        assertEquals("星之旅人 漫画 第1卷", ((TextView) detail.findViewById(R.id.title_consulation)).getText().toString());
        assertEquals("有签名版吗？", ((TextView) detail.findViewById(R.id.content_consulation)).getText().toString());
        assertEquals("暂无签名版", ((TextView) detail.findViewById(R.id.content_reply)).getText().toString());

        // Cancelling the confirm dialog must leave the question on the server.
        host.click(R.id.delete);
        dialogButton(detail.getString(R.string.cancel));
        host.run(300);
        assertTrue(asked(id));
        host.click(R.id.delete);
        // Here the confirm button is labelled ok, not confirm. The detail screen returns to the
        // list, and the question must be gone from both the server and the list.
        dialogButton(detail.getString(R.string.ok));
        screen(ConsulationListActivity.class);
        assertEquals(detail.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(asked(id));
        RecyclerView rows = list.findViewById(R.id.list);
        // Either the list is hidden because no questions remain, or its first row is a different
        // question; both count as removed.
        assertTrue(rows.getVisibility() != View.VISIBLE || !text(row(rows, 0), R.id.content_ask).contains("有签名版吗？"));
    }

    @Test
    public void favouritesAreListedInAGrid() {
        Activity me = me();
        // The favourites are added through the Api so that the server has them before the grid
        // loads.
        await(api().addCollect(new String[]{"B20BADGE02-01", "C40TSHIRT4-M"}));
        Activity collect = open(me, R.id.my_collect_root, CollectActivity.class);
        RecyclerView grid = collect.findViewById(R.id.list);

        // The grid has one item per favourite of this buyer plus one extra adapter row.
        assertEquals(favs().size(), grid.getAdapter().getItemCount() - 1);
        // The item added second, C40TSHIRT4-M, is in position 0, so the newest favourite comes
        // first.
        assertEquals("魔法少女小队 印花T恤 M码", text(row(grid, 0), R.id.title));
        assertEquals("¥99", text(row(grid, 0), R.id.price));
        assertEquals("机甲纪元 吧唧徽章套装 6枚装", text(row(grid, 1), R.id.title));
    }

    @Test
    public void aFavouriteIsRemovedAndAddedAgainFromTheList() {
        Activity me = me();
        await(api().addCollect(new String[]{"D60PRIZE06-01"}));
        Activity collect = open(me, R.id.my_collect_root, CollectActivity.class);
        ImageView heart = row(collect.findViewById(R.id.list), 0).findViewById(R.id.favs);

        // Each tap on the heart toggles the favourite on the server; the drawable's resource id
        // must follow the state after each call completes.
        heart.performClick();
        host.run(300);
        assertTrue(favs().isEmpty());
        assertEquals(R.drawable.ic_favorite_border, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        host.run(300);
        assertEquals(1, favs().size());
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // the new record's id is what the next removal sends
        heart.performClick();
        host.run(300);
        assertTrue(favs().isEmpty());
    }

    @Test
    public void aFavouriteOpensItsProductOnTheChosenSpec() {
        Activity me = me();
        await(api().addCollect(new String[]{"A85QUP8U90-02"}));
        Activity collect = open(me, R.id.my_collect_root, CollectActivity.class);
        row(collect.findViewById(R.id.list), 0).performClick();
        Activity product = screen(ProductDetailsActivity.class);

        // The product code passed on is the SKU without its -02 suffix, while specCode keeps the
        // whole SKU.
        assertEquals("A85QUP8U90", product.getIntent().getStringExtra("code"));
        assertEquals("A85QUP8U90-02", product.getIntent().getStringExtra("specCode"));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app, logs this class's buyer in and opens the Me tab. */
    private Activity me() {
        // It uses the class's shared buyer, created on first use.
        return me(buyer());
    }

    private Activity me(String account) {
        // The server's version pair is set before each new Host launches the app.
        Host.server().setVersion(1, 1);
        host = new Host();
        home();
        host.logIn(account, "abc12345");
        screen(HomeActivity.class);
        host.click(R.id.navigation_me);
        // The Me tab activity is what run returns once the tab has been tapped and the app has run
        // for 300 ms.
        return host.run(300);
    }

    /** Launches the app and waits out the start screen's countdown (a real-time timer). */
    private void home() {
        // This polls in 500 ms steps for up to 20 s of wall-clock time; the assert fails the test
        // if the home screen never appears.
        host.launch();
        long end = System.currentTimeMillis() + 20000;
        while (!(host.run(500) instanceof HomeActivity) && System.currentTimeMillis() < end) ;
        assertTrue(host.top() instanceof HomeActivity);
    }

    /** Runs the app until this screen is on top (background work such as Room reads runs in real time). */
    private <A extends Activity> A screen(Class<A> type) {
        // This polls in 100 ms steps for up to 10 s of wall-clock time; the failure message names
        // whatever activity is on top.
        long end = System.currentTimeMillis() + 10000;
        while (!type.isInstance(host.run(100)) && System.currentTimeMillis() < end) ;
        assertTrue(String.valueOf(host.top()), type.isInstance(host.top()));
        return type.cast(host.top());
    }

    /**
     * Synchronized lazy creation: the first call registers a new buyer on the server, and later
     * calls from any test get the same number.
     */
    private static synchronized String buyer() {
        if (phone == null) phone = Host.server().newBuyer();
        return phone;
    }

    /**
     * It taps the entry view on the given screen, then waits until the target screen is on top.
     */
    private Activity open(Activity from, int entry, Class<? extends Activity> screen) {
        from.findViewById(entry).performClick();
        return screen(screen);
    }

    /**
     * It scans the users while holding the Store's lock. phone must already be set by buyer(), and
     * the test fails with the phone number if no user has it.
     */
    private static Store.User user() {
        synchronized (Host.server().store()) {
            for (Store.User u : Host.server().store().users.values()) if (phone.equals(u.mobilePhone)) return u;
        }
        throw new AssertionError(phone);
    }

    /**
     * Null means the message is no longer stored for this buyer, which is how deletion is checked.
     */
    private static Store.Msg message(long id) {
        for (Store.Msg m : mine()) if (m.id == id) return m;
        return null;
    }

    /**
     * It copies this buyer's messages while holding the Store's lock, so the test can iterate them
     * while the app keeps running.
     */
    private static List<Store.Msg> mine() {
        List<Store.Msg> out = new ArrayList<>();
        synchronized (Host.server().store()) {
            for (Store.Msg m : Host.server().store().msgs) if (m.userId == user().id) out.add(m);
        }
        return out;
    }

    /**
     * Same pattern as mine(), for this buyer's product questions.
     */
    private static List<Store.Consult> consults() {
        List<Store.Consult> out = new ArrayList<>();
        synchronized (Host.server().store()) {
            for (Store.Consult c : Host.server().store().consults) if (c.userId == user().id) out.add(c);
        }
        return out;
    }

    /**
     * It checks whether a question with this id is still stored for the buyer.
     */
    private static boolean asked(long id) {
        for (Store.Consult c : consults()) if (c.id == id) return true;
        return false;
    }

    /**
     * Same pattern as mine(), for this buyer's favourites.
     */
    private static List<Store.Fav> favs() {
        List<Store.Fav> out = new ArrayList<>();
        synchronized (Host.server().store()) {
            for (Store.Fav f : Host.server().store().favs) if (f.userId == user().id) out.add(f);
        }
        return out;
    }

    /** The app's own Api, on the logged-in session: what the buyer did earlier on other screens. */
    private static Api api() {
        return new BaseNetworkModule().provideAniService();
    }

    /**
     * The question is filed with consultationType 1000 and a fixed contact. Its id is read back as
     * the last question stored for this buyer.
     */
    private long ask(String productCode, String content) {
        await(api().makeConsultation(new KVBody(new Pair<>("consultationType", "1000"), new Pair<>("contact", "13700000000"),
                new Pair<>("content", content), new Pair<>("rootProductCode", productCode))));
        List<Store.Consult> mine = consults();
        return mine.get(mine.size() - 1).id;
    }

    /**
     * It subscribes with one list for both values and errors, then runs the looper once. Exactly
     * one emission is required, so none or several fail the assert; an error is rethrown as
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

    /**
     * Only positions with a bound holder return one, so a row off screen gives null and fails with
     * "row n".
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * It reads a TextView's text inside a row or layout; the id must belong to a TextView, or the
     * cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the button of the latest dialog that shows this text. */
    private void dialogButton(String label) {
        // The latest dialog must still be showing when it is searched for the label.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = withText(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
    }

    /**
     * A depth-first search from the given view returns the first TextView whose text equals the
     * label exactly, or null if there is none.
     */
    private static View withText(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A depth-first search returns the first view of this type, which may be the root itself, or
     * null if there is none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A plain GET outside the app; the body is read whole and decoded as UTF-8, and the stream is
     * closed by the try block.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
