package com.telveto.pm.plugins.AppLovinMaxIronSourceMediation;

public final class R {
  private R() {}
}
