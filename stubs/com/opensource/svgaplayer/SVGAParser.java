// Stand-in for the SVGA animation parser (com.opensource.svgaplayer.SVGAParser), which is not
// served: the app only initialises the shared parser and never plays an animation with it.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    private static final SVGAParser sShareParser = new SVGAParser();

    private Context mContext;

    public static SVGAParser shareParser() {
        return sShareParser;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
