/*
 * One shared instance is created on the first get() call, and each key maps to a file named after
 * the key's hashCode. put writes the value with Java serialization, getAsObject reads it back, and
 * remove deletes the file. All three are synchronized on the instance, so calls through it don't
 * interleave a read with a write of the same file.
 */
package com.quamevel.support.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small object cache: each key is one file of a serialized object in the app's cache folder
 * "ACache". A missing or unreadable entry reads as null.
 */
public class ACache {

    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACache get() {
        if (instance == null) {
            instance = new ACache(new File(GlobalContext.getInstance().getCacheDir(), "ACache"));
        }
        return instance;
    }

    private File file(String key) {
        // Example: key "a" has hashCode 97 and is stored in file "97". Keys with equal hash codes
        // share one file.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            // Putting null deletes the entry, so it afterwards reads as null just like a key that
            // was never stored.
            remove(key);
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write drops the partial file so a later getAsObject returns null rather
            // than a half-written object.
            file(key).delete();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
