/*
 * Reads three colours from resources once and turns them into a CSS style block placed before the
 * given HTML.
 */
package com.zenmebex.android.data;

import android.content.Context;

import com.zenmebex.android.R;

/**
 * The gathering's colours, put as styles before the HTML fragments that screens show.
 */
public class GatheringDesign {
    private final int textColor;
    private final int linkColor;
    private final int backgroundColor;

    public GatheringDesign(Context context) {
        textColor = context.getColor(R.color.design_text);
        linkColor = context.getColor(R.color.design_link);
        backgroundColor = context.getColor(R.color.design_background);
    }

    public String prependFragmentStyles(String html) {
        // Masking drops the alpha byte and %06X pads to six hex digits, so 0xFF0000FF becomes
        // 0000FF.
        return String.format("<style>body{color:#%06X;background-color:#%06X}a{color:#%06X}</style>",
                textColor & 0xFFFFFF, backgroundColor & 0xFFFFFF, linkColor & 0xFFFFFF) + html;
    }
}
