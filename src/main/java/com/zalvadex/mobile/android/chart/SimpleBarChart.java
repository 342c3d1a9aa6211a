/*
 * Draws a vertical bar chart from a list of BarDataPoint values. Each constructor calls
 * readAttributes, which reads the XML styling and measures the label strip height. layoutBars then
 * turns the data into SimpleBarView holders, with precomputed rectangles, arcs, label positions
 * and paints, and stores them in barViews, so onDraw only paints what is already laid out.
 * setData, onSizeChanged and setLegendTextSize each rerun the layout, because bar geometry depends
 * on the view size, the data and the text size. In the layout editor, the chart fills itself with
 * 24 sample points.
 */
package com.zalvadex.mobile.android.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalvadex.mobile.android.driver.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * View containing one or more bars
 */
public class SimpleBarChart extends View {


    /**
     * Null until setData is called; layoutBars reads data.size() without a null check, so data
     * must be set before any layout.
     */
    public List<BarDataPoint> data;
    /**
     * Rebuilt by every layoutBars call with one holder per data point, in data order, and read by
     * onDraw.
     */
    public final ArrayList<SimpleBarView> barViews = new ArrayList<SimpleBarView>();
    /**
     * Recomputed at each layout as the largest point value; every bar height is scaled as a
     * fraction of it.
     */
    public float maxValue = -1;
    /**
     * Decides which of barWidth and barSpacing is taken as given and which one layoutBars derives
     * from the available width.
     */
    public LayoutType layoutType = LayoutType.ADJUST_WITDTH;

    /**
     * Styles of the chart elements
     */
    public int barFillColor = Color.GREEN;
    public int barStrokeColor = Color.GREEN;
    public int highlightFillColor = Color.GREEN;
    public int highlightStrokeColor = Color.GREEN;
    public int legendColor = Color.GREEN;

    /**
     * In pixels, as read with getDimension; depending on layoutType, layoutBars overwrites either
     * barWidth or barSpacing.
     */
    public float barWidth = 0;
    public float strokeWidth = 0;
    public float barSpacing = 0;
    public float topPadding = 0;
    public float bottomOffset = 0;
    public float legendTextSize = 14;
    /**
     * Height of the strip reserved under the bars for labels, set by measureLabelHeight to three
     * times the height of the digit glyphs.
     */
    public float labelHeight = 0;


    // Paint for drawing of the X axis line
    public final Paint linePaint = new Paint();

    /**
     * Constructor.
     *
     * @param context
     */
    @SuppressWarnings("unused")
    public SimpleBarChart(Context context) {
        // With no attributes the XML block is skipped, but the label height is still measured and
        // edit-mode sample data is still created.
        super(context);
        readAttributes(null);
    }

    /**
     * Constructor.
     *
     * @param context
     * @param attrs
     */
    @SuppressWarnings("unused")
    public SimpleBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Constructor.
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    @SuppressWarnings("unused")
    public SimpleBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Layout bars.
     */
    public final void layoutBars() {
        // Drops the previous holders so that a relayout never keeps bars from old data or an old
        // size.
        barViews.clear();

        if (layoutType == LayoutType.ADJUST_WITDTH) {
            // Spacing is fixed and width is derived: a 1000 px view with 20 px padding on each
            // side, 4 bars and 10 px spacing gives (1000 - 40 - 30) / 4 = 232.5 px per bar.
            barWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (data.size() - 1) * barSpacing) / data.size();
        } else {
            // Width is fixed and spacing is derived: 1000 px with 40 px total padding and 4 bars
            // of 100 px gives (960 - 400) / 3 ≈ 186.7 px between bars.
            barSpacing = (getWidth() - getPaddingLeft() - getPaddingRight() - data.size() * barWidth) / (data.size() - 1);
        }

        // Find max data point value
        maxValue = -1;
        for (BarDataPoint point : data) {
            if (point.value > maxValue)
                maxValue = point.value;
        }

        SimpleBarView view;
        float barRight = 0;
        float barBottom = 0;
        float barTop = 0;
        // The first bar starts at the left padding, and each later bar moves right by barWidth +
        // barSpacing.
        float barLeft = getPaddingLeft();

        for (BarDataPoint point : data) {

            // Scales the bar into the area between the top padding and the label strip; with
            // height 500, no padding, labelHeight 30, value 5 and max 10, top = 470 - 470 * 0.5 =
            // 235, and the largest value reaches the top padding.
            barTop = getHeight() - getPaddingBottom() - labelHeight - (getHeight() - getPaddingBottom() - getPaddingTop() - labelHeight) * point.value / maxValue;
            barRight = barLeft + barWidth;
            // Bars end bottomOffset above the label strip, at the same y that onDraw uses for the
            // X axis.
            barBottom = getHeight() - getPaddingBottom() - labelHeight - bottomOffset;

            view = new SimpleBarView();
            view.barRect = new RectF(barLeft, barTop, barRight, barBottom);

            // Each bar gets its own paints so that highlighted bars can carry different fill and
            // stroke colours.
            view.fillPaint = new Paint();
            view.fillPaint.setStyle(Paint.Style.FILL);

            view.strokePaint = new Paint();
            view.strokePaint.setStyle(Paint.Style.STROKE);
            view.textPaint = new Paint();
            view.textPaint.setColor(legendColor);
            view.strokePaint.setStrokeWidth(strokeWidth);

            if (point.highlighted) {
                view.fillPaint.setColor(highlightFillColor);
                view.strokePaint.setColor(highlightStrokeColor);
            } else {
                view.fillPaint.setColor(barFillColor);
                view.strokePaint.setColor(barStrokeColor);
            }

            // Without a label, labelRect stays null, and the clamp below does nothing.
            if (point.label != null) {
                view.label = point.label;

                view.textPaint.setTextSize(legendTextSize);

                Rect textBounds = new Rect();
                view.textPaint.getTextBounds(point.label, 0, point.label.length(), textBounds);

                view.labelRect = new RectF();

                view.labelRect.left = view.barRect.left;
                view.labelRect.right = view.barRect.right;
                view.labelRect.top = view.barRect.bottom;
                view.labelRect.bottom = view.barRect.bottom + labelHeight;

                view.labelX = view.labelRect.centerX();
                // Text bounds are measured relative to the baseline, so subtracting their exact
                // centre from the strip's centre gives a baseline that centres the text
                // vertically.
                view.labelY = view.labelRect.centerY() - textBounds.exactCenterY();
            }

            // Moves the top down by topPadding to leave room for the rounded cap; the next line
            // keeps the top from passing the bar's bottom when a label strip exists.
            view.barRect.top += topPadding;
            view.barRect.top = (view.labelRect != null && view.barRect.top > view.labelRect.top ? view.labelRect.top : view.barRect.top);

            // First spans topPadding/2 above the bar top; the next line doubles the height so the
            // rectangle is centred on the top. With topPadding 20 it runs from top-10 to top+10,
            // and its upper half-ellipse forms the cap.
            view.topArcRect = new RectF(view.barRect.left, view.barRect.top - topPadding / 2, view.barRect.right, view.barRect.top);
            view.topArcRect.bottom += view.topArcRect.height();

            barViews.add(view);

            barLeft += barWidth + barSpacing;
        }

        // Schedules onDraw with the new holders.
        invalidate();
    }

    /**
     * Attributes reading helper.
     *
     * @param attrs
     */
    public final void readAttributes(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.SimpleBarChart,
                    0, 0);

            try {

                // The value indexes LayoutType.values(), so 0 is ADJUST_WITDTH and 1 is
                // ADJUST_PADS; the current ordinal is the default, and -1 leaves the type
                // unchanged.
                int layout = styledAttributes.getInteger(R.styleable.SimpleBarChart_layoutType, layoutType.ordinal());

                if (layout != -1) {
                    layoutType = LayoutType.values()[layout];
                }

                barFillColor = styledAttributes.getColor(R.styleable.SimpleBarChart_barFillColor, barFillColor);
                barStrokeColor = styledAttributes.getColor(R.styleable.SimpleBarChart_barStrokeColor, barStrokeColor);
                highlightFillColor = styledAttributes.getColor(R.styleable.SimpleBarChart_highlightFillColor, highlightFillColor);
                highlightStrokeColor = styledAttributes.getColor(R.styleable.SimpleBarChart_highlightStrokeColor, highlightStrokeColor);
                legendColor = styledAttributes.getColor(R.styleable.SimpleBarChart_legendColor, legendColor);

                strokeWidth = styledAttributes.getDimension(R.styleable.SimpleBarChart_strokeWidth, strokeWidth);
                barWidth = styledAttributes.getDimension(R.styleable.SimpleBarChart_barWidth, barWidth);
                barSpacing = styledAttributes.getDimension(R.styleable.SimpleBarChart_barSpacing, barSpacing);
                topPadding = styledAttributes.getDimension(R.styleable.SimpleBarChart_topPadding, topPadding);
                legendTextSize = styledAttributes.getDimension(R.styleable.SimpleBarChart_legendTextSize, legendTextSize);
                bottomOffset = styledAttributes.getDimension(R.styleable.SimpleBarChart_bottomOffset, bottomOffset);

                // The axis paint is configured only in this branch, so a chart built without
                // attributes draws its lines with a default Paint.
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(legendColor);
                linePaint.setStrokeWidth(strokeWidth);

            } finally {
                // Recycling in finally releases the TypedArray even when reading an attribute
                // throws.
                styledAttributes.recycle();
            }
        }

        // Runs after legendTextSize is read so that the label strip matches the configured text
        // size.
        measureLabelHeight();

        if (isInEditMode()) {

            ArrayList<BarDataPoint> points = new ArrayList<BarDataPoint>();
            BarDataPoint point;
            Random random = new Random();

            // The 24 sample points are labelled "0:00" to "23:00" with random values from 0 to 99,
            // except hours 4 to 15, which get 1 to 12.
            for (int i = 0; i < 24; ++i) {
                point = new BarDataPoint(null, 0);
                point.label = i + ":00";
                point.value = random.nextInt(100);

                if (i > 3 && i < 16) {
                    point.value = i - 3;
                }

                points.add(point);
            }

            setData(points);
        }
    }


    /**
     * Measures label height
     */
    public final void measureLabelHeight() {
        Paint tmpPaint = new Paint();
        tmpPaint.setTextSize(legendTextSize);

        Rect text = new Rect();
        // The digit string gives a representative glyph height for labels such as hours; the strip
        // is three of these heights tall.
        tmpPaint.getTextBounds("0123456789", 0, "0123456789".length(), text);

        labelHeight = text.height() * 3;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Same y as barBottom in layoutBars, so the axis meets the bottom of every bar.
        float yAxisY = getHeight() - getPaddingBottom() - labelHeight - bottomOffset;

        for (SimpleBarView view : barViews) {
            canvas.drawRect(view.barRect, view.fillPaint);
            canvas.drawRect(view.barRect, view.strokePaint);

            if (view.topArcRect != null) {
                // A start of 180 degrees with a sweep of 180 draws the upper half of the oval,
                // filled and then stroked, like the bar itself.
                canvas.drawArc(view.topArcRect, 180, 180, false, view.fillPaint);
                canvas.drawArc(view.topArcRect, 180, 180, false, view.strokePaint);
            }

            if (view.label != null) {
                canvas.save();
                canvas.drawText(view.label, view.labelX, view.labelY, view.textPaint);
                canvas.restore();
            }

            // Draw X axis guides
            canvas.drawLine(view.barRect.centerX(), yAxisY, view.barRect.centerX(), yAxisY + bottomOffset, linePaint);
        }

        // Draw X axis - draw it only after all other elements in order to be on top
        canvas.drawLine(0, yAxisY, getWidth(), yAxisY, linePaint);

        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Layout needs at least one point, since the width and spacing formulas divide by the data
        // size.
        if (data != null && !data.isEmpty()) {
            layoutBars();
        }
    }

    /**
     * Data setter - immediately layouts bars
     *
     * @param data
     */
    public void setData(List<BarDataPoint> data) {
        // The list is kept by reference, so later changes to it only show after setData or
        // layoutBars runs again.
        this.data = data;
        layoutBars();
    }

    /**
     * Set label text size. Immediately re-layouts data.
     *
     * @param size
     */
    public void setLegendTextSize(float size) {
        legendTextSize = size;
        // The label strip is measured again before relayout, so the bars shrink or grow to fit the
        // new text size.
        measureLabelHeight();

        if (data != null && !data.isEmpty()) {
            layoutBars();
        }
    }

    /**
     * Layout type definition
     */
    @SuppressWarnings("unused")
    public static enum LayoutType {
        /**
         * Layout type when the spacing between the bars is constant. The bar width is calculated from the available width.
         */
        ADJUST_WITDTH,

        /**
         * Layout type when the bars are with constant width. The spacing between the bars is calculated from the available width.
         */
        ADJUST_PADS
    }
}
