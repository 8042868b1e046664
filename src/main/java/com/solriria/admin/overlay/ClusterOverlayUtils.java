/*
 * Builds the bitmaps that mark vehicles on a map. createSingleMarkerCar inflates a marker layout
 * with a working-state icon, a text label joined from the vehicle's name and readings, and a
 * vehicle bitmap turned to its heading; viewToBitmap then rasterizes such a view into one bitmap.
 * The four status methods decode a coloured vehicle image by status and stretch it to a fixed dp
 * size, giving the bitmap that createSingleMarkerCar draws. All methods are static and keep no
 * state between calls.
 */
package com.solriria.admin.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solriria.admin.R;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.SizeUtils;

public class ClusterOverlayUtils {

    private ClusterOverlayUtils() {}

    /**
     * Inflating with a null parent is what the lint suppression covers; the root's layout_
     * attributes are then not applied, and the view is left without a parent so viewToBitmap can
     * add it to its own frame.
     */
    @SuppressLint("InflateParams")
    public static View createSingleMarkerCar(Context context, OpenVehicle vehicle, Bitmap car) {
        View view = LayoutInflater.from(context).inflate(R.layout.map_mark_car, null);
        ImageView imageView = view.findViewById(R.id.doing);
        // Only an isDoing value of 1 picks icon_doing_1; every other value picks icon_doing_0.
        if (vehicle.getIsDoing() == 1) {
            imageView.setImageResource(R.mipmap.icon_doing_1);
        }else {
            imageView.setImageResource(R.mipmap.icon_doing_0);
        }
        TextView plateNoV = view.findViewById(R.id.plate_no);
        ImageView imageCar = view.findViewById(R.id.image_car);
        // The label starts from the vehicle name and falls back to the plate number when the name
        // is null or empty.
        String plateNo = vehicle.getVehicleName();
        if (TextUtils.isEmpty(plateNo)) {
            plateNo = vehicle.getPlateNo();
        }
        String v = vehicle.getVoltage();
        // Voltage is added unless it is empty or exactly "100%". Example: empty name, plate "A1",
        // voltage "80%", empty oil and degree "25" give "A1 • 80% • 25℃"; with voltage "100%" the
        // label is "A1 • 25℃".
        if (!TextUtils.isEmpty(v) && !"100%".equals(v)) {
            plateNo = plateNo + " • " + v;
        }
        String o = vehicle.getOilVolume();
        if (!TextUtils.isEmpty(o)) {
            // Each reading is joined with " • " only when non-empty, in the order voltage, oil,
            // temperature; oil gets an "L" suffix and temperature a ℃ suffix.
            plateNo = plateNo + " • " + o + "L";
        }
        String z = vehicle.getDegree1();
        if (!TextUtils.isEmpty(z)) {
            plateNo = plateNo + " • " + z + "℃";
        }
        plateNoV.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        plateNoV.setText(plateNo);
        // setRotation takes degrees, clockwise, about the view's pivot, which by default is its
        // centre.
        imageCar.setRotation(vehicle.getDirection());
        Bitmap bitmap = car;
        imageCar.setImageBitmap(bitmap);
        return view;
    }

    /**
     * The view must not already have a parent, because addView throws IllegalStateException in
     * that case. The frame is measured and laid out at its content's size first: a frame of no
     * size has no drawing cache.
     */
    public static Bitmap viewToBitmap(Context context, View view) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(view);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        frameLayout.measure(unspecified, unspecified);
        frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
        // Enabling the cache lets getDrawingCache build a bitmap of the laid-out frame, so this
        // must come after layout.
        frameLayout.setDrawingCacheEnabled(true);
        return frameLayout.getDrawingCache();
    }

    /**
     * Status 2 picks the green car image, 3 red, 4 yellow, and any other value, such as 0 or 1,
     * blue; the image is then stretched to 18 by 32 dp.
     */
    public static Bitmap getCar(Context context, int status){
        Bitmap bitmap;
        switch (status) {
            case 2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_car_green);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_car_red);
                break;
            case 4:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_car_yellow);
                break;
            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_car_blue);
                break;
        }
        float w = SizeUtils.dp2px(context, 18);
        float w1 = SizeUtils.dp2px(context, 32);

        // Width and height are scaled separately, so the source aspect ratio is not kept. Example:
        // if dp2px gives 54 and 96 px and the decoded image is 108 by 192 px, both scales are 0.5
        // and the result is 54 by 96 px.
        float wScale1 = w / bitmap.getWidth();
        float hScale1 = w1 / bitmap.getHeight();
        Matrix matrix1 = new Matrix();
        matrix1.postScale(wScale1, hScale1);
        // createBitmap applies the matrix to the whole source; filter true smooths the scaled
        // pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
    }

    /**
     * Same status-to-colour rule as getCar, using the lorry images, but stretched to 16 by 32 dp.
     */
    public static Bitmap getLorryCar(Context context, int status){
        Bitmap bitmap;
        switch (status) {
            case 2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_lorry_green);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_lorry_red);
                break;
            case 4:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_lorry_yellow);
                break;
            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_lorry_blue);
                break;
        }
        float w = SizeUtils.dp2px(context, 16);
        float w1 = SizeUtils.dp2px(context, 32);

        float wScale1 = w / bitmap.getWidth();
        float hScale1 = w1 / bitmap.getHeight();
        Matrix matrix1 = new Matrix();
        matrix1.postScale(wScale1, hScale1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
    }
    /**
     * Same status rule and 16 by 32 dp size as getLorryCar, using the bus images.
     */
    public static Bitmap getBusCar(Context context, int status){
        Bitmap bitmap;
        switch (status) {
            case 2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bus_green);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bus_red);
                break;
            case 4:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bus_yellow);
                break;
            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bus_blue);
                break;
        }
        float w = SizeUtils.dp2px(context, 16);
        float w1 = SizeUtils.dp2px(context, 32);

        float wScale1 = w / bitmap.getWidth();
        float hScale1 = w1 / bitmap.getHeight();
        Matrix matrix1 = new Matrix();
        matrix1.postScale(wScale1, hScale1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
    }
    /**
     * Same status rule and 16 by 32 dp size as getLorryCar, using the tank images.
     */
    public static Bitmap getTankCar(Context context, int status){
        Bitmap bitmap;
        switch (status) {
            case 2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_tank_green);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_tank_red);
                break;
            case 4:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_tank_yellow);
                break;
            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_tank_blue);
                break;
        }
        float w = SizeUtils.dp2px(context, 16);
        float w1 = SizeUtils.dp2px(context, 32);

        float wScale1 = w / bitmap.getWidth();
        float hScale1 = w1 / bitmap.getHeight();
        Matrix matrix1 = new Matrix();
        matrix1.postScale(wScale1, hScale1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);
    }
}
