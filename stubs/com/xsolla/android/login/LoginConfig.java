// Stand-in for Xsolla login's configuration (see XLogin).
package com.xsolla.android.login;

public class LoginConfig {
    final String projectId;

    private LoginConfig(String projectId) {
        this.projectId = projectId;
    }

    public static class JwtBuilder {
        private String _projectId;

        public JwtBuilder setProjectId(String projectId) {
            _projectId = projectId;
            return this;
        }

        public LoginConfig build() {
            return new LoginConfig(_projectId);
        }
    }
}
