/*
 * Listener for the optional-update dialog built by SettingUpdateCallback. The positive button has
 * UpdateManager start the download dialog for the stored URL on the callback's activity; the
 * negative button does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.UpdateManager;

final class UpdateDownloadDialogListener2 implements
	DialogUtils.DialogListener {
    /**
     * Set on the first positive click and never reset, so every later positive click returns
     * early.
     */
    private boolean         started;
    final SettingUpdateCallback callback;
    final UpdateManager     updateManager;
    final String            url;

    UpdateDownloadDialogListener2(
    		final SettingUpdateCallback callback, 
    		final UpdateManager um, 
    		final String path ) {
	this.callback = callback;
	this.updateManager = um;
	this.url = path;
	this.started = false;
    }

    // starts the download only once
    @Override
    public final void positive( final int tag) {
	if (this.started) {
	    return;
	}
	this.started = true;
	this.updateManager.startDownloadDialog(this.callback.activity, this.url);
    }

    @Override
    public final void negative( final int tag) {
    }
    
}
