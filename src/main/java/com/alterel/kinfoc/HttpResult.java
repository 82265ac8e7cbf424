package com.alterel.kinfoc;

/**
 * Outcome of one send: posted (HTTP 200), no answer or not 200, or not sendable (reporting off
 * or no server URL).
 */
public enum HttpResult {
	/**
	 * httpPost yields only SUCCESS or FAIL_NETWORK; FAIL_DATA comes from KInfocReporter.postData.
	 */
	SUCCESS, FAIL_NETWORK, FAIL_DATA
}
