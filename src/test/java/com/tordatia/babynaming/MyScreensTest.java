/*
 * Exercises the my-tab screens against the local BackendServer, each test logging in with its own
 * phone number. It covers the collection list with its uncollect, recollect, empty and
 * network-failure states, the order list, feedback with image upload and file sharing, the contact
 * page, and the membership screen. Rows are created through NameScreensTest.record and checked
 * both on screen and by calling the backend through ApiRetrofit.
 */
package com.tordatia.babynaming;

import static com.tordatia.babynaming.AppTestSupport.click;
import static com.tordatia.babynaming.AppTestSupport.next;
import static com.tordatia.babynaming.AppTestSupport.text;
import static com.tordatia.babynaming.AppTestSupport.toast;
import static com.tordatia.babynaming.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.babynaming.api.ApiRetrofit;
import com.tordatia.babynaming.view.main.activity.WebviewActivity;
import com.tordatia.babynaming.view.sonview.home.ExplanationActivity;
import com.tordatia.babynaming.view.sonview.home.NamelistActivity;
import com.tordatia.babynaming.view.sonview.my.CollectionActivity;
import com.tordatia.babynaming.view.sonview.my.ContactmeActivity;
import com.tordatia.babynaming.view.sonview.my.FeedbackActivity;
import com.tordatia.babynaming.view.sonview.my.OrderActivity;
import com.tordatia.babynaming.view.sonview.my.member.MemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    @Test
    public void collectionListsUncollectsRecollectsOpensAndShowsEmptyAndFailure() throws Exception {
        String user = AppTestSupport.login("13800000021");
        CollectionActivity empty = AppTestSupport.open(CollectionActivity.class, new Intent());
        // A fresh user has no collections, so the list shows its empty text once the load returns.
        waitFor(() -> empty.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(empty, R.id.tv_no_date));

        String namePhoneID = NameScreensTest.record(user, "张", 1);
        // The collect is made directly through the API and blocks until answered, so the row
        // exists before the screen loads.
        ApiRetrofit.getInstance().getApiService().doCollect(user, namePhoneID, "3", "1").toBlocking().first();
        // collectAnswers counts the doCollect answers logged so far; it is read before the screen
        // opens, so any collect the screen sent would raise it.
        long answers = AppTestSupport.collectAnswers();
        CollectionActivity collection = AppTestSupport.open(CollectionActivity.class, new Intent());
        RecyclerView list = collection.findViewById(R.id.rlvisitor);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // showing the list sends no collect request
        NameScreensTest.shadowIdle(1000);
        assertEquals(answers, AppTestSupport.collectAnswers());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张", text(collection, R.id.name1));
        CheckBox box = row.findViewById(R.id.collection);
        assertTrue(box.isChecked());
        // Unchecking sends an uncollect; the test polls the backend rather than the screen until
        // the stored code is no longer 1, then recollects and checks the same way.
        box.setChecked(false);
        waitFor(() -> NameScreensTest.collected(user).getCode() != 1);
        box.setChecked(true);
        waitFor(() -> NameScreensTest.collected(user).getCode() == 1);
        click(row);
        Intent explain = next(collection);
        assertEquals(ExplanationActivity.class.getName(), explain.getComponent().getClassName());
        // The row passes on the same name id and namePhoneID that doCollect received.
        assertEquals("3", explain.getStringExtra("nameid"));
        assertEquals(namePhoneID, explain.getStringExtra("namePhoneID"));

        // Stopping the server and clearing the field makes the next load fail; backend() in the
        // finally block starts a new server, so later tests still have one.
        AppTestSupport.backend().stop();
        AppTestSupport.server = null;
        try {
            CollectionActivity failed = AppTestSupport.open(CollectionActivity.class, new Intent());
            waitFor(() -> failed.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
            // A failed request shows the network-failure text in the empty view instead of the
            // no-data text.
            assertEquals("网络故障，请检查网络", text(failed, R.id.tv_no_date));
        } finally {
            AppTestSupport.backend();
        }
    }

    @Test
    public void ordersListTheUsersNamingsAndOpenTheirNames() {
        String user = AppTestSupport.login("13800000022");
        OrderActivity none = AppTestSupport.open(OrderActivity.class, new Intent());
        // A new user first gets the empty view; record then adds one naming for the second screen
        // to list.
        waitFor(() -> none.findViewById(R.id.tv_no_date).getVisibility() == View.VISIBLE);
        String namePhoneID = NameScreensTest.record(user, "陈", 2);
        OrderActivity orders = AppTestSupport.open(OrderActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.rlvisitor);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The order row shows the recorded surname and, for this record, 双名.
        assertTrue(text(orders, R.id.order_xingshi).endsWith("陈"));
        assertTrue(text(orders, R.id.order_single).endsWith("双名"));
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent names = next(orders);
        assertEquals(NamelistActivity.class.getName(), names.getComponent().getClassName());
        // Tapping the order opens its name list, keyed by the same namePhoneID.
        assertEquals(namePhoneID, names.getStringExtra("namePhoneID"));
    }

    @Test
    public void feedbackUploadsTheUprightImageAndSendsTheTextAndSharesFiles() throws Exception {
        AppTestSupport.login("13800000023");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity feedback = AppTestSupport.open(FeedbackActivity.class, new Intent());
        // Submitting with no text is refused with a toast.
        feedback.findViewById(R.id.submission).performClick();
        assertEquals("请填写宝贵意见", toast());

        File photo = new File(feedback.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 20 landscape JPEG whose EXIF says rotate 90 degrees, so an upright upload
            // must come out 20 wide and 40 high.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        feedback.findViewById(R.id.idjust).performClick();
        Intent pick = next(feedback);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // the system picker hands back a content Uri, here one of the app's own FileProvider
        AppTestSupport.resetFileProvider();
        // getUriForFile runs after FileProvider's cached roots are cleared, so it resolves against
        // this test's data folder rather than an earlier one.
        Uri picked = FileProvider.getUriForFile(feedback, "com.tordatia.babynaming.provider", photo);
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Dialog buffer = ShadowDialog.getLatestDialog();
        // The buffering dialog closes when the pick has been handled, after which photoPath holds
        // the uploaded image's URL.
        waitFor(() -> !buffer.isShowing());
        // photoPath is private, so it is read by reflection.
        java.lang.reflect.Field field = FeedbackActivity.class.getDeclaredField("photoPath");
        field.setAccessible(true);
        String url = (String) field.get(feedback);
        assertTrue(url, url.startsWith("http://127.0.0.1:8089/weituyun/feedbackimage/"));
        byte[] uploaded;
        try (InputStream in = new URL(url).openStream()) {
            uploaded = in.readAllBytes();
        }
        // the uploaded copy stands upright
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size from the downloaded bytes, which is enough to
        // tell whether the rotation was applied.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length, size);
        assertEquals(20, size.outWidth);
        assertEquals(40, size.outHeight);

        feedback.shareTxtFile(feedback, new File(feedback.getFilesDir(), "none.txt").getPath());
        assertEquals("日志未生成", toast());
        File log = new File(feedback.getFilesDir(), "log.txt");
        Files.write(log.toPath(), "log".getBytes());
        // An existing file is shared as ACTION_SEND with a content Uri from the app's FileProvider
        // rather than a file path.
        feedback.shareTxtFile(feedback, log.getPath());
        Intent share = next(feedback);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.tordatia.babynaming.provider", uri.getAuthority());

        ((EditText) feedback.findViewById(R.id.feeaback)).setText("名字很好听");
        feedback.findViewById(R.id.submission).performClick();
        // Submission finishes the screen, then toasts success.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void contactShowsBackendIdCopiesDialsAndLinksPrivacy() {
        AppTestSupport.login("13800000024");
        ContactmeActivity plain = AppTestSupport.open(ContactmeActivity.class, new Intent());
        // Without a type extra the hezuo view is gone; type 2 shows it.
        assertEquals(View.GONE, plain.findViewById(R.id.hezuo).getVisibility());
        ContactmeActivity contact = AppTestSupport.open(ContactmeActivity.class, new Intent().putExtra("type", 2));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.hezuo).getVisibility());
        // The id text arrives after the screen opens, so the test waits for it before copying.
        waitFor(() -> text(contact, R.id.saveweixin).equals("babynaming_kefu"));
        contact.findViewById(R.id.saveweixin).performClick();
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the id copies it to the clipboard as the first item of the primary clip.
        assertEquals("babynaming_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        contact.findViewById(R.id.gotowx).performClick();
        // No launcher activity is registered for the target package yet, so gotowx only shows a
        // toast.
        assertEquals("赶紧下载安装微信吧", toast());
        // with WeChat installed, the QR image is saved and shared to it through the FileProvider
        android.content.pm.ResolveInfo weixin = new android.content.pm.ResolveInfo();
        weixin.activityInfo = new android.content.pm.ActivityInfo();
        weixin.activityInfo.packageName = "com.tencent.mm";
        weixin.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // Registering a launcher entry for that package makes the package manager resolve it as
        // installed.
        shadowOf(contact.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), weixin);
        AppTestSupport.resetFileProvider();
        contact.findViewById(R.id.gotowx).performClick();
        // This time the tap sends a share intent aimed at that package, carrying a content Uri
        // from the app's FileProvider.
        Intent shared = next(contact);
        assertEquals("com.tencent.mm", shared.getPackage());
        assertEquals("com.tordatia.babynaming.provider", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        contact.findViewById(R.id.gotophone).performClick();
        assertEquals(Intent.ACTION_DIAL, next(contact).getAction());
        contact.findViewById(R.id.privacy).performClick();
        Intent web = next(contact);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());

        WebviewActivity page = AppTestSupport.open(WebviewActivity.class, web);
        assertEquals("宝宝取名隐私政策", text(page, R.id.title));
        assertEquals("http://127.0.0.1:8089/privacy.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void membershipStaysUnpaid() {
        String user = AppTestSupport.login("13800000025");
        MemberActivity member = AppTestSupport.open(MemberActivity.class, new Intent());
        // After the buy button only toasts, the backend still reports pay type 2 for this user's
        // name list.
        member.findViewById(R.id.buy).performClick();
        assertEquals("支付未完成", toast());
        String namePhoneID = NameScreensTest.record(user, "赵", 1);
        assertEquals(2, ApiRetrofit.getInstance().getApiService().getnamelist(user, "2", namePhoneID, "1", "10").toBlocking().first().getPayType());
    }
}
