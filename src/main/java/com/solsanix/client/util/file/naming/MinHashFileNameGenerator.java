/*
 * Names a file by handing the URI to MyHash.mixHashStr and returning its result unchanged.
 */
package com.solsanix.client.util.file.naming;

import com.solsanix.client.util.encrypt.MyHash;

/**
 * 使用MyHash的混合哈希算法处理URI，生成文件名。
 */
public class MinHashFileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return MyHash.mixHashStr(imageUri);
	}

}
