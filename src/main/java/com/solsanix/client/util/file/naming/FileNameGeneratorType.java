/*
 * Maps an int code to one of the file-name strategies and applies it to a URI. It returns the URI
 * unchanged for code 0, for any unknown code, or when the chosen generator throws.
 */
package com.solsanix.client.util.file.naming;

public class FileNameGeneratorType {
	/**
	 * This nested enum has the same name as the FileNameGenerator interface, so inside this class
	 * the bare name means the enum.
	 */
	public enum FileNameGenerator {
		/**
		 * URL本身为文件名
		 */
		DefaultFileNameGenerator(0),
		/**
		 * 利用系统自带的hashcode()方法进行生成。
		 */
		HashCodeFileNameGenerator(1),
		/**
		 * 使用Md5的方式处理URI，生成文件名。
		 */
		Md5FileNameGenerator(2),
		/**
		 * 使用MyHash的混合哈希算法处理URI，生成文件名。
		 */
		MinHashFileNameGenerator(3);
		/** 文件名生成方式类型 */
		private int type;
	
		/**
		 * @return the type
		 */
		public int getFileNameGeneratorType() {
			return type;
		}

		private FileNameGenerator(int type){
			this.type = type;
		}
	}

	/**
	 * Example: code 1 with "abc" gives String.valueOf("abc".hashCode()), which is "96354". A null
	 * URI with code 1 throws inside the try, and null is returned as it was passed in.
	 */
	public static String getFileNameGeneratored(String imageUri, int fileNameGeneratorType) {
        try {
        	if(fileNameGeneratorType == FileNameGenerator.DefaultFileNameGenerator.getFileNameGeneratorType()){
        		// 默认：URL本身即为文件名
        	}else{
	            if (fileNameGeneratorType == FileNameGenerator.HashCodeFileNameGenerator.getFileNameGeneratorType()) {
	            	/**利用系统自带的hashcode()方法进行生成。
	               	 */
	            	imageUri = new HashCodeFileNameGenerator().generate(imageUri);
	            } else if(fileNameGeneratorType == FileNameGenerator.MinHashFileNameGenerator.getFileNameGeneratorType()) {
	            	/**使用MyHash的混合哈希算法进行生成。
	                 */
	            	imageUri = new MinHashFileNameGenerator().generate(imageUri);
	            }else if(fileNameGeneratorType == FileNameGenerator.Md5FileNameGenerator.getFileNameGeneratorType()) {
	            	imageUri = new Md5FileNameGenerator().generate(imageUri);
	            }
        	}
		} catch (Exception e) {
			// 出错时返回原始URI
		}

        return imageUri;
	}
}
