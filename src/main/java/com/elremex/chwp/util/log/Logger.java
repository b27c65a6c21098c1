/*
 * Debug logging that is off by default. When on, it prefixes each message with the calling code's
 * file name, line and method. Every public method checks the shared enabled flag first, so a
 * disabled logger never walks the stack.
 */
package com.elremex.chwp.util.log;

import android.util.Log;

public class Logger
{
    /**
     * Nothing in this class sets it, so logging stays silent unless a subclass or same-package
     * code turns it on.
     */
    protected static boolean enabled = false;

    public static void debug(String logMessage)
    {
        if (enabled)
        {
            Log.d("ch", buildLogMessage(logMessage));
        }
    }

    public static void debugWithTag(String tag, String logMessage)
    {
        if (enabled)
        {
            Log.d(tag, buildLogMessage(logMessage));
        }
    }

    public static void errorWithTag(String tag, String logMessage, Throwable t)
    {
        if (enabled)
        {
            Log.e(tag, buildLogMessage(logMessage), t);
        }

    }

    // 以下静态方法直接调用 buildLogMessage，使调用栈第 [2] 帧仍是调用者
    public static void log(String logMessage)
    {
        if (enabled)
        {
            Log.d("ch", buildLogMessage(logMessage));
        }
    }

    public static void log(String tag, String logMessage)
    {
        if (enabled)
        {
            Log.d(tag, buildLogMessage(logMessage));
        }
    }

    public static void d(String tag, String logMessage)
    {
        if (enabled)
        {
            Log.d(tag, buildLogMessage(logMessage));
        }
    }

    public static void logDebug(String tag, String logMessage)
    {
        if (enabled)
        {
            Log.d(tag, buildLogMessage(logMessage));
        }
    }

    public static void logInfo(String tag, String logMessage)
    {
        if (enabled)
        {
            Log.i(tag, buildLogMessage(logMessage));
        }
    }

    public static void logError(String tag, String logMessage, Throwable t)
    {
        if (enabled)
        {
            Log.e(tag, buildLogMessage(logMessage), t);
        }
    }

    // 在日志前加上调用者的文件名、行号和方法名
    private static String buildLogMessage(String logMessage)
    {
        // Frame 0 is this method and frame 1 is the public logging method, so frame 2 is the code
        // that called the logger. A call from method bar in Foo.java yields Foo.java, its line in
        // parentheses, then .bar(): and the text.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return caller.getFileName() + "(" + caller.getLineNumber() + ")." + caller.getMethodName() + "(): " + logMessage;
    }

    public static void warnWithTag(String tag, String logMessage)
    {
        if (enabled)
        {
            Log.w(tag, buildLogMessage(logMessage));
        }
    }
}
