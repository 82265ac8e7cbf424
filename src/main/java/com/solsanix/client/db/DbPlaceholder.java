/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.solsanix.client.db;

class DbPlaceholder {

}
