package com.telveto.pm.plugins.AppLovinMaxUnityAdsMediation;

public final class R {
  private R() {}
}
