package android.support.v4.content.a;

import java.util.List;

public class c_2 {
    /**
     * Returns the TypedValue type of one entry. API 21+ asks the array directly; older versions
     * read the entry into a scratch TypedValue to get the same type code.
     */
    private static int a(android.content.res.TypedArray a, int index) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return a.getType(index);
        }
        android.util.TypedValue value = new android.util.TypedValue();
        a.getValue(index, value);
        return value.type;
    }

    /**
     * Skips events until the first START_TAG (2) or END_DOCUMENT (1). A document with no element
     * at all throws instead of returning null.
     */
    public static c_2.a_2 a(org.xmlpull.v1.XmlPullParser parser, android.content.res.Resources resources) throws java.io.IOException, org.xmlpull.v1.XmlPullParserException {
        int type;
        do {
            type = parser.next();
        } while (type != 2 && type != 1);
        if (type == 2) {
            return b(parser, resources);
        }
        throw new org.xmlpull.v1.XmlPullParserException("No start tag found");
    }

    /**
     * A zero resource ID yields an empty list, as does an empty typed array. Otherwise the result
     * holds one list of decoded certificates per certificate set.
     */
    public static List<List<byte[]>> a(android.content.res.Resources resources, int certificates) {
        if (certificates == 0) {
            return java.util.Collections.emptyList();
        }
        android.content.res.TypedArray typedArray = resources.obtainTypedArray(certificates);
        try {
            if (typedArray.length() == 0) {
                java.util.List<List<byte[]>> emptyList = java.util.Collections.emptyList();
                return emptyList;
            }
            java.util.List<List<byte[]>> certs = new java.util.ArrayList();
            // Type 1 is a reference, so the array is an array of string-array IDs and each becomes
            // one set; entries with ID 0 are skipped. Any other type means the resource is itself
            // a single string array, giving exactly one set.
            if (a(typedArray, 0) == 1) {
                for (int i = 0; i < typedArray.length(); i++) {
                    int certId = typedArray.getResourceId(i, 0);
                    if (certId != 0) {
                        certs.add(a(resources.getStringArray(certId)));
                    }
                }
            } else {
                certs.add(a(resources.getStringArray(certificates)));
            }
            return certs;
        } finally {
            // Recycled in finally so the array is returned to the pool even when a lookup or
            // decode throws.
            typedArray.recycle();
        }
    }

    /**
     * Each entry is Base64 with default flags. Malformed input makes Base64.decode throw
     * IllegalArgumentException, which propagates to the caller.
     */
    private static java.util.List<byte[]> a(String[] certsBase64Array) {
        java.util.List<byte[]> certs = new java.util.ArrayList();
        for (String c : certsBase64Array) {
            certs.add(android.util.Base64.decode(c, 0));
        }
        return certs;
    }

    /**
     * Skips the element the parser is on, including all nested children. Must be called positioned
     * at that element's START_TAG. Depth counts start tags (2) up and end tags (3) down, so it
     * stops just after the matching end tag.
     */
    private static void a(org.xmlpull.v1.XmlPullParser parser) throws java.io.IOException, org.xmlpull.v1.XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case 2:
                    depth++;
                    break;
                case 3:
                    depth--;
                    break;
                case 1:
                default:
                    break;
            }
        }
    }

    private static c_2.a_2 b(org.xmlpull.v1.XmlPullParser parser, android.content.res.Resources resources) throws java.io.IOException, org.xmlpull.v1.XmlPullParserException {
        // Throws XmlPullParserException unless the parser is at a START_TAG named font-family.
        parser.require(2, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return c(parser, resources);
        }
        a(parser);
        return null;
    }

    /**
     * With authority, package and query all present, the family is provider-backed: children are
     * skipped and the defaults are fetch strategy 1 and a 500 ms timeout. If any of the three is
     * missing, the family is built from its font children instead.
     */
    private static c_2.a_2 c(org.xmlpull.v1.XmlPullParser parser, android.content.res.Resources resources) throws java.io.IOException, org.xmlpull.v1.XmlPullParserException {
        android.content.res.TypedArray array = resources.obtainAttributes(android.util.Xml.asAttributeSet(parser), android.support.compat.R.styleable.FontFamily);
        String authority = array.getString(android.support.compat.R.styleable.FontFamily_fontProviderAuthority);
        String providerPackage = array.getString(android.support.compat.R.styleable.FontFamily_fontProviderPackage);
        String query = array.getString(android.support.compat.R.styleable.FontFamily_fontProviderQuery);
        int certsId = array.getResourceId(android.support.compat.R.styleable.FontFamily_fontProviderCerts, 0);
        int strategy = array.getInteger(android.support.compat.R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeoutMs = array.getInteger(android.support.compat.R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        // Attributes are read and the array recycled before the parser moves on, since moving the
        // parser changes the attribute set the array was built from.
        array.recycle();
        if (authority == null || providerPackage == null || query == null) {
            java.util.List<c_2.c_3> fonts = new java.util.ArrayList();
            // Reads child elements up to the family's END_TAG (3). Non-font children are skipped
            // whole so their nested tags don't end the loop early.
            while (parser.next() != 3) {
                if (parser.getEventType() == 2) {
                    if (parser.getName().equals("font")) {
                        fonts.add(d(parser, resources));
                    } else {
                        a(parser);
                    }
                }
            }
            // A file-based family with no font children returns null, not an empty family.
            if (fonts.isEmpty()) {
                return null;
            }
            return new c_2.b_2((c_2.c_3[]) fonts.toArray(new c_2.c_3[fonts.size()]));
        }
        while (parser.next() != 3) {
            a(parser);
        }
        return new c_2.d_2(new android.support.v4.provider.FontRequest(authority, providerPackage, query, a(resources, certsId)), strategy, timeoutMs);
    }

    /**
     * For each attribute the app-namespace value wins, with the android: one as fallback. Defaults
     * are weight 400, upright style and ttc index 0. A style value of exactly 1 means italic.
     */
    private static c_2.c_3 d(org.xmlpull.v1.XmlPullParser parser, android.content.res.Resources resources) throws java.io.IOException, org.xmlpull.v1.XmlPullParserException {
        int weightAttr;
        int styleAttr;
        android.content.res.TypedArray array = resources.obtainAttributes(android.util.Xml.asAttributeSet(parser), android.support.compat.R.styleable.FontFamilyFont);
        if (array.hasValue(android.support.compat.R.styleable.FontFamilyFont_fontWeight)) {
            weightAttr = android.support.compat.R.styleable.FontFamilyFont_fontWeight;
        } else {
            weightAttr = android.support.compat.R.styleable.FontFamilyFont_android_fontWeight;
        }
        int weight = array.getInt(weightAttr, 400);
        if (array.hasValue(android.support.compat.R.styleable.FontFamilyFont_fontStyle)) {
            styleAttr = android.support.compat.R.styleable.FontFamilyFont_fontStyle;
        } else {
            styleAttr = android.support.compat.R.styleable.FontFamilyFont_android_fontStyle;
        }
        boolean isItalic = 1 == array.getInt(styleAttr, 0);
        int ttcIndexAttr = array.hasValue(android.support.compat.R.styleable.FontFamilyFont_ttcIndex) ? android.support.compat.R.styleable.FontFamilyFont_ttcIndex : android.support.compat.R.styleable.FontFamilyFont_android_ttcIndex;
        int variationSettingsAttr = array.hasValue(android.support.compat.R.styleable.FontFamilyFont_fontVariationSettings) ? android.support.compat.R.styleable.FontFamilyFont_fontVariationSettings : android.support.compat.R.styleable.FontFamilyFont_android_fontVariationSettings;
        String variationSettings = array.getString(variationSettingsAttr);
        int ttcIndex = array.getInt(ttcIndexAttr, 0);
        int resourceAttr = array.hasValue(android.support.compat.R.styleable.FontFamilyFont_font) ? android.support.compat.R.styleable.FontFamilyFont_font : android.support.compat.R.styleable.FontFamilyFont_android_font;
        int resourceId = array.getResourceId(resourceAttr, 0);
        // The same attribute is read twice: as a resource ID (0 if none) and as its string form.
        String path = array.getString(resourceAttr);
        array.recycle();
        // Consumes anything inside the font element so the caller resumes after its END_TAG.
        while (parser.next() != 3) {
            a(parser);
        }
        return new c_2.c_3(path, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Provider-backed family: holds the request, the fetch strategy and the timeout in
     * milliseconds.
     */
    public static final class d_2 implements c_2.a_2 {
        private final int c;
        private final int b;
        private final android.support.v4.provider.FontRequest a;

        public d_2(android.support.v4.provider.FontRequest request, int fetchStrategy, int fetchTimeout) {
            this.a = request;
            this.c = fetchStrategy;
            this.b = fetchTimeout;
        }

        public int a() {
            return this.c;
        }

        public android.support.v4.provider.FontRequest b() {
            return this.a;
        }

        public int c() {
            return this.b;
        }
    }

    /**
     * One font entry. Accessors don't follow field letters: b() returns the resource ID and e()
     * returns the weight.
     */
    public static final class c_3 {
        private boolean c;
        private final String a;
        private int f;
        private String d;
        private int e;
        private int b;

        public c_3(String name, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
            this.a = name;
            this.b = weight;
            this.c = italic;
            this.d = variationSettings;
            this.e = ttcIndex;
            this.f = resourceId;
        }

        public String a() {
            return this.a;
        }

        public int b() {
            return this.f;
        }

        public int c() {
            return this.e;
        }

        public String d() {
            return this.d;
        }

        public int e() {
            return this.b;
        }

        public boolean f() {
            return this.c;
        }
    }

    /**
     * File-based family. The array passed in is stored as-is and a() returns that same array.
     */
    public static final class b_2 implements c_2.a_2 {
        private final c_2.c_3[] a;

        public b_2(c_2.c_3[] fonts) {
            this.a = fonts;
        }

        public c_2.c_3[] a() {
            return this.a;
        }
    }

    /**
     * Common result type for both family kinds; the parser returns null when there are no fonts.
     */
    public interface a_2 {
    }
}
