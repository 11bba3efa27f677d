package com.telveto.pm.plugins.AppLovinMaxBigoMediation;

public final class R {
  private R() {}
}
