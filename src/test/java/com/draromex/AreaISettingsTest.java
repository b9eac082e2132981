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
    private static final String PASS = "abc12345";

    private final Host host = new Host();
    private Store.User me;

    // ---------------------------------------------------------------- navigation

    /** A fresh buyer of the stub server (edit runs before the app logs in with account). */
    private Store.User buyer() {
        String phone = Host.server().newBuyer();
        synchronized (Host.server().store()) {
            for (Store.User u : Host.server().store().users.values()) if (phone.equals(u.mobilePhone)) return me = u;
        }
        throw new IllegalStateException(phone);
    }

    /** Launcher -> home -> login screen -> Me tab. */
    private Activity meTab(String account) {
        Host.server().setVersion(1, 1);
        Activity a = host.launch();
        for (int i = 0; i < 20 && !(a instanceof HomeActivity); i++) a = host.run(1000);
        host.logIn(account, PASS);
        return host.click(R.id.navigation_me);
    }

    private Activity settings() {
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
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** Taps an item of the top screen's toolbar menu. */
    private Activity menu(int id) {
        ((Toolbar) host.top().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        return host.run(0);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest dialog: all its TextViews joined. */
    private static String dialogText() {
        List<View> all = new ArrayList<>();
        views(dialog().getWindow().getDecorView(), all);
        StringBuilder b = new StringBuilder();
        for (View v : all) if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        return b.toString();
    }

    /** Taps what shows this text in the latest dialog (the row or button that takes the tap). */
    private Activity tap(String label) {
        return tap(dialog().getWindow().getDecorView(), label);
    }

    /** Taps what shows each text in turn under root. */
    private Activity tap(View root, String... labels) {
        for (String label : labels) {
            List<View> all = new ArrayList<>();
            views(root, all);
            // a pager scrolls on drawing, which Robolectric leaves out: let it reach its page
            for (View v : all) if (v instanceof ViewPager) for (int i = 0; i < 2; i++) v.computeScroll();
            all.clear();
            views(root, all);
            tapIn(all, label);
        }
        return host.top();
    }

    /** Whether the top screen shows this text. */
    private boolean shows(String text) {
        List<View> all = new ArrayList<>();
        views(host.top().getWindow().getDecorView(), all);
        for (View v : all) if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        return false;
    }

    /** Picks areas in turn on the area picker's current page. */
    private Activity pick(String... areas) {
        Dialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SelectLocateDialog) picker = d;
        return tap(picker.findViewById(R.id.pager_select), areas);
    }

    /** Taps the visible view showing this text, through the nearest view that takes taps. */
    private Activity tapIn(List<View> all, String label) {
        for (View v : all) {
            if (!(v instanceof TextView) || !label.contentEquals(((TextView) v).getText()) || !v.getGlobalVisibleRect(new Rect())) continue;
            while (v != null && !v.hasOnClickListeners() && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v == null) continue;
            v.performClick();
            return host.run(0);
        }
        throw new AssertionError("no \"" + label + "\" shown");
    }

    private static void views(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), into);
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    private List<Store.Address> myAddresses() {
        List<Store.Address> out = new ArrayList<>();
        synchronized (Host.server().store()) {
            for (Store.Address a : Host.server().store().addresses) if (a.userId == me.id) out.add(a);
        }
        return out;
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void settingsShowVersionAndCacheSize() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        write(new File(cache, str(R.string.http_cache) + "/a"), 1024);
        write(new File(cache, "image_manager_disk_cache/b"), 1024);
        assertTrue(settings() instanceof SettingActivity);
        assertEquals("V1.0", text(R.id.version_name));
        assertEquals("2.00KB", text(R.id.cache_size));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File http = new File(cache, str(R.string.http_cache) + "/a"), image = new File(cache, "image_manager_disk_cache/b");
        write(http, 3000);
        write(image, 100);
        settings();
        host.click(R.id.clear_cache);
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
        assertTrue(dialogText().contains(str(R.string.confirm_log_out)));
        tap(str(R.string.confirm));
        assertTrue(host.run(500) instanceof AuthActivity);
        synchronized (Host.server().store()) {
            for (Store.Session s : Host.server().store().sessions.values()) assertFalse(Long.valueOf(me.id).equals(s.userId));
        }
        host.back();
        host.click(R.id.navigation_me);
        assertTrue(host.top() instanceof AuthActivity);
    }

    @Test
    public void aboutPageOffersTheNewerVersion() {
        settings();
        assertTrue(host.click(R.id.about_zallelia) instanceof AboutZalleLiaActivity);
        assertEquals("版本号: 1.0", text(R.id.version_name));
        assertEquals(str(R.string.already_new_version), text(R.id.update));
        assertFalse(host.top().findViewById(R.id.update).isEnabled());
        host.back();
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
        menu(R.id.menu_save);
        assertTrue(host.run(500) instanceof AuthActivity);
        assertEquals(MD5.INSTANCE.md5("newpass99").toLowerCase(), me.password);
    }

    @Test
    public void setPayPasswordTheFirstTime() {
        settings();
        me.payPassword = null;
        host.back();
        host.click(R.id.msg_setting);
        assertTrue(host.click(R.id.pay_pass) instanceof ConfigurePayPassActivity);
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
        assertFalse(host.top().findViewById(R.id.code_btn).isEnabled());
        host.type(R.id.code_editG, Host.server().lastCode(me.mobilePhone));
        host.click(R.id.check_code);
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
        Store.Address a = myAddresses().get(0);
        assertTrue(shows(a.consignee + str(R.string.space) + a.mobilePhone));
        assertTrue(host.top() instanceof AddressListActivity);
        assertTrue(host.top().findViewById(R.id.default_address).isShown());
        assertEquals("广东省广州市天河区", text(R.id.address));
    }

    @Test
    public void addAnAddressPickingItsArea() {
        addresses();
        assertTrue(host.click(R.id.new_address) instanceof AddressEditActivity);
        host.type(R.id.address_name, "李四");
        host.type(R.id.address_phone, "13912345678");
        host.type(R.id.address_details_edit, "南京路1号");
        host.type(R.id.address_postcode, "200001");
        host.run(600);
        host.click(R.id.address_area);
        pick("上海市", "上海市", "徐汇区");
        assertEquals("上海市上海市徐汇区", text(R.id.address_area));
        assertTrue(menu(R.id.menu_save) instanceof AddressListActivity);
        assertEquals(str(R.string.create_success), toast());
        Store.Address added = myAddresses().get(1);
        assertEquals("李四", added.consignee);
        assertEquals(Long.valueOf(310104), added.areaId);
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
        pick("北京市", "北京市", "朝阳区");
        menu(R.id.menu_save);
        host.run(600);
        editRow("王五");
        host.type(R.id.address_name, "王五六");
        host.top().findViewById(R.id.check_default).performClick();
        menu(R.id.menu_save);
        assertEquals(str(R.string.update_success), toast());
        Store.Address edited = myAddresses().get(1);
        assertEquals("王五六", edited.consignee);
        assertEquals(Long.valueOf(110105), edited.areaId);
        assertTrue(edited.defaultFlag);
        assertFalse(myAddresses().get(0).defaultFlag);
    }

    /** Taps the edit arrow of the list row whose consignee is this. */
    private void editRow(String consignee) {
        List<View> all = new ArrayList<>();
        views(host.top().getWindow().getDecorView(), all);
        for (View v : all) {
            if (v.getId() == R.id.name && ((TextView) v).getText().toString().startsWith(consignee + str(R.string.space))) {
                while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
                v.findViewById(R.id.right_arrow).performClick();
                host.run(0);
                return;
            }
        }
        throw new AssertionError(consignee);
    }

    @Test
    public void deleteAnAddress() {
        addresses();
        Store.Address a = myAddresses().get(0);
        editRow(a.consignee);
        assertTrue(host.top() instanceof AddressEditActivity);
        host.run(600);
        host.click(R.id.address_delete);
        assertTrue(dialogText().contains(str(R.string.confirm_delete_address)));
        tap(str(R.string.confirm));
        assertTrue(host.run(0) instanceof AddressListActivity);
        assertEquals(str(R.string.delete_success), toast());
        assertTrue(myAddresses().isEmpty());
    }

    @Test
    public void areaPickerGoesBackToAnEarlierLevel() {
        addresses();
        host.click(R.id.new_address);
        host.run(600);
        host.click(R.id.address_area);
        Dialog picker = dialog();
        assertTrue(dialogText().contains(str(R.string.please_select)));
        pick("广东省", "深圳市");
        // the province tab leads back; another province drops the pages picked under the first
        tap((View) picker.findViewById(R.id.tabs), "广东省");
        pick("上海市", "上海市", "黄浦区");
        assertFalse(picker.isShowing());
        assertEquals("上海市上海市黄浦区", text(R.id.address_area));
    }

    // ---------------------------------------------------------------- personal info

    @Test
    public void viewPersonalInfo() {
        assertTrue(personInfo() instanceof PersonInfoActivity);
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
        assertTrue(menu(R.id.menu_save) instanceof PersonInfoActivity);
        assertEquals(str(R.string.configure_success), toast());
        assertEquals("buyer" + me.id, me.name);
        assertEquals("buyer" + me.id, text(R.id.value_username));
        host.run(600);
        assertTrue(host.click(R.id.userName) instanceof PersonInfoActivity);
    }

    @Test
    public void setBirthdayAndGender() {
        personInfo();
        host.click(R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(0);
        assertEquals("1990-05-20", text(R.id.value_birth));
        assertEquals("1990-05-20", new SimpleDateFormat("yyyy-MM-dd").format(new Date(me.birthDay)));
        host.run(600);
        host.click(R.id.gender);
        ListView items = ((AlertDialog) dialog()).getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        host.run(0);
        assertEquals("女", text(R.id.value_gender));
        assertEquals(Short.valueOf((short) 0), me.gender);
    }

    @Test
    public void bindAFirstPhoneNumber() {
        Store.User u = buyer();
        String mail = "first" + u.id + "@mail.com";
        synchronized (Host.server().store()) {
            u.email = mail;
            u.mobilePhone = null;
        }
        meTab(mail);
        host.click(R.id.root_user_jump);
        assertTrue(host.click(R.id.mobile) instanceof ModifyPhoneActivity);
        assertEquals(str(R.string.bind_phone), text(R.id.bindorchange));
        host.click(R.id.bindorchange);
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
        String old = me.mobilePhone, fresh = "135" + String.format("%08d", me.id);
        host.click(R.id.mobile);
        assertEquals(old, text(R.id.current_phone));
        host.click(R.id.bindorchange);
        host.run(600);
        // the country list answers a name and code the page does not take: it stays on China
        assertTrue(host.click(R.id.choose_area) instanceof CountryActivity);
        ListView countries = host.top().findViewById(R.id.list);
        countries.performItemClick(countries.getAdapter().getView(4, null, countries), 4, 4);
        assertTrue(host.run(0) instanceof ModifyPhoneActivity);
        assertEquals(str(R.string.china_code), text(R.id.area_code));
        host.run(600);
        host.click(R.id.bindorchange);
        assertEquals(old, text(R.id.phone_edit));
        assertEquals(str(R.string.next_step), text(R.id.submit_bind));
        host.run(600);
        host.click(R.id.get_capture);
        host.type(R.id.capture_code, Host.server().lastCode(old));
        host.run(600);
        host.click(R.id.submit_bind);
        assertEquals(str(R.string.submit_bind), text(R.id.submit_bind));
        host.type(R.id.phone_edit, fresh);
        host.run(600);
        host.click(R.id.get_capture);
        host.type(R.id.capture_code, Host.server().lastCode(fresh));
        host.run(600);
        host.click(R.id.submit_bind);
        assertEquals(fresh, text(R.id.current_phone));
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
}
