/*
 * Looks up app credentials for the running package from a remote endpoint and keeps a copy in
 * private SharedPreferences. locateRemote requests a platform- and package-specific path. It
 * retries on transport failure, a non-200 status or unparseable JSON until a response yields both
 * fields. locate wraps it and, on success, completes its own future and saves the values.
 * locateLocal reads the saved pair back without any network access.
 */
package com.heyzap.wrapper.credentials;

import android.content.Context;
import android.content.SharedPreferences;

import com.heyzap.common.concurrency.ExecutorPool;
import com.heyzap.common.concurrency.FutureHandler;
import com.heyzap.common.concurrency.SettableFuture;
import com.heyzap.common.net.APIClient;
import com.heyzap.http.TextHttpResponseHandler;
import com.heyzap.internal.Logger;
import com.heyzap.internal.RetryManager;
import com.heyzap.internal.Utils;

import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CredentialsLocator {

    final Context appContext;

    public CredentialsLocator(Context context) {
        this.appContext = context;
    }

    public SettableFuture<Credentials> locate() {
        final SettableFuture<Credentials> retFuture = SettableFuture.create();
        locateRemote().addHandler(new FutureHandler<Credentials, Object>() {
            @Override
            public Object handle(Credentials value, Exception exception) {
                // A null value or an exception leaves retFuture unset; only a successful lookup
                // completes it and writes the local copy.
                if (value != null) {
                    retFuture.set(value);
                    saveLocal(value);
                }
                return null;
            }
        }, ExecutorPool.getInstance());
        return retFuture;
    }

    public SettableFuture<Credentials> locateRemote() {
        final SettableFuture<Credentials> retFuture = SettableFuture.create();
        final String packageName = Utils.getPackageName(appContext);
        final String platform;
        // The platform segment of the request path is "amazon" when Utils.isAmazon reports true,
        // otherwise "android".
        if (Utils.isAmazon()) {
            platform = "amazon";
        } else {
            platform = "android";
        }

        new RetryManager(new RetryManager.RetryableTask() {
            @Override
            public void run() {
                APIClient.get(appContext, "https://api.example/fyber/credentials/" + platform + "/" + packageName, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int status, Header[] headers, String msg, Throwable t) {
                        Logger.debug("CredentialsLocator failed to find credentials, will retry later."
                                + " Status: " + status
                                + " Message: " + msg);
                        retry();
                    }

                    @Override
                    public void onSuccess(int status, Header[] headers, String msg) {
                        // onSuccess can still carry a non-200 status, which is treated like a
                        // failure and scheduled for another try.
                        if (status != 200) {
                            Logger.debug("CredentialsLocator failed to find credentials, will retry later."
                                    + " Status: " + status
                                    + " Message: " + msg);
                            retry();
                        } else {
                            try {
                                JSONObject response = new JSONObject(msg);
                                // getString throws JSONException when a key is missing, so a body
                                // lacking either field also leads to a retry.
                                String appId = response.getString("app_id");
                                String securityToken = response.getString("security_token");

                                retFuture.set(new Credentials(appId, securityToken));
                            } catch (JSONException e) {
                                Logger.debug("CredentialsLocator failed to parse credentials."
                                        + " Error: " + e.getMessage());
                                retry();
                            }
                        }
                    }
                });
            }
        }, new RetryManager.ExponentialSchedule(2, 2, TimeUnit.SECONDS), ExecutorPool.getInstance()).start();

        return retFuture;
    }

    public Credentials locateLocal() {
        // The file name and keys here must match those in saveLocal, or saved credentials will not
        // be found.
        SharedPreferences prefs = appContext.getSharedPreferences("credentials", Context.MODE_PRIVATE);
        String appId = prefs.getString("appId", null);
        String securityToken = prefs.getString("securityToken", null);

        // Returns null unless both values were saved, so a half-present entry counts as absent.
        if (appId != null && securityToken != null) {
            return new Credentials(appId, securityToken);
        } else {
            return null;
        }
    }

    public void saveLocal(Credentials credentials) {
        SharedPreferences prefs = appContext.getSharedPreferences("credentials", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        prefs.edit().putString("appId", credentials.appId)
                    .putString("securityToken", credentials.securityToken)
                    .commit();
    }

}
