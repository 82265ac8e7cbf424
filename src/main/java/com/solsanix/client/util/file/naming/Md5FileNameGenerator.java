/*
 * Names a file by handing the URI to MD5Util.getMD5ShortString and returning its result unchanged.
 */
package com.solsanix.client.util.file.naming;

import com.solsanix.client.util.encrypt.MD5Util;

/**
 *  使用Md5的方式处理URI，生成文件名。
 */
public class Md5FileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return MD5Util.getMD5ShortString(imageUri);
	}

}
