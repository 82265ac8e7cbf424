/*
 * Builds the single ServiceConfigManager when this holder class is first initialized.
 */
package com.alterel.common;

import com.solsanix.client.app.NewsApplication;

class ServiceConfigManagerHolder {
    static final ServiceConfigManager instance
            = new ServiceConfigManager(NewsApplication.sAppContext);
}
