/*
 * Turns text into Base64 AES-GCM output under one 128-bit key, which key() generates on first use
 * and stores, Base64 encoded, in the settings file under encryptKey; later calls decode that
 * stored key.
 */
package com.dorlaria.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values kept in the settings file with AES-GCM under a key made once per install.
 */
public class EncryptUtils {

    private static final String KEY_PREF = "encryptKey";
    private static EncryptUtils instance;
    private final SecureRandom random = new SecureRandom();

    public static synchronized EncryptUtils getInstance() {
        if (instance == null) {
            instance = new EncryptUtils();
        }
        return instance;
    }

    /**
     * Base64 of a fresh 12-byte IV followed by the cipher text.
     */
    public String encrypt(String text) throws GeneralSecurityException {
        // A fresh random 12-byte IV for each call, since GCM must never reuse an IV with the same
        // key; it goes in front of the output so each cipher text carries its own IV.
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, iv));
        // doFinal appends a 16-byte tag (the 128 in GCMParameterSpec): 5 UTF-8 bytes of text give
        // 12 + 5 + 16 = 33 bytes, or 44 Base64 characters.
        byte[] sealed = cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Synchronized so that two first calls cannot each generate and store a different key.
     */
    private synchronized byte[] key() throws GeneralSecurityException {
        String stored = SharedPreferencesUtils.getString(KEY_PREF, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        byte[] key = generator.generateKey().getEncoded();
        SharedPreferencesUtils.setString(KEY_PREF, Base64.encodeToString(key, Base64.NO_WRAP));
        return key;
    }
}
