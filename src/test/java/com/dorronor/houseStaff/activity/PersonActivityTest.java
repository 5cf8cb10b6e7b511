package com.dorronor.houseStaff.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.dorronor.houseStaff.AppTest;
import com.dorronor.houseStaff.MainActivity;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.utils.ImageViewPopuwindow;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StubApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonActivityTest extends AppTest {

    /** Opens the profile the way a user does: main screen, mine tab, the profile row. */
    private PersonActivity openPerson(String name) {
        Api.service_url = Api.verify_url = "";
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        waitUntil(() -> name.equals(((TextView) main.findViewById(R.id.mTvUserName)).getText().toString()));
        settle();
        main.findViewById(R.id.mlayoutPerson).performClick();
        PersonActivity person = launch(PersonActivity.class, nextStarted(main));
        waitUntil(() -> name.equals(text(person, R.id.mtvUserName)));
        return person;
    }

    private PersonActivity openPerson() {
        logIn();
        return openPerson("张阿姨");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent opened;

    /** Taps the row and returns what it started, checking the screen. */
    private Intent tap(PersonActivity person, int row, Class<? extends Activity> type) {
        assertTrue(person.findViewById(row).isClickable());
        person.findViewById(row).performClick();
        opened = nextStarted(person);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** Opens the screen the row starts, with the intent the profile sent. */
    private <T extends Activity> T open(PersonActivity person, int row, Class<T> type) {
        return launch(type, tap(person, row, type));
    }

    private static int headColour(PersonActivity person) {
        Bitmap b = ((RoundedBitmapDrawable) ((ImageView) person.findViewById(R.id.mIvUserHead)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void cameraAvatarIsUploadedKeptAndShown() throws Exception {
        PersonActivity person = openPerson();
        // the phone has a camera app
        ComponentName camApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(camApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(camApp, capture);

        person.findViewById(R.id.mlayoutHead).performClick();
        ImageViewPopuwindow.mPopupWindow.getContentView().findViewById(R.id.openCamera).performClick();
        Intent camera = nextStarted(person);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app saves a small red picture where it was asked to (root-path of the file provider)
        BufferedImage red = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) red.setRGB(x, y, 0xD03030);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(red, "jpg", jpeg);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath().substring("/camera_photos".length())).toPath(), jpeg.toByteArray());
        String oldFace = server.staffByMobile(StubApiServer.STAFF_MOBILE).face();
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, new Intent());

        waitUntil(() -> !oldFace.equals(server.staffByMobile(StubApiServer.STAFF_MOBILE).face()));
        try (InputStream kept = new URL(server.staffByMobile(StubApiServer.STAFF_MOBILE).face()).openStream()) {
            assertArrayEquals(jpeg.toByteArray(), kept.readAllBytes());
        }
        waitForToast("修改成功");
        waitUntil(() -> Color.red(headColour(person)) > 0xB0 && Color.blue(headColour(person)) < 0x60);
    }

    @Test
    public void nicknameChangesOnServerAndProfile() {
        PersonActivity person = openPerson();
        UpdateUserNameActivity edit = open(person, R.id.mlayoutUserName, UpdateUserNameActivity.class);
        EditText name = edit.findViewById(R.id.mEdUserName);
        assertEquals("张阿姨", name.getText().toString());
        name.setText("李阿姨");
        edit.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "李阿姨".equals(server.staffByMobile(StubApiServer.STAFF_MOBILE).name()));
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        shadowOf(person).receiveResult(opened, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitUntil(() -> "李阿姨".equals(text(person, R.id.mtvUserName)));
    }

    @Test
    public void newPhoneNeedsSmsCodeThenBackToLogin() {
        PersonActivity person = openPerson();
        UpdatePhoneActivity edit = open(person, R.id.mlayoutPhone, UpdatePhoneActivity.class);
        assertEquals(StubApiServer.STAFF_MOBILE, text(edit, R.id.mTvUserPhone));
        String mobile = "13900001111";
        ((EditText) edit.findViewById(R.id.ed_PhoneNumber)).setText(mobile);
        edit.findViewById(R.id.verification).performClick();
        waitUntil(() -> server.lastSmsCode(mobile) != null);
        ((EditText) edit.findViewById(R.id.EdVerificationCode)).setText(server.lastSmsCode(mobile));
        edit.findViewById(R.id.tv_submit).performClick();

        Intent main = nextStarted(edit);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(mobile, server.staffByMobile(mobile).mobile());
        assertNull(Hawk.get(Api.TokenKey));
        assertEquals(LoginActivity.class.getName(), nextStarted(launch(MainActivity.class, main)).getComponent().getClassName());
    }

    @Test
    public void introductionChangesOnServer() {
        PersonActivity person = openPerson();
        PersonIntroductionActivity edit = open(person, R.id.mlayoutJianjie, PersonIntroductionActivity.class);
        EditText intro = edit.findViewById(R.id.mEdContent);
        assertEquals(server.staffByMobile(StubApiServer.STAFF_MOBILE).intro(), intro.getText().toString());
        intro.setText("擅长收纳整理。");
        edit.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> "擅长收纳整理。".equals(server.staffByMobile(StubApiServer.STAFF_MOBILE).intro()));
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void passwordRowOpensUpdatePasswordForOwnPhone() {
        PersonActivity person = openPerson();
        ForgetPasswordActivity change = open(person, R.id.mlayoutUpdatePassword, ForgetPasswordActivity.class);
        assertEquals("UpdatePassword", opened.getStringExtra(ForgetPasswordActivity.typekey));
        assertEquals("修改密码", text(change, R.id.tv_title));
        EditText phone = change.findViewById(R.id.ed_PhoneNumber);
        assertEquals(StubApiServer.STAFF_MOBILE, phone.getText().toString());
        assertFalse(phone.isEnabled());
    }

    @Test
    public void verifiedStaffOpensServiceAndCompanyPages() {
        PersonActivity person = openPerson();
        String pages = "http://127.0.0.1:" + server.port() + "/page/";
        assertEquals("已认证", text(person, R.id.mTvRenzhen));
        assertFalse(person.findViewById(R.id.mlayoutIdcard).isClickable());
        assertEquals(pages + "service.html", tap(person, R.id.mlayoutStaff, WebActivity.class).getStringExtra("WEBURl"));
        assertEquals("合肥安家家政服务有限公司", text(person, R.id.qianqiye));
        assertEquals(pages + "company.html", tap(person, R.id.mlayoutqianqiye, WebActivity.class).getStringExtra("WEBURl"));
    }

    /** A staff member who just signed up: not verified, no company. */
    @Test
    public void unverifiedStaffOpensVerificationAndHasNoCompany() throws Exception {
        String mobile = "13911112222";
        post("magic/sendsms", "{\"mobile\":\"" + mobile + "\"}");
        JsonObject signup = post("staff/house/passport/signup", "{\"uname\":\"新阿姨\",\"mobile\":\"" + mobile
                + "\",\"passwd\":\"abc123\",\"repasswd\":\"abc123\",\"city_id\":\"021\",\"sms_code\":\""
                + server.lastSmsCode(mobile) + "\"}");
        Api.TOKEN = signup.getAsJsonObject("data").get("token").getAsString();
        Hawk.put(Api.TokenKey, Api.TOKEN);
        PersonActivity person = openPerson("新阿姨");
        assertEquals("未认证", text(person, R.id.mTvRenzhen));
        assertEquals("http://127.0.0.1:" + server.port() + "/page/verify.html",
                tap(person, R.id.mlayoutIdcard, WebActivity.class).getStringExtra("WEBURl"));
        assertFalse(person.findViewById(R.id.mlayoutStaff).isClickable());
        assertEquals("未签约", text(person, R.id.qianqiye));
        person.findViewById(R.id.mlayoutqianqiye).performClick();
        waitForToast("您还没有签约");
        assertNull(shadowOf(person).getNextStartedActivity());
    }

    /** What another phone would send to the server: a plain form post. */
    private JsonObject post(String api, String data) throws Exception {
        FormBody form = new FormBody.Builder().add("API", api).add("data", data).build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()).post(form).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }
}
