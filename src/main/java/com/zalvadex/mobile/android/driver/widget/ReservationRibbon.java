/*
 * Draws a 24-hour timeline: a horizontal line with a tick for each hour, labels at 6, 12, 18 and
 * 24, and rectangles over the time span of each view model, colored by its reserved flag.
 * onSizeChanged derives all geometry from the view size and the width of the noon label. It then
 * rebuilds regions from viewModels, fills the labels and allocates the offscreen bitmap. onDraw
 * blends the regions into that bitmap, then draws the bitmap, the line and the ticks over it.
 * onDraw needs the bitmap from onSizeChanged. New viewModels appear only after buildRegions runs,
 * either on a size change or through a direct call.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.utils.DateUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReservationRibbon
        extends View {

    private static final String TAG = "ReservationRibbon";

    /**
     * -1 and 0 until onSizeChanged computes the real geometry.
     */
    public int ribbonWidth = -1;
    public int originX = -1;
    public int ribbonHeight = -1;
    public float pixelsPerHour = 0;
    public float pixelsPerMinute = 0;

    public float reservationTop = -1;
    public float labelLineBottom = -1;
    public float tickBottom = -1;
    public float labelBaselineY = -1;

    /**
     * 25 entries cover hours 0 through 24, so both ends of the line get a tick.
     */
    public final float[] hourXPositions = new float[25];
    /**
     * Keyed by hour; an hour with an entry gets a long tick and a centered label instead of a
     * short tick.
     */
    public final SparseArray hourLabels = new SparseArray<String>();

    /**
     * Raw list of ViewModel, cast when buildRegions walks it.
     */
    public ArrayList viewModels = new ArrayList<ViewModel>();
    public final ArrayList reservedRegions = new ArrayList<ReservedRegion>();

    public final Paint linePaint = new Paint();
    public final Paint textPaint = new Paint();
    public final Paint reservedPaint = new Paint();
    public final Paint reservedOverlayPaint = new Paint();

    /**
     * Sized to the whole view and reused across frames; created in onSizeChanged.
     */
    public Bitmap buffer;

    public ReservationRibbon(Context context, AttributeSet attrs) {

        super(context, attrs);

        linePaint.setColor(Color.GRAY);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textPaint.setColor(Color.GRAY);

        reservedPaint.setColor(getContext().getResources().getColor(R.color.reservation_line));
        reservedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The blend modes make each region combine with regions already in the offscreen buffer
        // instead of covering them, so the colors of overlapping spans depend on both paints.
        reservedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

        reservedOverlayPaint.setColor(getContext().getResources().getColor(R.color.socket_status_background_reserved));
        reservedOverlayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        reservedOverlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        // 2dp is converted to pixels for the current density.
        float mLineWidth = 2f;
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mLineWidth, getResources().getDisplayMetrics()));

        float mTextSize = 12f;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                mTextSize, getResources().getDisplayMetrics()));
    }

    /**
     * Rebuilds the hour labels, whose text format comes from formatTime for the current context.
     */
    public void set24Hours(boolean use24Hours) {

        fillHourLabels();
    }

    /**
     * Builds today's date at the given hour. A lenient Calendar turns hour 24 into 00:00 of the
     * next day, so the last label shows midnight.
     */
    public final String formatHour(int hour) {

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Date time = calendar.getTime();

        return DateUtilsKt.formatTime(getContext(),time);
    }

    /**
     * Hour 0 has no entry, so the start of the line gets a short tick and no label.
     */
    public final void fillHourLabels() {

        hourLabels.clear();
        hourLabels.append(6, formatHour(6));
        hourLabels.append(12, formatHour(12));
        hourLabels.append(18, formatHour(18));
        hourLabels.append(24, formatHour(24));
    }

    /**
     * Turns each view model into a rectangle from reservationTop down to the main line. For
     * example, with originX 20 and ribbonWidth 480, pixelsPerMinute is 480 / 24 / 60 ≈ 0.333, so
     * 09:30 to 12:00 maps to x 210 to 260. Before onSizeChanged, pixelsPerMinute is 0 and every
     * rectangle collapses to x = -1.
     */
    public final void buildRegions() {

        reservedRegions.clear();

        for (ViewModel viewModel : (ArrayList<ViewModel>) viewModels) {

            final Calendar start = Calendar.getInstance();
            start.setTime(viewModel.start);

            // Only the time of day is used and the date is dropped. 09:30 gives minute 570, and an
            // end earlier than the start, such as 00:00, is drawn up to minute 1440, the day's end.
            final int startMinute = start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE);

            final Calendar end = Calendar.getInstance();
            end.setTime(viewModel.end);

            int endMinute = end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE);
            if (endMinute < startMinute)
                endMinute = 24 * 60;

            final Rect outline =
                    new Rect((int)(originX       + pixelsPerMinute * startMinute),
                             (int) reservationTop,
                             (int)(originX       + pixelsPerMinute * endMinute),
                             (int) ribbonHeight);

            // The primitive flag is boxed here to fit ReservedRegion's Boolean field.
            final Boolean reserved = viewModel.reserved;

            final ReservedRegion region = new ReservedRegion();
            region.bounds = outline;
            region.reserved = reserved;

            reservedRegions.add(region);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Canvas offscreen = new Canvas(buffer);
        // The buffer persists between frames, so it is cleared first. Without this, old regions
        // would stay and be blended again on every draw.
        offscreen.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        for (ReservedRegion region : (ArrayList<ReservedRegion>) reservedRegions) {

            offscreen.drawRect(region.bounds,
                    region.reserved ? reservedOverlayPaint : reservedPaint);
        }

        // Drawn before the line and ticks so that they stay on top of the regions.
        canvas.drawBitmap(buffer, 0, 0, null);

        // Main line
        canvas.drawLine(originX, ribbonHeight,
                        originX + ribbonWidth, ribbonHeight,
                        linePaint);

        for (int i = 0; i < hourXPositions.length; ++i) {

            float x = hourXPositions[i];

            // A labelled tick runs from the main line up to labelLineBottom, which is higher than
            // tickBottom, so it is longer than a plain tick. Its label is centered on x by
            // subtracting half the measured text width.
            if (hourLabels.get(i) != null) {

                // y position of main line
                float y = ribbonHeight;

                // Labelled hour tick
                canvas.drawLine(x, y,
                        x, labelLineBottom,
                        linePaint);

                //position text
                float labelX = x - textPaint.measureText((String) hourLabels.get(i)) / 2f;
                float labelY = labelBaselineY;
                canvas.drawText((String) hourLabels.get(i), labelX, labelY, textPaint);
                // Skips the short tick so that a labelled hour is not drawn twice.
                continue;
            }

            // Plain hour tick from the main line up to tickBottom.
            canvas.drawLine(x, ribbonHeight, x, tickBottom, linePaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Log.v(TAG, "onMeasure W: " + MeasureSpec.toString(widthMeasureSpec));
        Log.v(TAG, "onMeasure H: " + MeasureSpec.toString(heightMeasureSpec));

        int desiredWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100f, getResources().getDisplayMetrics());
        int desiredHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40f, getResources().getDisplayMetrics());

        // With AT_MOST, the default only shrinks to fit. At density 2 the default width is 200px,
        // so a 300px limit gives 200 and a 150px limit gives 150.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Any mode other than EXACTLY and AT_MOST (UNSPECIFIED) uses the 100dp by 40dp default.
        if (widthMode == MeasureSpec.EXACTLY)
            width = widthSize;
        else if (widthMode == MeasureSpec.AT_MOST)
            width = Math.min(desiredWidth, widthSize);
        else
            width = desiredWidth;

        if (heightMode == MeasureSpec.EXACTLY)
            height = heightSize;
        else if (heightMode == MeasureSpec.AT_MOST)
            height = Math.min(desiredHeight, heightSize);
        else
            height = desiredHeight;

        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int width, int height, int prevWidth, int prevHeight) {
        // Half of the noon label's width is reserved at each end, so labels at the first and last
        // hour fit inside the padding. originX moves right by half that width, and ribbonWidth
        // shrinks by all of it.
        super.onSizeChanged(width, height, prevWidth, prevHeight);

        Rect bounds = new Rect();
        String noonLabel = formatHour(12);
        textPaint.getTextBounds(noonLabel, 0, noonLabel.length(), bounds);

        originX = getPaddingStart() + (int) (bounds.width() / 2f);
        ribbonWidth = width - getPaddingStart() - getPaddingEnd() - bounds.width();
        // Used as the y of the main line, measured from the view's top edge.
        ribbonHeight = height - getPaddingBottom() - getPaddingTop();
        pixelsPerHour = ribbonWidth / 24f;
        pixelsPerMinute = pixelsPerHour / 60f;

        // Fill the x positions correspond to each hour
        for (int i = 0; i < hourXPositions.length; ++i)
            hourXPositions[i] = originX + pixelsPerHour * i;

        // Horizontal bands stack down from the label height, each adding 10% of ribbonHeight. For
        // example, with height 100, no padding and a 15px label height, the values are label
        // baseline 15, labelLineBottom 25, reservationTop 35 and tickBottom 45, and the main line
        // sits at 100.
        labelBaselineY = (float) bounds.height();
        labelLineBottom = ribbonHeight * 0.1f + labelBaselineY;
        reservationTop = ribbonHeight * 0.1f + labelLineBottom;
        tickBottom = ribbonHeight * 0.1f + reservationTop;

        // Regions hold pixel rectangles tied to the old size, so they are recomputed from the new
        // geometry.
        if (!viewModels.isEmpty())
            buildRegions();

        fillHourLabels();

        // Bitmap.createBitmap rejects a zero size, so each side is at least 1 pixel.
        buffer = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    /**
     * A pixel rectangle plus the flag that picks the overlay paint (true) or the darken paint
     * (false).
     */
    public static class ReservedRegion {

        public Rect bounds;
        public Boolean reserved;
    }

    /**
     * Only the time of day of start and end is used when regions are built.
     */
    public static class ViewModel {

        public final Date start;
        public final Date end;
        public final boolean reserved;

        public ViewModel(Date start, Date end, boolean reserved) {

            this.reserved = reserved;
            this.start = start;
            this.end = end;
        }
    }
}
