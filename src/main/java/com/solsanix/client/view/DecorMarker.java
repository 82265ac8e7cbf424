/*
 * Declares an empty package-private interface with no members, usable only as a type tag.
 */
package com.solsanix.client.view;

interface DecorMarker {}
