package com.solsanix.client.util.file.naming;

/**
 * The int codes are what getFileNameGeneratored compares, so changing one changes which generator
 * a caller's code selects.
 */
public enum FileNameGeneratorType$FileNameGenerator {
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

	private FileNameGeneratorType$FileNameGenerator(int type){
		this.type = type;
	}
}
