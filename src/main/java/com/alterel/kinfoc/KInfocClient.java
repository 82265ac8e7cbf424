/*
 * Builds analytics records for named tables, filters them through on/off flags and probability
 * sampling, packs them into bytes and hands them to a reporter that either posts them at once or
 * caches them for batched upload. A lazily created singleton runs setup, which loads the files
 * directory, a shared query string of device fields, a KInfoControl with per-table rules, and a
 * KInfocReporter, and pushes the same values into KInfocBatchManager. If setup throws, every one
 * of these is cleared and reporting is switched off. Every save path first checks the static
 * inited flag, which setInited changes and the init methods poll. Activity and service "active"
 * reports are throttled to once per six hours through times kept in ServiceConfigManager.
 */
package com.alterel.kinfoc;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.common.Commons;
import com.alterel.common.RuntimeCheck;
import com.alterel.common.ServiceConfigManager;
import com.solsanix.client.app.NewsApplication;
import com.solsanix.client.logic.AppConfig;
import com.solsanix.client.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class KInfocClient {
    /**
     * Created on first getInstance call and never replaced.
     */
    private static KInfocClient instance = null;
    /**
     * Static readiness flag shared by all callers; saveReport, isValidateData, getInfocData and
     * requestBatchReport refuse work while it is false.
     */
    private static boolean inited = false;
    /**
     * Scale for sampling rates: a rate of 2500 means about a quarter of draws pass, and any rate
     * of 10000 or more always passes.
     */
    public static final int MAX_PROBABILITY = 10000;

    /**
     * When false, non-direct reports are dropped while still returning true, and
     * requestBatchReport does nothing; direct posts are unaffected.
     */
    static boolean allowedReportFlag = true;

    private static Object instanceLock = new Object();    

    private Context context = null;
    private String filesDir = null;
    private String publicData = null;
    private int productId = 0;
    private boolean infocToggle = true;
    private KInfocReporter reporter = null;
    private KInfoControl control = null;
    /**
     * Count of cached (non-direct) records since the last batch request, read and reset only under
     * batchLock.
     */
    private int reportFileCount = 0;
    
    private Object batchLock = new Object();
    /**
     * Per-table sampling decision from needReportData, kept for the life of the instance; ArrayMap
     * is not thread-safe, so all access holds probabilityLock.
     */
    private Map<String, Boolean> probabilityCache = new ArrayMap<String, Boolean>();
    private Object probabilityLock = new Object();

    /**
     * A null context skips setup, leaving filesDir, publicData, control and reporter null, so
     * every save path then returns false.
     */
    KInfocClient(Context context) {
        this.context = context;
        if (this.context != null) {
            setup();
        }
    }
    
    /**
     * Rebuilds the shared query string and gives it to the batch manager so later batches carry
     * the same fields; if building throws, both keep their earlier value.
     */
    public void resetPublicData() {
    	try {
    		publicData = getPublicData(this.context);
    		KInfocBatchManager.getInstance().publicData = publicData;
    	} catch (Exception e) {
    	}
    }
    /**
     * Synchronized so the second call from init_Sync cannot interleave with another setup on the
     * same instance.
     */
    private synchronized void setup() {
        try {
            // 配置文件路径
        	filesDir = FileUtils.getFilesDir(this.context)
    				.getAbsolutePath();

            // 获取公共参数
            publicData = getPublicData(this.context);

            // 获取上报开关、上报规则等信息
            control = new KInfoControl(this.context);
            
            // 初始化reporter
            reporter = new KInfocReporter(this.context, control);
            // The control must exist before the reporter and the product id and validity days are
            // read from it; the batch manager then receives the same values so cached and batched
            // records agree.
            productId = control.getProductID();
            int validityDays = control.getValidityDays();
            reporter.setExpireDay(validityDays);
            
            KInfocBatchManager.getInstance().setReportData(control, publicData, productId, validityDays, filesDir);
            if (publicData == null) {
            	setInfocToggle(false);
            }
        } catch (Exception e) {
        	// Clearing these fields makes the null checks in saveReport, isValidateData and
        	// getInfocData reject every request until setup succeeds again.
        	filesDir = null;
        	KInfocBatchManager.getInstance().setReportData(null, null, -1, 0, null);
            publicData = null;
            control = null;
            reporter = null;
            productId = 0;
            setInfocToggle(false);
        }
    }
    
    /**
     * Uses the application context held by NewsApplication; if that is still null when first
     * called, the instance is built without setup and stays unconfigured.
     */
    public static KInfocClient getInstance() {
        synchronized(instanceLock) {
            if (KInfocClient.instance == null) {
                KInfocClient.instance = new KInfocClient(
                        NewsApplication.sAppContext);
            }
            return KInfocClient.instance;
        }
    }
    
    /**
     * With isSync false or true the work runs on a new InitThread; nothing is started once inited
     * is already true.
     */
    public static void init(boolean isSync) {
        if (!KInfocClient.inited) {
            new InitThread(isSync).start();
        }
    }

    /**
     * Runs InitThread's body on the caller's thread, then polls the flag every 100 ms. Counter
     * starts at 5 and is post-decremented, so it sleeps six times (about 600 ms) before giving up;
     * an interrupt sets it to 0 so the wait ends after that sleep. On success setup runs again to
     * reload configuration; on timeout the original false is returned.
     */
    public synchronized static boolean init_Sync() {
        boolean isInited = KInfocClient.isInited();
        if (!isInited) {
            new InitThread(false).run();
            final int retryTime = 5;
            int Counter = retryTime;
            while (true) {
                if (KInfocClient.isInited()) {
                    KInfocClient.getInstance().setup();
                    return KInfocClient.isInited();
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Counter = 0;
                    }
                    if (Counter-- <= 0) {
                        break;
                    }
                }
            }
        }
        return isInited;
    }
    
    /**
     * Stops the auto-poster only inside the service process and always returns true.
     */
    public static boolean unInit() {
    	boolean ret = true;
    	if (RuntimeCheck.IsServiceProcess()) {
	    	KInfocClient inst = KInfocClient.getInstance();
	    	if (inst != null) {
	    		inst.uninitAutoPoster();
	    	}
    	}
    	return ret;
    }

    public static boolean isInited() {
        return KInfocClient.inited;
    }
    

    static void setInited(boolean inited) {
    	KInfocClient.inited = inited;
    }
    /**
     * Forwarded to the reporter so both gates agree; the client keeps the value even while the
     * reporter is null.
     */
    public void setInfocToggle(boolean toggle) {
        this.infocToggle = toggle;
        if (reporter != null) {
            reporter.setInfocToggle(infocToggle);
        }
    }

    /**
     * Keeps one public field in step with its persisted copy. A non-empty current value wins and
     * is written back (when cfgKey is non-empty); an empty or null one falls back to the stored
     * value. Example: current "460" is stored under "mcc" and returned; current "" returns the
     * stored "460", or null if nothing usable is stored.
     */
    private static String syncConfigValue(ServiceConfigManager cm, String valueCurrent, String cfgKey) {
        String valueConfig = null;
        String ret = null;
        if (valueCurrent == null || valueCurrent.equals("")) {
            if (cm != null && cfgKey != null) {
                valueConfig = cm.getInfocPublicData(cfgKey);
                if (valueConfig == null || valueConfig.equals("")) {
                    ret = null;
                } else {
                    ret = valueConfig;
                }
            } else {
                ret = null;
            }
        } else {
            ret = valueCurrent;
            if (cm != null && cfgKey != null && !cfgKey.equals("")) {
                cm.setInfocPublicData(cfgKey, ret);
            }
        }
        return ret;
    }
    
	public static final int USER_APP = 0;  //自安装
	public static final int SYSTEM_APP = 1;  //系统
	public static final int UPDATE_APP = 2;  //升级
	//root设备标识 
	public static final int ROOT_FALSE = 0;
	public static final int ROOT_TRUE = 1;
	public static final int ROOT_DUBA = 2;

    private int rootState = 0;
    private int appType = 0;
    
    /**
     * Joins shared fields into one query string. Each device field first goes through
     * syncConfigValue, then falls back to a default: "" for xaid, "0" for ver, "-1" for mcc, mnc
     * and cn, "NONE" for cl. The result always has the form
     * "xaid=...&udid=...&sign=...&ver=...&mcc=...&mnc=...&cl=...&cn=...&prodid=1&capi=N", so it is
     * never null.
     */
    public static String getPublicData(Context context) {
    	
    	StringBuilder sb = new StringBuilder();
    	ServiceConfigManager cm = ServiceConfigManager.getInstanse(context);
		String xaid = Commons.getAndroidID();
		xaid = syncConfigValue(cm, xaid, "xaid");
		sb.append("xaid=").append(xaid != null ? xaid : "");

		// String.valueOf turns a null udid or sign into the text "null" rather than an empty
		// value.
		String udid = String.valueOf(AppConfig.getUdid());
		sb.append("&udid=").append(udid);
    	
		String sign = String.valueOf(AppConfig.getSign());
		sb.append("&sign=").append(sign);
		
		String ver = KInfocCommon.getVersionCode(context, context.getClass());
		ver = syncConfigValue(cm, ver, "ver");
		sb.append("&ver=").append(ver != null ? ver : "0");

		String mcc = KInfocCommon.getMCC(context);
		mcc = syncConfigValue(cm, mcc, "mcc");
		sb.append("&mcc=").append(mcc != null ? mcc : "-1");
	
		String mnc = KInfocCommon.getMNC(context);
		mnc = syncConfigValue(cm, mnc, "mnc");
		sb.append("&mnc=").append(mnc != null ? mnc : "-1");
	
		String cl = null;
		String cCountry = Locale.getDefault().getCountry();
		String cLanguage = Locale.getDefault().getLanguage();

		// Country comes first, e.g. "US_en"; if either part is empty only the stored value is
		// used.
		if (cCountry != null && !cCountry.equals("")
				&& cLanguage != null && !cLanguage.equals("")) {
			cl = cCountry + "_" + cLanguage;
			cl = syncConfigValue(cm, cl, "cl");
		} else {
			cl = syncConfigValue(cm, null, "cl");
		}
		sb.append("&cl=").append(cl != null ? cl : "NONE");
	
    	String cn = Commons.getChannelIdString();
    	cn = syncConfigValue(cm, cn, "cn");
    	sb.append("&cn=").append(cn != null ? cn : "-1");
    	    	
    	// The prodid field here is fixed at 1 and does not come from the productId read from
    	// control.
    	int appCategory = 1;  
    	sb.append("&prodid=").append(appCategory);
		
		int capi = Commons.getSDKLevel();
		sb.append("&capi=").append(capi);
		
        return sb.toString();
    }
    
    
    /**
     * Decides per table whether reporting is on, caching the outcome so later calls reuse it;
     * force skips the cache lookup but still overwrites the cached entry. Example: rate 2500 and
     * random 0.3 give rand 3000 > 2500, so false is cached; random 0.2 gives 2000 and true. Rate 0
     * is always false, and rand equal to rate still reports.
     */
    public boolean needReportData(String tableName, boolean force) {
        if (TextUtils.isEmpty(tableName)) return false;
        if (control == null) return false;
        synchronized (probabilityLock) {
        	boolean report = false;
            if (!force) {
                Boolean reportObj = probabilityCache.get(tableName);
                if (reportObj != null) {
                    return reportObj;
                }
            }
        	
            int rate = control.getUserProbability(tableName);
            if (rate == 0) {
                probabilityCache.put(tableName, report);
                return report;
            }
            if (rate < MAX_PROBABILITY) {
                double random = Commons.random();
                int rand = (int) (MAX_PROBABILITY * random);
                if (rand > rate) {
                    probabilityCache.put(tableName, report);
                    return report;
                }
            }
            report = true;
            probabilityCache.put(tableName, report);
            return report;
            
        }
    }

    /**
     * Goes through the cached path (isDirect false), so it is subject to allowedReportFlag and
     * batching.
     */
    public boolean reportData(String tableName, String dataString) {
        if (context == null || dataString == null) {
            return false;
        }
        
    	return saveReport(tableName, dataString, false);
    }
    /**
     * Direct path: posted at once and not blocked by allowedReportFlag.
     */
    public boolean forceReportData(String tableName, String dataString) {
        if (context == null || dataString == null) {
            return false;
        }
        
    	return saveReport(tableName, dataString, true);
    }
    
    public boolean forceReportData(String tableName, String dataString, KHttpResultListener listener) {
        if (context == null || dataString == null) {
            return false;
        }
        
    	return saveReport(tableName, dataString, true, listener);
    }
    
    /**
     * Six hours in milliseconds (21,600,000).
     */
    public static final long REPORT_ACTIVE_TIME_PERIOD = 6 * 60 * 60 * 1000;
    
    @Deprecated
    public boolean reportActive(String tableName, KHttpResultListener listener) {

		String dataString = null;
		StringBuilder sb = new StringBuilder();
		boolean gpAvailable = Commons.isGPAvailable(NewsApplication.sAppContext);
		sb.append("s=").append(gpAvailable ? 1 : 0);
		int preVersionCode = checkVersionCode();
		sb.append("&i=").append(String.valueOf(preVersionCode));
		
		String aid = Commons.getAndroidID();
		sb.append("&aid=").append(aid);

		String brand = Commons.getPhoneBrand();
		sb.append("&brand=").append(brand);
		String model = Commons.getPhoneModel();
		sb.append("&model=").append(model);
		
		int sdkLevel = Commons.getSDKLevel();
		sb.append("&api=").append(sdkLevel);
		
		boolean bEr = false;
		try {
			ServiceConfigManager cm = ServiceConfigManager
					.getInstanse(context);
			bEr = cm.isAllowedReportInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append("&er=").append(bEr ? 1 : 0);
		
		sb.append("&ctt=").append(Commons.getCampaignTrackingTimeSeconds());
		
		boolean insysApp = Commons.beInstalledInSystem(context);
		sb.append("&insys=").append((insysApp ? 1 : 0));
		
		int cpm = Commons.getCompeteProductMask(context);
        sb.append("&cpm=").append(Integer.toString(cpm));
        
        int msver = Commons.getDataVersionInt();
        sb.append("&msver=").append(Integer.toString(msver));
		dataString = sb.toString();
        return forceReportData(tableName, dataString, listener);
    }
    
    public boolean formatReport(String tableName, String format, Object... args) {
        if (context == null || format == null) {
            return false;
        }

        // Uses the default locale; a bad format or argument makes String.format throw to the
        // caller.
        String dataString = String.format(format, args);
        return saveReport(tableName, dataString, false);
    }
    
    /**
     * Only computes timing and does not save a record. Returns true when the delay was computed,
     * whether or not a report is due; a positive delay, meaning the next report is still that many
     * milliseconds away, is passed to the listener. The NullPointerException thrown by
     * getServiceNextReportDelay for a missing name or config store is caught here and gives false.
     */
    public boolean reportServiceActive(ServiceActiveData data) {
        boolean ret = false;
        if (data == null || data.mSrv == null) {
            return ret;
        }

        long nextDelay = 0;
        try {
            nextDelay = getServiceNextReportDelay(data.mSrv);
            ret = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (ret && nextDelay > 0) {
        	if (data.mNRD != null) {
        		data.mNRD.notifyNextReportTime(nextDelay);
        	}
            ret = true;
        }
        return ret;
    }

	/**
	 * Detects install and upgrade by the stored version code. Saved 0 returns 1 and stores the
	 * current code; saved 40 with current 42 returns 40 and stores 42; an unchanged code returns
	 * 0. Any lookup failure also returns 0 without storing.
	 */
	private int checkVersionCode() {
		int preVersionCode = 0;
		Context context = NewsApplication.sAppContext;
		if (context == null) {
			return preVersionCode;
		}
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return preVersionCode;
		}
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pi == null) {
			return preVersionCode;
		}
		ServiceConfigManager cm = ServiceConfigManager
				.getInstanse(context);
		if (cm != null) {
			int savedVersionCode = cm.getVersionCode();
			if (savedVersionCode == 0) {
				preVersionCode = 1;
				cm.setVersionCode(pi.versionCode);
			} else {
				if (pi.versionCode != savedVersionCode) {
					preVersionCode = savedVersionCode;
					cm.setVersionCode(pi.versionCode);
				}
			}
        }
		return preVersionCode;
	}
	
	/**
	 * The do-while(false) block serves as a breakable scope. A report skipped by throttling still
	 * returns true; only null data or no table name returns false. The record is "s=0" or "s=1"
	 * plus the bundle entries, posted directly.
	 */
	public boolean reportActivityStart(ActivityReportStartInfo data) {
		boolean ret = false;
		do {
	    	if (data == null) {
	    		break;
	    	} 
	    	
	    	if (!shouldReportActivity(data.act, data.tableName)) {
	    		ret = true;
	    		break;
	    	}
	    	
			// getActivityTableName returns null, so the caller's table name is what is actually
			// used.
			String tableName = getActivityTableName(data.act);
			if (tableName == null) {
			    // use data.tableName if no tableName had defined.
				tableName = data.tableName;
				if (tableName == null) {
			    	break;
				}
    		}
			final String bParam = toInfocString(data.b);
			final StringBuilder sb = new StringBuilder();
			sb.append("s=").append(data.s ? "1" : "0");
			if (!TextUtils.isEmpty(bParam)) {
				sb.append("&").append(bParam);
			}
			
			final String dataString = sb.toString();
			ret = saveReport(tableName, dataString, true);
		} while (false);
		
		return ret;
	}
	
	/**
	 * Joins bundle entries as "key=value" pairs with "&", in keySet order; values go through
	 * string concatenation, so a null value prints as "null". Returns null for a null or empty
	 * bundle.
	 */
	protected String toInfocString(Bundle b) {
		String ret = null;
		if (b != null && !b.isEmpty()) {
			Set<String> keyIterator = b.keySet();
			if (keyIterator != null && !keyIterator.isEmpty()) {
				ArrayList<String> arr = new ArrayList<String>(keyIterator.size());
				for (String curKey : keyIterator) {
					Object curVal = b.get(curKey);
					arr.add(curKey + "=" + curVal);
				}
				ret = TextUtils.join("&", arr);
			}
		}
		return ret;
	}
	
	public void setRootState(int isRoot) {
		this.rootState = isRoot;
	}
	
	public void setAppType(int type) {
		this.appType = type;
	}
    
    private boolean saveReport(String tableName, String dataString, boolean isDirect) {
    	return saveReport(tableName, dataString, isDirect, null);
    }

    /**
     * Returns true whenever the record was handled, including when it was dropped on purpose by
     * the flag or by sampling; false means not ready or packing failed. Sampling runs in two
     * stages: the cached per-table choice from needReportData, then a fresh draw against
     * control.getProbability on every call.
     */
    private boolean saveReport(String tableName, String dataString, boolean isDirect, KHttpResultListener listener) {
        if (!inited || !infocToggle) {
            return false;
        }
        if (filesDir == null || publicData == null || control == null || reporter == null) {
            return false;
        }
        // 保存策略
        if (!allowedReportFlag && !isDirect) {
            return true;
        }
       
        if (!needReportData(tableName, false)) {
        	return true;
        }
        // 概率
        int rate = control.getProbability(tableName);
        if (rate == 0) {
            return true;
        }
        if (rate < MAX_PROBABILITY) {
            double random = Commons.random();
            int rand = (int) (MAX_PROBABILITY * random);
            if (rand > rate) {
                return true;
            }
        }
        
        		
        StringBuffer stringBuffer;
        // Upload time in whole seconds, appended only when the caller did not supply an
        // "&uptime2=" field, so a caller's own value is kept.
        String uptime = Long.toString(System.currentTimeMillis() / 1000L);

        int pos = dataString.indexOf("&uptime2=");
        if (pos == -1) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(dataString);
            stringBuffer.append("&uptime2=").append(uptime);
            dataString = stringBuffer.toString();
        }

        if (KInfocUtil.debugLog) {
        	 Log.d("KInfoc", "tableName: " + tableName + " dataString: " + dataString);
		}
        byte [] data = buildInfocData(tableName, dataString, publicData, productId, filesDir);

        if (data == null) {
        	Log.d("KInfoc", "getData return null");
        	// test switch: presence of this file turns a format error into an exception
        	String testFile = "/sdcard/__test_infoc__";
        	if (new File(testFile).exists()) {
        		throw new NullPointerException("infoc data format error, see logcat for more details. table name: " + tableName);
        	}
            return false;
        }

        // Direct records go straight to the reporter; the rest are cached, and every
        // MIN_BATCH_REPORT_FILE_COUNT of them triggers one batch request and a counter reset.
        if (isDirect) {
            reporter.postData(data, tableName, isDirect, listener);
        } else {
        	reporter.saveCache(data, tableName, isDirect, false, 1);
        	boolean needRequestBatch = false;
        	synchronized (batchLock) {
        		reportFileCount ++;
        		if (reportFileCount >= KInfocBatchManager.MIN_BATCH_REPORT_FILE_COUNT) {
        			reportFileCount = 0;
        			needRequestBatch = true;
        		}
        	}
        	// The batch request runs outside batchLock so the lock is held only for the counter
        	// update.
        	if (needRequestBatch) {
        		requestBatchReport();
        	}
        }
        return true;
    }
    
    /**
     * 检测表名和数据字段名对应的数据类型是否合法
     * 
     * @param tableName
     *            表名
     * @param dataString
     *            数据字段
     * @return true：合法，false：非法
     */
    public boolean isValidateData(String tableName, String dataString) {
        if (!inited || !infocToggle) {
            return false;
        }
        if (filesDir == null || publicData == null || control == null || reporter == null) {
            return false;
        }

        StringBuffer stringBuffer;
        String uptime = Long.toString(System.currentTimeMillis() / 1000L);

        int pos = dataString.indexOf("&uptime2=");
        if (pos == -1) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(dataString);
            stringBuffer.append("&uptime2=").append(uptime);
            dataString = stringBuffer.toString();
        }

        byte[] data = buildInfocData(tableName, dataString, publicData, productId, filesDir);

        return (data != null);
    }

    /**
     * 返回打包数据
     * 
     * @param tableName
     *            表名
     * @param dataString
     *            数据字段
     * @return 打包后的数据
     */
    public byte[] getInfocData(String tableName, String dataString) {
        byte[] data = null;

        if (!inited || !infocToggle) {
            return data;
        }
        if (filesDir == null || publicData == null || control == null || reporter == null) {
            return data;
        }

        StringBuffer stringBuffer;
        String uptime = Long.toString(System.currentTimeMillis() / 1000L);

        int pos = dataString.indexOf("&uptime2=");
        if (pos == -1) {
            stringBuffer = new StringBuffer();
            stringBuffer.append(dataString);
            stringBuffer.append("&uptime2=").append(uptime);
            dataString = stringBuffer.toString();
        }

        data = buildInfocData(tableName, dataString, publicData, productId, filesDir);

        return data;
    }

    // Cache
    public void setCacheEnable(boolean isEnable) {
        if (reporter != null) {
            reporter.setCacheEnable(isEnable);
        }
    }

    public boolean isCacheEnable() {
        if (reporter != null) {
            return reporter.isCacheEnable();
        }
        return false;
    }

    public long getExpireDay() {
        if (reporter != null) {
            return reporter.getExpireDay();
        }
        return 0;
    }

    public void setExpireDay(long days) {
        if (reporter != null) {
            reporter.setExpireDay(days);
        }
    }

    public void cleanCache(boolean isDatabase) {
        if (reporter != null) {
            reporter.cleanCache(isDatabase);
        }
    }
    public void cleanCache(int pm) {
        if (reporter != null) {
            reporter.cleanCache(pm);
        }
    }
    /**
     * Delegates to cleanCache(int) with the value 1.
     */
    public void cleanV5Cache() {
        cleanCache(1);
    }
    
    /**
     * Makes one call with (false, -1), then three with true and indexes 0 to 2.
     */
    public void cleanExpireCache(boolean isDatabase) {
    	if (reporter != null) {
    		reporter.cleanExpireCache(isDatabase, false, -1);
    		for (int i = 0; i < 3; i ++) {
    			reporter.cleanExpireCache(isDatabase, true, i);
    		}
    	}
    }

    // AutoPoster
    public void uninitAutoPoster() {
        if (reporter != null) {
            reporter.uninitAutoPoster();
        }
    }

    public void initAutoPoster() {
        if (reporter != null) {
            reporter.initAutoPoster();
        }
    }

    public void setAutoPostDelayTime(int delayTime) {
        if (reporter != null) {
            reporter.setAutoPostDelayTime(delayTime);
        }
    }

    public void setTimerWaitTime(int timerWaitTime) {
        if (reporter != null) {
            reporter.setTimerWaitTime(timerWaitTime);
        }
    }

    public void reportCache() {
        if (reporter != null) {
            reporter.reportCache();
        }
    }
    
    /**
     * Batches are requested only in the service process, and only while inited, infocToggle and
     * allowedReportFlag are all true.
     */
    public void requestBatchReport() {
    	if (!inited || !infocToggle || !allowedReportFlag) {
    		return;
    	}
    	if (RuntimeCheck.IsServiceProcess()) {
            KInfocBatchManager.getInstance().requestReport();
    	}
    }
    public static void setAllowedReportFlag(boolean allowedReportFlag) {
    	KInfocClient.allowedReportFlag = allowedReportFlag;
    }
    
	/**
	 * Turns any exception from the builder into null, which saveReport logs and treats as a format
	 * error.
	 */
	private byte[] buildInfocData(String tableName, String dataString,
			String publicData, int productId, String filesDir) {
		byte[] ret = null;
		try {
			ret = KInfocDataBuilder.getData(tableName, dataString, publicData,
					productId, filesDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * With no activity, reports only if a table name was given. A class with no canonical name
	 * (anonymous or local) is never reported. One fixed activity name is limited to one report per
	 * REPORT_ACTIVE_TIME_PERIOD, recording the time whenever it passes; all other activities pass.
	 * Example: last report 10:00, now 15:00, so 5 h < 6 h and false.
	 */
	private boolean shouldReportActivity(Activity act, String tableName) {
		boolean ret = true;
		do {
			if (act == null) {
				if (TextUtils.isEmpty(tableName)) {
					ret = false;
				}
				break;
			}
			final String activityName = act.getClass().getCanonicalName();
			if (activityName == null) {
				ret = false;
				break;
			}
			// 固定特例
			if (activityName.equals("com.keniu.security.main.MainActivity")) {
				final ServiceConfigManager cm = ServiceConfigManager.getInstanse(NewsApplication.sAppContext);
				if (cm == null) {
					ret = false;
					break;
				}
				final long lastReportTime = cm.getLastReportActiveTime(activityName);
				final long curTime = System.currentTimeMillis();
				if (0 == lastReportTime
						|| curTime - lastReportTime >= REPORT_ACTIVE_TIME_PERIOD) {
					cm.setLastReportActiveTime(activityName, curTime);
					break;
				} else {
					ret = false;
					break;
				}
			}
		} while (false);
		return ret;
	}

	/**
	 * Always returns null.
	 */
	private String getActivityTableName(Activity act) {
		String tableName = null;
		return tableName;
	}

	/**
	 * Returns the milliseconds until the next report is due: last time + 6 h − now. Example: last
	 * report 2 h ago gives about +4 h and nothing is stored. A never-reported service (stored 0)
	 * gives a large negative value, and now is stored. A null name or config store throws
	 * NullPointerException for reportServiceActive to catch.
	 */
	private long getServiceNextReportDelay(Service srv) {
		long ret = 0;
		String srvName = srv.getClass().getCanonicalName();
		if (srvName == null) {
			throw new NullPointerException("null name.");
		}
		final ServiceConfigManager cm = ServiceConfigManager.getInstanse(NewsApplication.sAppContext);
		if (cm == null) {
			throw new NullPointerException("null cm.");
		}
		final long lastReportTime = cm.getLastReportActiveTime(srvName);
		final long expectedReportTime = lastReportTime
				+ REPORT_ACTIVE_TIME_PERIOD;
		final long curTime = System.currentTimeMillis();
		ret = expectedReportTime - curTime;
		// for less than 0, report now. 0 means no delay.
		if (ret <= 0) {
			cm.setLastReportActiveTime(srvName, curTime);
		}
		return ret;
	}
}
