/*
 * Pairs a File with a form field name and reads the whole file into a byte array.
 */
package com.alterel.kinfoc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FormFile {  
	private File file;  
	private String formName;  
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	/**
	 * Throws NullPointerException if no file has been set.
	 */
	public String getFileName() {
		return file.getName();
	}  
	public byte[] getData() {
		FileInputStream fis = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] result = null;
		try {
			fis = new FileInputStream(file);
			byte[] buff = new byte[1024];  
			int n;  
			// Copies in chunks of up to 1024 bytes until read returns -1.
			while ((n = fis.read(buff, 0, buff.length)) != -1) {
				baos.write(buff, 0, n);
			}
			result = baos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();  
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns null when the file is missing or reading fails. The stack trace is printed, and
		// the stream is closed in finally either way.
		return result;
	}
}
