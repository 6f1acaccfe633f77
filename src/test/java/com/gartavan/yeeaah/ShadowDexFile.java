/*
 * Robolectric shadow of DexFile. Its constructor ignores the file name and opens nothing.
 * entries() walks the classOutput directory recursively and turns each .class file's path into a
 * dotted class name, in whatever order listFiles gives.
 */
package com.gartavan.yeeaah;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import dalvik.system.DexFile;

/**
 * Stands in for the device: Robolectric's host has no dex file, so Sugar could not list the app's
 * classes to make its tables. entries() lists instead every class that the build put in the class
 * output (the system property classOutput), by name, as the app's dex file would on a device.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        Vector<String> names = new Vector<>();
        File folder = new File(System.getProperty("classOutput"));
        // The +1 skips the separator after the root. Example: root "/b/classes" and file
        // "/b/classes/com/x/A.class" give "com.x.A". Inner classes come out as "com.x.A$1".
        addClasses(folder, folder.getPath().length() + 1, names);
        return names.elements();
    }

    private static void addClasses(File file, int rootLength, Vector<String> names) {
        // listFiles returns null for anything that is not a directory, which is how plain files
        // reach the .class check.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                addClasses(child, rootLength, names);
            }
        } else if (file.getName().endsWith(".class")) {
            String path = file.getPath();
            names.add(path.substring(rootLength, path.length() - ".class".length())
                    .replace(File.separatorChar, '.'));
        }
    }
}
