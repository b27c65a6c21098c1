/*
 * Checks ImageUtils, RoundedBitmapDrawable, DateUtils, StringUtils, StreamUtils, DeviceConfig and
 * class a by their outputs alone, with native graphics mode so bitmaps hold real pixels.
 */
package com.elremex.chwp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.baidu.location.b.b.a;
import com.elremex.chwp.image.RoundedBitmapDrawable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.webrtc.voiceengine.DeviceConfig;

/** 库中不需要服务器的工具：图片、日期、字符串、数据流、设备配置与 AES */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryUtilsTest {

    /**
     * Rotating a 200 by 100 bitmap 90 degrees swaps it to 100 by 200; decoding that file into a 50
     * by 50 box keeps the aspect ratio, giving 25 by 50, and a PNG has no EXIF rotation, hence 0.
     */
    @Test
    public void imageIsRotatedAndScaledDownToTheRequestedBox() throws Exception {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap turned = ImageUtils.rotateBitmap(wide, 90);
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());

        File file = File.createTempFile("img", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            turned.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap small = ImageUtils.decodeSampledBitmap(file.getPath(), 50, 50, false);
        assertEquals(25, small.getWidth());
        assertEquals(50, small.getHeight());
        assertEquals(0, ImageUtils.getExifRotation(file.getPath()));
    }

    /**
     * A 40 by 40 red bitmap drawn through the drawable must leave the corner pixel fully
     * transparent and the centre pixel unchanged red.
     */
    @Test
    public void roundedDrawableClipsTheCorners() {
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        RoundedBitmapDrawable drawable = new RoundedBitmapDrawable(red, true, 0);
        drawable.setBounds(0, 0, 40, 40);
        Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(out));
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(Color.RED, out.getPixel(20, 20));
    }

    /**
     * formatDate writes year-month-day with zero padding and parseDate reads it back; getDayOffset
     * is 0 for now and negative for future times, -400 for 400 days ahead.
     */
    @Test
    public void datesAreFormattedParsedAndCountedInDays() {
        Calendar c = Calendar.getInstance();
        c.set(2015, Calendar.MARCH, 8);
        assertEquals("2015-03-08", DateUtils.formatDate(c.getTime()));
        assertEquals("2015-03-08", DateUtils.formatDate(DateUtils.parseDate("2015-03-08")));
        assertEquals(0, DateUtils.getDayOffset(System.currentTimeMillis()));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 400);
        assertEquals(-400, DateUtils.getDayOffset(later.getTimeInMillis()));
    }

    /**
     * nullToEmpty maps both null and the text "null" to "" and leaves other text alone;
     * defaultIfEmpty substitutes its fallback for ""; readStream drops the line break, so "a\nb"
     * reads as "ab"; copyFile must reproduce the UTF-8 bytes exactly.
     */
    @Test
    public void stringsAndStreams() throws Exception {
        assertEquals("", StringUtils.nullToEmpty(null));
        assertEquals("", StringUtils.nullToEmpty("null"));
        assertEquals("张三", StringUtils.nullToEmpty("张三"));
        assertEquals("无", StringUtils.defaultIfEmpty("", "无"));
        assertEquals("ab", StreamUtils.readStream(new ByteArrayInputStream("a\nb".getBytes())));

        File src = File.createTempFile("src", ".txt");
        Files.write(src.toPath(), "病历".getBytes("utf-8"));
        File dst = new File(src.getPath() + ".copy");
        assertTrue(StreamUtils.copyFile(src.getPath(), dst.getPath()));
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(dst.toPath()));
    }

    /**
     * The toString round trip requires valid JSON; the array must be non-empty and every entry
     * must have a brand field.
     */
    @Test
    public void deviceConfigIsAJsonArrayKeyedByBrand() throws Exception {
        JSONArray configs = new JSONArray(DeviceConfig.getConfigJson().toString());
        assertTrue(configs.length() > 0);
        for (int i = 0; i < configs.length(); i++) {
            assertTrue(configs.getJSONObject(i).has("brand"));
        }
    }

    /**
     * The test requires that if_ with a 16-character iv and key returns bytes different from the
     * input, and that passing those bytes to a with the same iv and key returns the original UTF-8
     * bytes.
     */
    @Test
    public void aesEncryptThenDecryptGivesTheDataBack() throws Exception {
        String iv = "0102030405060708";
        String key = "abcdefghijklmnop";
        byte[] data = "位置".getBytes("utf-8");
        byte[] sealed = a.if_(iv, key, data);
        assertTrue(!java.util.Arrays.equals(data, sealed));
        assertArrayEquals(data, a.a(iv, key, sealed));
    }
}
