package com.evtario.hotshot.customviews;

/**
 * Marker interface for views that keep a fixed aspect ratio.
 */
public interface RatioMarker {
}
