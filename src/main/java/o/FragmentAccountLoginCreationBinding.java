/*
 * Builds Typeface objects for a font provider's entries or for a font resource family, reaching
 * the hidden android.graphics.FontFamily APIs by reflection. initReflection looks those APIs up
 * once and caches them in static fields. newFontFamily, addFontWeightStyle and createTypeface each
 * call it first, so createFromFontInfo can create one family, add each font file to it and turn it
 * into a Typeface. createFromResolver instead opens the chosen entry's content URI. It loads from
 * a real file path when the descriptor resolves to one, and otherwise uses the inherited stream
 * loader.
 */
package o;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class FragmentAccountLoginCreationBinding extends ConnectionShutdownException {
    /**
     * Set before the lookup starts, so later calls skip reflection even when the lookup failed and
     * left the cached members null.
     */
    private static boolean initialized = false;
    private static Class<?> fontFamilyClass;
    private static Constructor<?> fontFamilyCtor;
    private static java.lang.reflect.Method createFromFamiliesWithDefault;
    private static java.lang.reflect.Method addFontWeightStyleMethod;

    FragmentAccountLoginCreationBinding() {
        super();
    }

    private static void initReflection() {
        if (initialized) {
            return;
        }
        initialized = true;

        // Look up the hidden FontFamily APIs; if any of them is missing, all stay null.
        Class<?> fontFamilyClassTemp;
        Constructor<?> fontFamilyCtorTemp;
        java.lang.reflect.Method addFontWeightStyleTemp;
        java.lang.reflect.Method createFromFamiliesWithDefaultTemp = null;
        try {
            fontFamilyClassTemp = Class.forName("android.graphics.FontFamily");
            fontFamilyCtorTemp = fontFamilyClassTemp.getConstructor();
            addFontWeightStyleTemp = fontFamilyClassTemp.getMethod("addFontWeightStyle",
                    String.class, int.class, boolean.class);

            // createFromFamiliesWithDefault takes a FontFamily array, so its parameter type is
            // taken from the class of a one-element array of that type.
            Class<?> familyArrayClass = Array.newInstance(fontFamilyClassTemp, 1).getClass();
            createFromFamiliesWithDefaultTemp = Typeface.class.getMethod(
                    "createFromFamiliesWithDefault", familyArrayClass);
        } catch (ClassNotFoundException
                | NoSuchMethodException e) {
            fontFamilyClassTemp = null;
            fontFamilyCtorTemp = null;
            addFontWeightStyleTemp = null;
        }
        fontFamilyCtor = fontFamilyCtorTemp;
        fontFamilyClass = fontFamilyClassTemp;
        addFontWeightStyleMethod = addFontWeightStyleTemp;
        createFromFamiliesWithDefault = createFromFamiliesWithDefaultTemp;
    }

    /**
     * Maps an open descriptor back to a path by reading its /proc/self/fd symlink, then keeps it
     * only if stat reports a regular file; any other file type or errno failure gives null, so the
     * caller reads the stream instead.
     */
    private File fileFromDescriptor(ParcelFileDescriptor descriptor) {
        final String path;
        try {
            path = Os.readlink("/proc/self/fd/" + descriptor.getFd());
        } catch (ErrnoException e) {
            return null;
        }
        try {
            boolean isFile = OsConstants.S_ISREG(Os.stat(path).st_mode);
            return isFile ? new File(path) : null;
        } catch (ErrnoException e) {
            return null;
        }
    }

    private static Object newFontFamily() {
        initReflection();
        try {
            return fontFamilyCtor.newInstance();
        } catch (IllegalAccessException
                | java.lang.InstantiationException
                | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private static Typeface createTypeface(Object family) {
        initReflection();
        try {
            Object familyArray = Array.newInstance(fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) createFromFamiliesWithDefault.invoke(null, familyArray);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean addFontWeightStyle(Object family, String path, int weight, boolean italic) {
        initReflection();
        try {
            return (Boolean) addFontWeightStyleMethod.invoke(family, path, weight, italic);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures surface unchecked; createFromFontInfo catches RuntimeException
            // and returns null for them.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Typeface createFromResolver(Context context,
            CancellationSignal signal, FontProvider.FontEntry[] entries, int style) {
        // No entries means nothing to match, so null is returned before the resolver is touched.
        if (entries.length <= 0) {
            return null;
        }
        FontProvider.FontEntry entry = findBestMatch(entries, style);
        ContentResolver resolver = context.getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            // Opened read-only and tied to the cancellation signal; a null descriptor means the
            // provider had nothing to open.
            parcelFileDescriptor = resolver.openFileDescriptor(entry.getUri(), "r", signal);
            if (parcelFileDescriptor == null) {
                return null;
            }
            try {
                // Load from the file path when the descriptor points at a readable regular file,
                // otherwise read the font from the descriptor's stream.
                File file = fileFromDescriptor(parcelFileDescriptor);
                if (file != null && file.canRead()) {
                    Typeface typeface = Typeface.createFromFile(file);
                    parcelFileDescriptor.close();
                    return typeface;
                }

                // Stream fallback: the inherited createFromInputStream reads the font from the
                // descriptor, and on success the stream and then the descriptor are closed.
                InputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                try {
                    Typeface typeface = super.createFromInputStream(context, inputStream);
                    inputStream.close();
                    parcelFileDescriptor.close();
                    return typeface;
                } catch (Throwable t) {
                    try {
                        inputStream.close();
                    } catch (Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
            } catch (Throwable e) {
                try {
                    parcelFileDescriptor.close();
                } catch (Throwable e2) {
                    e.addSuppressed(e2);
                }
                throw e;
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Typeface createFromFontInfo(Context context,
            FontResources.FamilyEntry familyResources,
            Resources resources, int style) {
        // A single family collects every file entry; each one is copied to a temp file because
        // addFontWeightStyle takes a path.
        Object family = newFontFamily();
        for (FontResources.FileEntry fontResources : familyResources.getEntries()) {
            File tmpFile = FontFileUtil.getTempFile(context);
            if (tmpFile == null) {
                return null;
            }
            try {
                // A copy failure, a rejected add or a RuntimeException, including wrapped
                // reflection errors, abandons the whole family with null.
                boolean success = FontFileUtil.copyToFile(tmpFile, resources, fontResources.getResourceId());
                if (!success) {
                    return null;
                }
                if (!addFontWeightStyle(family, tmpFile.getPath(),
                        fontResources.getWeight(), fontResources.isItalic())) {
                    return null;
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                // Deleted after each entry whether or not adding succeeded, so no copies remain on
                // disk once the loop ends.
                tmpFile.delete();
            }
        }
        return createTypeface(family);
    }
}
