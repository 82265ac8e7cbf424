/*
 * Contract for turning an image URI into a file name string.
 */
package com.solsanix.client.util.file.naming;

/**
 * 生成文件的名字
 */
public interface FileNameGenerator {
	public String generate(String imageUri);
}
