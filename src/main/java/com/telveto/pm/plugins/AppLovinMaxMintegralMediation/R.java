package com.telveto.pm.plugins.AppLovinMaxMintegralMediation;

public final class R {
  private R() {}
}
