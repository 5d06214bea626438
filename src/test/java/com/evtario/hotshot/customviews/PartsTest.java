/*
 * Checks the font-family XML parser, the dimen id constants and four custom views under
 * Robolectric, all sharing the one application Context and its Resources. The parser test pulls
 * several families in turn from one XML parser, so each call begins where the last one stopped.
 * The view tests fix both sides of a measure spec to EXACTLY and read the measured size back,
 * showing which side each view overrides. The helper methods at the end take apart certificate
 * lists and underlined text for the asserts.
 */
package com.evtario.hotshot.customviews;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.support.v4.content.a.FontResourcesParserCompat;
import android.support.v4.content.a.FontResourcesParserCompat.FontFileResourceEntry;
import android.support.v4.content.a.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import android.support.v4.content.a.FontResourcesParserCompat.ProviderResourceEntry;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.evtario.hotshot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.lang.reflect.Field;
import java.util.List;

import app.resources.dimens.DimenIds;

/**
 * The font-family parser, the fixed dimen ids and the custom views.
 */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * Robolectric's application, whose Resources every test below reads its fixtures and resource
     * ids from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void parsesProviderAndFileFamiliesThenFindsNoStartTag() throws Exception {
        XmlResourceParser parser = res.getXml(R.xml.test_font_families);
        // Stops on the first start tag, so the first parse call starts from the wrapper element
        // rather than the document start.
        while (parser.next() != XmlPullParser.START_TAG) {
            // up to the <fixtures> wrapper
        }

        // The same parser goes to every parse call in this test, so the asserts must stay in this
        // order; the cast throws ClassCastException if the first family is not a provider one.
        ProviderResourceEntry provider = (ProviderResourceEntry) FontResourcesParserCompat.parse(parser, res);
        assertEquals("fonts.example.provider", provider.getRequest().getProviderAuthority());
        assertEquals("fonts.example", provider.getRequest().getProviderPackage());
        assertEquals("name=Sans", provider.getRequest().getQuery());
        // Two certificate sets are expected: the first holds two byte arrays, the second holds
        // one.
        assertCerts(provider.getRequest().getCertificates(), new byte[][]{{1, 2, 3}, {4, 5, 6}}, new byte[][]{{7, 8}});
        assertEquals(1, provider.getFetchStrategy());
        assertEquals(500, provider.getTimeout());

        // No query: built from its fonts; the nested font of <skipped> is not one of them.
        FontFileResourceEntry[] fonts = ((FontFamilyFilesResourceEntry) FontResourcesParserCompat.parse(parser, res)).getEntries();
        // Exactly two fonts are expected, so a font nested deeper, inside the skipped element,
        // must not be counted.
        assertEquals(2, fonts.length);
        assertEquals(700, fonts[0].getWeight());
        assertTrue(fonts[0].isItalic());
        assertEquals(2, fonts[0].getTtcIndex());
        assertEquals(R.drawable.ic_launcher, fonts[0].getResourceId());
        // Only the end of the file name is compared, so the part before the resource's own name is
        // left open.
        assertTrue(fonts[0].getFileName().endsWith("ic_launcher.png"));
        assertEquals(400, fonts[1].getWeight());
        assertFalse(fonts[1].isItalic());
        assertEquals(0, fonts[1].getTtcIndex());
        assertEquals(R.drawable.no_image, fonts[1].getResourceId());

        // A third call gives null instead of a family, and the parser moves past that element.
        assertNull(FontResourcesParserCompat.parse(parser, res));
        try {
            FontResourcesParserCompat.parse(parser, res);
            fail();
        } catch (XmlPullParserException e) {
            // Splitting at " (" keeps only the text before any parenthesised suffix, such as the
            // parser's position, so only the leading message is compared.
            assertEquals("No start tag found", e.getMessage().split(" \\(")[0]);
        }
    }

    @Test
    public void certificatesComeFromOneStringArrayOrAnArrayOfThem() {
        // One string array gives a single set of two certificates; an array of such arrays gives
        // one set for each.
        assertCerts(FontResourcesParserCompat.readCerts(res, R.array.test_font_certs_a), new byte[][]{{1, 2, 3}, {4, 5, 6}});
        assertCerts(FontResourcesParserCompat.readCerts(res, R.array.test_font_cert_sets), new byte[][]{{1, 2, 3}, {4, 5, 6}}, new byte[][]{{7, 8}});
        // Resource id 0 gives an empty list, not null.
        assertTrue(FontResourcesParserCompat.readCerts(res, 0).isEmpty());
    }

    @Test
    public void dimenIdsNameTheirDimens() throws Exception {
        Field[] fields = DimenIds.class.getDeclaredFields();
        // getDeclaredFields counts every field, so adding or removing a constant breaks this
        // count.
        assertEquals(28, fields.length);
        for (Field field : fields) {
            // getInt(null) only works for static int fields; any other kind throws here.
            int id = field.getInt(null);
            assertEquals(field.getName(), res.getResourceEntryName(id));
            assertEquals("dimen", res.getResourceTypeName(id));
        }
    }

    @Test
    public void ratioFrameLayoutTakesItsRatioFromXmlAndSetRatio() {
        RatioFrameLayout layout = new RatioFrameLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fixedAttribute, "width")
                .addAttribute(R.attr.horizontalRatio, "16")
                .addAttribute(R.attr.verticalRatio, "9").build());
        measure(layout, 1080, 2000);
        assertEquals(1080, layout.getMeasuredWidth());
        // The width is fixed at 1080, so the height is 1080 * 9 / 16 = 607.5; expecting 607 shows
        // the fraction is dropped, not rounded, and the exact 2000 is ignored.
        assertEquals(607, layout.getMeasuredHeight());

        layout.setRatio(FixedAttribute.HEIGHT, 4, 3);
        measure(layout, 2000, 600);
        // The height is now fixed at 600, so the width is 600 * 4 / 3 = 800, although the spec
        // asked for exactly 2000.
        assertEquals(800, layout.getMeasuredWidth());
        assertEquals(600, layout.getMeasuredHeight());

        // A missing fixedAttribute reads as HEIGHT.
        RatioFrameLayout bare = new RatioFrameLayout(context, Robolectric.buildAttributeSet().build());
        assertEquals(FixedAttribute.HEIGHT, bare.getFixedAttribute());
        try {
            // 2 is not an accepted value, so fromValue throws instead of falling back to a
            // default.
            FixedAttribute.fromValue(2);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void squareViewsMeasureSquare() {
        View image = new SquareImageView(context);
        measure(image, 300, 100);
        // The height takes the width of 300, overriding the exact 100.
        assertEquals(300, image.getMeasuredHeight());
        CustomSquareFrameLayout frame = new CustomSquareFrameLayout(context);
        View child = new View(context);
        frame.addView(child, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        measure(frame, 240, 900);
        assertEquals(240, frame.getMeasuredWidth());
        assertEquals(240, frame.getMeasuredHeight());
        // The frame measures itself at 240 by 240, and a MATCH_PARENT child gets that square
        // height instead of 900.
        assertEquals(240, child.getMeasuredHeight());
    }

    @Test
    public void underlineTextViewUnderlinesItsTextAndEverySetText() {
        UnderlineTextView view = new UnderlineTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "No").build());
        assertUnderlined(view, "No");
        // Text set after construction must be underlined as well, not only the text from XML.
        view.setText("Delete later");
        assertUnderlined(view, "Delete later");
    }

    private static void measure(View view, int width, int height) {
        // EXACTLY on both sides gives each view fixed sizes, so any measured size that differs
        // shows the view's own override.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private static void assertUnderlined(UnderlineTextView view, String text) {
        // The cast throws if the view keeps its text as a plain String without spans.
        Spanned shown = (Spanned) view.getText();
        assertEquals(text, shown.toString());
        UnderlineSpan[] spans = shown.getSpans(0, shown.length(), UnderlineSpan.class);
        // Exactly one span: text set again must not stack a second underline on top of the first.
        assertEquals(1, spans.length);
        assertEquals(0, shown.getSpanStart(spans[0]));
        assertEquals(text.length(), shown.getSpanEnd(spans[0]));
    }

    /**
     * Each expected byte[][] is one certificate set, compared in order, and every certificate is
     * compared byte by byte.
     */
    private static void assertCerts(List<List<byte[]>> certs, byte[][]... expected) {
        assertEquals(expected.length, certs.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i].length, certs.get(i).size());
            for (int j = 0; j < expected[i].length; j++) {
                assertArrayEquals(expected[i][j], certs.get(i).get(j));
            }
        }
    }
}
