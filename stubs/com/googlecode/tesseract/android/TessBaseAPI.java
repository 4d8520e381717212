// Stand-in for tess-two's com.googlecode.tesseract.android.TessBaseAPI (an AAR with native
// Tesseract): it hands on to the machine's `tesseract` command. The image is written to a temporary
// PNG (the set rectangle, if any, cut out first and set on a white margin) and `tesseract <png>
// stdout` is run with the language, engine mode, page segmentation mode and the tessdata folder
// under the init datapath; word boxes come from its tsv output. init loads the language once.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.googlecode.leptonica.android.Box;
import com.googlecode.leptonica.android.Pix;
import com.googlecode.leptonica.android.Pixa;
import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.leptonica.android.WriteFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TessBaseAPI {
    public static final int OEM_TESSERACT_ONLY = 0;
    public static final int OEM_DEFAULT = 3;
    /** The tesseract command misreads glyphs cut close to their edges, so a cut-out gets this margin. */
    private static final int MARGIN = 10;

    public static final class PageSegMode {
        public static final int PSM_AUTO = 3;
        public static final int PSM_SINGLE_BLOCK = 6;
        public static final int PSM_SINGLE_LINE = 7;
        public static final int PSM_SINGLE_WORD = 8;
        public static final int PSM_SINGLE_CHAR = 10;
    }

    private String tessdataDir;
    private String language;
    private int ocrEngineMode = OEM_DEFAULT;
    private int pageSegMode = PageSegMode.PSM_SINGLE_BLOCK;
    private Bitmap image;
    private Rect rectangle;
    private boolean recycled;

    public boolean init(String datapath, String language) {
        return init(datapath, language, OEM_DEFAULT);
    }

    public boolean init(String datapath, String language, int ocrEngineMode) {
        if (datapath == null) throw new IllegalArgumentException("Data path must not be null!");
        if (!datapath.endsWith(File.separator)) datapath += File.separator;
        File tessdata = new File(datapath + "tessdata");
        if (!tessdata.isDirectory()) throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
        for (String lang : language.split("\\+")) {
            if (!lang.startsWith("~") && !new File(tessdata, lang + ".traineddata").exists())
                throw new IllegalArgumentException("Data file not found at " + new File(tessdata, lang + ".traineddata"));
        }
        this.tessdataDir = tessdata.getAbsolutePath();
        this.language = language;
        this.ocrEngineMode = ocrEngineMode;
        // As the native init, the language data is loaded once (a blank page is read with it): a
        // file that does not load, such as a cut-off download, fails here.
        Bitmap blank = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        if (run(blank, false) == null) {
            tessdataDir = null;
            return false;
        }
        return true;
    }

    public void setPageSegMode(int mode) {
        if (recycled) throw new IllegalStateException();
        pageSegMode = mode;
    }

    public void setImage(Bitmap bmp) {
        if (recycled) throw new IllegalStateException();
        Pix image = ReadFile.readBitmap(bmp);
        if (image == null) throw new RuntimeException("Failed to read bitmap");
        setImage(image);
        image.recycle();
    }

    public void setImage(Pix image) {
        if (recycled) throw new IllegalStateException();
        this.image = WriteFile.writeBitmap(image);
        rectangle = null;
    }

    public void setRectangle(Rect rect) {
        setRectangle(rect.left, rect.top, rect.width(), rect.height());
    }

    public void setRectangle(int left, int top, int width, int height) {
        if (recycled) throw new IllegalStateException();
        Rect r = new Rect(left, top, left + width, top + height);
        // Like Tesseract, the rectangle is clipped to the image.
        rectangle = image != null && r.intersect(0, 0, image.getWidth(), image.getHeight()) ? r : null;
    }

    /** The recognized text of the image (or of the set rectangle), trimmed. */
    public String getUTF8Text() {
        if (recycled) throw new IllegalStateException();
        String text = run(region(), false);
        return text != null ? text.trim() : null;
    }

    /** The word boxes, in the image's coordinates. */
    public Pixa getWords() {
        if (recycled) throw new IllegalStateException();
        String tsv = run(region(), true);
        Pixa pixa = Pixa.createPixa(0, image.getWidth(), image.getHeight());
        if (tsv == null) return pixa;
        int dx = rectangle != null ? rectangle.left - MARGIN : 0;
        int dy = rectangle != null ? rectangle.top - MARGIN : 0;
        for (String line : tsv.split("\n")) {
            String[] cols = line.split("\t");
            // level page block par line word left top width height conf text; level 5 is a word
            if (cols.length < 10 || !cols[0].equals("5")) continue;
            int x = Integer.parseInt(cols[6]) + dx, y = Integer.parseInt(cols[7]) + dy;
            int w = Integer.parseInt(cols[8]), h = Integer.parseInt(cols[9]);
            if (w <= 0 || h <= 0) continue;
            pixa.add(ReadFile.readBitmap(Bitmap.createBitmap(image, x, y, w, h)), new Box(x, y, w, h), 0);
        }
        return pixa;
    }

    public void clear() {
        // This stub does not check recycled, while tess-two's clear throws IllegalStateException
        // once end has been called.
        image = null;
        rectangle = null;
    }

    public void end() {
        clear();
        recycled = true;
    }

    /** The current image, or its set rectangle cut out on a white margin. */
    private Bitmap region() {
        if (image == null || rectangle == null) return image;
        Bitmap region = Bitmap.createBitmap(rectangle.width() + 2 * MARGIN, rectangle.height() + 2 * MARGIN, Bitmap.Config.ARGB_8888);
        region.eraseColor(Color.WHITE);
        new Canvas(region).drawBitmap(image, rectangle, new Rect(MARGIN, MARGIN,
                MARGIN + rectangle.width(), MARGIN + rectangle.height()), null);
        return region;
    }

    /** Runs the tesseract command on the region; null when it fails. */
    private String run(Bitmap region, boolean tsv) {
        // Unlike tess-two, which recognizes in process, every recognition here starts the
        // tesseract command. getUTF8Text and getWords throw a RuntimeException when the command
        // cannot be started. They give null text or an empty Pixa when it exits with an error or
        // the thread is interrupted.
        if (tessdataDir == null || region == null) return null;
        File png = null;
        try {
            png = File.createTempFile("tess", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                region.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> command = new ArrayList<>(Arrays.asList("tesseract", png.getAbsolutePath(), "stdout",
                    "--tessdata-dir", tessdataDir, "-l", language,
                    "--oem", String.valueOf(ocrEngineMode), "--psm", String.valueOf(pageSegMode)));
            // The tsv renderer by its variable: the datapath need hold no configs folder.
            if (tsv) command.addAll(Arrays.asList("-c", "tessedit_create_tsv=1"));
            ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD);
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(text);
            }
            return process.waitFor() == 0 ? text.toString(StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new RuntimeException("tesseract could not be run", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            if (png != null) png.delete();
        }
    }
}
