/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alterel.common;

class EmptyHolder {
}
