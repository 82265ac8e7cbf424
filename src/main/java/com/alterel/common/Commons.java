/*
 * Static helpers for the app: URL query encoding, a channel id read from the "cn" asset and pushed
 * into ServiceConfigManager, device and build info, package and system-app checks, network state,
 * a config data version packed into an int, and kernel version parsing. Most methods swallow
 * lookup exceptions and fall back to a sentinel such as null, "", 0, -1 or "Unavailable". Several
 * read the application context from NewsApplication.sAppContext, so they need that field set
 * first.
 */
package com.alterel.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.solsanix.client.app.NewsApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Commons {
	public static final String FACEBOOK_CM_PAGE_JA = "http://www.facebook.com/examplepagejapan";
	public static final String FACEBOOK_CM_PAGE_TW = "http://www.facebook.com/examplepagetw";
	/**
	 * Holds the last value parsed by getChannelId.
	 */
	private static int channelId = 0;

	/**
	 * Seeded with the current time and shared by all callers of random().
	 */
	private static Random randomSource = new Random(System.currentTimeMillis());

	
	/**
	 * Returns null for null or empty input. Splits on "&", then each piece on "="; pieces with
	 * fewer than two parts are dropped, and only the value is URL-encoded with the default-charset
	 * encoder. Example: "a=b c&x&k=v" gives "a=b+c&k=v". In "k=a=b" only "a" is kept as the value.
	 * If every piece is dropped the result is "".
	 */
	public static String URLEncodeParam(String orignParam) {
		String encodeParam = null;
		if (!TextUtils.isEmpty(orignParam)) {
			encodeParam = "";
			boolean bFirst = true;
			String[] kv = orignParam.split("&");
			for (String keyValue : kv) {
				String pair[] = keyValue.split("=");
				if (pair.length >= 2) {
					if (bFirst) {
						bFirst = false;
					} else {
						encodeParam += "&";
					}
					encodeParam += (pair[0] + "=" + URLEncoder.encode(pair[1]));
				}
			}
		}
		return encodeParam;
	}

	public static String getChannelIdString() {
		return Integer.valueOf(getChannelId()).toString();
	}

	/**
	 * Synchronized, so concurrent calls re-read the asset and update the config one at a time. An
	 * empty or missing asset returns 0 without touching channelId. A non-numeric line makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public static synchronized int getChannelId() {
		String s = readAssetLine("cn");
		if (TextUtils.isEmpty(s)) {
			return 0;
        }
        ServiceConfigManager mgr = ServiceConfigManager.getInstanse(NewsApplication.sAppContext);
		channelId = Integer.valueOf(s);
        // The parsed id is still cached and returned when no config manager is available.
        if(mgr != null){
		    mgr.setAppChannelId(channelId);
        }
		return channelId;
	}

	/**
	 * Returns the trimmed first line of the asset. It returns null when there is no app context,
	 * when the asset is empty, or when opening or reading it throws IOException.
	 */
	private static String readAssetLine(String filename) {
		String assetLineStr = null;
		Context c = NewsApplication.sAppContext;
		if (c != null) {
			AssetManager assetManager = c.getAssets();
			InputStream is = null;
			InputStreamReader isReader = null;
			BufferedReader br = null;
			try {
				is = assetManager.open(filename);
				if (is != null) {
					isReader = new InputStreamReader(is);
					br = new BufferedReader(isReader);
					assetLineStr = br.readLine();
					if (assetLineStr != null) {
						assetLineStr = assetLineStr.trim();
					}
				}
			} catch (IOException e) {
				System.err.println("Commons.readAssetsFileLineString :" + filename + "错误");
				e.printStackTrace();
			} finally {
                // Closes the reader chain from the outermost wrapper inward, whether or not the
                // read succeeded.
                IOUtils.closeSilently(br);
                IOUtils.closeSilently(isReader);
                IOUtils.closeSilently(is);
			}
		}
		return assetLineStr;
	}

	/**
	 * Any exception gives "". A setting that is absent can still yield null, because
	 * Settings.System.getString returns null for missing keys.
	 */
	public static String getAndroidID() {
		String androidID = "";
		try {
			androidID = Settings.System.getString(NewsApplication.sAppContext
					.getContentResolver(), Settings.System.ANDROID_ID);
		} catch (Exception e) {
		}
		return androidID;
	}

	public static double random() {
		double rnd;
		// Locking the shared Random serializes its draws across threads.
		synchronized(randomSource) {
			rnd = randomSource.nextDouble();
		}

		return rnd;
	}

	/**
	 * True only when three conditions hold: the first package is installed, and both of the other
	 * packages are found with FLAG_SYSTEM set. A missing package or a non-system copy gives false.
	 */
	public static boolean isGPAvailable(Context context) {
		if (!isHasPackage(context, "com.android.vending")) {
			return false;
		}
		PackageInfo pi = getPackageInfo(context, "com.google.android.gsf");
		if (pi == null || (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
			return false;
		}
		pi = getPackageInfo(context, "com.google.android.gsf.login");
		if (pi == null || (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
			return false;
		}
		return true;
	}

	public static boolean isHasPackage(Context con, String pkg) {
		if (con == null || pkg == null) {
			return false;
		}
		// A lookup that throws, including NameNotFoundException, is treated as not installed.
		try {
			con.getPackageManager().getPackageInfo(pkg,
					PackageManager.GET_GIDS);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static PackageInfo getPackageInfo(Context con, String pkg) {
		PackageInfo ret = null;
		if (con == null || TextUtils.isEmpty(pkg)) {
			return null;
		}
		try {
			ret = con.getPackageManager().getPackageInfo(pkg,
					PackageManager.GET_GIDS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String getPhoneBrand() {
		String brand = "";
		try {
			brand = Build.BRAND;
		} catch (Exception e) {
		}
		return brand;
	}

	public static String getPhoneModel() {
		String model = "";
		try {
			model = Build.MODEL;
		} catch (Exception e) {
		}
		return model;
	}

	public static int getSDKLevel() {
		int ver = 0;
	    ver = Build.VERSION.SDK_INT;
		return ver;
	}

	/**
	 * -1 from the config passes through unchanged. Other values are milliseconds and are truncated
	 * toward zero when divided by 1000. So -1500 gives -1, which maps to -2, while -999 gives 0.
	 * Values above Integer.MAX_VALUE seconds are clamped.
	 */
	public static int getCampaignTrackingTimeSeconds() {
		long trackingTime = ServiceConfigManager.getInstanse(NewsApplication.sAppContext).getCampaignTrackingTime();
		if (-1 == trackingTime) {
			return -1;
		} else {
			trackingTime /= 1000; //to second
			if (trackingTime < 0){
				return -2;
			} else if (trackingTime > Integer.MAX_VALUE) {
				return Integer.MAX_VALUE;
			} else {
				return (int)trackingTime;
			}
		}
	}
	
	/**
	 * An empty source dir (unknown package) counts as not in the system image. Otherwise the
	 * result depends only on the "/system/app/" path prefix.
	 */
	public static boolean beInstalledInSystem(Context context) {
		String pkgName = context.getPackageName();
		String srcDir = getSourceDir(context, pkgName);
		boolean isInSystem = true;
		
		if (TextUtils.isEmpty(srcDir)) {
			isInSystem = false;
		} else {
			isInSystem = srcDir.startsWith("/system/app/");
		}
		
		return isInSystem;
	}
	
	/**
	 * Returns "" for an empty name or an unknown package, and otherwise returns publicSourceDir as
	 * the platform reports it.
	 */
	public static String getSourceDir(Context context, String pkgName) {
		String srcDir = "";
		if (TextUtils.isEmpty(pkgName)) {
			return srcDir;
		}
		ApplicationInfo info;
		try {
			info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			srcDir = info.publicSourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return srcDir;
	}
	
	public static final String CLEAN_MASTER_PKG 	 = "com.alterel.mguard";
	public static final String CLEAN_MASTER_CN_PKG = "com.alterel.mguard_cn";

	public static final int START_INTENT_SUCCESS = 0;
	public static final int START_INTENT_FAILED_NO_ACTIVITY_FOUND = -1;
	public static final int START_INTENT_FAILED_NULL_POINTER = -3;
	public static final int START_INTENT_FAILED_NOT_EXPORTED = -2;
	
	/**
	 * Bit i of the result is set when the package decoded from entry i is installed. With 12
	 * entries only bits 0 to 11 can be set. A null context gives 0.
	 */
	public static int getCompeteProductMask(Context context) {
		int productMask = 0;
		if (context != null) {
			String[] sProducts = new String[]{"Y29tLnFpaG9vMzYwLm1vYmlsZXNhZmU=",
					"Y29tLnFpaG9vMzYwLm1vYmlsZXNhZmVfbXRrNjU3Mw==",
					"Y29tLnFpaG9vMzYwLm1vYmlsZXNhZmUub3B0aQ==",
					"Y29tLnRlbmNlbnQucXFwaW1zZWN1cmU=",
					"Y24ub3BkYS5hLnBob25vYWxidW1zaG91c2hvdQ==",
					"Y29tLnFpaG9vLnNlY3VyaXR5",
					"Y29tLnJlY2hpbGQuYWR2YW5jZWR0YXNra2lsbGVy",
					"Y29tLmxvb2tvdXQ=",
					"Y29tLnRydXN0Z28ubW9iaWxlLnNlY3VyaXR5",
					"Y29tLmFudGl2aXJ1cw==",
					"Y29tLmF2YXN0LmFuZHJvaWQubW9iaWxlc2VjdXJpdHk=",
					"Y29tLmxiZS5zZWN1cml0eQ=="};
			int mask = 0;
			for(int i = 0; i < sProducts.length; i++) {
				String s = new String(Base64.decode(sProducts[i]));
				if (isHasPackage(context, s)) {
					mask |= (1<<i);
				}
			}
			productMask = mask;
		}
		return productMask;
	}
	
	public static int getDataVersionInt(){
		int iDataVer = 0;
		String strDataVer = ServiceConfigManager.getInstanse(NewsApplication.sAppContext).getCfgDataVersion();
		
		String[] strDataArr = null;
		if (null==strDataVer )
			return iDataVer;
	    strDataArr = strDataVer.split("\\.");
	   
		if (null==strDataArr || 4!=strDataArr.length)
			return iDataVer;
		iDataVer = Integer.valueOf(strDataArr[0])%100*100000000
					+Integer.valueOf(strDataArr[1])%100*1000000
					+Integer.valueOf(strDataArr[2])%100*10000
					+Integer.valueOf(strDataArr[3])%10000;
		return iDataVer;
	}
	
	/**
	 * Returns -1 when the context is null, the name is empty, or the lookup fails.
	 */
	public static int getVersionCode(Context context, String pkgName) {
		int versionCode = -1;
		if (context!=null && !TextUtils.isEmpty(pkgName)) {
			PackageManager pm = context.getPackageManager();
			try {
				versionCode = pm.getPackageInfo(pkgName, 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}
	
	/**
	 * Null or empty input gives just the separator. Otherwise one separator is appended only if
	 * the string does not already end with one, so "/sdcard" becomes "/sdcard/" and "/sdcard/" is
	 * unchanged.
	 */
	public static String addSlash(String str) {
		String strRst = null;
		if (TextUtils.isEmpty(str)) {
			strRst = File.separator;
		} else {
			strRst = str;
			if (str.charAt(str.length()-1) != File.separatorChar) {
				strRst += File.separatorChar;
			}
		}
		return strRst;
	}
	
	public static boolean isWifiNetworkUp(Context context){
        boolean isNetworkUp = false;
        ConnectivityManager cmg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] ni = cmg.getAllNetworkInfo();
        for(NetworkInfo n : ni){
        	// Matches the type name "WIFI" ignoring case, and requires a connected state, not
        	// merely an available network.
        	if(n.getTypeName().equalsIgnoreCase("WIFI") && n.isConnected()){
        		isNetworkUp = true;
        		break;
        	}
        }
        return isNetworkUp;
    }
	
    /**
     * 返回内核版本号信息
     */
    public static String getFormattedKernelVersion() 
    {
        // Reads only the first line of /proc/version with a 256-char buffer, and closes the reader
        // before parsing.
        String procVersionStr;
        
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                procVersionStr = reader.readLine();
            } finally {
                reader.close();
            }
            
            // Four capture groups are kept: the release string, the build user with an optional
            // host, the build number such as "#26", and the remaining timestamp text. These are
            // joined with single spaces.
            final String PROC_VERSION_REGEX =
                "\\w+\\s+" + /* ignore: Linux */
                "\\w+\\s+" + /* ignore: version */
                "([^\\s]+)\\s+" + /* group 1: 2.6.22-omap1 */
                "\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+" + /* group 2: (xxxxxx@xxxxx.constant) */
                "\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+" + /* ignore: (gcc ..) */
                "([^\\s]+)\\s+" + /* group 3: #26 */
                "(?:PREEMPT\\s+)?" + /* ignore: PREEMPT (optional) */
                "(.+)"; /* group 4: Thu Jun 28 11:02:39 PDT 2012 */
        
            Pattern p = Pattern.compile(PROC_VERSION_REGEX);
            Matcher m = p.matcher(procVersionStr);
        
            // A line in another layout does not match and gives "Unavailable", as does an
            // IOException while opening or reading the file.
            if (!m.matches()) {
                return "Unavailable";
            } else if (m.groupCount() < 4) {
                return "Unavailable";
            } else {
                return (new StringBuilder(m.group(1))).append(" ")
                            .append(m.group(2)).append(" ")
                            .append(m.group(3)).append(" ")
                            .append(m.group(4)).toString();
            }
        } catch (IOException e) {
            return "Unavailable";
        }   
    }
    
    /**
     * True for apps preinstalled in the system image and for such apps that were later updated.
     */
    public static boolean isSystemApp(ApplicationInfo info) {
    	 return ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ||
    			 ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);	
    }
    
    public static boolean isTwitterInstalled(Context context) {
		// Checks for one specific activity rather than the package, so an install without that
		// composer activity reports false.
		ComponentName cn = new ComponentName(
				"com.twitter.android",
				"com.twitter.android.composer.ComposerActivity");
		PackageManager pm = context.getPackageManager();
		try {
			pm.getActivityInfo(cn, 0);
		} catch (Exception e) {
			return false;
		}
	
		return true;
	}
}
