/*
 * Records which of several processes the current one is, from a name given to Init, and offers
 * guards that throw RuntimeException when code runs in the wrong process or thread. Init should
 * run first, on the thread that is to count as the UI thread: it stores that thread and sets one
 * role flag by substring match. The Check methods test those static flags and that thread, and the
 * Is methods just read the flags. All state is static, so each process holds its own copy.
 */
package com.alterel.common;

public class RuntimeCheck
{
    /*
     * 裁剪系统是多进程，每个进程都有自己的静态变量，在每个进程中都调用
     * Init方时，自动传入进程名字，以检查运行进程和代码关系正确性。
     */

    /*
     * 裁剪各进程名字
     */
    public static String ALTEREL_CRASH_FEEDBACK_PROCESSNAME = "crash.feedback";
    public static String ALTEREL_SERVICE_PROCESSNAME = ":service";
    public static String ALTEREL_FLOAT_PROCESSNAME = ":float";
    /**
     * These markers are public and non-final, and Init reads them at call time, so changing one
     * before Init changes which role a name matches.
     */
    public static String ALTEREL_COVER_PROCESSNAME = ":locker";
    
    //当前进程描述:service进程;main进程;main 进程中的UI线程;
    private static boolean serviceProcess = true;
    private static boolean floatProcess = false;
    private static boolean coverProcess = false;
    private static boolean uiProcess = false;
    private static Thread uiThread = null;
    private static boolean crashProcess = false;

    //程序启动时调用
    public static void Init(String processName)
    {
        // Until Init has run, uiThread is null, so CheckMainUIThread throws on every thread and
        // CheckNoUIThread never throws. A second Init resets only serviceProcess, so flags set by
        // an earlier call stay true.
        uiThread = Thread.currentThread();
        // Names are matched by substring, and the first match wins. A name with none of the
        // markers counts as the UI process. serviceProcess is true only until Init names the process.
        serviceProcess = false;
        if (processName.contains(RuntimeCheck.ALTEREL_SERVICE_PROCESSNAME))
            serviceProcess = true;
        else if (processName.contains(RuntimeCheck.ALTEREL_FLOAT_PROCESSNAME))
        	floatProcess = true;
        else if (processName.contains(RuntimeCheck.ALTEREL_CRASH_FEEDBACK_PROCESSNAME))
        	crashProcess = true;
        else if (processName.contains(RuntimeCheck.ALTEREL_COVER_PROCESSNAME))
        	coverProcess = true;
        else
            uiProcess = true;
    }

    //将当前进程标记为service进程
    public static void SetServiceProcess(){
    	// floatProcess and coverProcess are left as they are, so a process that Init marked as
    	// float still reports IsFloatProcess true after this call.
    	uiProcess = false;
    	serviceProcess = true;
    	crashProcess = false;
    }
    
    //检查UI进程
    public static void CheckUiProcess()
    {
        if (!uiProcess)
            throw new RuntimeException("Must run in UI Process");
    }
    
    //检查Service进程
    public static void CheckServiceProcess()
    {
        if (!serviceProcess)
            throw new RuntimeException("Must run in Service Process");
    }
    
    //检查UI线程
    public static void CheckMainUIThread()
    {
        if (Thread.currentThread() != uiThread)
            throw new RuntimeException("Must run in UI Thread");
    }
    
    //检查非UI线程
    public static void CheckNoUIThread()
    {
        if (Thread.currentThread() == uiThread)
            throw new RuntimeException("Must not run in UI Thread");
    }
    
    //当前进程是crash进程
    public static boolean IsCrashProcess()
    {
        return crashProcess;
    }
    
    //当前进程是cover进程
    public static boolean IsCoverProcess()
    {
        return coverProcess;
    }
    //当前进程是main进程
    public static boolean IsUIProcess()
    {
        return uiProcess;
    }
    //当前进程是service进程
    public static boolean IsServiceProcess()
    {
        return serviceProcess;
    }
    
    public static boolean IsFloatProcess()
    {
        return floatProcess;
    }
}
