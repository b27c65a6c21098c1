/*
 * Runs an UploadTask subclass end to end against the StubServer: the subclass supplies the upload
 * URL and local file, execute sends it, and the stored file is read back from the server and
 * compared byte for byte.
 */
package com.elremex.chwp.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.elremex.colorfulhealth.AppHost;
import com.elremex.stubserver.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 库的上传：按方法名写的子类（getUrl 是上传地址，getFilePath 是本地文件）把文件传到后端替身 */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    @Test
    public void subclassByMethodNamesUploadsItsFile() throws Exception {
        // startServer also points the app's server settings at this server's port.
        StubServer server = AppHost.startServer();
        String files = "http://127.0.0.1:" + server.port() + "/chfs/";
        File file = File.createTempFile("upload", ".png");
        byte[] data = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), data);
        // A one-element array lets the anonymous subclass hand its reply back out of the callback.
        String[] result = new String[1];
        new UploadTask(RuntimeEnvironment.getApplication()) {
            @Override
            protected String getUrl() {
                return files + "photo/?file_name=" + file.getName();
            }

            @Override
            protected String getFilePath() {
                return file.getPath();
            }

            @Override
            protected void onUploadResult(String r) {
                result[0] = r;
            }
        }.execute();
        // The reply arrives asynchronously, so the test pumps the main looper until onUploadResult
        // has fired or WAIT runs out.
        assertTrue(AppHost.idleUntil(() -> result[0] != null, AppHost.WAIT));

        // The reply is JSON whose file_name is the name stored on the server, used to fetch the
        // bytes back.
        String name = new JSONObject(result[0]).getString("file_name");
        try (InputStream in = new URL(files + "?file=" + name).openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }
}
