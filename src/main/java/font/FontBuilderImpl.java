/*
 * Builds Typefaces with the Font and FontFamily builder APIs. It takes font resource entries,
 * fonts opened through a ContentResolver, or a single resource. Multi-font sources are gathered
 * into one FontFamily, skipping fonts that fail to load, and the typeface's style is taken from
 * the family member closest to the requested style. When no font loads, or anything else throws,
 * the result is null rather than an exception.
 */
package font;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import compat.CloseableKt;

import fontprovider.FontInfo;

import fontresources.ComposeHost;
import fontresources.FontResourceEntry;

public final class FontBuilderImpl extends CloseableKt {
    /**
     * Scans the family once, keeping the font with the smallest distance to the wanted style; a
     * tie keeps the earlier font.
     */
    public static Font findBestFont(FontFamily family, int style) {
        Font candidate;
        int distance;
        // Bit 0 of style asks for bold (weight 700, else 400) and bit 1 for italic (slant 1, else
        // 0); style 3 asks for bold italic.
        FontStyle desired = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
        Font best = family.getFont(0);
        int bestDistance = FontBuilderImpl.weightSlantDistance(desired, best.getStyle());
        int i = 1;
        while (i < family.getSize()) {
            candidate = family.getFont(i);
            distance = FontBuilderImpl.weightSlantDistance(desired, candidate.getStyle());
            // Example for style 3 (700, italic): a 400 upright font scores 3+2=5, a 700 upright
            // font 0+2=2, and a 400 italic font 3+0=3, so the 700 upright font wins.
            if (distance < bestDistance) {
                bestDistance = distance;
            } else {
                // Reassigning candidate to the current best makes the assignment below keep the
                // best unchanged when this font is no closer.
                candidate = best;
            }
            i++;
            best = candidate;
        }
        return best;
    }

    @Override
    public final FontInfo findFontFile(FontInfo[] fontArray, int style) {
        // Direct font-file selection is not supported on this path; callers must use the
        // builder-based methods.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromFontInfo(Context context, ComposeHost family, Resources resources, int style) {
        Typeface typeface = null;
        try {
            FontResourceEntry[] entries = family.entries;
            int length = entries.length;
            FontFamily.Builder builder = null;
            for (int i = 0; i < length; i++) {
                FontResourceEntry entry = entries[i];
                try {
                    // Each entry's weight, slant, collection index and variation settings come
                    // from the resource entry rather than the font file.
                    Font font = new Font.Builder(resources, entry.resourceId).setWeight(entry.weight)
                            .setSlant(entry.italic ? 1 : 0).setTtcIndex(entry.ttcIndex)
                            .setFontVariationSettings(entry.variationSettings).build();
                    // A FontFamily.Builder needs a first font, so the first one that loads seeds
                    // it and later ones are added.
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException e) {
                    // a font that fails to load is skipped
                }
            }
            // A null builder means no entry loaded, so the method returns null.
            if (builder != null) {
                FontFamily build = builder.build();
                // The typeface takes its style from the closest font, not directly from the
                // requested bits.
                typeface = new Typeface.CustomFallbackBuilder(build).setStyle(findBestFont(build, style).getStyle())
                        .build();
            }
        } catch (Exception exception) {
            // any failure yields no typeface
        }
        return typeface;
    }

    @Override
    public final Typeface createFromFontInfoArray(Context context, FontInfo[] fonts, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            int length = fonts.length;
            FontFamily.Builder builder = null;
            for (int i = 0; i < length; i++) {
                FontInfo fontInfo = fonts[i];
                try {
                    // A null descriptor means the provider gave nothing for this uri, so that font
                    // is skipped.
                    ParcelFileDescriptor open = resolver.openFileDescriptor(fontInfo.uri, "r", null);
                    if (open == null) {
                        continue;
                    }
                    try {
                        Font font = new Font.Builder(open).setWeight(fontInfo.weight).setSlant(fontInfo.italic ? 1 : 0)
                                .setTtcIndex(fontInfo.ttcIndex).build();
                        if (builder == null) {
                            builder = new FontFamily.Builder(font);
                        } else {
                            builder.addFont(font);
                        }
                    } catch (Throwable th) {
                        try {
                            open.close();
                        } catch (Throwable suppressed) {
                            th.addSuppressed(suppressed);
                        }
                        throw th;
                    }
                    // On success the descriptor is closed once the font has been built from it.
                    open.close();
                } catch (IOException e) {
                    // a font that cannot be opened is skipped
                }
            }
            if (builder != null) {
                FontFamily build = builder.build();
                return new Typeface.CustomFallbackBuilder(build).setStyle(findBestFont(build, style).getStyle())
                        .build();
            }
        } catch (Exception exception) {
            // any failure yields no typeface
        }
        return null;
    }

    @Override
    public final Typeface createFromResourceFile(Context context, Resources resources, int id, String path, int style) {
        try {
            // No weight or slant is set, so the typeface's style is read from the font itself.
            Font font = new Font.Builder(resources, id).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Weights are compared in whole hundreds by integer division, and a slant mismatch adds 2:
     * desired 400 upright against 550 italic gives 150/100 + 2 = 3.
     */
    public static int weightSlantDistance(FontStyle desired, FontStyle actual) {
        return Math.abs(desired.getWeight() - actual.getWeight()) / 100
                + (desired.getSlant() == actual.getSlant() ? 0 : 2);
    }
}
