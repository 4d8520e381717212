// Stand-in for ML Kit's com.google.mlkit.vision.digitalink.DigitalInkRecognizer (on-device
// handwriting recognition). It fails while its model is not downloaded or after close(), as ML Kit
// does; otherwise it hands the ink on to Debian's zinnia (package zinnia-utils) with the
// simplified Chinese model of tegaki-zinnia-simplified-chinese, off the main thread, and gives one
// candidate per answer line, in zinnia's order.
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.RemoteModelManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DigitalInkRecognizer implements Closeable {
    static final String ZINNIA_MODEL = "/usr/share/tegaki/models/zinnia/handwriting-zh_CN.model";
    private final DigitalInkRecognitionModel model;
    private boolean closed;

    DigitalInkRecognizer(DigitalInkRecognitionModel model) {
        this.model = model;
    }

    public Task<RecognitionResult> recognize(Ink ink) {
        TaskCompletionSource<RecognitionResult> result = new TaskCompletionSource<>();
        RemoteModelManager.getInstance().isModelDownloaded(model).addOnSuccessListener(downloaded -> {
            if (closed) {
                result.setException(new MlKitException("The recognizer is closed", MlKitException.FAILED_PRECONDITION));
            } else if (!downloaded) {
                result.setException(new MlKitException("The model is not downloaded", MlKitException.FAILED_PRECONDITION));
            } else {
                new Thread(() -> {
                    try {
                        result.setResult(new RecognitionResult(runZinnia(ink)));
                    } catch (IOException | InterruptedException e) {
                        result.setException(e);
                    }
                }).start();
            }
        });
        return result.getTask();
    }

    /** Writes the ink as zinnia's S-expression, its points moved to the ink's extent. */
    private static List<RecognitionCandidate> runZinnia(Ink ink) throws IOException, InterruptedException {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Ink.Stroke stroke : ink.getStrokes()) {
            for (Ink.Point p : stroke.getPoints()) {
                minX = Math.min(minX, p.getX());
                minY = Math.min(minY, p.getY());
                maxX = Math.max(maxX, p.getX());
                maxY = Math.max(maxY, p.getY());
            }
        }
        StringBuilder input = new StringBuilder("(character (width ")
                .append(Math.max(1, Math.round(maxX - minX))).append(")(height ")
                .append(Math.max(1, Math.round(maxY - minY))).append(")(strokes ");
        for (Ink.Stroke stroke : ink.getStrokes()) {
            input.append('(');
            for (Ink.Point p : stroke.getPoints()) {
                input.append('(').append(Math.round(p.getX() - minX)).append(' ')
                        .append(Math.round(p.getY() - minY)).append(')');
            }
            input.append(')');
        }
        input.append("))\n");

        // The same simplified-Chinese zinnia model is used whatever language tag the recognizer's
        // model carries, and the points' timestamps are never sent.
        Process zinnia = new ProcessBuilder("zinnia", "-m", ZINNIA_MODEL, "-n", "10").start();
        try (OutputStream in = zinnia.getOutputStream()) {
            in.write(input.toString().getBytes(StandardCharsets.UTF_8));
        }
        List<RecognitionCandidate> candidates = new ArrayList<>();
        try (BufferedReader out = new BufferedReader(
                new InputStreamReader(zinnia.getInputStream(), StandardCharsets.UTF_8))) {
            // The first line is zinnia's "Answer:" header; each other line is a character and its score.
            for (String line; (line = out.readLine()) != null; ) {
                String[] fields = line.trim().split(" ");
                if (fields.length == 2 && !line.startsWith("Answer:")) {
                    // The score in fields[1] is not kept, so each candidate carries only its text.
                    candidates.add(new RecognitionCandidate(fields[0]));
                }
            }
        }
        if (zinnia.waitFor() != 0) {
            throw new IOException("zinnia exited with " + zinnia.exitValue());
        }
        return candidates;
    }

    @Override
    public void close() {
        closed = true;
    }
}
