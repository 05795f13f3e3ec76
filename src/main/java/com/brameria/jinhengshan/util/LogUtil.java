/*
 * Wraps android.util.Log behind one method that picks the level call from an int and passes the
 * throwable when there is one. The two shorter overloads delegate to it with a null throwable, and
 * the one-argument form uses the "callback" tag at INFO. All output is gated by the isLog
 * constant.
 */
package com.brameria.jinhengshan.util;

import android.util.Log;

public class LogUtil {
    /**
     * Always true here, so every call logs; setting it to false turns all three overloads into
     * no-ops.
     */
    private static final boolean isLog = true ;
    //默认日志信息
    private static final String DEFAULT_TAG = "callback";

    /***
     * @param tag 过滤标签
     * @param LogLevel
     * @param msg
     */
    public static void log(String tag,int LogLevel,String msg,Throwable tr){
        if(isLog){
            // Expects the android.util.Log level constants. Any other int, such as Log.ASSERT or
            // 0, reaches default and nothing is logged.
            switch (LogLevel) {
                case Log.ERROR:
                    if(tr == null)
                        Log.e(tag, msg,tr);
                    else
                        Log.e(tag, msg,tr);
                    break;
                case Log.WARN:
                    if(tr == null)
                        Log.w(tag, msg);
                    else
                        Log.w(tag, msg,tr);
                    break;
                case Log.INFO:
                    if(tr == null)
                        Log.i(tag, msg);
                    else
                        Log.i(tag, msg,tr);
                    break;
                case Log.DEBUG:
                    if(tr == null)
                        Log.d(tag, msg);
                    else
                        Log.d(tag, msg,tr);
                    break;
                case Log.VERBOSE:
                    if(tr == null)
                        Log.v(tag, msg);
                    else
                        Log.v(tag, msg,tr);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     *
     * @param tag 过滤标签
     * @param LogLevel
     * @param msg
     */
    public static void log(String tag,int LogLevel,String msg){
        log(tag, LogLevel, msg, null);
    }
    public static void log(String msg){
        log(DEFAULT_TAG, Log.INFO, msg,null);
    }

}
