/*
 * Encrypts with the keyset's primary key and decrypts by trying candidate keys. The output is the
 * primary key's prefix followed by that key's ciphertext. Decrypt first looks up keys by the first
 * 5 bytes, then falls back to keys listed under the raw (empty) prefix. keysetHandle is stored and
 * read again on every call.
 */
package app.crypto.primitive;

import app.database.tx.ObserverRouter;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import a4.KeysetHandle;

import m6.Aead;
import m6.KeyEntry;
import m6.RawPrefix;

import r2.Clock;

import r9.DateFormatter;

import t6.MonitoringClient;
import t6.MonitoringHelper;
import t6.MonitoringRegistry;

import w6.Keyset;

public final class PrefixedAeadCipher implements Aead {

    public final KeysetHandle keysetHandle;
    /**
     * Both this and fallbackPrimitive end up as MonitoringHelper.DEFAULT on either constructor
     * branch; encrypt reads primitive, and decrypt reads fallbackPrimitive.
     */
    public final Clock primitive;
    public final Clock fallbackPrimitive;

    public PrefixedAeadCipher(KeysetHandle keysetHandle) {
        this.keysetHandle = keysetHandle;
        // With a non-empty keyset, the global monitoring client is resolved, falling back to
        // MonitoringRegistry.defaultClient when none is registered, and the handle is passed to
        // MonitoringHelper.createKeysetInfo.
        if (!((Keyset) keysetHandle.keyset).entries.isEmpty()) {
            MonitoringClient registered = (MonitoringClient) MonitoringRegistry.globalInstance.clientReference.get();
            MonitoringClient client = registered == null ? MonitoringRegistry.defaultClient : registered;
            MonitoringHelper.createKeysetInfo(keysetHandle);

            client.getClass();
            this.primitive = MonitoringHelper.DEFAULT;
            this.fallbackPrimitive = MonitoringHelper.DEFAULT;
        } else {
            Clock logging = MonitoringHelper.DEFAULT;
            this.primitive = logging;
            this.fallbackPrimitive = logging;
        }
    }

    @SuppressWarnings("UnnecessaryFinal")
    @Override
    public final byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
            throws GeneralSecurityException {

        Clock logging = this.primitive;
        KeyEntry primary = (KeyEntry) this.keysetHandle.primary;
        try {
            // The prefix is handed to concat as a copy rather than as the key entry's own array; a
            // null prefix is passed on as null.
            byte[] rawPrefix = primary.prefix;
            byte[] prefixedReturnValue =
                    DateFormatter.concat(
                            rawPrefix == null ? null : Arrays.copyOf(rawPrefix, rawPrefix.length),
                            ((Aead) primary.primitive).encrypt(plaintext, associatedData));
            logging.getClass();
            return prefixedReturnValue;
        } catch (GeneralSecurityException e) {
            logging.getClass();
            throw e;
        }
    }

    @SuppressWarnings("UnnecessaryFinal")
    @Override
    public final byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
            throws GeneralSecurityException {
        // Only input longer than 5 bytes can hold a prefix plus a body; e.g. a 30-byte input
        // splits into a 5-byte prefix and a 25-byte body. Shorter input goes straight to the
        // raw-prefix keys.
        if (ciphertext.length > 5) {
            byte[] prefix = Arrays.copyOf(ciphertext, 5);
            byte[] ciphertextNoPrefix =
                    Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
            for (KeyEntry entry : (List<KeyEntry>) this.keysetHandle.getEntries(prefix)) {
                try {
                    byte[] decryptedReturnValue =
                            ((Aead) entry.primitive).decrypt(ciphertextNoPrefix, associatedData);
                    Clock logging = this.fallbackPrimitive;
                    logging.getClass();
                    return decryptedReturnValue;
                } catch (GeneralSecurityException e) {
                    // The failure is logged and the loop moves on, so several keys sharing one
                    // prefix are each tried in list order.
                    AeadKeyManager.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                }
            }
        }
        // Raw-prefix keys get the whole ciphertext, prefix bytes included, and their failures are
        // skipped without logging.
        for (KeyEntry entry : (List<KeyEntry>) this.keysetHandle.getEntries(RawPrefix.EMPTY)) {
            try {
                byte[] decryptedReturnValue = ((Aead) entry.primitive).decrypt(ciphertext, associatedData);
                Clock logging = this.fallbackPrimitive;
                logging.getClass();
                return decryptedReturnValue;
            } catch (GeneralSecurityException ignored) {
            }
        }
        Clock logging = this.fallbackPrimitive;
        logging.getClass();
        // Reached only when no prefixed key and no raw key decrypted the input.
        ObserverRouter.fail("decryption failed");
        return null;
    }
}
