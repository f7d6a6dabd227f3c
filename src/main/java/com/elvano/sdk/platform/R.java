package com.elvano.sdk.platform;

public final class R {
  public static final class attr {
  }
  public static final class id {
    public static final int pay=0x7f030000;
  }
  public static final class layout {
    public static final int main_activity=0x7f020000;
  }
}
