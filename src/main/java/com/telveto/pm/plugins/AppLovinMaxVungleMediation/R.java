package com.telveto.pm.plugins.AppLovinMaxVungleMediation;

public final class R {
  private R() {}
}
