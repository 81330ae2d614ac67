/*
 * Supplies the Aead primitive for a keyset. The shared INSTANCE reports Aead as both the primitive
 * class and the key class, and getPrimitive wraps each keyset handle in a new PrefixedAeadCipher.
 */
package app.crypto.primitive;

import java.util.logging.Logger;

import a4.KeysetHandle;

import m6.Aead;
import m6.KeyManager;

/**
 * Wraps a keyset handle into a {@link PrefixedAeadCipher}.
 */
public final class AeadKeyManager implements KeyManager {

  /**
   * Also used by PrefixedAeadCipher.decrypt to log keys whose prefix matches but whose decryption
   * fails.
   */
  public static final Logger LOGGER =
      Logger.getLogger(AeadKeyManager.class.getName());

  public static final AeadKeyManager INSTANCE = new AeadKeyManager();

  public AeadKeyManager() {}

  @Override
  public final Class getPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public final Object getPrimitive(final KeysetHandle keysetHandle) {
    return new PrefixedAeadCipher(keysetHandle);
  }

  @Override
  public final Class getKeyClass() {
    return Aead.class;
  }
}
