/*
 * Two test cases print the method and field signatures of DeviceInfoUtils to standard output. They
 * assert nothing, so they pass unless an exception escapes; an unloadable class name prints
 * nothing.
 */
package com.solsanix.client.util.reflect;

import android.test.AndroidTestCase;

import java.util.List;

public class UiltTest extends AndroidTestCase {
	
	
	public  void testGetClassMethod() {
		List<String> list ;
		ClassReflect clazz = new ClassReflect("com.solsanix.client.util.DeviceInfoUtils");
		list = clazz.getClassMethods();
		for (String string : list) {
			System.out.println(string);
		}
	}
	
	public  void testGetClassFild() {
		List<String> list ;
		ClassReflect clazz = new ClassReflect("com.solsanix.client.util.DeviceInfoUtils");
		list = clazz.getClassFields();
		for (String string : list) {
			System.out.println(string);
		}
	}
}
