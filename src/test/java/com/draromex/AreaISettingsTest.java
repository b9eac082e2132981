/*
 * Robolectric tests that drive the app from its launcher through the Host helper against a stub
 * server, covering settings, passwords, addresses and personal info. Most tests call buyer()
 * first, directly or through settings(), personInfo() or addresses(), to make a fresh server user,
 * record it in me, log in with PASS and walk to a screen. The text-based helpers find shown
 * TextViews by walking the view tree and tap the nearest clickable ancestor. Assertions check both
 * what the top screen or latest dialog and toast show and the fields of the store's user and
 * address records. Reads and writes of the store are done while holding the store's lock.
 */
package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draromex.ui.auth.AuthActivity;
import com.draromex.ui.home.HomeActivity;
import com.draromex.ui.setting.AboutZalleLiaActivity;
import com.draromex.ui.setting.SettingActivity;
import com.draromex.ui.setting.address.AddressEditActivity;
import com.draromex.ui.setting.address.AddressListActivity;
import com.draromex.ui.setting.address.SelectLocateDialog;
import com.draromex.ui.setting.password.ConfigurePayPassActivity;
import com.draromex.ui.setting.password.ResetPayPassActivity;
import com.draromex.ui.setting.personinfo.ModifyEmailActivity;
import com.draromex.ui.setting.personinfo.ModifyPhoneActivity;
import com.draromex.ui.setting.personinfo.ModifyUserActivity;
import com.draromex.ui.setting.personinfo.PersonInfoActivity;
import com.draromex.ui.setting.personinfo.country.CountryActivity;
import com.draromex.ui.update.UpdateScene;
import com.zallelia.framework.utils.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Store;

/** Area I: settings, addresses, passwords, personal info; each job driven from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AreaISettingsTest {
    /**
     * Password every buyer logs in with; the failed-change test expects the stored password to
     * still be its lowercase MD5 afterwards.
     */
    private static final String PASS = "abc12345";

    /**
     * JUnit makes a new test instance per test method, so each test gets its own Host.
     */
    private final Host host = new Host();
    /**
     * Set as a side effect of buyer(), so it always names the last buyer made; tests read its
     * fields after the app has talked to the stub server.
     */
    private Store.User me;

    // ---------------------------------------------------------------- navigation

    /** A fresh buyer of the stub server; the last one made is "me". */
    private Store.User buyer() {
        // newBuyer returns the new user's mobile phone; the loop below finds the matching record,
        // under the store lock, and the assignment inside the return makes it me.
        String phone = Host.server().newBuyer();
        synchronized (Host.server().store()) {
            for (Store.User u : Host.server().store().users.values()) if (phone.equals(u.mobilePhone)) return me = u;
        }
        // Reached only when no stored user has that phone, which would leave me unset.
        throw new IllegalStateException(phone);
    }

    /** Launcher -> home -> login screen -> Me tab. */
    private Activity meTab(String account) {
        // Puts the server version pair back to 1, 1, which aboutPageOffersTheNewerVersion shows as
        // already current, so each launch starts from that state.
        Host.server().setVersion(1, 1);
        Activity a = host.launch();
        // Runs the host 1000 ms at a time, for at most 20 rounds, until HomeActivity is on top; if
        // it never is, the login below is attempted anyway.
        for (int i = 0; i < 20 && !(a instanceof HomeActivity); i++) a = host.run(1000);
        host.logIn(account, PASS);
        return host.click(R.id.navigation_me);
    }

    private Activity settings() {
        // Each call makes a new buyer, so calling settings() or personInfo() twice in one test
        // would switch me to another user.
        meTab(buyer().mobilePhone);
        return host.click(R.id.msg_setting);
    }

    private Activity personInfo() {
        meTab(buyer().mobilePhone);
        return host.click(R.id.root_user_jump);
    }

    private Activity addresses() {
        settings();
        return host.click(R.id.person_addr);
    }

    // ---------------------------------------------------------------- screen helpers

    private String text(int id) {
        // Casts without checking: an id missing from the top screen fails here with a null
        // pointer, and a non-TextView fails with a cast error.
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** Taps an item of the top screen's toolbar menu. */
    private Activity menu(int id) {
        ((Toolbar) host.top().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // performIdentifierAction fires the toolbar item as a tap would; run(0) then lets queued
        // work finish and returns whatever screen is on top afterwards.
        return host.run(0);
    }

    private static String toast() {
        // Returns the text of the latest toast shown in this test; save() resets the shadow first
        // so that a save showing no toast yields null.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest dialog: all its TextViews shown, joined. */
    private static String dialogText() {
        StringBuilder b = new StringBuilder();
        // Appends each shown TextView's text followed by '|', in breadth-first order; for a title
        // "A" and a button "B" this gives "A|B|", so tests check pieces with contains.
        for (View v : views(dialog().getWindow().getDecorView())) if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        return b.toString();
    }

    /** Whether the top screen shows this text. */
    private boolean shows(String text) {
        // contentEquals compares the whole CharSequence, so spans or a longer text containing this
        // one do not count as a match.
        for (View v : views(host.top().getWindow().getDecorView())) if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        return false;
    }

    /** Taps what shows this text in the latest dialog. */
    private Activity tap(String label) {
        // Fails with a null pointer if no dialog has been shown yet.
        return tap(dialog().getWindow().getDecorView(), label);
    }

    /** Picks areas in turn on the current page of the area picker. */
    private Activity pick(String... areas) {
        Dialog picker = null;
        // Keeps the last area picker among the shown dialogs; with none, picker stays null and
        // findViewById fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SelectLocateDialog) picker = d;
        return tap(picker.findViewById(R.id.pager_select), areas);
    }

    /** Taps what shows each text in turn under root: the visible one, through the nearest view that takes taps. */
    private Activity tap(View root, String... labels) {
        // Labels are handled one at a time, with run(0) after each tap, so each tap sees the page
        // the previous tap led to.
        for (String label : labels) {
            // a pager scrolls on drawing, which Robolectric leaves out: let it reach its page
            for (View v : views(root)) if (v instanceof ViewPager) for (int i = 0; i < 2; i++) v.computeScroll();
            // Reset per label, so a label that matched nothing fails even if earlier labels
            // succeeded.
            View hit = null;
            for (View v : views(root)) {
                // Only the first qualifying view in breadth-first order is used;
                // getGlobalVisibleRect is false for views off screen, such as pager pages not
                // shown, so same-named text elsewhere is skipped.
                if (hit != null || !(v instanceof TextView) || !label.contentEquals(((TextView) v).getText()) || !v.getGlobalVisibleRect(new Rect())) continue;
                while (v != null && !v.hasOnClickListeners() && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                // If no ancestor takes taps, the climb ends at null and later matches may still
                // fill hit; if none do, the assertion below fails.
                hit = v;
            }
            if (hit == null) throw new AssertionError("no \"" + label + "\" shown");
            hit.performClick();
            host.run(0);
        }
        // Returns the top screen after the last tap, which may differ from the one the dialog
        // belonged to.
        return host.top();
    }

    private static List<View> views(View root) {
        // Breadth-first walk without recursion: the list grows while it is read by index, so
        // children are appended after every view already queued, and root always comes first.
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            // Hidden views are included too; callers filter with isShown or visibility themselves.
            if (all.get(i) instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) all.get(i)).getChildCount(); c++) all.add(((ViewGroup) all.get(i)).getChildAt(c));
        }
        return all;
    }

    private static void write(File file, int bytes) throws IOException {
        // Creates the cache subfolder, such as the image cache folder, that the file goes into.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the given number of zero bytes, so only the file's size matters to the
            // cache-size assertions.
            out.write(new byte[bytes]);
        }
    }

    private List<Store.Address> myAddresses() {
        List<Store.Address> out = new ArrayList<>();
        // Keeps the store's order; tests take index 0 as the buyer's existing address and index 1
        // as the one they add.
        synchronized (Host.server().store()) {
            for (Store.Address a : Host.server().store().addresses) if (a.userId == me.id) out.add(a);
        }
        return out;
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void settingsShowVersionAndCacheSize() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Both writes put 1024 bytes in two different cache folders: 1024 + 1024 = 2048 bytes,
        // shown as "2.00KB", which shows both folders are counted.
        write(new File(cache, str(R.string.http_cache) + "/a"), 1024);
        write(new File(cache, "image_manager_disk_cache/b"), 1024);
        assertTrue(settings() instanceof SettingActivity);
        assertEquals("V1.0", text(R.id.version_name));
        assertEquals("2.00KB", text(R.id.cache_size));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // 3000 + 100 bytes across the two folders; after clearing, the page must show "0B" and
        // both files must be gone.
        File http = new File(cache, str(R.string.http_cache) + "/a"), image = new File(cache, "image_manager_disk_cache/b");
        write(http, 3000);
        write(image, 100);
        settings();
        host.click(R.id.clear_cache);
        // Gives the clearing 500 ms of run time before the toast and the new size are read.
        host.run(500);
        assertEquals(str(R.string.delete_success), toast());
        assertEquals("0B", text(R.id.cache_size));
        assertFalse(http.exists());
        assertFalse(image.exists());
    }

    @Test
    public void logOutEndsTheSessionAndAsksForLoginOnTheMeTab() {
        settings();
        host.click(R.id.log_out);
        // A confirmation dialog must appear first; nothing is logged out until its confirm button
        // is tapped.
        assertTrue(dialogText().contains(str(R.string.confirm_log_out)));
        tap(str(R.string.confirm));
        assertTrue(host.run(500) instanceof AuthActivity);
        synchronized (Host.server().store()) {
            // No session left in the store may belong to me; userId is compared through
            // Long.valueOf so a null userId never matches.
            for (Store.Session s : Host.server().store().sessions.values()) assertFalse(Long.valueOf(me.id).equals(s.userId));
        }
        // Going back from the login screen and picking the Me tab again must lead to login once
        // more, so the session is not kept on the device either.
        host.back();
        host.click(R.id.navigation_me);
        assertTrue(host.top() instanceof AuthActivity);
    }

    @Test
    public void aboutPageOffersTheNewerVersion() {
        settings();
        assertTrue(host.click(R.id.about_zallelia) instanceof AboutZalleLiaActivity);
        // With version 1, 1 the update button shows the already-latest text and is disabled.
        assertEquals("版本号: 1.0", text(R.id.version_name));
        assertEquals(str(R.string.already_new_version), text(R.id.update));
        assertFalse(host.top().findViewById(R.id.update).isEnabled());
        host.back();
        // Raising the server's second version number to 2 makes the page offer an update; the
        // finally block restores 1, 1 even if an assertion fails.
        Host.server().setVersion(1, 2);
        try {
            host.click(R.id.about_zallelia);
            assertEquals(str(R.string.update_now), text(R.id.update));
            assertTrue(host.click(R.id.update) instanceof UpdateScene);
        } finally {
            Host.server().setVersion(1, 1);
        }
    }

    // ---------------------------------------------------------------- passwords

    @Test
    public void changeLoginPasswordLogsOut() {
        settings();
        host.click(R.id.modify_pass);
        host.type(R.id.edit_former_pass, PASS);
        host.type(R.id.edit_new_pass, "newpass99");
        host.type(R.id.edit_renew_pass, "newpass99");
        // Saving with the right old password and two equal new ones ends the session, so the login
        // screen comes up.
        menu(R.id.menu_save);
        assertTrue(host.run(500) instanceof AuthActivity);
        // The store keeps the lowercase MD5 of the new password.
        assertEquals(MD5.INSTANCE.md5("newpass99").toLowerCase(), me.password);
    }

    @Test
    public void setPayPasswordTheFirstTime() {
        settings();
        synchronized (Host.server().store()) {
            // Clears the pay password in the store while holding its lock, so the next visit sees
            // a buyer who never set one.
            me.payPassword = null;
        }
        // Leaves and reopens settings so the pay password page is entered again after the store
        // change.
        host.back();
        host.click(R.id.msg_setting);
        assertTrue(host.click(R.id.pay_pass) instanceof ConfigurePayPassActivity);
        // With no pay password yet, the old-password row is hidden.
        assertFalse(host.top().findViewById(R.id.root_old_pass).isShown());
        host.type(R.id.edit_pay_pass, "654321");
        host.type(R.id.edit_renew_pay_pass, "654321");
        assertTrue(menu(R.id.menu_save) instanceof SettingActivity);
        assertEquals(str(R.string.pay_pass_configures_success), toast());
        assertEquals(MD5.INSTANCE.md5("654321").toLowerCase(), me.payPassword);
    }

    @Test
    public void changePayPassword() {
        settings();
        host.click(R.id.pay_pass);
        assertTrue(host.top().findViewById(R.id.root_old_pass).isShown());
        // The buyer's existing pay password, the same one
        // payPasswordChecksForChangingAndForTheFirstTime expects to survive a failed change.
        host.type(R.id.old_edit_pay_pass, "123456");
        host.type(R.id.edit_pay_pass, "888888");
        host.type(R.id.edit_renew_pay_pass, "888888");
        assertTrue(menu(R.id.menu_save) instanceof SettingActivity);
        assertEquals(str(R.string.pay_pass_modify_success), toast());
        assertEquals(MD5.INSTANCE.md5("888888").toLowerCase(), me.payPassword);
    }

    @Test
    public void resetPayPasswordWithAnSmsCode() {
        settings();
        host.click(R.id.pay_pass);
        assertTrue(host.click(R.id.forget_pass) instanceof ResetPayPassActivity);
        host.click(R.id.phone_verify);
        host.click(R.id.code_btn);
        // After a code is requested, the request button stays disabled.
        assertFalse(host.top().findViewById(R.id.code_btn).isEnabled());
        // lastCode gives the code the stub server issued for this phone, so the right code is
        // typed without reading any message.
        host.type(R.id.code_editG, Host.server().lastCode(me.mobilePhone));
        host.click(R.id.check_code);
        // A correct code switches the page to the step where a new pay password is entered.
        assertTrue(host.top().findViewById(R.id.configure_page).isShown());
        host.type(R.id.configure_pass_first, "777777");
        host.type(R.id.configure_pass_re, "777777");
        assertTrue(host.click(R.id.save_pass) instanceof SettingActivity);
        assertEquals(str(R.string.configure_success), toast());
        assertEquals(MD5.INSTANCE.md5("777777").toLowerCase(), me.payPassword);
    }

    // ---------------------------------------------------------------- addresses

    @Test
    public void listMyAddresses() {
        assertTrue(addresses() instanceof AddressListActivity);
        // The buyer's only address; its row joins consignee and phone with the app's space string.
        Store.Address a = myAddresses().get(0);
        assertTrue(shows(a.consignee + str(R.string.space) + a.mobilePhone));
        assertTrue(host.top() instanceof AddressListActivity);
        assertTrue(host.top().findViewById(R.id.default_address).isShown());
        // The default address's area text as the list shows it, compared against a fixed string.
        assertEquals("广东省广州市天河区", text(R.id.address));
    }

    @Test
    public void pickAnAddressForCheckoutAfterEditingIt() {
        Store.User u = buyer();
        // Puts one item in the cart on the server before login, so the cart tab has something to
        // check out.
        Host.server().addToCart(u.mobilePhone, "B10KEYCH01-R", 1);
        meTab(u.mobilePhone);
        host.click(R.id.navigation_cart);
        host.click(R.id.all_check_content);
        Activity balance = host.click(R.id.balance_btn);
        // Opening the address list from the checkout page puts it in select mode.
        assertTrue(host.click(R.id.order_address) instanceof AddressListActivity);
        // in select mode the arrow still edits; the list reloads when it shows again
        editRow(myAddresses().get(0).consignee);
        // Renames the consignee of the first address on its edit page.
        host.type(R.id.address_name, "赵六");
        menu(R.id.menu_save);
        host.run(500);
        // Tapping the renamed row in select mode returns to the same checkout instance, which must
        // now show the new name.
        tap(host.top().getWindow().getDecorView(), "赵六" + str(R.string.space) + myAddresses().get(0).mobilePhone);
        assertTrue(host.top() == balance);
        assertEquals("赵六", text(R.id.name_address));
    }

    @Test
    public void addAnAddressPickingItsArea() {
        addresses();
        // Assumes the buyer already has one address, so the new one is index 1 below.
        assertTrue(host.click(R.id.new_address) instanceof AddressEditActivity);
        host.type(R.id.address_name, "李四");
        host.type(R.id.address_phone, "13912345678");
        host.type(R.id.address_details_edit, "南京路1号");
        host.type(R.id.address_postcode, "200001");
        // Lets 600 ms pass before the area field is tapped; the tests give the host this much time
        // before most taps on edit pages.
        host.run(600);
        host.click(R.id.address_area);
        // Three levels are picked in order: province, city, then district; the field joins them
        // without separators.
        pick("上海市", "上海市", "徐汇区");
        assertEquals("上海市上海市徐汇区", text(R.id.address_area));
        assertTrue(menu(R.id.menu_save) instanceof AddressListActivity);
        assertEquals(str(R.string.create_success), toast());
        Store.Address added = myAddresses().get(1);
        assertEquals("李四", added.consignee);
        // The area id the store records for the picked district.
        assertEquals(Long.valueOf(310104), added.areaId);
        // A new address is not made the default.
        assertFalse(added.defaultFlag);
        assertTrue(shows("李四" + str(R.string.space) + "13912345678"));
    }

    @Test
    public void editAnAddressAndMakeItDefault() {
        addresses();
        host.click(R.id.new_address);
        host.type(R.id.address_name, "王五");
        host.type(R.id.address_phone, "13912345678");
        host.type(R.id.address_details_edit, "人民路2号");
        host.type(R.id.address_postcode, "100000");
        host.run(600);
        host.click(R.id.address_area);
        pick("北京市", "北京市");
        // back on the city page, picking again keeps the same-named province's tab
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SelectLocateDialog) ((ViewPager) d.findViewById(R.id.pager_select)).setCurrentItem(1, false);
        // Picks the province again on the province page, then moves on to the district.
        pick("北京市", "朝阳区");
        assertEquals("北京市北京市朝阳区", text(R.id.address_area));
        menu(R.id.menu_save);
        host.run(600);
        editRow("王五");
        host.type(R.id.address_name, "王五六");
        // Toggles the default checkbox before saving.
        host.top().findViewById(R.id.check_default).performClick();
        menu(R.id.menu_save);
        assertEquals(str(R.string.update_success), toast());
        Store.Address edited = myAddresses().get(1);
        assertEquals("王五六", edited.consignee);
        assertEquals(Long.valueOf(110105), edited.areaId);
        assertTrue(edited.defaultFlag);
        // Making the edited address default takes the flag off the older one, so only one stays
        // default.
        assertFalse(myAddresses().get(0).defaultFlag);
    }

    /** Taps the edit arrow of the list row whose consignee is this. */
    private void editRow(String consignee) {
        // Searches only inside the address list; a row's name text starts with the consignee
        // followed by the app's space string.
        for (View v : views(host.top().findViewById(R.id.list_address))) {
            if (v.getId() == R.id.name && ((TextView) v).getText().toString().startsWith(consignee + str(R.string.space))) {
                while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
                v.findViewById(R.id.right_arrow).performClick();
                host.run(0);
                return;
            }
        }
        // Fails when no row's name starts with this consignee.
        throw new AssertionError(consignee);
    }

    @Test
    public void deleteAnAddress() {
        addresses();
        Store.Address a = myAddresses().get(0);
        editRow(a.consignee);
        assertTrue(host.top() instanceof AddressEditActivity);
        // Waits 600 ms before the delete button is tapped.
        host.run(600);
        host.click(R.id.address_delete);
        assertTrue(dialogText().contains(str(R.string.confirm_delete_address)));
        tap(str(R.string.confirm));
        // Confirming the delete returns to the list with a toast.
        assertTrue(host.run(0) instanceof AddressListActivity);
        assertEquals(str(R.string.delete_success), toast());
        // The only address is gone, so the buyer has none left.
        assertTrue(myAddresses().isEmpty());
    }

    @Test
    public void areaPickerGoesBackToAnEarlierLevel() {
        addresses();
        host.click(R.id.new_address);
        host.run(600);
        host.click(R.id.address_area);
        // The picker is kept so its tabs and showing state can be checked after other dialogs
        // appear.
        Dialog picker = dialog();
        assertTrue(dialogText().contains(str(R.string.please_select)));
        pick("广东省", "深圳市");
        // the province tab leads back; another province drops the pages picked under the first
        tap((View) picker.findViewById(R.id.tabs), "广东省");
        pick("上海市", "上海市", "黄浦区");
        // Picking a district closes the picker and fills the area field.
        assertFalse(picker.isShowing());
        assertEquals("上海市上海市黄浦区", text(R.id.address_area));
    }

    // ---------------------------------------------------------------- personal info

    @Test
    public void viewPersonalInfo() {
        assertTrue(personInfo() instanceof PersonInfoActivity);
        // The phone shows the buyer's number; name and email start empty for a new buyer.
        assertEquals(me.mobilePhone, text(R.id.value_mobile));
        assertEquals("男", text(R.id.value_gender));
        assertEquals("", text(R.id.value_username));
        assertEquals("", text(R.id.value_email));
    }

    @Test
    public void setUserNameOnce() {
        personInfo();
        assertTrue(host.click(R.id.userName) instanceof ModifyUserActivity);
        host.type(R.id.user_edit, "buyer" + me.id);
        // Saving a name returns to the info page with a success toast and stores the name.
        assertTrue(menu(R.id.menu_save) instanceof PersonInfoActivity);
        assertEquals(str(R.string.configure_success), toast());
        assertEquals("buyer" + me.id, me.name);
        assertEquals("buyer" + me.id, text(R.id.value_username));
        host.run(600);
        // A second tap on the user-name row no longer opens the edit page, so the name can be set
        // only once.
        assertTrue(host.click(R.id.userName) instanceof PersonInfoActivity);
    }

    @Test
    public void setBirthdayAndGender() {
        personInfo();
        host.click(R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePickerDialog months are zero-based, so 4 means May and the page shows "1990-05-20".
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(0);
        assertEquals("1990-05-20", text(R.id.value_birth));
        // The stored birthday is epoch milliseconds; formatting it in the default time zone must
        // give the same day.
        assertEquals("1990-05-20", new SimpleDateFormat("yyyy-MM-dd").format(new Date(me.birthDay)));
        host.run(600);
        host.click(R.id.gender);
        ListView items = ((AlertDialog) dialog()).getListView();
        // Picks the first item of the gender list, which the store records as 0.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        host.run(0);
        assertEquals("女", text(R.id.value_gender));
        assertEquals(Short.valueOf((short) 0), me.gender);
    }

    @Test
    public void bindAFirstPhoneNumber() {
        Store.User u = buyer();
        String mail = "first" + u.id + "@mail.com";
        // Replaces the phone with an email under the store lock, so this buyer logs in by mail and
        // has no phone to change.
        synchronized (Host.server().store()) {
            u.email = mail;
            u.mobilePhone = null;
        }
        meTab(mail);
        host.click(R.id.root_user_jump);
        assertTrue(host.click(R.id.mobile) instanceof ModifyPhoneActivity);
        // With no phone bound, the button offers binding rather than changing.
        assertEquals(str(R.string.bind_phone), text(R.id.bindorchange));
        host.click(R.id.bindorchange);
        // Builds an 11-digit number unique per user: for id 42, %08d pads to "00000042", giving
        // "13600000042".
        String phone = "136" + String.format("%08d", u.id);
        host.type(R.id.phone_edit, phone);
        host.click(R.id.get_capture);
        host.type(R.id.capture_code, Host.server().lastCode(phone));
        host.run(600);
        host.click(R.id.submit_bind);
        assertEquals(phone, text(R.id.current_phone));
        assertEquals(phone, u.mobilePhone);
    }

    @Test
    public void changePhoneVerifyingTheOldNumber() {
        personInfo();
        // The new number pads the user id the same way behind another prefix, so it differs from
        // any number built for bindAFirstPhoneNumber.
        String old = me.mobilePhone, fresh = "135" + String.format("%08d", me.id);
        host.click(R.id.mobile);
        assertEquals(old, text(R.id.current_phone));
        host.click(R.id.bindorchange);
        host.run(600);
        // the chosen country and its code show back on the bind page
        assertTrue(host.click(R.id.choose_area) instanceof CountryActivity);
        ListView countries = host.top().findViewById(R.id.list);
        // Picks the second entry of the country list; its code and name must show on the bind page
        // afterwards.
        countries.performItemClick(countries.getAdapter().getView(1, null, countries), 1, 1);
        assertTrue(host.run(0) instanceof ModifyPhoneActivity);
        assertEquals("+852", text(R.id.area_code));
        assertEquals("国家/地区：中国香港", text(R.id.area_top));
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.bind_page).getVisibility());
        // The first step verifies the current number, so the phone field is filled with it and the
        // button reads as the next step.
        assertEquals(old, text(R.id.phone_edit));
        assertEquals(str(R.string.next_step), text(R.id.submit_bind));
        host.run(600);
        host.click(R.id.get_capture);
        host.type(R.id.capture_code, Host.server().lastCode(old));
        host.run(600);
        host.click(R.id.submit_bind);
        // After the old number is verified, the same page asks for the new number and its button
        // switches to the submit text.
        assertEquals(str(R.string.submit_bind), text(R.id.submit_bind));
        host.type(R.id.phone_edit, fresh);
        host.run(600);
        host.click(R.id.get_capture);
        host.type(R.id.capture_code, Host.server().lastCode(fresh));
        host.run(600);
        host.click(R.id.submit_bind);
        assertEquals(fresh, text(R.id.current_phone));
        // Only after the new number's code is checked does the store hold the new number.
        assertEquals(fresh, me.mobilePhone);
    }

    @Test
    public void bindAnEmail() {
        personInfo();
        assertTrue(host.click(R.id.email) instanceof ModifyEmailActivity);
        host.type(R.id.text_mail, "m" + me.id + "@mail.com");
        assertTrue(menu(R.id.menu_save) instanceof PersonInfoActivity);
        assertEquals(str(R.string.bind_mail_success), toast());
        assertEquals("m" + me.id + "@mail.com", me.email);
        assertEquals("m" + me.id + "@mail.com", text(R.id.value_email));
    }

    // ---------------------------------------------------------------- rules and error paths

    /** Fills the fields, taps save and answers the toast shown (null when none). */
    private String save(int[] ids, String... values) {
        // Resets toasts so the return value is null when this save shows none.
        ShadowToast.reset();
        // Types each value into the field with the same index; values must have at least as many
        // entries as ids.
        for (int i = 0; i < ids.length; i++) host.type(ids[i], values[i]);
        menu(R.id.menu_save);
        host.run(0);
        return toast();
    }

    @Test
    public void loginPasswordChecksRunInOrderThenTheServerJudgesTheOldOne() {
        settings();
        host.click(R.id.modify_pass);
        int[] f = {R.id.edit_former_pass, R.id.edit_new_pass, R.id.edit_renew_pass};
        // Each call fills in one more field, so the empty-old, empty-new, format, empty-repeat and
        // mismatch checks are shown to run in this order on the device.
        assertEquals(str(R.string.empty_old_pass), save(f, "", "", ""));
        assertEquals(str(R.string.empty_new_pass), save(f, "x", "", ""));
        assertEquals(str(R.string.pass_condition_hint), save(f, "x", "a-b", ""));
        assertEquals(str(R.string.empty_renew_pass), save(f, "x", "abc123", ""));
        assertEquals(str(R.string.new_pass_not_equal), save(f, "x", "abc123", "abc124"));
        // Passes every local check, so only the server can reject the wrong old password, which it
        // reports in a dialog.
        save(f, "wrong1", "abc123", "abc123");
        assertTrue(dialogText().contains("原密码错误"));
        assertTrue(host.top() instanceof com.draromex.ui.setting.password.ModifyLoginPassActivity);
        // Both sides are lowercased, so the password is unchanged whatever case the store uses.
        assertEquals(MD5.INSTANCE.md5(PASS).toLowerCase(), me.password.toLowerCase());
    }

    @Test
    public void payPasswordChecksForChangingAndForTheFirstTime() {
        settings();
        host.click(R.id.pay_pass);
        int[] f = {R.id.old_edit_pay_pass, R.id.edit_pay_pass, R.id.edit_renew_pay_pass};
        assertEquals(str(R.string.empty_old_pay_pass), save(f, "", "", ""));
        assertEquals(str(R.string.empty_new_pay_pass), save(f, "1", "", ""));
        assertEquals(str(R.string.pass_condition_hint), save(f, "1", "12", ""));
        assertEquals(str(R.string.empty_renew_pay_pass), save(f, "1", "654321", ""));
        assertEquals(str(R.string.new_pass_not_equal), save(f, "1", "654321", "654322"));
        // A wrong old pay password passes the local checks and is rejected by the server in a
        // dialog, leaving the old hash in place.
        save(f, "111111", "654321", "654321");
        assertTrue(dialogText().contains("原支付密码错误"));
        assertEquals(MD5.INSTANCE.md5("123456").toLowerCase(), me.payPassword);
        // Back to settings, clear the pay password, then back to the Me tab and into settings
        // again so the page reloads the store's state.
        host.back();
        synchronized (Host.server().store()) {
            me.payPassword = null;
        }
        host.back();
        host.click(R.id.msg_setting);
        host.click(R.id.pay_pass);
        // For a buyer with no pay password, the forgot-password link is not shown.
        assertEquals(View.GONE, host.top().findViewById(R.id.forget_pass).getVisibility());
        f = new int[] {R.id.edit_pay_pass, R.id.edit_renew_pay_pass};
        assertEquals(str(R.string.empty_pay_pass), save(f, "", ""));
        // "1234" is the same in both fields yet still fails the password condition, so the format
        // check comes before the match check.
        assertEquals(str(R.string.pass_condition_hint), save(f, "1234", "1234"));
        assertEquals(str(R.string.pass_not_equal), save(f, "654321", ""));
        // None of the failed saves stored a pay password.
        assertNull(me.payPassword);
    }

    @Test
    public void resetPayPasswordByMailChecksCodeAndPasswordAndStepsBack() {
        settings();
        synchronized (Host.server().store()) {
            // Gives the buyer an email so the mail verification route has an address to send codes
            // to.
            me.email = "reset" + me.id + "@mail.com";
        }
        host.click(R.id.pay_pass);
        host.click(R.id.forget_pass);
        host.click(R.id.mail_verify);
        assertTrue(host.top().findViewById(R.id.verify_page).isShown());
        // Checking before a code is typed shows the empty-code toast.
        host.click(R.id.check_code);
        assertEquals(str(R.string.code_is_empty), toast());
        host.click(R.id.code_btn);
        assertNotNull(Host.server().lastCode(me.email));
        // Types a code sure to be wrong: "111111" if the issued code is "000000", otherwise
        // "000000".
        host.type(R.id.code_editG, "000000".equals(Host.server().lastCode(me.email)) ? "111111" : "000000");
        host.click(R.id.check_code);
        assertTrue(dialogText().contains("验证码错误"));
        host.type(R.id.code_editG, Host.server().lastCode(me.email));
        host.click(R.id.check_code);
        assertTrue(host.top().findViewById(R.id.configure_page).isShown());
        host.click(R.id.save_pass);
        assertEquals(str(R.string.pass_is_empty), toast());
        host.type(R.id.configure_pass_first, "12");
        host.click(R.id.save_pass);
        assertEquals(str(R.string.pass_condition_hint), toast());
        host.type(R.id.configure_pass_first, "555555");
        host.click(R.id.save_pass);
        assertEquals(str(R.string.repass_is_empty), toast());
        host.type(R.id.configure_pass_re, "555556");
        host.click(R.id.save_pass);
        assertEquals(str(R.string.two_pass_is_not_equal), toast());
        // Back steps through the reset pages one at a time, configure page to verify page to
        // select page, without leaving the screen.
        host.back();
        assertTrue(host.top().findViewById(R.id.verify_page).isShown());
        host.back();
        assertTrue(host.top().findViewById(R.id.select_page).isShown());
        // Nothing was saved, so the pay password is still the buyer's original.
        assertEquals(MD5.INSTANCE.md5("123456").toLowerCase(), me.payPassword);
    }

    @Test
    public void addressChecksRunInOrderThenTheServerAsksForTheArea() {
        addresses();
        host.click(R.id.new_address);
        int[] f = {R.id.address_name, R.id.address_details_edit, R.id.address_postcode, R.id.address_phone};
        // A name of only a space counts as empty.
        assertEquals(str(R.string.empty_receive_person), save(f, " ", "", "", ""));
        assertEquals(str(R.string.empty_address_machi), save(f, "李四", "", "", ""));
        assertEquals(str(R.string.empty_postal_code), save(f, "李四", "南京路1号", "", ""));
        assertEquals(str(R.string.input_phone_plz), save(f, "李四", "南京路1号", "200001", ""));
        save(f, "李四", "南京路1号", "200001", "13912345678");
        // The local checks never require an area; the server asks for one, and nothing is stored.
        assertTrue(dialogText().contains("请选择所在地区"));
        assertEquals(1, myAddresses().size());
    }

    @Test
    public void userNameChecksAndTheServersOwnRules() {
        Store.User other = buyer();
        synchronized (Host.server().store()) {
            // Gives a second buyer a name under the store lock so it is taken when me tries it.
            other.name = "taken" + other.id;
        }
        personInfo();
        host.click(R.id.userName);
        int[] f = {R.id.user_edit};
        assertEquals(str(R.string.user_name_cannot_empty), save(f, "  "));
        // Surrounding spaces alone do not make " abcd " pass; the name condition toast appears.
        assertEquals(str(R.string.user_name_condition), save(f, " abcd "));
        // the page's own save button applies the same checks
        ShadowToast.reset();
        host.type(R.id.user_edit, "abc");
        host.run(600);
        // The page's own save button, not the toolbar item, gives the same condition toast for
        // "abc".
        host.click(R.id.saveUseName);
        assertEquals(str(R.string.user_name_condition), toast());
        save(f, other.name);
        assertTrue(dialogText().contains("该用户名已被使用"));
        // The taken name was refused by the server, so me still has no name.
        assertNull(me.name);
    }

    @Test
    public void phoneChecksAndServerErrors() {
        Store.User other = buyer();
        personInfo();
        host.click(R.id.mobile);
        host.click(R.id.bindorchange);
        host.run(600);
        host.click(R.id.get_capture);
        // A code sure to differ from the issued one, as in the mail reset test, makes the server
        // report a wrong code.
        host.type(R.id.capture_code, "000000".equals(Host.server().lastCode(me.mobilePhone)) ? "111111" : "000000");
        host.run(600);
        host.click(R.id.submit_bind);
        assertTrue(dialogText().contains("验证码错误"));
        host.type(R.id.capture_code, Host.server().lastCode(me.mobilePhone));
        host.run(600);
        host.click(R.id.submit_bind);
        // Checks on the new number run when a code is requested: bad format, same as the current
        // number, then a number already used by another buyer.
        host.type(R.id.phone_edit, "12345");
        host.run(600);
        host.click(R.id.get_capture);
        assertEquals(str(R.string.error_phone), toast());
        host.type(R.id.phone_edit, me.mobilePhone);
        host.run(600);
        host.click(R.id.get_capture);
        assertEquals(str(R.string.cannot_equal_phone), toast());
        host.type(R.id.phone_edit, other.mobilePhone);
        host.run(600);
        host.click(R.id.get_capture);
        assertTrue(dialogText().contains("该手机号已被使用"));
        // After the server refuses the number, the submit button stays disabled.
        assertFalse(host.top().findViewById(R.id.submit_bind).isEnabled());
        host.back();
        // Back from the new-number step returns to the verify-old-number step of the bind page.
        assertTrue(host.top().findViewById(R.id.bind_page).isShown());
        assertEquals(str(R.string.next_step), text(R.id.submit_bind));
    }

    @Test
    public void emailMustBeGivenAndWellFormed() {
        personInfo();
        host.click(R.id.email);
        int[] f = {R.id.text_mail};
        assertEquals(str(R.string.empty_email), save(f, ""));
        // A string without mail form passes the local empty check and is refused by the server in
        // a dialog.
        save(f, "not-a-mail");
        assertTrue(dialogText().contains("邮箱格式不正确"));
        // Neither failed save stored an email.
        assertNull(me.email);
    }
}
