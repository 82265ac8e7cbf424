/*
 * Logging facade in which every method has an empty body, so calls compile and run but print
 * nothing; isLoggable returns void and gives no answer.
 */
package com.solsanix.client.util;

/**
 * 日志输出，当前所有方法均为空实现
 * 
 */
public class MLog {
    /**
     * Resolves to "MLog", the class's simple name.
     */
    public final static String TAG = MLog.class.getSimpleName();
    
    public static void i(String t, String msg) {
    }
    
    public static void i(String t, String msg, Throwable tr) {
    }
    
	public static void e(String t, String msg) {
    }
    
    public static void e(String t, String msg, Throwable tr) {
    }

    public static void d(String t, String msg) {
    }
    
    public static void d(String t, String msg, Throwable tr) {
    }
    
    public static void v(String t, String msg) {
    }
    
    public static void v(String t, String msg, Throwable tr) {
    }
    
    public static void w(String t, String msg) {
    }
    
    public static void w(String t, String msg, Throwable tr) {
    }
    
    public static void w(String t, Throwable tr) {
    }
    
    public static void wtf(String t, String msg) {
    }
    
    public static void wtf(String t, String msg, Throwable tr) {
    }
    
    public static void wtf(String t, Throwable tr) {
    }
    
    public static void isLoggable(String t, int level) {
    }

    /**
     * Takes a directory path and a message but, like every other method here, writes nothing.
     */
    public static void sysout(String sdCardDir, String msg) {
    }

}
