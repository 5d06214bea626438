/*
 * Builds six filters in a fixed order: bright, vivid, mono, punch, fade and dusk. Their positions
 * in the list stay the same on every call. Sub-filters are added in the order written. Only the
 * vignette step uses the context.
 */
package app.media.filters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The named filters of the editor's filter strip, each a chain of brightness, contrast, saturation
 * and vignette steps. A new list of new filters is built on every call.
 */
public final class FilterProvider {

    public static List<Filter> getFilters(Context context) {
        List<Filter> filters = new ArrayList<>();

        Filter bright = new Filter("bright");
        bright.addSubFilter(new BrightnessSubFilter(40));
        filters.add(bright);

        Filter vivid = new Filter("vivid");
        vivid.addSubFilter(new ContrastSubFilter(1.2f));
        vivid.addSubFilter(new SaturationSubfilter(1.6f));
        filters.add(vivid);

        Filter mono = new Filter("mono");
        // Saturation 0 takes all colour out, leaving a grey image.
        mono.addSubFilter(new SaturationSubfilter(0f));
        filters.add(mono);

        Filter punch = new Filter("punch");
        punch.addSubFilter(new ContrastSubFilter(1.6f));
        filters.add(punch);

        Filter fade = new Filter("fade");
        fade.addSubFilter(new BrightnessSubFilter(25));
        // A contrast factor below 1 flattens tones, while fade's brightness step lifts them.
        fade.addSubFilter(new ContrastSubFilter(0.7f));
        fade.addSubFilter(new SaturationSubfilter(0.6f));
        filters.add(fade);

        Filter dusk = new Filter("dusk");
        // A negative brightness darkens the image before the vignette shades its edges.
        dusk.addSubFilter(new BrightnessSubFilter(-20));
        dusk.addSubFilter(new VignetteSubfilter(context, 180));
        filters.add(dusk);

        return filters;
    }
}
