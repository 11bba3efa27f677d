package com.telveto.pm.plugins.AppLovinMaxFacebookMediation;

public final class R {
  private R() {}

  public static final class xml {

    public static int network_security_config = 0x7f150003;

    private xml() {}
  }
}
