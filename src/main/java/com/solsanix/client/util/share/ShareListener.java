/*
 * Receives post callbacks from the Umeng social SDK and ignores them, since the start and
 * completion callbacks both have empty bodies.
 */
package com.solsanix.client.util.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class ShareListener implements SnsPostListener {

  @Override
  public void onStart() {

  }

  @Override
  public void onComplete(SHARE_MEDIA platform, int status,
      SocializeEntity entity) {
  }

}
