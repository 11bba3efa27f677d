package com.telveto.pm.plugins.Adjust;

public final class R {
  private R() {}
}
