/*
 * Builds Android Typefaces with the Font, FontFamily and CustomFallbackBuilder APIs from three
 * sources: font-provider results, font-family resource entries, or a single font resource. For the
 * two multi-font paths, every font that loads is added to one family builder, and fonts that fail
 * with an IOException are skipped. The typeface style is then taken from the family member nearest
 * the requested bold/italic flags, which findBestFont finds by scoring with styleDistance. A
 * failure, or a family with no loadable font, yields null. The two stream and selection overrides
 * are not supported and throw.
 */
package o;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class FontFallbackResolver extends BaseTypefaceFactory {
    // Weight difference in hundreds, plus a penalty of 2 when the slant differs.
    private static int styleDistance(FontStyle requested, FontStyle family) {
        // Integer division truncates, so a weight gap of 150 counts as 1. For example, a requested
        // 700 upright against a 400 italic scores 3 + 2 = 5.
        return (Math.abs(requested.getWeight() - family.getWeight()) / 100) + (requested.getSlant() == family.getSlant() ? 0 : 2);
    }

    // Picks the font of the family whose style is closest to the requested bold/italic flags.
    private Font findBestFont(FontFamily family, int retrievedStyle) {
        // Bit 1 means bold (weight 700, else 400) and bit 2 means italic (slant 1). For example, a
        // style of 3 asks for FontStyle(700, 1).
        FontStyle requestedStyle = new FontStyle((retrievedStyle & 1) != 0 ? 700 : 400, (retrievedStyle & 2) != 0 ? 1 : 0);
        // Callers only pass families built from at least one font, so index 0 exists and seeds the
        // best score.
        Font bestFont = family.getFont(0);
        int bestScore = styleDistance(requestedStyle, bestFont.getStyle());
        for (int i = 1; i < family.getSize(); i++) {
            Font newFont = family.getFont(i);
            int score = styleDistance(requestedStyle, newFont.getStyle());
            // The comparison is strict, so on a tie the earlier font in the family wins.
            if (score < bestScore) {
                bestFont = newFont;
                bestScore = score;
            }
        }
        return bestFont;
    }

    @Override
    protected FontLookup.Result selectFont(FontLookup.Result[] fonts, int i) {
        // Calls to this method and to createFromStream always throw; matching in this class goes
        // through findBestFont instead.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    protected android.graphics.Typeface createFromStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public android.graphics.Typeface createFromFontResults(Context context, CancellationSignal cancellationSignal, FontLookup.Result[] fonts, int retrievedStyle) {
        ContentResolver resolver = context.getContentResolver();
        try {
            int length = fonts.length;
            // The builder stays null until the first font loads, because a FontFamily.Builder must
            // be created with an initial font.
            FontFamily.Builder exceptionFont = null;
            int i = 0;
            while (true) {
                if (i < length) {
                    FontLookup.Result font = fonts[i];
                    try {
                        // A null descriptor skips the font silently, and the cancellation signal
                        // lets a caller abort the open.
                        ParcelFileDescriptor pfd = resolver.openFileDescriptor(font.getUri(), "r", cancellationSignal);
                        if (pfd != null) {
                            try {
                                Font newFont = new Font.Builder(pfd).setWeight(font.getWeight()).setSlant(font.isItalic() ? 1 : 0).setTtcIndex(font.getTtcIndex()).build();
                                if (exceptionFont == null) {
                                    exceptionFont = new FontFamily.Builder(newFont);
                                } else {
                                    exceptionFont.addFont(newFont);
                                }
                            } catch (Throwable th2) {
                                // The descriptor is closed before rethrowing, and a failure to
                                // close is attached as suppressed so the original error stays
                                // primary.
                                if (pfd != null) {
                                    try {
                                        pfd.close();
                                    } catch (Throwable th3) {
                                        th2.addSuppressed(th3);
                                    }
                                }
                                throw th2;
                            }
                            // On success the descriptor is closed once the Font is built, so every
                            // descriptor opened here is closed on both paths.
                            pfd.close();
                        }
                    } catch (IOException e) {
                    }
                    // An IOException from opening or building one font drops only that font, and
                    // the loop goes on to the next.
                    i++;
                } else if (exceptionFont == null) {
                    // This path is reached when the array is empty or when no font could be
                    // loaded.
                    return null;
                } else {
                    FontFamily family = exceptionFont.build();
                    return new android.graphics.Typeface.CustomFallbackBuilder(family).setStyle(findBestFont(family, retrievedStyle).getStyle()).build();
                }
            }
        } catch (Exception e2) {
            // Any other exception, such as a failure in the family or typeface build, also ends in
            // null.
            return null;
        }
    }

    @Override
    public android.graphics.Typeface createFromFamilyEntry(Context context, FontResources.FamilyEntry family, Resources resources, int retrievedStyle) {
        android.graphics.Typeface typeface;
        FontFamily.Builder family2 = null;
        try {
            FontResources.FileEntry[] entries = family.getEntries();
            int length = entries.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    FontResources.FileEntry entry = entries[i];
                    try {
                        // Each entry is loaded from its resource id with its weight, slant,
                        // collection index and variation settings; an IOException skips only that
                        // entry.
                        Font newFont = new Font.Builder(resources, entry.getResourceId()).setWeight(entry.getWeight()).setSlant(entry.isItalic() ? 1 : 0).setTtcIndex(entry.getTtcIndex()).setFontVariationSettings(entry.getVariationSettings()).build();
                        if (family2 == null) {
                            family2 = new FontFamily.Builder(newFont);
                        } else {
                            family2.addFont(newFont);
                        }
                    } catch (IOException e) {
                    }
                    i++;
                } else if (family2 != null) {
                    FontFamily fontFamily = family2.build();
                    android.graphics.Typeface.CustomFallbackBuilder builder = new android.graphics.Typeface.CustomFallbackBuilder(fontFamily);
                    // As with provider results, the style comes from the family member closest to
                    // the requested flags.
                    typeface = builder.setStyle(findBestFont(fontFamily, retrievedStyle).getStyle()).build();
                    return typeface;
                } else {
                    return null;
                }
            }
        } catch (Exception e2) {
            // Any exception other than a per-entry IOException abandons the whole family and
            // returns null.
            typeface = null;
        }
        return typeface;
    }

    @Override
    public android.graphics.Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        try {
            // The name, style and context arguments are ignored: the font is loaded alone and
            // keeps its own style.
            Font font = new Font.Builder(resources, i).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new android.graphics.Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }
}
