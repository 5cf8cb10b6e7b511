/*
 * Exercises the profile screen and the editors it opens against the stub server, with native
 * graphics so real bitmaps can be decoded and sampled. Most tests reach the profile as a user
 * would through openPerson (main screen, mine tab, profile row), waiting for the name on both
 * screens. tap records each started intent in opened so a result can later be delivered back for
 * it. Avatar tests write a real red JPEG, feed it through the camera's output path or the
 * PhoneMedia provider and the picture selector, then check that the server holds the same bytes
 * and the profile shows a red round image. Other tests cover the nickname, phone, introduction,
 * password, verification and company rows, compression results and rows that must wait for the
 * profile.
 */
package com.dorronor.houseStaff.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.utils.ImageViewPopuwindow;
import com.dorronor.houseStaff.utils.MyCompressFileEngine;
import com.google.gson.JsonParser;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.utils.DoubleUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.server.StubApiServer.STAFF_MOBILE;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonActivityTest extends AppTest {

    /**
     * Intent started by the last tap; nicknameChangesOnServerAndProfile passes it back to
     * receiveResult so the result pairs with the request that opened the editor.
     */
    private Intent opened;

    /** Opens the profile the way a user does: main screen, mine tab, the profile row. */
    private PersonActivity openPerson(String name) {
        // Both page URLs are static, so they are emptied before the main screen launches and no
        // value left from an earlier test reaches the rows.
        Api.service_url = Api.verify_url = "";
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        // The name on the mine tab appears only after the profile reply arrives; settle then lets
        // pending work finish before the row is tapped.
        waitUntil(() -> name.equals(text(main, R.id.mTvUserName)));
        settle();
        main.findViewById(R.id.mlayoutPerson).performClick();
        // Launches the intent the main screen started, so its extras reach the profile exactly as
        // in the app.
        PersonActivity person = launch(PersonActivity.class, nextStarted(main));
        waitUntil(() -> name.equals(text(person, R.id.mtvUserName)));
        return person;
    }

    private PersonActivity openPerson() {
        logIn();
        // Uses the seeded staff member's name, which both screens must show before the test goes
        // on.
        return openPerson("张阿姨");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row (it must take taps) and returns what it started. */
    private Intent tap(PersonActivity person, int row, Class<? extends Activity> type) {
        // performClick runs a listener even on a view that is not clickable, so clickability has
        // to be asserted on its own.
        assertTrue(person.findViewById(row).isClickable());
        person.findViewById(row).performClick();
        opened = nextStarted(person);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private <T extends Activity> T open(PersonActivity person, int row, Class<T> type) {
        return launch(type, tap(person, row, type));
    }

    /** A small red photo as the camera or the gallery holds it (over 1 KB: the picker hides smaller files). */
    private static byte[] redPhoto(File file) throws Exception {
        BufferedImage red = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Worked: all 240 x 240 pixels get red 0xD0 (208), green 0x30 and blue 0x30 (48), values
        // the centre-pixel check in assertAvatarKeptAndShown later accepts.
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) red.setRGB(x, y, 0xD03030);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(red, "jpg", jpeg);
        // The camera output folder and DCIM may not exist yet, so the parent folders are created
        // first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jpeg.toByteArray());
        // Returns the exact bytes written, so the server's copy can be compared byte for byte.
        return jpeg.toByteArray();
    }

    /**
     * Taps the avatar row and a choice in its popup. The picker ignores a tap within 0.6 s of its last
     * one; that time is static while the clock restarts with each test, so it starts afresh here.
     */
    private static void chooseAvatarFrom(PersonActivity person, int choice) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Resets the static last-click time through reflection, since it is private and survives
        // from earlier tests.
        last.setLong(null, 0);
        // Worked: moving the main looper clock on by 1 s puts the next tap past the 0.6 s window
        // after the reset time of 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        person.findViewById(R.id.mlayoutHead).performClick();
        // The popup is read from the static mPopupWindow, which the avatar row's click must have
        // just shown.
        ImageViewPopuwindow.mPopupWindow.getContentView().findViewById(choice).performClick();
    }

    /** The server keeps exactly the photo and the profile shows it (red; the seed face is blue). */
    private void assertAvatarKeptAndShown(PersonActivity person, byte[] photo) throws Exception {
        // The face URL leaves the seeded default image only once the upload has been stored.
        waitUntil(() -> !server.staffByMobile(STAFF_MOBILE).face().endsWith("/face_default.png"));
        try (InputStream kept = new URL(server.staffByMobile(STAFF_MOBILE).face()).openStream()) {
            // Downloads the stored face through its own URL and requires the same bytes as the
            // file written, so nothing on the way re-encoded the photo.
            assertArrayEquals(photo, kept.readAllBytes());
        }
        waitForToast("修改成功");
        ImageView head = person.findViewById(R.id.mIvUserHead);
        waitUntil(() -> {
            // Waits until the avatar is a RoundedBitmapDrawable, as only then is the new round
            // image in place.
            if (!(head.getDrawable() instanceof RoundedBitmapDrawable)) return false;
            Bitmap b = ((RoundedBitmapDrawable) head.getDrawable()).getBitmap();
            int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            // Worked: 0xB0 is 176 and 0x60 is 96, so the written 208 red and 48 blue pass with
            // room for JPEG loss, while a blue image fails.
            return Color.red(c) > 0xB0 && Color.blue(c) < 0x60;
        });
    }

    @Test
    public void cameraAvatarIsUploadedKeptAndShown() throws Exception {
        PersonActivity person = openPerson();
        // the phone has a camera app
        ComponentName camApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers a camera activity with an image-capture filter in the default category, so the
        // capture intent resolves to something.
        pm.addActivityIfNotPresent(camApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camApp, capture);

        chooseAvatarFrom(person, R.id.openCamera);
        Intent camera = nextStarted(person);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera permission is held: no denial is reported
        assertFalse(ShadowToast.showedToast("缺少相关权限,请到权限管理中设置"));
        // it saves the photo where it was asked to (a root-path of the file provider)
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Worked: the output URI's path is the provider's "/camera_photos" root followed by the
        // file path, so stripping that prefix from "/camera_photos/a/b.jpg" gives the file
        // "/a/b.jpg" the camera would write.
        byte[] photo = redPhoto(new File(out.getPath().substring("/camera_photos".length())));
        // An empty result intent is enough, since with EXTRA_OUTPUT set the photo is already in
        // the requested file.
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertAvatarKeptAndShown(person, photo);
    }

    @Test
    public void galleryAvatarIsUploadedKeptAndShown() throws Exception {
        PersonActivity person = openPerson();
        // The provider reads this static file, so it is set before the provider is registered and
        // queried.
        PhoneMedia.photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_1.jpg");
        byte[] photo = redPhoto(PhoneMedia.photo);
        // Registering PhoneMedia under the media store's authority routes the picker's media
        // queries and file opens to it.
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        // Both media image permissions are granted up front so the picker can read the provider
        // without asking.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");

        chooseAvatarFrom(person, R.id.openGallerySingle);
        // Builds the picker from the intent the profile started and runs its lifecycle through
        // setup.
        Activity gallery = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, nextStarted(person)).setup().get();
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.recycler);
        // One grid child means the picker listed exactly the single photo PhoneMedia returns.
        waitUntil(() -> grid.getChildCount() == 1);
        // Steps past the picker's 0.6 s double-tap window again before tapping inside the picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        assertAvatarKeptAndShown(person, photo);
        // Completing the selection must both upload the photo and finish the picker.
        assertTrue(gallery.isFinishing());
    }

    /** The phone's media store as the gallery reads it: one photo, on the first page. */
    public static class PhoneMedia extends ContentProvider {
        /**
         * Static because the provider is created by Robolectric rather than by the test, so the
         * file is handed over through this field.
         */
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] columns, Bundle args, CancellationSignal signal) {
            MatrixCursor c = new MatrixCursor(columns);
            // Worked: a limit clause such as "limit 60 offset 60" matches and gets no rows, while
            // "offset 0" does not match, so the photo appears only on the first page; null args
            // always get the row.
            if (args != null && args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT, "").matches(".*offset [1-9].*")) {
                return c;
            }
            // Exactly ten column/value pairs, the most Map.of accepts in this form.
            Map<String, Object> row = Map.of("_id", 7, "_data", photo.getPath(), "mime_type", "image/jpeg",
                    "width", 240, "height", 240, "_size", photo.length(), "bucket_id", 1,
                    "bucket_display_name", "Camera", "_display_name", photo.getName(), "date_added", 1700000000);
            // Any column the picker asks for that is not in the map gets 0, so each row matches
            // the requested column list in length and order.
            c.addRow(Arrays.stream(columns).map(k -> row.getOrDefault(k, 0)).toArray());
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the one photo read-only whatever URI is asked for.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) { return query(uri, columns, (Bundle) null, null); }
        @Override
        public String getType(Uri uri) { return "image/jpeg"; }
        @Override
        public boolean onCreate() { return true; }
        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void compressionReportsEachPictureUnderItsOwnKey() throws Exception {
        // Two real photos and one path that is never written.
        File a = new File(app.getCacheDir(), "a.jpg"), b = new File(app.getCacheDir(), "b.jpg");
        redPhoto(a);
        redPhoto(b);
        File missing = new File(app.getCacheDir(), "missing.jpg");
        Map<String, String> results = new HashMap<>();
        new MyCompressFileEngine().onStartCompress(app, new ArrayList<>(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b),
                Uri.fromFile(missing))), results::put);
        // Waits for all three callbacks, including the one for the missing file.
        waitUntil(() -> results.size() == 3);
        // Each picture is reported under its own path; these small photos come back under their
        // original paths.
        assertEquals(a.getPath(), results.get(a.getPath()));
        assertEquals(b.getPath(), results.get(b.getPath()));
        // The missing file's key is present, since the size is 3, but its value is null.
        assertNull(results.get(missing.getPath()));
    }

    @Test
    public void rowsThatNeedTheProfileWaitForIt() {
        logIn();
        // The profile request fails, so the screen never holds the data these rows need.
        Api.BASE_URL = Api.BASE_URL.replace("/api.php", "/gone");
        PersonActivity person = launch(PersonActivity.class);
        frames();
        for (int row : new int[]{R.id.mlayoutUserName, R.id.mlayoutPhone, R.id.mlayoutJianjie, R.id.mlayoutqianqiye}) {
            person.findViewById(row).performClick();
            // Idles after each tap so any started screen is recorded before the final check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // None of the four rows may have started anything without the profile loaded.
        assertNull(shadowOf(person).getNextStartedActivity());
    }

    @Test
    public void theTypedNewNumberIsTheOneChecked() {
        logIn();
        UpdatePhoneActivity edit = launch(UpdatePhoneActivity.class);
        ((EditText) edit.findViewById(R.id.ed_PhoneNumber)).setText("13900001111");
        edit.findViewById(R.id.verification).performClick();
        // The code must be sent to the number typed into the field, not to the staff's current
        // number.
        waitUntil(() -> server.lastSmsCode("13900001111") != null);
    }

    @Test
    public void nicknameChangesOnServerAndProfile() {
        PersonActivity person = openPerson();
        UpdateUserNameActivity edit = open(person, R.id.mlayoutUserName, UpdateUserNameActivity.class);
        EditText name = edit.findViewById(R.id.mEdUserName);
        assertEquals("张阿姨", name.getText().toString());
        name.setText("李阿姨");
        edit.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "李阿姨".equals(server.staffByMobile(STAFF_MOBILE).name()));
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // Hands the editor's result code and intent back to the profile with the intent that
        // opened it; the profile must then show the new name.
        shadowOf(person).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "李阿姨".equals(text(person, R.id.mtvUserName)));
    }

    @Test
    public void newPhoneNeedsSmsCodeThenBackToLogin() {
        PersonActivity person = openPerson();
        UpdatePhoneActivity edit = open(person, R.id.mlayoutPhone, UpdatePhoneActivity.class);
        assertEquals(STAFF_MOBILE, text(edit, R.id.mTvUserPhone));
        String mobile = "13900001111";
        ((EditText) edit.findViewById(R.id.ed_PhoneNumber)).setText(mobile);
        edit.findViewById(R.id.verification).performClick();
        waitUntil(() -> server.lastSmsCode(mobile) != null);
        ((EditText) edit.findViewById(R.id.EdVerificationCode)).setText(server.lastSmsCode(mobile));
        edit.findViewById(R.id.tv_submit).performClick();

        Intent main = nextStarted(edit);
        // The server must now hold the staff member under the new number.
        assertEquals(mobile, server.staffByMobile(mobile).mobile());
        // The token is cleared, so the main screen launched from the started intent must send the
        // user on to login.
        assertNull(Hawk.get(Api.TokenKey));
        assertEquals(LoginActivity.class.getName(), nextStarted(launch(MainActivity.class, main)).getComponent().getClassName());
    }

    @Test
    public void introductionChangesOnServer() {
        PersonActivity person = openPerson();
        PersonIntroductionActivity edit = open(person, R.id.mlayoutJianjie, PersonIntroductionActivity.class);
        EditText intro = edit.findViewById(R.id.mEdContent);
        // The editor must start prefilled with the introduction the server holds.
        assertEquals(server.staffByMobile(STAFF_MOBILE).intro(), intro.getText().toString());
        intro.setText("擅长收纳整理。");
        edit.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "擅长收纳整理。".equals(server.staffByMobile(STAFF_MOBILE).intro()));
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void passwordRowOpensUpdatePasswordForOwnPhone() {
        ForgetPasswordActivity change = open(openPerson(), R.id.mlayoutUpdatePassword, ForgetPasswordActivity.class);
        assertEquals("UpdatePassword", opened.getStringExtra(ForgetPasswordActivity.typekey));
        assertEquals("修改密码", text(change, R.id.tv_title));
        assertEquals(STAFF_MOBILE, text(change, R.id.ed_PhoneNumber));
        // The phone field shows the staff member's own number and cannot be edited when changing a
        // password.
        assertFalse(change.findViewById(R.id.ed_PhoneNumber).isEnabled());
    }

    @Test
    public void verifiedStaffOpensServiceAndCompanyPages() {
        PersonActivity person = openPerson();
        // Page URLs point at the stub server on the loopback address and its port.
        String pages = "http://127.0.0.1:" + server.port() + "/page/";
        assertEquals("已认证", text(person, R.id.mTvRenzhen));
        // A verified staff member's id-card row takes no taps.
        assertFalse(person.findViewById(R.id.mlayoutIdcard).isClickable());
        assertEquals(pages + "service.html", tap(person, R.id.mlayoutStaff, WebActivity.class).getStringExtra("WEBURl"));
        assertEquals("合肥安家家政服务有限公司", text(person, R.id.qianqiye));
        assertEquals(pages + "company.html", tap(person, R.id.mlayoutqianqiye, WebActivity.class).getStringExtra("WEBURl"));
    }

    /** A staff member who has just signed up (on another phone): not verified, no company. */
    @Test
    public void unverifiedStaffOpensVerificationAndHasNoCompany() throws Exception {
        String mobile = "13911112222";
        // Requests an SMS code for the new number straight from the server, then signs up with it.
        post("magic/sendsms", "{'mobile':'" + mobile + "'}");
        // The signup reply's data.token is stored in both Api.TOKEN and Hawk, so the app runs as
        // the new staff member without logIn.
        Api.TOKEN = JsonParser.parseString(post("staff/house/passport/signup", "{'uname':'新阿姨','mobile':'" + mobile
                + "','passwd':'abc123','repasswd':'abc123','city_id':'021','sms_code':'" + server.lastSmsCode(mobile) + "'}"))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        Hawk.put(Api.TokenKey, Api.TOKEN);
        PersonActivity person = openPerson("新阿姨");
        assertEquals("未认证", text(person, R.id.mTvRenzhen));
        assertEquals("http://127.0.0.1:" + server.port() + "/page/verify.html",
                tap(person, R.id.mlayoutIdcard, WebActivity.class).getStringExtra("WEBURl"));
        assertFalse(person.findViewById(R.id.mlayoutStaff).isClickable());
        assertEquals("未签约", text(person, R.id.qianqiye));
        // Without a company contract, the row shows a toast and starts nothing.
        person.findViewById(R.id.mlayoutqianqiye).performClick();
        waitForToast("您还没有签约");
        assertNull(shadowOf(person).getNextStartedActivity());
    }

    private String post(String api, String data) throws Exception {
        // Sends the API name and its JSON data as the two form fields "API" and "data" to the
        // server's base URL and returns the raw reply body.
        FormBody form = new FormBody.Builder().add("API", api).add("data", data).build();
        // try-with-resources closes the response once its body has been read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()).post(form).build()).execute()) {
            return r.body().string();
        }
    }
}
