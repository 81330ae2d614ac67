/*
 * Runs once, when the class is first initialized. It builds a map of primitive factories keyed by
 * primitive class. If the single Aead factory is not a duplicate, it registers
 * AeadKeyManager.INSTANCE with the Registry, and it also registers a PrimitiveKeyManager for
 * ProtoKeyType, but only when PlatformCheck.isSupported() is false. A duplicate factory is only
 * logged.
 */
package app.crypto.primitive;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

import m6.Aead;
import m6.Registry;

import n6.Logger2;
import n6.PrimitiveFactory;
import n6.PrimitiveKeyManager;

import q6.PlatformCheck;

import y2.NavActionStrings;

import y6.KeysetProtoConstants;
import y6.ProtoKeyType;

/**
 * Registers the AEAD key manager and, where allowed, the AEAD key type.
 */
public abstract class KeyTypeRegistry {

  public static final int VERSION = 0;

  static {
    PrimitiveFactory[] factories = {new PrimitiveFactory(9, Aead.class)};
    HashMap factoryMap = new HashMap<>();
    PrimitiveFactory factory = factories[0];
    boolean containsKey = factoryMap.containsKey(factory.primitiveClass);
    Class primitiveClass = factory.primitiveClass;
    if (!containsKey) {
      factoryMap.put(primitiveClass, factory);
      Collections.unmodifiableMap(factoryMap);
      int staffnotekeysetKeyTypeName = KeysetProtoConstants.CONFIG_NAME_FIELD_NUMBER;
      try {
        Registry.registerKeyManager(AeadKeyManager.INSTANCE);
        if (!PlatformCheck.isSupported()) {
          PrimitiveFactory[] keyFactories = {new PrimitiveFactory(9, Aead.class)};
          Registry.registerPrimitiveKeyManager(
              new PrimitiveKeyManager(ProtoKeyType.class, keyFactories, 8), true);
        }
      } catch (GeneralSecurityException e) {
        // Wrapping the checked exception lets it leave a static initializer, so the class fails to
        // initialize and later uses of it throw NoClassDefFoundError.
        throw new ExceptionInInitializerError(e);
      }
    } else {
      Logger2.error(NavActionStrings.describe(primitiveClass,
          new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
    }
  }
}
