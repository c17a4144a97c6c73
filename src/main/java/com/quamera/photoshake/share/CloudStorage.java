/*
 * Connects to a cloud storage account and prepares an upload target there. login creates the API
 * handler and asks for user info. That reply either carries the folder list at once, which is
 * searched for the web folder, or says sign-in is pending, in which case OAuthFinishListener
 * finishes the same steps later. findPhotoShakeFolder and createPhotoShakeFolder then find or make
 * the PhotoShake folder inside the web folder. An upload chains createFile (a file_id),
 * createFileToken (a file token and a redirect URL) and uploadFile. Every API call uses apiHandler
 * and activity, so login must run first; the folder methods also need webFolderId from login.
 */
package com.quamera.photoshake.share;

import android.app.Activity;

import com.kt.openplatform.sdk.KTOpenApiHandler;
import com.quamera.common.HttpSender;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudStorage
{
    /**
     * Null until login runs. OAuthFinishListener reads it, along with loggingIn and folderFound,
     * from outside the class.
     */
    KTOpenApiHandler apiHandler = null;
    /**
     * Set at the start of login and cleared once a result reaches the callback, either in login or
     * in OAuthFinishListener.
     */
    boolean loggingIn = false;
    boolean folderFound = false;
    private String webFolderId;
    private String photoShakeFolderId;
    private Activity activity;

    /**
     * Scans the "Folders" list of a user-info reply, stopping at the first entry whose folder_name
     * matches the web-folder name; that entry's folder_id goes to webFolderId. An entry without
     * folder_name throws JSONException, which ends the scan, so the result is false unless a match
     * came earlier. Entries must be JSONObjects, or the cast fails.
     */
    final boolean findWebFolder(HashMap map)
    {
        ArrayList listings = (ArrayList)map.get("Folders");
        boolean result = false;
        if (listings != null) {
            for (int i = 0; i < listings.size(); i++) {
                JSONObject folder = (JSONObject)listings.get(i);
                try {
                    if (((String)folder.get("folder_name")).equals("웹 폴더"))
                    {
                        webFolderId = (String)folder.get("folder_id");
                        result = true;
                        break;
                    }
                }
                catch (JSONException e){
                    break;
                }
            }
        }
        else {
            result = false;
        }

        return result;
    }

    public final String getWebFolderId()
    {
        return webFolderId;
    }
    
    /**
     * Creates an empty JPEG entry named photoName in the given folder and returns its file_id.
     */
    public final String createFile(String folderId, String photoName)
    {
        HashMap params = new HashMap();
        params.put("folder_id", folderId);
        params.put("mediaType", "image/jpeg");
        params.put("file_name", photoName);

        HashMap result = apiHandler.call("1.0.UCLOUD.BASIC.CREATEFILE", params, null, activity, false);
        // String.valueOf of a missing entry gives the text "null", not null, so the next check is
        // the one that catches an absent result_code. Any code that is present, not only 200,
        // leads to the file_id lookup.
        String resultCode = String.valueOf(result.get("result_code"));
        if (resultCode == null || resultCode.equals("null")) {
            return null;
        }
        return (String)result.get("file_id");
    }

    /**
     * Reports the outcome through callback and returns false only when the handler can't be made
     * or sign-in is refused. It returns true both when login is complete and when the listener
     * will finish it later.
     */
    public final boolean login(Activity activity, ShareCallback callback)
    {
        loggingIn = true;
        this.activity = activity;

        apiHandler = KTOpenApiHandler.createHandler(
            "YOUR_KT_API_KEY",
            "YOUR_KT_API_SECRET"
        );

        if (apiHandler == null)
        {
            callback.onResult(ShareResult.CannotConnectServer);
            return false;
        }

        apiHandler.permenantToken(activity, true);
        apiHandler.checkToken();

        HashMap params = new HashMap();
        HashMap result = apiHandler.call("1.0.UCLOUD.BASIC.GETUSERINFO", params, null, activity, false);

        String resultCode = String.valueOf(result.get("result_code"));

        // "CBWAIT" means sign-in continues outside this call. loggingIn stays true, and the
        // callback is held until OAuthFinishListener.oauthFinished runs.
        if (resultCode.equals("CBWAIT"))
        {
            apiHandler.setOauthCallbackListener(new OAuthFinishListener(this, callback));
            return true;
        }

        if (!resultCode.equals("200"))
        {
            loggingIn = false;
            callback.onResult(ShareResult.LoginFailed);
            return false;
        }

        // The user-info reply itself holds the folder list, so no second call is made to find the
        // web folder.
        folderFound = findWebFolder(result);
        loggingIn = false;
        callback.onResult(folderFound ? ShareResult.Success : ShareResult.CannotGetFolderList);

        return true;
    }

    public final boolean uploadFile(String fileToken, String redirectUrl, String uploadPath)
    {
        // The redirect URL from createFileToken is the URL base, followed by a fresh API token and
        // then the file token.
        String url = String.format("%s?api_token=%s&file_token=%s", redirectUrl, apiHandler.makeApiToken(), fileToken);
        StringBuilder result = new StringBuilder();
        HttpSender sender = new HttpSender("photoShakeUA", "-----UCJjkjloud00");
        // uploadFile is true for any answer; only 200 means the file was stored
        return sender.uploadFile(url, uploadPath, result) && sender.getLastResponseCode() == 200;
    }

    /**
     * On success appends file_token and redirect_url to the two builders, so pass empty ones. A
     * missing key appends the text "null".
     */
    public final boolean createFileToken(String fileId, String transferMode, StringBuilder resultFileToken, StringBuilder resultRedirectUrl)
    {
        HashMap params = new HashMap();
        HashMap extraParams = new HashMap();

        params.put("file_id", fileId);

        params.put("transfer_mode", transferMode);

        HashMap result = apiHandler.call("1.0.UCLOUD.BASIC.CREATEFILETOKEN", params, extraParams, activity, false);

        String resultCode = String.valueOf(result.get("result_code"));
        // A refused or failed request has neither value, so nothing is appended
        if (!resultCode.equals("200")) {
            return false;
        }
        resultFileToken.append((String)result.get("file_token"));
        resultRedirectUrl.append((String)result.get("redirect_url"));

        return true;
    }

    public final String getPhotoShakeFolderId()
    {
        return photoShakeFolderId;
    }

    /**
     * Lists the contents of the web folder and stores the folder_id of the first subfolder named
     * PhotoShake. It returns false when the reply has no result_code, has no Folders list, or has
     * no such folder.
     */
    public final boolean findPhotoShakeFolder()
    {
        HashMap params = new HashMap();
        params.put("folder_id", webFolderId);

        HashMap result = apiHandler.call("1.0.UCLOUD.BASIC.GETCONTENTS", params, null, activity, false);
        String resultCode = String.valueOf(result.get("result_code"));
        if (resultCode != null && !resultCode.equals("null"))
        {
            ArrayList listings = (ArrayList)result.get("Folders");
            boolean findResult = false;
            if (listings != null) {
                for (int i = 0; i < listings.size(); i++) {
                    JSONObject folder = (JSONObject)listings.get(i);
                    try {
                        if (((String)folder.get("folder_name")).equals("PhotoShake"))
                        {
                            photoShakeFolderId = (String)folder.get("folder_id");
                            findResult = true;
                            break;
                        }
                    }
                    catch (JSONException e){
                        break;
                    }
                }
            }
            else {
                findResult = false;
            }

            return findResult;
        }
        return false;
    }

    /**
     * Creates the PhotoShake folder inside the web folder. It is meant for use when
     * findPhotoShakeFolder returns false.
     */
    public final boolean createPhotoShakeFolder()
    {
        HashMap params = new HashMap();
        params.put("folder_id", webFolderId);
        params.put("folder_name", "PhotoShake");

        HashMap result = apiHandler.call("1.0.UCLOUD.BASIC.CREATEFOLDER", params, null, activity, false);
        String resultCode = String.valueOf(result.get("result_code"));
        // An error answer (a name conflict, a failed server) has a code but no folder_id
        if (!resultCode.equals("200")) {
            return false;
        }
        photoShakeFolderId = (String)result.get("folder_id");

        return true;
    }

}
