package com.alterel.util;

/**
 * Parameter type of the native methods in a; nothing on the Java side implements it.
 */
public interface INameFilter {
}
