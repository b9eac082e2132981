/*
 * Tests UI-side helpers under Robolectric: link routing through TransferEngine, a list's
 * end-of-scroll callbacks, the presenter lifecycle and a drawer's edge swipe. Link routing is
 * checked through the intents the shadow application records, each popped in order by opened().
 * The list test lays out a RecyclerView inside a RefreshLayout and lets Host.run advance app time,
 * so smooth scrolls finish and the scroll-idle callbacks fire. The presenter test drives the small
 * Requests and Screen subclasses with a proxy view, and every test makes Host.server() or a Host
 * run first.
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
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draromex.base.BaseModel;
import com.draromex.base.BasePresenter;
import com.draromex.base.BasePresenter_MembersInjector;
import com.draromex.base.BaseView;
import com.draromex.ui.base.slidelib.DrawerLayoutHorizontalSupport;
import com.draromex.ui.help.HelpActivity;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.index.CouponsProductActivity;
import com.draromex.ui.index.IndexCouponsActivity;
import com.draromex.ui.intelligence.IntelligenceDetailsActivity;
import com.draromex.ui.product.ProductDetailsActivity;
import com.draromex.ui.product.productfilter.ProductFilterActivity;
import com.draromex.ui.shop.ShopActivity;
import com.draromex.ui.web.TransferEngine;
import com.draromex.ui.web.WebActivity;
import com.zallelia.model.api.URL;
import com.zallelia.widget.recyclerview.RefreshLayout;
import com.zallelia.widget.recyclerview.layoutmanager.ABaseLinearLayoutManager;
import com.zallelia.widget.recyclerview.listener.OnRecyclerViewScrollLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** Link routing, the list's load-more trigger, and the presenter's view and request lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class SharedUiTest {
    /**
     * INSTANCE is used directly, and every test in this class shares the one object.
     */
    private final TransferEngine links = TransferEngine.INSTANCE;

    @Test
    public void linksOpenTheirScreensWithTheirExtras() {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        String base = URL.Companion.getANITOY_URL();

        // The product code is taken from the page name in the path.
        links.jumpOrWeb(app, base + "/product/A85QUP8U90.html");
        assertEquals("A85QUP8U90", opened(ProductDetailsActivity.class).getStringExtra("code"));
        links.jumpOrWeb(app, base + "/shop/2.html");
        // The shop id goes into the intent as a long.
        assertEquals(2L, opened(ShopActivity.class).getLongExtra("shopId", -1));
        // isShop returns the id only for a shop path on the app's host; other paths and other
        // hosts give null.
        assertEquals(Long.valueOf(2), links.isShop(base + "/shop/2.html"));
        assertNull(links.isShop(base + "/product/A85QUP8U90.html"));
        assertNull(links.isShop("https://other.example/shop/2.html"));

        // a shop's category, and the index's category/brand/property/sort/sale links
        links.jumpOrWeb(app, base + "/search.html?shopId=1&shopCategoryId=5&categoryId=9");
        // The shop search uses shopCategoryId, so selectCId is 5 here, not the categoryId of 9.
        Intent filter = opened(ProductFilterActivity.class);
        assertEquals(1L, filter.getLongExtra("shopId", -1));
        assertEquals(5L, filter.getSerializableExtra("selectCId"));
        // The percent-encoded keyword should come back decoded as the key extra; prop_4=40 becomes
        // the map {4: 40}.
        links.jumpOrWeb(app, base + "/search.html?keyword=%E6%89%8B%E5%8A%9E&categoryId=11&brand_id=3&prop_4=40"
                + "&sort=sales,desc&saleType=2000&saleStatus=1");
        filter = opened(ProductFilterActivity.class);
        // With no shopId in the link, the shopId extra is set to -1.
        assertEquals(-1L, filter.getLongExtra("shopId", 0));
        assertEquals("手办", filter.getStringExtra("key"));
        assertEquals(11L, filter.getSerializableExtra("selectCId"));
        assertEquals(3L, filter.getSerializableExtra("brandSelectId"));
        assertEquals(Collections.singletonMap(4L, 40L), filter.getSerializableExtra("selectNatures"));
        assertEquals("sales,desc", filter.getStringExtra("sortString"));
        // saleType and saleStatus are checked as Integer values, unlike the Long ids.
        assertEquals(2000, filter.getSerializableExtra("saleType"));
        assertEquals(1, filter.getSerializableExtra("saleStatus"));

        links.jumpOrWeb(app, base + "/coupons.html?shopId=1");
        assertEquals(1L, opened(IndexCouponsActivity.class).getSerializableExtra("shopId"));
        links.jumpOrWeb(app, base + "/coupons.html");
        // Without the parameter, the coupons screen gets no shopId extra at all.
        assertNull(opened(IndexCouponsActivity.class).getSerializableExtra("shopId"));
        links.jumpOrWeb(app, base + "/coupon/7.html");
        assertEquals(7L, opened(CouponsProductActivity.class).getLongExtra("couponId", -1));
        links.jumpOrWeb(app, base + "/article/9.html");
        assertEquals(9L, opened(IntelligenceDetailsActivity.class).getSerializableExtra("articleId"));
        links.jumpOrWeb(app, base + "/help.html");
        opened(HelpActivity.class);
        // the release host is the shop's own too; the site's home pages open a home tab
        links.jumpOrWeb(app, "https://www.shop.example/cart.html");
        // The cart page is expected to open the home screen on tab index 2.
        assertEquals(2, opened(HomeActivity.class).getIntExtra("index", -1));

        // other pages, relative links and other sites: jump declines, jumpOrWeb opens the in-app browser
        assertFalse(links.jump(app, base + "/help/3.html"));
        assertNull(shadowOf(app).getNextStartedActivity());
        links.jumpOrWeb(app, base + "/help/3.html");
        assertEquals(base + "/help/3.html", opened(WebActivity.class).getStringExtra("url"));
        // A relative link gets the app's base URL put in front before the browser opens it.
        links.jumpOrWeb(app, "/app/regAgreement.html");
        assertEquals(base + "/app/regAgreement.html", opened(WebActivity.class).getStringExtra("url"));
        links.jumpOrWeb(app, "https://other.example/a.html");
        assertEquals("https://other.example/a.html", opened(WebActivity.class).getStringExtra("url"));
        // A null link starts nothing.
        links.jumpOrWeb(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());

        // customer service leaves the app for QQ or Wangwang, or says the app is missing
        links.jumpOutCS(app, "10001", null);
        // With a number given, the chat URI carries it as uin.
        assertEquals("mqqwpa://im/chat?chat_type=crm&uin=10001&version=1", shadowOf(app).getNextStartedActivity().getDataString());
        // With only the second id, it is sent as uid.
        links.jumpOutCS(app, null, "ww1");
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("uid=ww1&"));
        // With activity checks on, Robolectric refuses intents that no installed activity can
        // handle, so the same call now ends in the install-prompt toast.
        shadowOf(app).checkActivities(true);
        links.jumpOutCS(app, "10001", null);
        assertEquals("请安装最新版QQ!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListScrolledToItsEndAsksForMoreOnce() {
        Host.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshLayout refresh = new RefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        refresh.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.setContentView(refresh);
        ABaseLinearLayoutManager layout = new ABaseLinearLayoutManager(activity);
        list.setLayoutManager(layout);
        // 40 rows of 100 px each give a list much taller than the screen, so scrolling has room.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("行 " + position);
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        // Counts of onRefresh, top-when-idle and bottom-when-idle, in that order.
        int[] calls = new int[3]; // refresh, top, bottom
        refresh.setOnRefreshListener(() -> calls[0]++);
        layout.setOnRecyclerViewScrollLocationListener(list, new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView view) {
                calls[1]++;
            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView view) {
                calls[2]++;
            }
        });
        Host host = new Host();
        // Lets the first layout pass run before any scrolling.
        host.run(0);

        refresh.refresh(true); // the screens' first load: spinner shown, listener told
        assertTrue(refresh.isRefreshing());
        assertEquals(1, calls[0]);
        // 600 px is about six rows, so the list moves but touches neither end, and no end callback
        // may fire.
        list.smoothScrollBy(0, 600);
        host.run(1000);
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        assertEquals(0, calls[1] + calls[2]);
        // Reaching row 39 should report the bottom once, even though the scroll runs across many
        // frames.
        list.smoothScrollToPosition(39);
        host.run(2000);
        assertEquals(39, layout.findLastVisibleItemPosition());
        assertEquals(1, calls[2]);
        // Going back to the top reports the top once, and the bottom count stays at 1.
        list.smoothScrollToPosition(0);
        host.run(2000);
        assertEquals(1, calls[1]);
        assertEquals(1, calls[2]);
    }

    /** A screen's presenter and model, with only what the test watches. */
    public static class Requests extends BaseModel<Object> {
        void add(Disposable request) {
            queue(request);
        }
    }

    /**
     * Counts initFirst calls and exposes mView, so the test can watch both.
     */
    public static class Screen extends BasePresenter<BaseView, Requests> {
        int firstLoads;

        @Override
        protected void initFirst() {
            firstLoads++;
        }

        BaseView view() {
            return mView;
        }
    }

    @Test
    public void presenterHoldsItsViewWhileShownAndDestroyCancelsRequests() {
        Host.server();
        Screen presenter = new Screen();
        Requests model = new Requests();
        // The model is set the same way the generated injector does it, since no component runs
        // here.
        BasePresenter_MembersInjector.injectModel(presenter, model); // as the presenter factories do
        // Every method of the proxy view does nothing and returns null.
        BaseView view = (BaseView) Proxy.newProxyInstance(BaseView.class.getClassLoader(),
                new Class<?>[]{BaseView.class}, (proxy, method, args) -> null);

        presenter.takeView(view); // onResume
        assertSame(view, presenter.view());
        // The first takeView runs initFirst once; the second takeView below must not run it again.
        assertEquals(1, presenter.firstLoads);
        presenter.dropView(); // onPause
        assertNull(presenter.view());
        presenter.takeView(view);
        assertEquals(1, presenter.firstLoads);

        Disposable running = Observable.never().subscribe();
        model.add(running);
        // destroy must dispose what the model has queued and drop the view.
        presenter.destroy(); // onDestroy
        assertTrue(running.isDisposed());
        assertNull(presenter.view());
        // models are shared (singletons): one screen's destroy must not stop the next screen's requests
        Disposable next = Observable.never().subscribe();
        // The same model still accepts and keeps a new request after a presenter's destroy.
        model.add(next);
        assertFalse(next.isDisposed());
        // The never-ending subscription is disposed so it does not outlive the test.
        next.dispose();
    }

    @Test
    public void closedDrawerStillOpensFromTheEdgeOverItsList() {
        // launch gives a real, themed activity context for the drawer and the navigation view.
        Activity screen = new Host().launch();
        DrawerLayoutHorizontalSupport drawer = new DrawerLayoutHorizontalSupport(screen);
        FrameLayout content = new FrameLayout(screen);
        content.setClickable(true);
        drawer.addView(content, new DrawerLayout.LayoutParams(-1, -1));
        NavigationView nav = new NavigationView(screen);
        RecyclerView list = new RecyclerView(screen);
        nav.addView(list, new FrameLayout.LayoutParams(-1, -1));
        // The drawer is 600 px wide on the start edge.
        drawer.addView(nav, new DrawerLayout.LayoutParams(600, -1, GravityCompat.START));
        // set hands the drawer its navigation view and the list inside it.
        drawer.set(nav, list);
        // A fixed 1080 × 1920 layout puts the edge touches at known coordinates.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        // The press starts 2 px from the left edge, inside the drawer's edge zone.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 500, 0));
        for (int x = 20; x <= 400; x += 20) { // a swipe in from the left edge, over where the list lies when open
            drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 500, 0));
        }
        // A visible drawer means the edge drag opened it rather than being taken by the list.
        assertTrue(drawer.isDrawerVisible(nav));
    }

    /**
     * Pops the oldest recorded started intent and fails if there is none or if it names another
     * activity class.
     */
    private static Intent opened(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
