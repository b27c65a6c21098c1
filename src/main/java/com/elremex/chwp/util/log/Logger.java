package com.elremex.chwp.util.log;

import android.util.Log;

public class Logger
{
    protected static boolean enabled = false;

    public static void debug(String logMessage)
    {
        debugWithTag("ch", logMessage);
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

    // 在日志前加上调用者的文件名、行号和方法名
    private static String buildLogMessage(String logMessage)
    {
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
