package app.inject;

/**
 * Pairs the creating provider with a kind from 0 to 4, set by SwitchingProvider.
 */
public final class ProviderHolder {
  public final int kind;

  public final SwitchingProvider switchingProvider;

  public ProviderHolder(SwitchingProvider switchingProvider, int kind) {
    this.kind = kind;
    this.switchingProvider = switchingProvider;
  }
}
