// Stand-in for Google Maps' BitmapDescriptorFactory: marker bitmaps from a bitmap or a pin colour.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /** A round pin of the given hue (0-360 degrees). */
    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{hue, 1, 1}));
        new Canvas(bitmap).drawCircle(20, 20, 18, paint);
        return fromBitmap(bitmap);
    }
}
