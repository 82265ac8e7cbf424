/*
 * Carries one upload: a byte payload and a separate string payload, plus a table name, force flag,
 * cache time, server priority, result listener and an optional list of batch files. All of these
 * are read and written through plain accessors.
 */
package com.alterel.kinfoc;

import java.util.ArrayList;

public class  KHttpData implements IHttpData, Cloneable {
	private byte[] data = null;
	private String stringData = null;
	private String tableName = null;
	private boolean force = false;
	private long cacheTime;
	/**
	 * Stays -1 until setServerPriority is called.
	 */
	private int serverPriority = -1;
	private KHttpResultListener httpListener;

	private ArrayList<String> batchFiles = null;

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone is shallow, so the copy shares the byte array, the listener and the
			// batchFiles list with the original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public byte[] getData() {
		return data;
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public String getTableName() {
		return tableName;
	}

	@Override
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	@Override
	public boolean isForce() {
		return force;
	}

	@Override
	public void setForce(boolean force) {
		this.force = force;
	}

	@Override
	public long getCacheTime() {
		return cacheTime;
	}

	@Override
	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	@Override
	public String getStringData() {
		return stringData;
	}

	/**
	 * This overload writes stringData, not the byte array, so both payloads can be set at once.
	 */
	@Override
	public void setData(String stringData) {
		this.stringData = stringData;
	}

	@Override
	public int getServerPriority() {
		return serverPriority;
	}
	
	@Override
	public void setServerPriority(int serverPriority) {
		this.serverPriority = serverPriority;
	}
	
	public void setHttpListener(KHttpResultListener l){
		httpListener=l;
	}
	
	public KHttpResultListener getHttpListener(){
		return httpListener;
	}

	public void setBatchFiles( ArrayList<String> batchFiles )
	{
		// A null or empty list is ignored and the earlier list is kept. Otherwise the entries are
		// copied into a new list, so later changes to the caller's list do not show here.
		if( batchFiles != null && batchFiles.size() > 0 ) {
			this.batchFiles = new ArrayList<>();
			this.batchFiles.addAll( batchFiles );
		}
	}

	public ArrayList<String> getBatchFiles() {
		return batchFiles;
	}
}
