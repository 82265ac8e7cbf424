/*
 * Turns reflection data about one class into signature strings: public methods including inherited
 * ones, the class's own declared fields, or its superclass's declared fields. All three getters
 * clear and refill the one members list and return that same list. A list kept from an earlier
 * call therefore changes whenever any getter runs again.
 */
package com.solsanix.client.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ClassReflect {

	/**
	 * Output buffer owned by the instance and handed out directly by every getter.
	 */
	private List<String> members;
	private Class<?> targetClass;

	/**
	 * Leaves members null, and every getter calls members.clear() first, so only the other two
	 * constructors give a working instance.
	 */
	public ClassReflect() {
	}

	public ClassReflect(Class<?> clazz) {
		members = new ArrayList<String>();
		targetClass = clazz;
	}

	public ClassReflect(String className) {
		members = new ArrayList<String>();
		try {
			targetClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// An unknown name leaves targetClass null, and every getter then returns an empty list.
			targetClass = null;
			e.printStackTrace();
		}
	}

	/**
	 * 获得本类及其父类的全部Public方法
	 * 
	 * @return
	 */
	public List<String> getClassMethods() {
		Class<?> returnType;
		Class<?> parameterTypes[];
		Class<?> exceptionTypes[];
		// One buffer serves all methods and is emptied with setLength(0) after each entry. Example
		// entry: "public boolean equals（java.lang.Object)", with a full-width opening parenthesis
		// and an ASCII closing one. Checked exceptions follow as ") throws " and their names.
		StringBuffer sb = new StringBuffer();
		Method[] methods;
		int i;
		int j;
		members.clear();
		if (targetClass != null) {
			// 获取本类以及父类所有public的方法
			methods = targetClass.getMethods();
			if (methods.length > 0) {
				for (i = 0; i < methods.length; i++) {
					// 获取方法的名字以及返回类型
					returnType = methods[i].getReturnType();
					parameterTypes = methods[i].getParameterTypes();
					// 获取方法的修饰符
					sb.append(Modifier.toString(methods[i].getModifiers()));
					sb.append(" ");
					// 方法的返回类型
					sb.append(returnType.getName());
					sb.append(" ");
					// 方法的名字
					sb.append(methods[i].getName());
					// 方法的参数
					sb.append("（");
					for (j = 0; j < parameterTypes.length; j++) {
						sb.append(parameterTypes[j].getName());
						if (j < parameterTypes.length - 1)
							sb.append(", ");
					}
					exceptionTypes = methods[i].getExceptionTypes();
					if (exceptionTypes.length > 0) {
						sb.append(") throws ");
						for (j = 0; j < exceptionTypes.length; j++) {
							sb.append(exceptionTypes[j].getName());
							if (j < exceptionTypes.length - 1)
								sb.append(", ");
						}
					} else {
						sb.append(")");
					}
					// 将格式化好的方法放入字符串列表中
					members.add(sb.toString());
					sb.setLength(0);
				}
			}
		}
		return members;
	}


	/**
	 * 获取本类声明的所有属性
	 * 
	 * @return
	 */
	public List<String> getClassFields() {
		int i;
		Field[] fields;
		Field field;
		Class<?> classType;
		StringBuffer sb = new StringBuffer();
		members.clear();
		if (targetClass == null)
			return members;
		fields = targetClass.getDeclaredFields();
		for (i = 0; i < fields.length; i++) {
			field = fields[i];
			classType = field.getType();
			// Entries look like "private int count ;" with a space before the semicolon;
			// getDeclaredFields covers every visibility but no inherited fields.
			sb.append(Modifier.toString(field.getModifiers()));
			sb.append(" ");
			sb.append(classType.getName());
			sb.append(" ");
			sb.append(field.getName());
			sb.append(" ;");
			members.add(sb.toString());
			sb.setLength(0);
		}
		return members;
	}
	
	/**
	 * 获取父类声明的所有属性
	 * 
	 * @return
	 */
	public List<String> getClassSuperFields() {
		int i;
		Field[] fields;
		Field field;
		Class<?> classType;
		StringBuffer sb = new StringBuffer();
		members.clear();
		// Only a null targetClass is caught; getSuperclass() gives null for Object, interfaces and
		// primitive types, so targetClass must have a superclass.
		if (targetClass == null)
			return members;
		// The superclass's declared fields, of every visibility.
		fields = targetClass.getSuperclass().getDeclaredFields();
		for (i = 0; i < fields.length; i++) {
			field = fields[i];
			classType = field.getType();
			sb.append(Modifier.toString(field.getModifiers()));
			sb.append(" ");
			sb.append(classType.getName());
			sb.append(" ");
			sb.append(field.getName());
			sb.append(" ;");
			members.add(sb.toString());
			sb.setLength(0);
		}
		return members;
	}
	
}
