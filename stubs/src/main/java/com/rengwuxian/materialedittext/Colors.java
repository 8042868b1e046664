// Stand-in for MaterialEditText's Colors: tells light colours from dark ones.
package com.rengwuxian.materialedittext;

import android.graphics.Color;

public class Colors {

    /** Light when the perceived brightness (ITU-R BT.601 luma) is at least half. */
    public static boolean isLight(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) >= 128;
    }
}
