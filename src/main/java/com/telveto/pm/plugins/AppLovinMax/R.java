package com.telveto.pm.plugins.AppLovinMax;

public final class R {
  private R() {}
}
