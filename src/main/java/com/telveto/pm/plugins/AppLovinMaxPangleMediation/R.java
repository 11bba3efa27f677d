package com.telveto.pm.plugins.AppLovinMaxPangleMediation;

public final class R {
  private R() {}
}
