/*
 * Finishes a login that paused on "CBWAIT": it fetches the sign-in reply, searches it for the web
 * folder as login does, and then clears loggingIn before it reports LoginFailed, Success or
 * CannotGetFolderList.
 */
package com.quamera.photoshake.share;

import com.kt.openplatform.sdk.OAuthCallbackListener;

import java.util.HashMap;

final class OAuthFinishListener implements OAuthCallbackListener { 
    private final ShareCallback callback;
    final CloudStorage owner;

    OAuthFinishListener(CloudStorage cloudStorage, ShareCallback callback) {
        this.owner = cloudStorage;
        this.callback = callback;
    }
    
    public final void oauthFinished() {
        HashMap result = this.owner.apiHandler.callAsOauth(false);
        // As in login, any code but "200" (a refused or failed sign-in) is a failed login.
        boolean signedIn = String.valueOf(result.get("result_code")).equals("200");
        // findWebFolder runs only after a "200", so a failed sign-in leaves webFolderId as it was.
        this.owner.folderFound = signedIn && this.owner.findWebFolder(result);
        this.owner.loggingIn = false;
        callback.onResult(!signedIn ? ShareResult.LoginFailed
                : this.owner.folderFound ? ShareResult.Success : ShareResult.CannotGetFolderList);
    }
}
