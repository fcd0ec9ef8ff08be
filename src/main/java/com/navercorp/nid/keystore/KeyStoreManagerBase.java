/*
 * Thin wrapper over the java.security.KeyStore in the public keyStore field, which a subclass must
 * assign before any method runs. Every method except the two load overloads and getDefaultType
 * first calls load(null), then delegates to the KeyStore method of the same name. This spares
 * callers a separate load step, since KeyStore rejects most operations on a store that was never
 * loaded. Exceptions from loading and from the store pass through unchanged.
 */
package com.navercorp.nid.keystore;

import androidx.annotation.Keep;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

@Keep
public abstract class KeyStoreManagerBase {
    /**
     * Null until a subclass assigns it; every method here except getDefaultType dereferences it,
     * so an earlier call throws NullPointerException.
     */
    public KeyStore keyStore;

    /**
     * Loads from a stream and password and, unlike the delegating methods, does not call
     * load(null) first.
     */
    public void load(InputStream inputStream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        this.keyStore.load(inputStream, password);
    }

    /**
     * Calls load(null) first so the store counts as loaded, then saves a key protected by the
     * password; KeyStore expects a certificate chain when the key is private.
     */
    public void setKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        this.keyStore.setKeyEntry(alias, key, password, chain);
    }

    /**
     * Writes the store to the stream after the usual load(null) step.
     */
    public void store(OutputStream outputStream, char[] password) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        this.keyStore.store(outputStream, password);
    }

    /**
     * One-argument loader that the other methods call with null; whether null is accepted is up to
     * the KeyStore's provider.
     */
    public void load(KeyStore.LoadStoreParameter loadStoreParameter) throws IOException, NoSuchAlgorithmException, CertificateException {
        this.keyStore.load(loadStoreParameter);
    }

    /**
     * Saves a key that is already in protected byte form, after the same load(null) step.
     */
    public void setKeyEntry(String alias, byte[] key, Certificate[] chain) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        this.keyStore.setKeyEntry(alias, key, chain);
    }

    public void store(KeyStore.LoadStoreParameter loadStoreParameter) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        this.keyStore.store(loadStoreParameter);
    }


    /**
     * Lists the aliases present once the store has been loaded.
     */
    public Enumeration<String> aliases() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.aliases();
    }

    /**
     * NidKeyStoreManager.isExistKeyPair calls this and turns its exceptions into false.
     */
    public boolean containsAlias(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.containsAlias(alias);
    }

    public void deleteEntry(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        this.keyStore.deleteEntry(alias);
    }

    public boolean entryInstanceOf(String alias, Class<? extends KeyStore.Entry> cls) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.entryInstanceOf(alias, cls);
    }

    public Certificate getCertificate(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.getCertificate(alias);
    }

    public String getCertificateAlias(Certificate certificate) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.getCertificateAlias(certificate);
    }

    public Certificate[] getCertificateChain(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.getCertificateChain(alias);
    }

    public Date getCreationDate(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.getCreationDate(alias);
    }

    /**
     * Static lookup that needs no loaded store, so it skips load(null) and never touches the
     * keyStore field.
     */
    public String getDefaultType() {
        return KeyStore.getDefaultType();
    }

    public KeyStore.Entry getEntry(String alias, KeyStore.ProtectionParameter protectionParameter) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, CertificateException {
        load(null);
        return this.keyStore.getEntry(alias, protectionParameter);
    }

    /**
     * KeyStore returns null when the alias is absent or is not a key entry;
     * NidKeyStoreManager.getKey casts the result to SecretKey.
     */
    public Key getKey(String alias, char[] password) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        load(null);
        return this.keyStore.getKey(alias, password);
    }

    /**
     * Provider and type are fixed when the KeyStore is created, yet these still run load(null)
     * first and can throw its exceptions.
     */
    public Provider getProvider() throws IOException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.getProvider();
    }

    public String getType() throws IOException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.getType();
    }

    public boolean isCertificateEntry(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.isCertificateEntry(alias);
    }

    public boolean isKeyEntry(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.isKeyEntry(alias);
    }

    /**
     * Negation of containsAlias; an exception still propagates rather than counting as absent.
     */
    public boolean notContainsAlias(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return !this.keyStore.containsAlias(alias);
    }

    public void setCertificateEntry(String alias, Certificate certificate) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        this.keyStore.setCertificateEntry(alias, certificate);
    }

    /**
     * Stores any entry type under the given protection, after the usual load step.
     */
    public void setEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protectionParameter) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        this.keyStore.setEntry(alias, entry, protectionParameter);
    }

    /**
     * Counts the entries after loading.
     */
    public int size() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        load(null);
        return this.keyStore.size();
    }
}
