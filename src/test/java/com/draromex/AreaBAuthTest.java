/*
 * Robolectric tests of login, registration, password recovery and a lost session, each starting at
 * the launcher and reaching the login screen through the Me tab. The private helpers type into
 * fields by id, tap buttons and run the host, and the tests then check toasts, dialogs and screens
 * against the server's Store. The Store's users and sessions maps are read under the store's own
 * lock. Captchas and codes are read from the server (lastCaptcha, lastCode), so each read must
 * come after the host has run past the app's request. Accounts come from newBuyer, and the tests
 * log them in with abc12345.
 */
package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draromex.ui.auth.AuthActivity;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.web.WebActivity;
import com.zallelia.framework.utils.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import stubserver.Store;

/** Area B: account access, driven from the launcher against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AreaBAuthTest {

    /**
     * JUnit builds a new test instance for each test method, so each test drives the app through a
     * host of its own.
     */
    private final Host host = new Host();

    /** Home, then the Me tab, which sends a logged-out user to the login screen. */
    private Activity loginFromMeTab() {
        Host.server().setVersion(1, 1);
        host.launch();
        Activity a = host.run(4000);
        // After the first run(4000), the loop calls run(1000) at most 30 more times until the
        // returned activity is a HomeActivity; the assert after the tap prints whatever activity
        // came up in place of the login screen.
        for (int i = 0; i < 30 && !(a instanceof HomeActivity); i++) a = host.run(1000);
        host.click(R.id.navigation_me);
        Activity auth = host.run(500);
        assertTrue(String.valueOf(auth), auth instanceof AuthActivity);
        return auth;
    }

    /** The captcha image on screen once it is no longer the given one (it decodes off the main looper). */
    private Object captcha(Activity auth, Object before) {
        ImageView image = auth.findViewById(R.id.capture_pic);
        // Loops while the drawable is still the same object as before, at most 30 times with
        // run(200); passing null waits for the first image. The method returns what is shown even
        // if it never changed, so callers assert on the result.
        for (int i = 0; i < 30 && image.getDrawable() == before; i++) host.run(200);
        return image.getDrawable();
    }

    private void logIn(String account, String password, String captcha) {
        host.type(R.id.login_account, account);
        host.type(R.id.login_pass, password);
        host.type(R.id.img_capture, captcha);
        // The run(500) after the tap lets the app handle the server's reply before the caller
        // checks the toast, dialog or top activity.
        host.click(R.id.login);
        host.run(500);
    }

    private static Store.User user(String account) {
        Store store = Host.server().store();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                // Matches the account against the phone or the email; the null returned when
                // nothing matches is how tests show that no user was created.
                if (account.equals(u.mobilePhone) || account.equals(u.email)) return u;
            }
        }
        return null;
    }

    /** Whether a server session is logged in as this user. */
    private static boolean loggedIn(Store.User u) {
        Store store = Host.server().store();
        synchronized (store) {
            for (Store.Session s : store.sessions.values()) {
                // userId is checked for null first because == against u.id unboxes it, which would
                // throw on a session with no user.
                if (s.userId != null && s.userId == u.id) return true;
            }
        }
        return false;
    }

    /** All text shown by the latest dialog. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing, and dismisses it below, so a later call
        // passes only if a new dialog has opened.
        assertTrue(d.isShowing());
        StringBuilder b = new StringBuilder();
        // The result has one entry per visible TextView, each followed by '|', in depth-first
        // order: title, message, then button label, as in "A|B|C|".
        collect(d.getWindow().getDecorView(), b);
        d.dismiss();
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Buttons are TextViews, so their labels are collected too; visibility is checked on each
        // TextView only, not on its parents.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Gets a code on the register/recovery page for the account, types it, and goes on. */
    private void codeStep(String account) {
        host.type(R.id.account, account);
        host.click(R.id.requestCode);
        host.run(500);
        // The code is read only after the run(500) above; a null here means no code was sent for
        // this account.
        String code = Host.server().lastCode(account);
        assertNotNull(code);
        host.type(R.id.register_pass, code);
        host.click(R.id.next_step);
        host.run(500);
    }

    private void setPassword(String pass) {
        host.type(R.id.configure_pass_first, pass);
        host.type(R.id.configure_pass_re, pass);
        host.click(R.id.save);
        host.run(500);
    }

    private void chooseRecovery(int item) {
        host.click(R.id.forget_pass);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the tests below item 0 leads to email recovery and item 1 to phone recovery; the view
        // argument is null and the id equals the position.
        chooser.getListView().performItemClick(null, item, item);
        host.run(300);
    }

    @Test
    public void logsInWithAccountPasswordAndCaptcha() {
        String phone = Host.server().newBuyer();
        Activity auth = loginFromMeTab();
        // Waits for the first captcha image, so the server has issued a captcha before lastCaptcha
        // is read.
        assertNotNull(captcha(auth, null));
        logIn(phone, "abc12345", Host.server().lastCaptcha());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Activity home = host.top();
        assertTrue(home instanceof HomeActivity);
        // A successful login returns to the home screen with the Me tab selected and the phone
        // number shown as user name.
        assertEquals(R.id.navigation_me, ((BottomNavigationView) home.findViewById(R.id.bottomMenu)).getSelectedItemId());
        assertEquals(phone, text(home, R.id.username));
        // The server side is checked as well: some session must now carry this user's id.
        assertTrue(loggedIn(user(phone)));
    }

    @Test
    public void tappingTheCaptchaLoadsANewOne() {
        String phone = Host.server().newBuyer();
        Activity auth = loginFromMeTab();
        String first = Host.server().lastCaptcha();
        Object shown = captcha(auth, null);
        host.click(R.id.capture_pic);
        host.run(500);
        String second = Host.server().lastCaptcha();
        // The tap must put a new drawable object on screen.
        assertNotEquals(shown, captcha(auth, shown));
        // The server may issue the same code twice; only when the two differ is the old one
        // expected to be refused with an error dialog before the current code logs in.
        if (!first.equals(second)) {
            logIn(phone, "abc12345", first);
            assertTrue(dialogText().contains("验证码错误"));
        }
        logIn(phone, "abc12345", second);
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(loggedIn(user(phone)));
    }

    @Test
    public void registerChecksThePhoneSendsAnSmsCodeAndVerifiesIt() {
        // Puts 139 in front of the fresh number from index 3 on, so 13800001234 would give
        // 13900001234; the final assertNull expects no user to hold it yet.
        String phone = "139" + Host.server().newBuyer().substring(3);
        loginFromMeTab();
        host.click(R.id.to_register);
        Activity auth = host.run(300);
        assertEquals("手机号注册", text(auth, R.id.title_register));
        host.type(R.id.account, phone);
        host.click(R.id.requestCode);
        host.run(500);
        String code = Host.server().lastCode(phone);
        assertNotNull(code);
        assertFalse(auth.findViewById(R.id.requestCode).isEnabled());
        // While the countdown runs, the button is disabled and its label is one or two digits, at
        // most 69, followed by the fixed suffix.
        assertTrue(text(auth, R.id.requestCode).matches("[1-6]?\\d秒后重新获取"));
        host.type(R.id.register_pass, code);
        host.click(R.id.next_step);
        host.run(500);
        assertNotNull(auth.findViewById(R.id.configure_pass_first));
        Store store = Host.server().store();
        synchronized (store) {
            boolean verified = false;
            // OR-ing over all sessions passes if any one has recorded this phone as verified for
            // registration.
            for (Store.Session s : store.sessions.values()) verified |= phone.equals(s.regPhone);
            assertTrue(verified);
        }
        // Verifying the code alone must not create the user; that happens only once a password is
        // saved.
        assertNull(user(phone));
    }

    @Test
    public void registrationAgreementOpensInTheInAppBrowser() throws IOException {
        loginFromMeTab();
        host.click(R.id.to_register);
        Activity auth = host.run(300);
        TextView protocol = auth.findViewById(R.id.protocol);
        // The agreement text must hold exactly one ClickableSpan; calling its onClick acts as a
        // tap on it.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(protocol);
        Activity web = host.run(300);
        assertTrue(web instanceof WebActivity);
        // Finds the first WebView in the web screen's tree and asks its Robolectric shadow for the
        // URL it was last told to load.
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) find(web.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertEquals(Host.server().baseUrl() + "/app/regAgreement.html", url);
        // Fetches that URL from the server and checks that the page body, decoded as UTF-8,
        // contains the agreement title.
        try (InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户注册协议"));
        }
    }

    @Test
    public void newAccountGetsItsPassword() {
        String phone = "139" + Host.server().newBuyer().substring(3);
        loginFromMeTab();
        host.click(R.id.to_register);
        host.run(300);
        codeStep(phone);
        setPassword("newpass88");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Activity auth = host.top();
        assertNotNull(auth.findViewById(R.id.login_account));
        // The server keeps the MD5 of the password as the app's MD5 helper computes it, so the
        // stored value must equal the hash of the typed text.
        assertEquals(MD5.INSTANCE.md5("newpass88"), user(phone).password);

        logIn(phone, "newpass88", Host.server().lastCaptcha());
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(loggedIn(user(phone)));
    }

    @Test
    public void recoversThePasswordByEmailCode() {
        String phone = Host.server().newBuyer();
        String email = "yuki" + phone.substring(7) + "@mail.example";
        Store store = Host.server().store();
        synchronized (store) {
            user(phone).email = email;
        }
        loginFromMeTab();
        chooseRecovery(0);
        Activity auth = host.top();
        // Either recovery item opens the same code page as registration, under another title.
        assertEquals("找回密码", text(auth, R.id.title_register));
        codeStep(email);
        assertNotNull(auth.findViewById(R.id.configure_pass_first));
        synchronized (store) {
            boolean verified = false;
            // Long.valueOf(...).equals compares with the boxed resetUserId without unboxing it, so
            // a session whose resetUserId is null simply does not match.
            for (Store.Session s : store.sessions.values()) verified |= Long.valueOf(user(phone).id).equals(s.resetUserId);
            assertTrue(verified);
        }
    }

    @Test
    public void recoversThePasswordByPhoneCode() {
        String phone = Host.server().newBuyer();
        loginFromMeTab();
        chooseRecovery(1);
        Activity auth = host.top();
        assertEquals("找回密码", text(auth, R.id.title_register));
        codeStep(phone);
        assertNotNull(auth.findViewById(R.id.configure_pass_first));
        Store store = Host.server().store();
        synchronized (store) {
            boolean verified = false;
            for (Store.Session s : store.sessions.values()) verified |= Long.valueOf(user(phone).id).equals(s.resetUserId);
            assertTrue(verified);
        }
    }

    @Test
    public void setsANewPasswordAfterRecovery() {
        String phone = Host.server().newBuyer();
        loginFromMeTab();
        chooseRecovery(1);
        codeStep(phone);
        setPassword("reset777");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Recovery replaces the stored hash with the MD5 of the new password.
        assertEquals(MD5.INSTANCE.md5("reset777"), user(phone).password);

        logIn(phone, "reset777", Host.server().lastCaptcha());
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(loggedIn(user(phone)));
    }

    @Test
    public void endedServerSessionSendsTheUserToLogin() {
        String phone = Host.server().newBuyer();
        Activity auth = loginFromMeTab();
        logIn(phone, "abc12345", Host.server().lastCaptcha());
        Store.User u = user(phone);
        Store store = Host.server().store();
        synchronized (store) {
            // Ends the session on the server only: each of this user's sessions loses its userId
            // while the app still holds it.
            for (Store.Session s : store.sessions.values()) if (s.userId != null && s.userId == u.id) s.userId = null;
        }
        host.click(R.id.navigation_home);
        host.run(300);
        host.click(R.id.navigation_me);
        Activity again = host.run(1000);
        // Leaving the Me tab and coming back must now land on the login screen.
        assertTrue(String.valueOf(again), again instanceof AuthActivity);
        logIn(phone, "abc12345", Host.server().lastCaptcha());
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(loggedIn(u));
    }

    @Test
    public void loginNeedsAllFieldsAndRightCaptchaAndPassword() {
        String phone = Host.server().newBuyer();
        Activity auth = loginFromMeTab();
        host.type(R.id.login_account, phone);
        host.type(R.id.login_pass, "abc12345");
        // With the captcha field still empty, the login button stays disabled.
        assertFalse(auth.findViewById(R.id.login).isEnabled());
        String captcha = Host.server().lastCaptcha();
        // Picks a captcha that cannot match: 1111 if the real one is 0000, otherwise 0000.
        logIn(phone, "abc12345", captcha.equals("0000") ? "1111" : "0000");
        assertEquals("错误|验证码错误|关闭|", dialogText());
        // The password is one character short, and the captcha is the one current after the first
        // failure.
        logIn(phone, "abc1234", Host.server().lastCaptcha());
        assertEquals("错误|用户名或密码错误|关闭|", dialogText());
        assertTrue(host.top() instanceof AuthActivity);
        // Neither failed try logged the user in on the server.
        assertFalse(loggedIn(user(phone)));
    }

    @Test
    public void registerAndPasswordRulesShowTheirMessages() {
        String used = Host.server().newBuyer();
        String phone = "139" + Host.server().newBuyer().substring(3);
        loginFromMeTab();
        host.click(R.id.to_register);
        // Back from the register page returns to the login form in the same AuthActivity.
        Activity auth = host.back();
        assertTrue(auth instanceof AuthActivity);
        assertTrue(auth.findViewById(R.id.login_account).isShown());
        host.click(R.id.to_register);
        host.run(300);
        // The request-code button is disabled while the account field is empty.
        assertFalse(auth.findViewById(R.id.requestCode).isEnabled());
        host.type(R.id.account, used);
        host.click(R.id.requestCode);
        host.run(500);
        assertEquals("错误|该账号已被注册|关闭|", dialogText());
        // No code is sent for an account that is already registered.
        assertNull(Host.server().lastCode(used));

        host.type(R.id.account, phone);
        host.click(R.id.requestCode);
        host.run(500);
        // Drops the phone's first digit; the toast is checked without running the host, so the app
        // rejects the format before any request.
        host.type(R.id.account, phone.substring(1));
        host.type(R.id.register_pass, "000000");
        host.click(R.id.next_step);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        host.type(R.id.account, phone);
        // A six-digit code that cannot match: 111111 if the real one is 000000, otherwise 000000.
        host.type(R.id.register_pass, Host.server().lastCode(phone).equals("000000") ? "111111" : "000000");
        host.click(R.id.next_step);
        host.run(500);
        assertEquals("错误|验证码错误|关闭|", dialogText());
        // A wrong code keeps the user on the code page.
        assertNull(auth.findViewById(R.id.configure_pass_first));

        host.type(R.id.register_pass, Host.server().lastCode(phone));
        host.click(R.id.next_step);
        host.run(500);
        host.type(R.id.configure_pass_first, "abc12345");
        host.type(R.id.configure_pass_re, "abc12346");
        host.click(R.id.save);
        // The mismatch is caught by the app without running the host.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // abc! is four characters and includes a symbol, so it breaks the rule of 6 to 20 letters
        // or digits.
        setPassword("abc!");
        assertEquals("密码格式不正确，须为6-20位字母或数字", ShadowToast.getTextOfLatestToast());
        assertNull(user(phone));
    }

    /**
     * Depth-first search from v itself, returning the first view of the type or null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
