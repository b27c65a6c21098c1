/*
 * Runs the avatar change in the More tab end to end against the stub server. A newly registered
 * user logs in, taps the avatar and picks item 1 of the source dialog, and the test answers the
 * gallery pick with a content URI. It then acts as the crop activity: it writes a small JPEG to
 * the output file the crop intent names and returns it. Finally it checks the upload toast, that
 * the server's file for this user equals the written bytes, and that the header shows a rounded
 * bitmap.
 */
package com.elremex.colorfulhealth.account;

import static com.elremex.colorfulhealth.AppHost.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.image.RoundedBitmapDrawable;
import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.fragment.MoreFragment;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.util.common.ApiConfig;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * S6 在“更多”中换头像：相册取图 → android-crop 裁剪（请求 6709）→ 上传 → 页头头像刷新
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @Test
    public void pickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
        AppHost.startApp();
        String mobile = AppHost.newMobile();
        int userId = AppHost.registerUser(mobile, "abc123");
        TabMainUI tabs = AppHost.logIn(mobile, "abc123");
        MoreFragment more = LoginTest.openMore(tabs);
        ImageView avatar = (ImageView) more.getView().findViewById(R.id.fragment_more_avatar);

        avatar.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);// 相册
        // getNextStartedActivityForResult removes the pick request from the queue, so the later
        // call at the crop step sees the crop intent.
        Intent pick = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(tabs).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        Intent crop = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // 裁剪界面把结果写到它的输出文件
        Uri output = crop.getParcelableExtra("output");
        // The crop output goes to ApiConfig's temp photo path. That same file is later compared
        // with what the server holds.
        assertEquals(ApiConfig.getTempPhotoPath(), output.getPath());
        // An 8x8 solid red bitmap is enough to give the file real image bytes. Quality 90 only
        // affects how the JPEG is encoded.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries the same output URI back under the "output" extra.
        shadowOf(tabs).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", output));

        assertTrue(LoginTest.toastIs("上传成功"));
        // The stub server serves uploaded avatars at the file URL plus "avatar/", the user id and
        // ".jpg". A byte-for-byte match proves the cropped file reached it unchanged.
        try (InputStream in = new URL(AppContext.getFileUrl() + "avatar/" + userId + ".jpg").openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(output.getPath())), in.readAllBytes());
        }
        // The drawable can change after the toast, so this polls until a RoundedBitmapDrawable is
        // set instead of reading it once.
        assertTrue(idleUntil(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable, AppHost.WAIT));
        // 重新读取用户（MasterInfoDao.getById）后游标已关闭
        assertTrue(ShadowCloseGuard.getErrors().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("MasterInfoDao.getById")));
    }
}
