/*
 * Builds a lookup from SHARE_MEDIA ordinals to case numbers 1 through 9 for nine platform
 * constants, and any constant not assigned keeps 0. The table is filled once in the static
 * initializer and read as CASE_NUMBERS[media.ordinal()].
 */
package com.solsanix.client.util.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareMediaOrdinalMap {

  static final int[] CASE_NUMBERS = new int[SHARE_MEDIA.values().length];

  static {
    // Each assignment has its own try, so a constant missing from SHARE_MEDIA at run time skips
    // only its own entry and leaves it 0.
    try {
      CASE_NUMBERS[SHARE_MEDIA.WEIXIN_CIRCLE.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASE_NUMBERS[SHARE_MEDIA.SINA.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASE_NUMBERS[SHARE_MEDIA.QQ.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASE_NUMBERS[SHARE_MEDIA.QZONE.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASE_NUMBERS[SHARE_MEDIA.WEIXIN.ordinal()] = 5;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASE_NUMBERS[SHARE_MEDIA.TENCENT.ordinal()] = 6;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASE_NUMBERS[SHARE_MEDIA.RENREN.ordinal()] = 7;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASE_NUMBERS[SHARE_MEDIA.SMS.ordinal()] = 8;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      CASE_NUMBERS[SHARE_MEDIA.GENERIC.ordinal()] = 9;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
