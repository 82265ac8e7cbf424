package com.alterel.kinfoc;

/**
 * One payload to send: the packed bytes (or text), its table, and how it is to be sent.
 */
public interface IHttpData {
	byte[] getData();
	void setData(byte[] data);
	String getTableName();
	void setTableName(String tableName);
	boolean isForce();
	void setForce(boolean force);
	long getCacheTime();
	void setCacheTime(long cacheTime);
	String getStringData();
	/**
	 * Overloads setData(byte[]); a bare null argument needs a cast to pick one.
	 */
	void setData(String stringData);
	int getServerPriority();
	void setServerPriority(int serverPriority);
}
