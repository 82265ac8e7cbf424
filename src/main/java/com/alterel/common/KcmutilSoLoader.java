/*
 * Loads the "kcmutil" native library through LibLoader and returns true on success. Any Exception
 * or Error yields false, and only Errors are printed.
 */
package com.alterel.common;

public class KcmutilSoLoader {
    public static final String LIB_NAME = "kcmutil";
    
    public static synchronized boolean doLoad(boolean doteLoad)
    {
    	boolean bResult = false;
    	try {
    		LibLoader.getInstance().loadLibrary(LIB_NAME);
    		
    		bResult = true;
    	}catch(Exception e){

    	}catch(Error e) {
    		e.printStackTrace();
    		bResult = false;
    	}
    	return bResult;
    }
}
