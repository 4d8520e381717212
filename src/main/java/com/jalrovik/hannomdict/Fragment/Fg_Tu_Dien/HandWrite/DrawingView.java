package com.jalrovik.hannomdict.Fragment.Fg_Tu_Dien.HandWrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.mlkit.vision.digitalink.Ink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import handwriting.HandwritingRecognizer;
import handwriting.ResponseParser;
import handwriting.StreamSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The handwriting canvas. It draws each stroke under the finger and hands its points to the
 * recognizer: the stroke builder and the x/y point buffers while the finger moves; when the finger
 * lifts, the stroke joins the ink and the x/y/time JSON buffers, and recognition starts, first
 * online, with the on-device recognizer as the fallback.
 */
public class DrawingView extends View {
    public final Paint paint;
    public final Path path;
    public HandwritingRecognizer strokeManager;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10f);
    }

    public void setStrokeManager(HandwritingRecognizer strokeManager) {
        this.strokeManager = strokeManager;
    }

    /**
     * Empties the canvas only; the recognizer's ink is cleared by its own clear().
     */
    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                addPoint(x, y);
                finishStroke();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void addPoint(float x, float y) {
        HandwritingRecognizer recognizer = strokeManager;
        if (recognizer == null) return;
        recognizer.strokeBuilder.addPoint(Ink.Point.create(x, y, System.currentTimeMillis()));
        if (recognizer.xPoints.length() > 0) {
            recognizer.xPoints.append(',');
            recognizer.yPoints.append(',');
        }
        recognizer.xPoints.append(Math.round(x));
        recognizer.yPoints.append(Math.round(y));
    }

    /**
     * The stroke goes into the ink and, as one array each of x, y and times, into the JSON
     * buffers, which then hold every stroke of the ink in order.
     */
    private void finishStroke() {
        HandwritingRecognizer recognizer = strokeManager;
        if (recognizer == null) return;
        Ink.Stroke stroke = recognizer.strokeBuilder.build();
        recognizer.inkBuilder.addStroke(stroke);
        StringBuilder times = new StringBuilder();
        for (Ink.Point point : stroke.getPoints()) {
            if (times.length() > 0) times.append(',');
            times.append(point.getTimestamp());
        }
        String separator = recognizer.xJson.length() > 1 ? "," : "";
        recognizer.xJson.append(separator).append('[').append(recognizer.xPoints).append(']');
        recognizer.yJson.append(separator).append('[').append(recognizer.yPoints).append(']');
        recognizer.timeJson.append(separator).append('[').append(times).append(']');
        recognizer.xPoints = new StringBuilder("");
        recognizer.yPoints = new StringBuilder("");
        recognizer.strokeBuilder = Ink.Stroke.builder();
        requestRecognition(recognizer);
    }

    /**
     * Sends the whole ink to the online recognizer; ResponseParser keeps its Han candidates and
     * StreamSubscriber shows them, or runs the on-device recognizer when the request fails or
     * finds none.
     */
    private void requestRecognition(HandwritingRecognizer recognizer) {
        String body;
        try {
            JSONArray xs = new JSONArray(recognizer.xJson + "]");
            JSONArray ys = new JSONArray(recognizer.yJson + "]");
            JSONArray ts = new JSONArray(recognizer.timeJson + "]");
            JSONArray ink = new JSONArray();
            for (int i = 0; i < xs.length(); i++) {
                ink.put(new JSONArray().put(xs.get(i)).put(ys.get(i)).put(ts.get(i)));
            }
            JSONObject guide = new JSONObject()
                    .put("writing_area_width", recognizer.writingAreaSize[0])
                    .put("writing_area_height", recognizer.writingAreaSize[1]);
            JSONObject request = new JSONObject()
                    .put("writing_guide", guide)
                    .put("ink", ink)
                    .put("language", "zh");
            body = new JSONObject()
                    .put("options", "enable_pre_space")
                    .put("requests", new JSONArray().put(request))
                    .toString();
        } catch (JSONException e) {
            recognizer.recognize();
            return;
        }
        recognizer.api.sendRequest("zh-t-i0-handwrit", "handwriting",
                        RequestBody.create(MediaType.parse("application/json"), body))
                .subscribeOn(Schedulers.io())
                .map(new ResponseParser(recognizer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StreamSubscriber(recognizer));
    }
}
