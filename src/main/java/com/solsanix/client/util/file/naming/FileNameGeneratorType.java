package com.solsanix.client.util.file.naming;

public class FileNameGeneratorType {
	/**
	 * Returns the URI unchanged for the default type, for an unrecognised type code, and when a
	 * generator throws.
	 */
	public static String getFileNameGeneratored(String imageUri, int fileNameGeneratorType) {
        // Any exception, such as hashing a null URI, falls back to returning imageUri as it was
        // passed.
        try {
        	// Type codes are matched by the enum's int value, not by its ordinal.
        	if(fileNameGeneratorType == FileNameGeneratorType$FileNameGenerator.DefaultFileNameGenerator.getFileNameGeneratorType()){
        		// 默认：URL本身即为文件名
        	}else{
	            if (fileNameGeneratorType == FileNameGeneratorType$FileNameGenerator.HashCodeFileNameGenerator.getFileNameGeneratorType()) {
	            	/**利用系统自带的hashcode()方法进行生成。
	               	 */
	            	FileNameGenerator generator = new HashCodeFileNameGenerator();
	            	imageUri = generator.generate(imageUri);
	            } else if(fileNameGeneratorType == FileNameGeneratorType$FileNameGenerator.MinHashFileNameGenerator.getFileNameGeneratorType()) {
	            	/**使用MyHash的混合哈希算法进行生成。
	                 */
	            	FileNameGenerator generator = new MinHashFileNameGenerator();
	            	imageUri = generator.generate(imageUri);
	            }else if(fileNameGeneratorType == FileNameGeneratorType$FileNameGenerator.Md5FileNameGenerator.getFileNameGeneratorType()) {
	            	FileNameGenerator generator = new Md5FileNameGenerator();
	            	imageUri = generator.generate(imageUri);
	            }
        	}
		} catch (Exception e) {
			// 出错时返回原始URI
		}

        return imageUri;
	}
}
