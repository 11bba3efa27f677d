package com.telveto.pm.plugins.AppLovinMaxAdMobMediation;

public final class R {
  private R() {}
}
