/*
 * Immutable pair of app identifier and security token produced by the credentials lookup.
 */
package com.heyzap.wrapper.credentials;

public class Credentials {
    public final String appId;
    public final String securityToken;

    public Credentials(String appId, String securityToken) {
        this.appId = appId;
        this.securityToken = securityToken;
    }
}
