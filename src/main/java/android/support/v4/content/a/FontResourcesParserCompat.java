/*
 * Turns a font-family XML resource into one of two entry kinds: a provider request (authority,
 * package, query, certificate sets, fetch strategy and timeout) or an array of bundled font files.
 * parse moves to the root element and hands it to readFamilies, then readFamily. readFamily picks
 * the provider branch only when all three provider attributes are present; otherwise it reads each
 * font child through readFont. Each reader uses skip to consume children it does not use, so the
 * parser always returns ending on the element's own END_TAG. Each TypedArray is recycled after its
 * values are copied out, before the parser moves on.
 */
package android.support.v4.content.a;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.compat.R;
import android.support.v4.provider.FontRequest;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FontResourcesParserCompat {
    /**
     * On API 21 and up, TypedArray.getType reports the value type directly. Older releases copy
     * the whole entry into a TypedValue and read its type field, which gives the same
     * TypedValue.TYPE_* constant.
     */
    private static int getType(TypedArray array, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return array.getType(index);
        }
        TypedValue value = new TypedValue();
        array.getValue(index, value);
        return value.type;
    }

    /**
     * Skips events until the first START_TAG or END_DOCUMENT. A document with no element
     * at all throws instead of returning null.
     */
    public static FamilyResourceEntry parse(XmlPullParser parser, Resources resources) throws IOException, XmlPullParserException {
        int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
        if (type == XmlPullParser.START_TAG) {
            return readFamilies(parser, resources);
        }
        throw new XmlPullParserException("No start tag found");
    }

    /**
     * An id of 0 is the default readFamily passes when no certificate attribute was given, so no
     * resource is opened. The result is a list of sets, each set a list of decoded certificate
     * bytes; an array holding two string-array references yields two sets.
     */
    public static List<List<byte[]>> readCerts(Resources resources, int certificates) {
        if (certificates == 0) {
            return Collections.emptyList();
        }
        // The try/finally recycles the array on every exit, including the early return for an
        // empty array.
        TypedArray typedArray = resources.obtainTypedArray(certificates);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> certs = new ArrayList<>();
            // A reference type means the array is an array of string-array IDs and each becomes
            // one set; entries with ID 0 are skipped. Any other type means the resource is itself
            // a single string array, giving exactly one set.
            if (getType(typedArray, 0) == TypedValue.TYPE_REFERENCE) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int certId = typedArray.getResourceId(i, 0);
                    if (certId != 0) {
                        certs.add(toByteArrayList(resources.getStringArray(certId)));
                    }
                }
            } else {
                certs.add(toByteArrayList(resources.getStringArray(certificates)));
            }
            return certs;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Decoding keeps input order. A string that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException, which goes up through readCerts and the parse.
     */
    private static List<byte[]> toByteArrayList(String[] certsBase64Array) {
        List<byte[]> certs = new ArrayList<>();
        for (String cert : certsBase64Array) {
            certs.add(Base64.decode(cert, Base64.DEFAULT));
        }
        return certs;
    }

    /**
     * Skips the element the parser is on, including all nested children. Must be called positioned
     * at that element's START_TAG. Depth counts start tags up and end tags down, so it
     * stops just after the matching end tag.
     */
    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Depth starts at 1 because the element's own START_TAG has already been read. Text and
        // other events leave depth unchanged.
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.END_DOCUMENT:
                default:
                    break;
            }
        }
    }

    /**
     * parser.require throws XmlPullParserException unless the current event is a START_TAG named
     * font-family, so any other root element ends the parse with that exception.
     */
    private static FamilyResourceEntry readFamilies(XmlPullParser parser, Resources resources) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return readFamily(parser, resources);
        }
        skip(parser);
        return null;
    }

    private static FamilyResourceEntry readFamily(XmlPullParser parser, Resources resources) throws IOException, XmlPullParserException {
        // Xml.asAttributeSet reads from the parser's current tag. All values are therefore copied
        // out here, while the parser still sits on the font-family start tag.
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
        String authority = array.getString(R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = array.getString(R.styleable.FontFamily_fontProviderPackage);
        String query = array.getString(R.styleable.FontFamily_fontProviderQuery);
        int certsId = array.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        // Defaults apply when the attribute is absent: fetch strategy 1 and a timeout of 500 ms.
        int strategy = array.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeoutMs = array.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        array.recycle();
        // Missing any one of the three provider strings selects the file branch. For example, with
        // authority and package set but no query, the family is read as font files, and the
        // certificate, strategy and timeout values are dropped.
        if (authority == null || providerPackage == null || query == null) {
            List<FontFileResourceEntry> fonts = new ArrayList<>();
            // Reads child elements up to the family's END_TAG. Non-font children are skipped
            // whole so their nested tags don't end the loop early.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("font")) {
                        fonts.add(readFont(parser, resources));
                    } else {
                        skip(parser);
                    }
                }
            }
            // A family without any font child gives null, not an empty files entry.
            if (fonts.isEmpty()) {
                return null;
            }
            return new FontFamilyFilesResourceEntry(fonts.toArray(new FontFileResourceEntry[fonts.size()]));
        }
        // Children of a provider family are consumed and discarded so the parser ends on the
        // family's END_TAG.
        while (parser.next() != XmlPullParser.END_TAG) {
            skip(parser);
        }
        // When no certificate attribute was given, certsId stays 0 and the request gets an empty
        // certificate list.
        return new ProviderResourceEntry(new FontRequest(authority, providerPackage, query, readCerts(resources, certsId)), strategy, timeoutMs);
    }

    /**
     * Each attribute prefers the app-namespace value and falls back to the android: one when the
     * first is absent. Defaults are weight 400, upright, ttc index 0, and a resource id of 0 when
     * the font value is not a reference.
     */
    private static FontFileResourceEntry readFont(XmlPullParser parser, Resources resources) throws IOException, XmlPullParserException {
        int weightAttr;
        int styleAttr;
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);
        if (array.hasValue(R.styleable.FontFamilyFont_fontWeight)) {
            weightAttr = R.styleable.FontFamilyFont_fontWeight;
        } else {
            weightAttr = R.styleable.FontFamilyFont_android_fontWeight;
        }
        int weight = array.getInt(weightAttr, 400);
        if (array.hasValue(R.styleable.FontFamilyFont_fontStyle)) {
            styleAttr = R.styleable.FontFamilyFont_fontStyle;
        } else {
            styleAttr = R.styleable.FontFamilyFont_android_fontStyle;
        }
        // Only a style value of exactly 1 means italic; every other value, including the default
        // 0, is upright.
        boolean isItalic = 1 == array.getInt(styleAttr, 0);
        int ttcIndexAttr = array.hasValue(R.styleable.FontFamilyFont_ttcIndex) ? R.styleable.FontFamilyFont_ttcIndex : R.styleable.FontFamilyFont_android_ttcIndex;
        int variationSettingsAttr = array.hasValue(R.styleable.FontFamilyFont_fontVariationSettings) ? R.styleable.FontFamilyFont_fontVariationSettings : R.styleable.FontFamilyFont_android_fontVariationSettings;
        String variationSettings = array.getString(variationSettingsAttr);
        int ttcIndex = array.getInt(ttcIndexAttr, 0);
        int resourceAttr = array.hasValue(R.styleable.FontFamilyFont_font) ? R.styleable.FontFamilyFont_font : R.styleable.FontFamilyFont_android_font;
        int resourceId = array.getResourceId(resourceAttr, 0);
        // The same attribute is read twice: as a resource id above and as its string form here,
        // which becomes the entry's file name.
        String path = array.getString(resourceAttr);
        array.recycle();
        // Any children of a font element are ignored, so the caller's loop resumes after this
        // font's END_TAG.
        while (parser.next() != XmlPullParser.END_TAG) {
            skip(parser);
        }
        return new FontFileResourceEntry(path, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Stores the request, fetch strategy and timeout exactly as readFamily passes them and returns
     * them unchanged through the getters.
     */
    public static final class ProviderResourceEntry implements FamilyResourceEntry {
        private final int strategy;
        private final int timeoutMs;
        private final FontRequest request;

        public ProviderResourceEntry(FontRequest request, int fetchStrategy, int fetchTimeout) {
            this.request = request;
            this.strategy = fetchStrategy;
            this.timeoutMs = fetchTimeout;
        }

        public int getFetchStrategy() {
            return this.strategy;
        }

        public FontRequest getRequest() {
            return this.request;
        }

        public int getTimeout() {
            return this.timeoutMs;
        }
    }

    /**
     * One font entry.
     */
    public static final class FontFileResourceEntry {
        private boolean italic;
        /**
         * Holds the string form of the font attribute, while resourceId holds the same attribute
         * as a resource id.
         */
        private final String fileName;
        private int resourceId;
        private String variationSettings;
        private int ttcIndex;
        private int weight;

        public FontFileResourceEntry(String name, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
            this.fileName = name;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public String getFileName() {
            return this.fileName;
        }

        public int getResourceId() {
            return this.resourceId;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public String getVariationSettings() {
            return this.variationSettings;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }
    }

    /**
     * File-based family. The array passed in is stored as-is and getEntries() returns that same
     * array.
     */
    public static final class FontFamilyFilesResourceEntry implements FamilyResourceEntry {
        private final FontFileResourceEntry[] entries;

        public FontFamilyFilesResourceEntry(FontFileResourceEntry[] fonts) {
            this.entries = fonts;
        }

        public FontFileResourceEntry[] getEntries() {
            return this.entries;
        }
    }

    /**
     * Marker type with no methods, implemented here by ProviderResourceEntry and
     * FontFamilyFilesResourceEntry. readFamily returns one of these or null.
     */
    public interface FamilyResourceEntry {
    }
}
