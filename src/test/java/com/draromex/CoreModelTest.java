/*
 * Tests the app's network and model layer against a local HTTP server built by serve(), whose
 * handler answers each path from answers and records, per path, the last Cookie header and request
 * body, plus the last full request URI. Each network test fills answers, gets the app's own Api
 * from api() aimed at that server, and blocks on an Observable with await(), which pumps the
 * Robolectric main looper through waitFor() until a value or error arrives. Host.server() runs
 * first in most tests, so the app's server setting already holds the shared stub server's address
 * before URL loads. The remaining tests cover the Room login flag from a worker thread, and the
 * pure password, phone, number and price rules.
 */
package com.draromex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.draromex.dagger.modules.BaseNetworkModule;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.draromex.ui.setting.address.AddressModel;
import com.sun.net.httpserver.HttpServer;
import com.zallelia.framework.event.NoLoginEvent;
import com.zallelia.framework.utils.FormatUtils;
import com.zallelia.framework.utils.NumberUtils;
import com.zallelia.framework.utils.RegUtil;
import com.zallelia.model.CallBack;
import com.zallelia.model.api.Api;
import com.zallelia.model.api.URL;
import com.zallelia.model.client.OkHttpClient;
import com.zallelia.model.client.json.kvobject.KVBody;
import com.zallelia.model.client.json.kvobject.KVBodyF;
import com.zallelia.model.cookie.PersistentCookieJar;
import com.zallelia.model.pojo.ResponseList;
import com.zallelia.model.pojo.user.Area;
import com.zallelia.model.pojo.user.UserDTO;
import com.zallelia.model.preference.DataQuery;
import com.zallelia.model.preference.UserPreference;
import com.zallelia.model.preference.local.UserDao;
import com.zallelia.model.preference.module.DBTransactionModule_ProvideDataQueryFactory;
import com.zallelia.model.preference.module.DBTransactionModule_ProvideDbFactory;
import com.zallelia.model.preference.module.DBTransactionModule_ProvideUserDaoFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import kotlin.Pair;

/** The network client, response decoding, cookies, the Room login flag and the input/price rules. */
@RunWith(RobolectricTestRunner.class)
public class CoreModelTest {
    /** path -> {Set-Cookie or null, body} */
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    /** path -> Cookie header, request body of the last call */
    private final Map<String, String> cookies = new ConcurrentHashMap<>(), bodies = new ConcurrentHashMap<>();
    /**
     * Written by the server's handler thread and read by the test thread, so it is volatile.
     */
    private volatile String lastQuery;
    /**
     * Counts NoLoginEvent deliveries, but only while this instance is registered with the default
     * EventBus.
     */
    private int noLogins;

    /**
     * EventBus finds this method by the annotation once the test registers; each login prompt the
     * client posts adds one.
     */
    @Subscribe
    public void onNoLogin(NoLoginEvent event) {
        noLogins++;
    }

    @Test
    public void answersReachTheirPojosTheErrorPathAndTheLoginPrompt() throws Exception {
        Host.server();
        HttpServer server = serve();
        // Unregistered in the finally block so that later tests do not post into this instance.
        EventBus.getDefault().register(this);
        try {
            // The body carries a field that UserDTO is not checked on; the call still succeeding
            // shows that unknown fields do not break decoding.
            answers.put("/api/user/get", new String[]{null,
                    "{\"id\":5,\"name\":\"张三\",\"userAccount\":{\"cashableRmb\":12.5,\"pointCount\":500},\"newField\":1}"});
            answers.put("/api/hotWord/firstTen", new String[]{null, "[\"手办\",\"模型\"]"});
            // An error body with a null action should reach onErrorMsg with its message and raise
            // no login prompt.
            answers.put("/api/area/getAreaList", new String[]{null, "{\"error\":\"地区不存在\",\"action\":null}"});
            Api api = api(server, "/");

            // A body without an error field is expected to decode as a success.
            UserDTO user = await(api.getUserDetail());
            assertTrue(user.isSuccess());
            assertEquals("张三", user.getName());
            assertEquals(Long.valueOf(500), user.getUserAccount().getPointCount());
            assertEquals(Arrays.asList("手办", "模型"), await(api.getHotSearchWord()));

            List<String> results = new ArrayList<>();
            AddressModel model = new AddressModel();
            model.setApi(api);
            // The area id travels as the parentAreaId query parameter, which lastQuery captures
            // with the path.
            model.loadArea("99", new CallBack<ResponseList<Area>>() {
                @Override
                public void onSuccess(ResponseList<Area> data) {
                    results.add("ok");
                }

                @Override
                public void onErrorMsg(String msg) {
                    results.add(msg);
                }
            });
            // The callback runs on the main looper, so waitFor has to idle it until a result
            // appears.
            waitFor(() -> !results.isEmpty());
            assertEquals("/api/area/getAreaList?parentAreaId=99", lastQuery);
            assertEquals(Arrays.asList("地区不存在"), results);
            assertEquals(0, noLogins);

            // The action "login" should post exactly one NoLoginEvent, while await still returns
            // the DTO, carrying the message in getError rather than failing.
            answers.put("/api/user/get", new String[]{null, "{\"error\":\"您尚未登录\",\"action\":\"login\"}"});
            assertEquals("您尚未登录", await(api.getUserDetail()).getError());
            assertEquals(1, noLogins);
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop(0);
        }
    }

    /**
     * Checks that a session cookie is sent after login, is kept across a new jar and client, and
     * stops being sent once logout expires it.
     */
    @Test
    public void sessionCookieSurvivesARestartUntilTheServerDropsIt() throws Exception {
        Host.server();
        HttpServer server = serve();
        // The cookie jar and the clients are process singletons with no public reset: emptying them
        // is how this test starts the app's network side afresh; the running ones come back after.
        Field jar = PersistentCookieJar.class.getDeclaredField("instance");
        Field clients = OkHttpClient.class.getDeclaredField("instance");
        jar.setAccessible(true);
        clients.setAccessible(true);
        // The running singletons are kept so that the finally block can put them back for later
        // tests in the same JVM.
        Object runningJar = jar.get(null), runningClients = clients.get(null);
        try {
            jar.set(null, null);
            clients.set(null, null);
            // Login sets TESTSID, and logout answers with the same cookie and Max-Age=0, which
            // expires it.
            answers.put("/api/user/login", new String[]{"TESTSID=s1; Path=/; HttpOnly", "{}"});
            answers.put("/api/user/logout", new String[]{"TESTSID=; Path=/; Max-Age=0", "{}"});
            Api api = api(server, "/");
            assertTrue(await(api.login(new KVBody(new Pair<>("username", "u")))).isSuccess());
            // A KVBody of one pair is expected as a one-key JSON object.
            assertEquals("{\"username\":\"u\"}", bodies.get("/api/user/login"));
            await(api.getUserDetail());
            // The following request through the same jar must carry the session cookie.
            assertTrue(cookies.get("/api/user/get").contains("TESTSID=s1"));

            jar.set(null, null); // restart: a new jar reads what the last one stored
            clients.set(null, null);
            // This base URL has no trailing slash, yet the same request paths are still expected
            // to be recorded.
            Api restarted = api(server, "");
            await(restarted.getUserDetail());
            // The new jar has no cookies in memory, so the cookie here must come from what the
            // previous jar stored.
            assertTrue(cookies.get("/api/user/get").contains("TESTSID=s1"));
            await(restarted.logout());
            await(restarted.getUserDetail());
            // The handler records String.valueOf of the header, so a request with no Cookie at all
            // reads as "null" and contains() stays safe.
            assertFalse(cookies.get("/api/user/get").contains("TESTSID"));
        } finally {
            jar.set(null, runningJar);
            clients.set(null, runningClients);
            server.stop(0);
        }
    }

    @Test
    public void typedRequestBodyKeepsItsValueTypes() throws Exception {
        // KVBodyF keeps each value's JSON type: 2 stays a number and true a boolean, with only "x"
        // quoted.
        KVBodyF<Object> body = new KVBodyF<>(new Pair<>("count", 2), new Pair<>("name", "x"), new Pair<>("on", true));
        assertEquals("{\"count\":2,\"name\":\"x\",\"on\":true}", new ObjectMapper().writeValueAsString(body));
    }

    @Test
    public void loginFlagRoundTripsThroughRoom() throws Exception {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        // The DAO and DataQuery come from the generated factories' static methods, with no
        // component built.
        UserDao dao = DBTransactionModule_ProvideUserDaoFactory.proxyProvideUserDao(
                DBTransactionModule_ProvideDbFactory.proxyProvideDb(app));
        DataQuery query = DBTransactionModule_ProvideDataQueryFactory.proxyProvideDataQuery();
        // Room refuses the main thread, so the app's callers query from a worker, as here.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // get() blocks until the worker finishes and rethrows any failure inside it as an
        // ExecutionException.
        List<Object> states = worker.submit(() -> {
            List<Object> s = new ArrayList<>();
            // Clearing first keeps a row from an earlier run out of the results.
            query.clearUser(dao);
            s.add(query.isLogin(dao));
            query.setLogin(dao, true); // no user stored: stays logged out
            s.add(query.isLogin(dao));
            // Storing a user with the flag true is what turns isLogin on.
            query.replaceNewUser(dao, new UserPreference(true, 7L));
            s.add(query.isLogin(dao));
            query.setLogin(dao, false);
            s.add(query.isLogin(dao));
            // Replacing the user swaps in id 8 with the flag on again.
            query.replaceNewUser(dao, new UserPreference(true, 8L));
            s.add(dao.getUserField().getUserId());
            s.add(query.isLogin(dao));
            query.clearUser(dao);
            // After clearUser, the DAO returns null rather than an empty row.
            s.add(dao.getUserField());
            return s;
        }).get();
        worker.shutdown();
        // Traced: cleared false, setLogin with no user false, user 7 true, flag off false, user 8
        // stored with id 8 and true, cleared null.
        assertEquals(Arrays.asList(false, false, true, false, 8L, true, null), states);
    }

    @Test
    public void inputAndPriceRules() {
        Host.server();
        // passwords: 6-20 letters or digits (login, change and reset password)
        RegUtil reg = RegUtil.INSTANCE;
        // The cases are the length bounds: 6 digits, 8 mixed characters and exactly 20 characters.
        assertTrue(reg.isPassValid("abc12345") && reg.isPassValid("123456") && reg.isPassValid("a1234567890123456789"));
        // Rejected: 5 and 21 characters, a space, non-Latin letters and null.
        assertFalse(reg.isPassValid("abc12") || reg.isPassValid("a12345678901234567890") || reg.isPassValid("abc 12345")
                || reg.isPassValid("密码abc123") || reg.isPassValid(null));
        // mobile phones: 11 digits, 1 then 3-9 (modify phone, person info)
        assertTrue(reg.isPhoneVlidNew("13800138000") && reg.isPhoneVlidNew("19912345678"));
        // Rejected: a second digit of 2, 10 digits, 12 digits and null.
        assertFalse(reg.isPhoneVlidNew("12800138000") || reg.isPhoneVlidNew("1380013800")
                || reg.isPhoneVlidNew("138001380001") || reg.isPhoneVlidNew(null));
        // points to money: /100, two places, half up; sums exact
        assertEquals(12.55, NumberUtils.INSTANCE.div(1255L, 100.0, 2), 0);
        // 1 / 8 = 0.125, and half up at two places gives 0.13.
        assertEquals(0.13, NumberUtils.INSTANCE.div(1, 8, 2), 0);
        // 2 / 3 = 0.666…, which rounds to 0.67.
        assertEquals(0.67, NumberUtils.INSTANCE.div(2, 3, 2), 0);
        // Plain double addition gives 0.30000000000000004; add must return exactly 0.3.
        assertEquals(0.3, NumberUtils.INSTANCE.add(0.1, 0.2), 0);
        // prices: whole amounts without decimals, others with two
        FormatUtils format = FormatUtils.INSTANCE;
        // Whole values lose their decimals, null gives "0", and 1.0E7 prints in full with two
        // places rather than in exponent form.
        assertEquals(Arrays.asList("3", "100", "0", "0", "12.50", "0.50", "10000000.00"), Arrays.asList(
                format.formatPrice(3.0), format.formatPrice(100.0), format.formatPrice(0.0), format.formatPrice(null),
                format.formatPrice(12.5), format.formatPrice(0.5), format.formatPrice(1.0E7)));
        assertEquals("3,5", format.idsParameter(new String[]{"3", "5"}));
        // forInt gives 0 both for text that is not a whole number and for null.
        assertEquals(Arrays.asList(12, 0, 0), Arrays.asList(format.forInt("12"), format.forInt("12a"), format.forInt(null)));
    }

    /** A local server answering each path from answers, noting the cookies and bodies it gets. */
    private HttpServer serve() throws IOException {
        // Port 0 lets the OS choose a free loopback port, which api() reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at "/" handles every path.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            lastQuery = exchange.getRequestURI().toString();
            cookies.put(path, String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            // The body is read before answering, so each call's payload is kept for the checks.
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // Paths with no prepared answer get an empty JSON object.
            String[] answer = answers.getOrDefault(path, new String[]{null, "{}"});
            if (answer[0] != null) exchange.getResponseHeaders().add("Set-Cookie", answer[0]);
            byte[] body = answer[1].getBytes(UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // The exact body length is sent, so the client reads a fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The app's own Api (BaseNetworkModule: ApiClient.instance with its ResponseConverter) aimed at the server. */
    private static Api api(HttpServer server, String path) {
        URL.Companion.getANITOY_URL(); // the app's host stays the stub server's
        String setting = System.getProperty(URL.SERVER_SETTING);
        // The property points at this test's server only around provideApiService; the Api reads
        // it while it is being built.
        System.setProperty(URL.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + path);
        try {
            return new BaseNetworkModule().provideApiService();
        } finally {
            // Host.server() set this property earlier, so the value restored here is the stub
            // server's address.
            System.setProperty(URL.SERVER_SETTING, setting);
        }
    }

    /** Runs the main looper until the condition holds (answers come back on it from the io threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds, before the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> call) throws InterruptedException {
        List<Object> out = new ArrayList<>();
        call.subscribe(out::add, out::add);
        waitFor(() -> !out.isEmpty());
        // An error is rethrown as an AssertionError with the original as its cause, failing the
        // test.
        if (out.get(0) instanceof Throwable) throw new AssertionError((Throwable) out.get(0));
        return (T) out.get(0);
    }
}
