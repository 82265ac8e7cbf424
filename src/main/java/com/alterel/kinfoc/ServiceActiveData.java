package com.alterel.kinfoc;

import android.app.Service;

/**
 * A service asking whether its active report is due; mNRD is told the wait when it is not.
 */
public class ServiceActiveData {
	/**
	 * Both fields are public and null until the caller fills them.
	 */
	public Service mSrv = null;
	public NextReportListener mNRD = null;

	public interface NextReportListener {
		void notifyNextReportTime(long delay);
	}
}
