/*
 * Drives the personal centre and the screens it leads to through Robolectric against the test
 * server that DalrivanTest provides, checking both what each screen shows and what the server or
 * the LitePal tables hold afterwards. Most tests log in first, open PersonActivity through
 * person() so the profile row exists before any assertion, then tap views and follow the intents
 * each tap starts. Screens that return a result are started from the recorded intent and their
 * result is passed back by handBack, so the caller's result handling runs as it would on a device.
 * Tests that change the default time zone put it back in a finally block.
 */
package tk.dalrivan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import standin.Places;
import tk.dalrivan.activity.AddDestinationActivity;
import tk.dalrivan.activity.CarComeActivity;
import tk.dalrivan.activity.CarRouteActivity;
import tk.dalrivan.activity.DetailActivity;
import tk.dalrivan.activity.MessageActivity;
import tk.dalrivan.activity.NewLogingActivity;
import tk.dalrivan.activity.person.ModifyTelActivity;
import tk.dalrivan.activity.person.NickNameActivity;
import tk.dalrivan.activity.person.PersonActivity;
import tk.dalrivan.activity.person.SignatureActivity;
import tk.dalrivan.activity.setting.AboutUsActivity;
import tk.dalrivan.activity.setting.AccountActivity;
import tk.dalrivan.activity.setting.AddressActivity;
import tk.dalrivan.activity.setting.ContactWeActivity;
import tk.dalrivan.activity.setting.FeedbackActivity;
import tk.dalrivan.activity.setting.LawTermActivity;
import tk.dalrivan.activity.setting.RechargeActivity;
import tk.dalrivan.activity.setting.ServeActivity;
import tk.dalrivan.activity.setting.UGInsteadCarActivity;
import tk.dalrivan.activity.setting.UGQuickCarActivity;
import tk.dalrivan.activity.setting.UserGuideActivity;
import tk.dalrivan.bean.db.PersonInfo;
import tk.dalrivan.utils.SpUtils;
import tk.dalrivan.view.PersonDetailItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The personal centre and what it leads to. */
public class PersonJobsTest extends DalrivanTest {

    /** The person screen once the profile is in, as the host opens it. */
    private PersonActivity person() {
        // The profile row is stored only once the profile request has come back, so returning
        // earlier would let tests read a null PersonInfo.
        PersonActivity person = start(PersonActivity.class);
        waitFor(() -> DataSupport.findFirst(PersonInfo.class) != null);
        return person;
    }

    private static String title(Activity screen) {
        // Every screen here puts its title in the same top bar view, so one id serves all of them.
        return text(screen, R.id.tv_top_middle);
    }

    private static String opened(Activity screen) {
        // Reads the most recent intent the screen started, so calling it twice in a row returns
        // two different starts.
        return next(screen).getComponent().getClassName();
    }

    /** Hands the finished screen's result back to its caller, as Android does. */
    private static void handBack(Activity caller, Intent request, Activity called) {
        // The result code and intent are only final once the called screen has finished itself.
        waitFor(called::isFinishing);
        Shadows.shadowOf(caller).receiveResult(request, Shadows.shadowOf(called).getResultCode(),
                Shadows.shadowOf(called).getResultIntent());
        // Runs whatever the caller posted while handling the result, such as the view refresh
        // after a saved nickname, before the test reads it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void personCentreShowsTheProfileAndSwitchesItsPages() {
        login();
        PersonActivity person = person();
        assertEquals("个人中心", title(person));
        // The name view is filled only after the profile has loaded, so the test waits for it
        // rather than asserting at once.
        waitFor(() -> "昵称未设置".equals(text(person, R.id.tv_name)));
        assertEquals(PHONE, DataSupport.findFirst(PersonInfo.class).getMobile());
        // The trip tab is a page inside the same activity, which is why the title changes without
        // a new screen starting.
        click(person, R.id.tv_route);
        assertEquals("我的行程", title(person));
        person.onBackPressed();
        // Lets the back handling posted to the main looper run, so the title is back to the
        // centre's before it is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("个人中心", title(person));
        click(person, R.id.tv_message);
        assertEquals(MessageActivity.class.getName(), opened(person));
    }

    @Test
    public void profileEditing() throws Exception {
        login();
        PersonActivity person = person();
        click(person, R.id.ll_photo);
        assertEquals("个人资料", title(person));

        click(person, R.id.pdi_nickname);
        // The nickname screen is started from the exact intent the centre sent, so handBack can
        // pair the result with that request.
        Intent request = next(person);
        Activity nick = start(NickNameActivity.class, request);
        type(nick, R.id.et_name, "小王");
        click(nick, R.id.tv_top_right);
        handBack(person, request, nick);
        assertEquals("小王", DataSupport.findFirst(PersonInfo.class).getNickname());
        // Checks the view as well as the table, because the centre has to refresh itself from the
        // result it is handed.
        assertEquals("小王", text(person, R.id.tv_name));

        click(person, R.id.pdi_signature);
        request = next(person);
        Activity sign = start(SignatureActivity.class, request);
        type(sign, R.id.et_content, "准时出发");
        // The counter is expected to read 4 once the four-character text has been typed.
        assertEquals("4", text(sign, R.id.tv_count));
        click(sign, R.id.tv_top_right);
        handBack(person, request, sign);
        assertEquals("准时出发", DataSupport.findFirst(PersonInfo.class).getSignature());

        click(person, R.id.pdi_phone);
        request = next(person);
        Activity tel = start(ModifyTelActivity.class, request);
        click(tel, R.id.tv_modify);
        type(tel, R.id.et_phone, "13900139000");
        click(tel, R.id.tv_check);
        // The code is only sent after the check tap reaches the server, so the test waits until
        // the server has recorded one for the new number.
        waitFor(() -> server.lastSmsCode("13900139000") != null);
        type(tel, R.id.et_code, server.lastSmsCode("13900139000"));
        click(tel, R.id.btn_login);
        handBack(person, request, tel);
        assertEquals("13900139000", DataSupport.findFirst(PersonInfo.class).getMobile());

        click(person, R.id.pdi_head);
        // The head view opens a choice dialog; its picture entry starts the picker whose intent is
        // read next.
        latestDialog().findViewById(R.id.tv_picture).performClick();
        request = next(person);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A few bytes are enough for the picked file to exist and be non-empty; the upload
            // path is what is checked, not the image.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Hands back a picker result pointing at the file, as a gallery app would.
        Shadows.shadowOf(person).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // String.valueOf turns a still-null head picture into "null", so the wait keeps polling
        // instead of failing; it ends once the stored address holds the server's upload path.
        waitFor(() -> String.valueOf(DataSupport.findFirst(PersonInfo.class).getHead_pic()).contains("/upload/"));
    }

    @Test
    public void profilePhotoFromTheCamera() throws Exception {
        login();
        PersonActivity person = person();
        click(person, R.id.ll_photo);
        click(person, R.id.pdi_head);
        latestDialog().findViewById(R.id.tv_camera).performClick();
        Intent request = next(person);
        Uri photo = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app is given a content address rather than a file address.
        assertEquals("content", photo.getScheme()); // a file: address ends the app on Android 7 and later
        // The test assumes the content address maps onto the photos folder of the app cache, with
        // the same last segment as the file name.
        File shared = new File(person.getCacheDir(), "photos/" + photo.getLastPathSegment());
        // Nothing is written here by a camera app, so the test writes the file itself before
        // reporting success.
        try (OutputStream out = new FileOutputStream(shared)) { // the camera app writes the file the address names
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        // A camera that was handed an output address returns no data intent, so null is passed,
        // and the screen must then read the file at the address it chose.
        Shadows.shadowOf(person).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> String.valueOf(DataSupport.findFirst(PersonInfo.class).getHead_pic()).contains("/upload/"));
    }

    @Test
    public void myTripsOpenTheScreenOfEachStatus() {
        String token = login();
        // Four orders are set up, each left in a different state: taken, finished, and driver at
        // the pick-up twice.
        String taken = server.placeOrder(token, Places.search("天安门", "").get(0), Places.search("国贸", "").get(0));
        server.accept(taken);
        // Stores driver details for the taken order under driverInfo, so the screen has kept
        // details to pass on when that row is opened.
        SpUtils.putString("driverInfo", "{\"op\":\"qiang\",\"oid\":\"" + taken + "\",\"o_type\":0,\"driver_name\":\"王师傅\"}");
        String asked = server.placeOrder(token, Places.search("西单", "").get(0), Places.search("王府井", "").get(0));
        server.accept(asked);
        server.onBoard(asked);
        server.finish(asked);
        // Start 0 stands for an order leaving now, the second value for one booked an hour ahead
        // in seconds; both end with the driver at the pick-up.
        for (long start : new long[]{0, System.currentTimeMillis() / 1000 + 3600}) { // driver at the pick-up, now and booked
            String arrived = server.placeOrder(token, Places.search("西单", "").get(0), Places.search("国贸", "").get(0), start);
            server.accept(arrived);
            server.arrive(arrived);
        }
        PersonActivity person = person();
        click(person, R.id.tv_route);
        ListView list = (ListView) person.findViewById(R.id.lv_route);
        // Six adapter items for four orders: the adapter holds two items that are not orders, one
        // of them at position 0.
        waitFor(() -> list.getAdapter().getCount() == 6);
        // The assertions assume the newest orders come first, so positions 1 and 2 are the two
        // orders with the driver at the pick-up.
        for (int arrived = 1; arrived <= 2; arrived++) {
            Shadows.shadowOf(list).performItemClick(arrived);
            assertEquals(CarComeActivity.class.getName(), next(person).getComponent().getClassName());
        }
        Shadows.shadowOf(list).performItemClick(3);
        Intent route = next(person);
        assertEquals(CarRouteActivity.class.getName(), route.getComponent().getClassName());
        // Position 3 is the finished order, which must open the trip screen in state 4.
        assertEquals(4, route.getIntExtra("state", 0));
        Shadows.shadowOf(list).performItemClick(4);
        Intent come = next(person);
        assertEquals(CarComeActivity.class.getName(), come.getComponent().getClassName());
        // Position 4 is the taken order; its driver details come from what was stored under
        // driverInfo.
        assertTrue(come.getStringExtra("driver_info").contains("王师傅"));
    }

    @Test
    public void myTripsShowTheAfternoonOnTheTwentyFourHourClock() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // The offset is chosen so local time is 15:xx: if the UTC hour is 7 the zone becomes
        // GMT+8, and 7 + 8 = 15.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - utcHour))); // it is 15:xx here
        try {
            String token = login();
            server.placeOrder(token, Places.search("天安门", "").get(0), Places.search("国贸", "").get(0));
            PersonActivity person = person();
            click(person, R.id.tv_route);
            ListView list = (ListView) person.findViewById(R.id.lv_route);
            waitFor(() -> list.getAdapter().getCount() == 3);
            View row = list.getAdapter().getView(1, null, list);
            String date = ((android.widget.TextView) row.findViewById(R.id.tv_date)).getText().toString();
            // The pattern accepts 15 or 16, since the hour can turn between setting the zone and
            // placing the order.
            assertTrue(date, date.matches(".* 1[56]:.*"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void walletShowsBalanceAndOffersRechargeStaysUnpaid() {
        login();
        server.addBalance(PHONE, 88);
        PersonActivity person = person();
        click(person, R.id.tv_qianbao);
        // The balance is shown with two decimals, so 88 added on the server reads as 88.00.
        waitFor(() -> "88.00".equals(text(person, R.id.tv_yu_e)));
        waitFor(() -> "赠送10元".equals(text(person, R.id.tv_chongzhihuodong1)));
        click(person, R.id.rl_chongzhi100);
        Intent request = next(person);
        // The recharge row hands its amount on as a string extra.
        assertEquals("100", request.getStringExtra("money"));
        RechargeActivity recharge = start(RechargeActivity.class, request);
        click(recharge, R.id.srb_wx_czye_pay);
        click(recharge, R.id.btn_czye_pay);
        // A trade number on the server shows the WeChat payment was asked for; with no payment app
        // to finish it, the balance must stay at 88.
        waitFor(() -> server.lastTradeNo(PHONE) != null);
        idle(1);
        assertEquals(88, server.balance(PHONE), 0.001);
        // The part of the recharge screen shown after success stays hidden.
        assertEquals(View.GONE, recharge.findViewById(R.id.ll_chonggong).getVisibility());
    }

    @Test
    public void messagesWithTheirTime() {
        String token = login();
        // Each pass makes an order, lets a driver take it and give it up.
        for (int i = 0; i < 5; i++) { // ten messages of orders taken and given up, more than a page
            String given = server.placeOrder(token, Places.search("西单", "").get(0), Places.search("国贸", "").get(0));
            server.accept(given);
            server.driverCancel(given);
        }
        server.accept(server.placeOrder(token, Places.search("天安门", "").get(0), Places.search("国贸", "").get(0)));
        // Minute precision, as the list shows its times.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        MessageActivity messages = start(MessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.lv_msg);
        // Twelve items are a first page of ten messages plus the item at position 0 and the
        // load-more item at the end.
        waitFor(() -> list.getAdapter().getCount() == 12);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("司机已接单", ((android.widget.TextView) first.findViewById(R.id.tv_title)).getText().toString());
        String time = ((android.widget.TextView) first.findViewById(R.id.tv_time)).getText().toString();
        // The message may have been made in an earlier minute than now was taken, so an earlier
        // time within the same hour is also accepted; the first 13 characters cover date and hour.
        assertTrue(time, time.equals(now) || time.compareTo(now) < 0 && now.startsWith(time.substring(0, 13)));
        // The last item is the load-more row, and performing a click on it asks for the next page.
        list.getAdapter().getView(11, null, list).performClick(); // 加载更多
        waitFor(() -> list.getAdapter().getCount() > 12);
        Set<String> shown = new HashSet<>();
        // Skips the item at position 0 and the load-more item at the end, reading only message
        // rows.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            shown.add(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_content)).getText().toString());
        }
        // Twelve messages plus the two extra items; a repeated row would make the set smaller than
        // twelve.
        assertEquals(14, list.getAdapter().getCount()); // each of the twelve messages once
        assertEquals(12, shown.size());
    }

    @Test
    public void driverRecruitmentPage() {
        login();
        PersonActivity person = person();
        click(person, R.id.tv_driver);
        WebView web = (WebView) person.findViewById(R.id.web);
        // The recruitment tab loads its page in a WebView inside the centre rather than starting a
        // new screen.
        assertEquals(GrobalParams.sjzm, Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void settingsAndTheirScreens() {
        login();
        PersonActivity person = person();
        click(person, R.id.tv_setting);
        assertEquals("设置", title(person));
        AccountActivity account = open(person, R.id.tv_account, AccountActivity.class);
        assertEquals(PHONE, ((PersonDetailItem) account.findViewById(R.id.pdi_phone)).getText().getText());
        // The service screen loads the page held in GrobalParams.kfybz.
        assertEquals(GrobalParams.kfybz, page(open(person, R.id.tv_serve, ServeActivity.class).findViewById(R.id.web)));

        UserGuideActivity guide = open(person, R.id.tv_guide, UserGuideActivity.class);
        assertEquals(GrobalParams.yhzn, page(guide.findViewById(R.id.web)));
        // The price entry of the quick-car guide answers with a dialog.
        click(open(guide, R.id.pdi_quick_car, UGQuickCarActivity.class), R.id.pdi_price);
        assertTrue(latestDialog().isShowing());
        UGInsteadCarActivity instead = open(guide, R.id.pdi_instead_car, UGInsteadCarActivity.class);
        click(instead, R.id.pdi_fare);
        // The fare dialog is expected to hold eight grid entries.
        assertEquals(8, ((GridView) latestDialog().findViewById(R.id.gv_fare)).getAdapter().getCount());
        click(instead, R.id.pdi_ticket);
        assertEquals("发票开具", text(latestDialog().findViewById(R.id.tv_top_middle)));

        FeedbackActivity help = open(person, R.id.tv_help, FeedbackActivity.class);
        assertEquals(GrobalParams.bzfk, page(help.findViewById(R.id.web)));
        // Tapping the first question must show the first answer from the feedback_answer array, so
        // questions and answers pair by position.
        Shadows.shadowOf((ListView) help.findViewById(R.id.lv_issue)).performItemClick(0);
        assertEquals(help.getResources().getStringArray(R.array.feedback_answer)[0],
                text(latestDialog().findViewById(R.id.tv_answer_detail)));

        LawTermActivity law = open(person, R.id.tv_setting_law, LawTermActivity.class);
        assertEquals(GrobalParams.fltk, page(law.findViewById(R.id.web)));
        click(law, R.id.pdi_privacy);
        // Privacy and agreement are local asset pages, shown in a dialog's WebView.
        assertEquals("file:///android_asset/setting_law_privacy.html", page(latestDialog().findViewById(R.id.web_view)));
        click(law, R.id.pdi_agreement);
        assertEquals("file:///android_asset/setting_law_agreement.html", page(latestDialog().findViewById(R.id.web_view)));

        AboutUsActivity about = open(person, R.id.tv_about, AboutUsActivity.class);
        // The version text is expected to read v1.0.
        assertEquals("v1.0", text(about, R.id.version));
        click(about, R.id.pdi_version_introduce);
        assertEquals("版本介绍", text(latestDialog().findViewById(R.id.tv_top_middle)));
        assertEquals(GrobalParams.lxwm, page(open(about, R.id.pdi_contact_us, ContactWeActivity.class).findViewById(R.id.web)));

        AddressActivity address = open(person, R.id.tv_address, AddressActivity.class);
        int[] rows = {R.id.tv_home, R.id.tv_company};
        // Paired by position with rows: home is searched with the first place, company with the
        // second.
        String[] kinds = {"home", "company"}, places = {"天安门", "国贸"};
        for (int i = 0; i < 2; i++) {
            AddDestinationActivity search = open(address, rows[i], AddDestinationActivity.class);
            // The search screen learns from the from extra which address it is filling.
            assertEquals(kinds[i], search.getIntent().getStringExtra("from"));
            type(search, R.id.et_address, places[i]);
            ListView found = (ListView) search.findViewById(R.id.recommend_list);
            // Each place search is expected to give a single result.
            waitFor(() -> found.getAdapter().getCount() == 1);
            Shadows.shadowOf(found).performItemClick(0);
            // Picking a result saves the address and closes the search screen; the next pass must
            // not start until it has.
            waitFor(search::isFinishing);
        }
        // A fresh address screen must show both saved places, proving they were stored and not
        // just shown.
        Activity again = start(AddressActivity.class);
        waitFor(() -> "天安门".equals(text(again, R.id.tv_home)) && "国贸".equals(text(again, R.id.tv_company)));

        click(person, R.id.btn_logout);
        // Logging out leaves an empty token rather than removing the key, so the default null is
        // not returned.
        assertEquals("", SpUtils.getString("key_token", null));
        assertEquals(NewLogingActivity.class.getName(), opened(person));
    }

    @Test
    public void webPagesOfTheSettingsCloseOnBackOnly() {
        login();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ServeActivity.class, UserGuideActivity.class,
                FeedbackActivity.class, LawTermActivity.class, ContactWeActivity.class)) {
            Activity page = start(screen);
            // A key that is not back is sent down and up, and must not close the page.
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
            assertFalse(screen.getSimpleName(), page.isFinishing());
            // Back needs both the down and the up event to close the page.
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.getSimpleName(), page.isFinishing());
        }
    }

    /** Taps the view and starts the screen it leads to, as Android does. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        // Fails at once if the tap starts another screen than expected, before that screen is
        // built.
        click(from, id);
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    private static String page(View web) {
        // The last address the WebView was told to load.
        return Shadows.shadowOf((WebView) web).getLastLoadedUrl();
    }

    @Test
    public void creditLogInThreeTabs() throws Exception {
        String token = login();
        // Two additions of 50 make 100 and the fare is paid from that, giving three entries in the
        // log.
        server.addBalance(PHONE, 50);
        server.addBalance(PHONE, 50);
        String oid = server.placeOrder(token, Places.search("天安门", "").get(0), Places.search("国贸", "").get(0));
        server.accept(oid);
        server.onBoard(oid);
        server.finish(oid);
        // Pays the finished order from the balance directly through the API, so only the log
        // screen is under test.
        assertTrue(post("user/pay", "order_sn", oid, "pay_type", "balance").contains("\"code\":0"));
        DetailActivity detail = start(DetailActivity.class);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        int[] tabs = {R.id.tab_all, R.id.tab_wait_pay, R.id.tab_wait_send};
        // Each tab's list holds its rows plus two extra items, checked below as rows + 2.
        int[] rows = {3, 2, 1}; // two additions and one payment: all, the additions, the spending
        for (int i = 0; i < tabs.length; i++) {
            click(detail, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            // instantiateItem returns the tab's fragment that already exists, so its view can be
            // searched for the list.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            ListView list = (ListView) page.findViewById(R.id.lv_msg);
            // More than two items means rows have arrived beyond the two extra ones.
            waitFor(() -> list.getAdapter().getCount() > 2);
            assertEquals(rows[i] + 2, list.getAdapter().getCount());
        }
    }

    @Test
    public void creditLogTabShownAgainStartsFromItsFirstPage() {
        login();
        // Eleven additions are one more than a first page of ten holds.
        for (int i = 0; i < 11; i++) { // more than a page
            server.addBalance(PHONE, 10);
        }
        DetailActivity detail = start(DetailActivity.class);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        ListView all = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.lv_msg);
        // Twelve items: the first page of ten plus the two extra items; position 11 is the
        // load-more item.
        waitFor(() -> all.getAdapter().getCount() == 12);
        all.getAdapter().getView(11, null, all).performClick(); // 加载更多
        // One more row arrives, the eleventh addition.
        waitFor(() -> all.getAdapter().getCount() == 13);
        click(detail, R.id.tab_wait_send);
        idle(1);
        // Robolectric draws no frames, so scrolling is finished by hand; once the pager has moved
        // to the last tab it lets the first tab's page go.
        pager.computeScroll(); // the frames a device draws end the scroll; the first tab's page is let go
        pager.computeScroll();
        idle(1);
        click(detail, R.id.tab_all);
        // The first tab's page has been made anew, so its list is looked up again.
        ListView again = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.lv_msg);
        waitFor(() -> again.getAdapter().getCount() > 2);
        // Back to one page of ten plus the two extra items; the second page loaded earlier is not
        // kept.
        assertEquals(12, again.getAdapter().getCount());
    }

    private static String text(View view) {
        // Cast here so dialog views, which are not reached through an activity, can be read too.
        return ((android.widget.TextView) view).getText().toString();
    }
}
