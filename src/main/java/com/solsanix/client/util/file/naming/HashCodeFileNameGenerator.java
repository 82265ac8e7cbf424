/*
 * Names a file by the URI's String hash code written in decimal, which may start with a minus
 * sign.
 */
package com.solsanix.client.util.file.naming;

/**
 * 	利用系统自带的hashcode()方法进行生成。
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}

}
