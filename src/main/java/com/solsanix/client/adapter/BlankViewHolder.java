/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solsanix.client.adapter;

class BlankViewHolder {


}
