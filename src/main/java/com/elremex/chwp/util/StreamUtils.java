/*
 * Stream and file helpers that print errors and report them through the return value instead of
 * throwing.
 */
package com.elremex.chwp.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 数据流工具类
 */
public class StreamUtils
{
    public static String readStream(InputStream inputStream)
    {
        // A null stream gives an empty string. The stream is never closed here, so the caller
        // still owns it.
        if (null == inputStream)
            return "";
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer sb = new StringBuffer();
        String line = "";
        try
        {
            // readLine strips line endings, so "a\nb" becomes "ab". On a read error, the text read
            // so far is returned.
            while ((line = in.readLine()) != null)
            {
                sb.append(line);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static boolean copyFile(String oldPath, String newPath)
    {
        try
        {
            int byteread = 0;
            InputStream inStream = new FileInputStream(oldPath);
            OutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[8192];
            // read returns -1 only at end of file, so every chunk is written, including a short
            // last one. An existing target file is overwritten.
            while ((byteread = inStream.read(buffer)) > -1)
            {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
