package com.jalrovik.hannomdict.Fragment.Fg_OCR;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

import ocr.WordBox;

/**
 * The OCR picture with its word boxes drawn over it: a red outline for each box, filled in
 * translucent blue once selected. The picture is drawn from the top left corner at the scale
 * OcrFragment fits it to, so the boxes' pixels and the touches share the view's coordinates.
 */
public class MyImageView extends ImageView {
    public ArrayList<WordBox> wordBoxes;

    private final Paint outlinePaint = new Paint();
    private final Paint selectedPaint = new Paint();

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_START);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(Color.RED);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.argb(96, 0, 90, 255));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (wordBoxes == null) {
            return;
        }
        for (WordBox box : wordBoxes) {
            if (box.selected) {
                canvas.drawRect(box.rect, selectedPaint);
            }
            canvas.drawRect(box.rect, outlinePaint);
        }
    }
}
