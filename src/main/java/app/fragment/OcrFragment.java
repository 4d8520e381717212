package app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ocr.WordBox;
import app.ui2.DictionarySearchFragment;

import com.jalrovik.hannomdict.Fragment.Fg_OCR.MyImageView;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.googlecode.leptonica.android.Pix;
import com.googlecode.leptonica.android.Pixa;
import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.otaliastudios.cameraview.BitmapCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Shows a picture and finds word boxes with Tesseract on a background thread. The user drags
 * across boxes to select them, and the selected text can be sent to the dictionary search.
 */
public class OcrFragment extends Fragment {
    public static final int defaultIndex = 0;
    /**
     * The loop bound for the touch handler, fixed when the listener is set.
     */
    public int wordCount;
    /**
     * Word boxes of the current picture. runOcr replaces the list as a whole, and the image view
     * and the text observer share it.
     */
    public ArrayList<WordBox> boxes = new ArrayList<>();
    public Bitmap bitmap;
    public Context context;
    public MyImageView imageView;
    public TextView resultText;
    public ImageView gotoDetailView;
    public CircularProgressIndicator progressIndicator;
    public FragmentTransaction transaction;
    public FragmentManager  fragmentManager;
    public String recognizedText;
    public Disposable preparingDisposable;
    public Disposable ocrDisposable;

    public String imagePath;

    public TesseractHelper tesseract;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_picture_preview, container, false);

        recognizedText = "";
        imageView = rootView.findViewById(R.id.imageOCR);


        gotoDetailView = rootView.findViewById(R.id.imgGotoDetailOCR);
        resultText = rootView.findViewById(R.id.tvTextCaptureOCR);
        progressIndicator = rootView.findViewById(R.id.circularProgressBarOCR);


        // context is set in onCreate, which runs before onCreateView, so it is not null here.
        Typeface typeface = ResourcesCompat.b(context, R.font.font2);
        resultText.setTypeface(typeface);

        gotoDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built again on every tap, carrying the current recognizedText as "param1" to the
                // search screen.
                transaction = new BackStackRecord(fragmentManager);
                Fragment fragment = new DictionarySearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", recognizedText);
                fragment.setArguments(bundle);
                transaction.b(R.id.frame_layout, fragment);
                transaction.d(null);
                transaction.e();
            }
        });
        // An empty path means the picture comes from the camera screen through
        // CameraFragment.cameraOptions. Any other value is a file to decode.
        if(imagePath.equals("")) {

            // No picture has been taken, so leave this screen.
            if(CameraFragment.cameraOptions==null){
                getLifecycleActivity().onBackPressed();
            } else {
                try {
                    // The result is limited to 2000 by 2000 pixels.
                    CameraFragment.cameraOptions.toBitmap(2000, 2000, new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                        }
                    });
                } catch (UnsupportedOperationException e) {
                    // A format that cannot become a bitmap shows a green placeholder and a long
                    // toast.
                    imageView.setImageDrawable(new ColorDrawable(Color.GREEN));
                    Toast.makeText(context, getString(R.string.error_format_picture)+ CameraFragment.cameraOptions.c_4, Toast.LENGTH_LONG).show();
                }
            }
        }else{
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            imageView.setImageBitmap(bitmap);
            runOcr(bitmap);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default to the camera source when no arguments are given.
        imagePath = "";
        if (getArguments() != null) {
            imagePath = getArguments().getString("keySearch");
        }
        // Held for the fragment's whole life. Later code casts it to MainActivity.
        context = getLifecycleActivity();
        fragmentManager = ((MainActivity) context).getSupportFragmentManager();

    }

    /**
     * Loads the chi_sim trained data, scales the bitmap to the image view, runs layout analysis
     * and stores the word boxes in boxes. The work runs on a background scheduler, and onComplete
     * applies the results on the main thread.
     */
    public final void runOcr(Bitmap bitmapInput){

        CompletableOnSubscribe source = new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                tesseract = new TesseractHelper(context);

                // Check the trained data and initialise Tesseract
                TessBaseAPI api = tesseract.baseApi;
                String dataPath = TesseractHelper.dataPath;
                // These checks fail with a readable reason before the native init is reached.
                if (dataPath == null) {
                    throw new IllegalArgumentException("Data path must not be null!");
                }
                // A trailing separator is needed because "tessdata" is appended directly below.
                if (!dataPath.endsWith(File.separator)) {
                    dataPath = dataPath + File.separator;
                }
                if (!new File(dataPath).exists()) {
                    throw new IllegalArgumentException("Data path does not exist!");
                }
                File tessdata = new File(dataPath + "tessdata");
                if (!tessdata.exists() || !tessdata.isDirectory()) {
                    throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
                }
                // Languages are separated by '+', and one starting with '~' skips the file check.
                // With only chi_sim, the only requirement is that its .traineddata exists.
                for (String language : "chi_sim".split("\\+")) {
                    if (!language.startsWith("~")) {
                        File trainedData = new File(tessdata + File.separator + language + ".traineddata");
                        if (!trainedData.exists()) {
                            throw new IllegalArgumentException("Data file not found at " + trainedData);
                        }
                        if (language.equals("ara") || language.equals("hin")) {
                            if (!new File(tessdata + File.separator + language + ".cube.params").exists()) {
                                throw new IllegalArgumentException("Cube data files not found. See https://github.com/rmtheis/tess-two/issues/239");
                            }
                        }
                    }
                }
                // The language string must match the one checked above.
                api.nativeInitOem(api.a, dataPath, "chi_sim", 3);

                Bitmap b = bitmapInput;
                // The view size is 0 before layout. Scaling is then skipped and the full-size
                // bitmap is used.
                int desiredWidth = imageView.getWidth();
                int desiredHeight = imageView.getHeight();
                if(desiredHeight > 0 && desiredWidth > 0) {
                    // Fit inside the view while keeping the aspect ratio. Example: a 4000x3000
                    // bitmap (ratio 1.333) in a 1080x1920 view (ratio 0.5625) becomes 1080x810.
                    // Box coordinates are then in the scaled bitmap's pixels.
                    float widthRatio = (float)b.getWidth() / (float)b.getHeight();
                    float desiredRatio = (float)desiredWidth / (float)desiredHeight;
                    if(desiredRatio > widthRatio)
                        b = Bitmap.createScaledBitmap(b, (int) (desiredHeight*widthRatio), desiredHeight, true);
                    else
                        b = Bitmap.createScaledBitmap(b, desiredWidth, (int) (desiredWidth/widthRatio), true);
                }

                // Stored in the field, which the Pix conversion below reads.
                bitmap = b;

                // Set image as bitmap
                api = tesseract.baseApi;
                api.nativeSetPageSegMode(api.a, 6);
                api = tesseract.baseApi;
                Pix pix;
                if (bitmap == null) {
                    Log.e(ReadFile.a, "Bitmap must be non-null");
                    pix = null;
                } else if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    Log.e(ReadFile.a, "Bitmap config must be ARGB_8888");
                    pix = null;
                } else {
                    long nativePix = ReadFile.nativeReadBitmap(bitmap);
                    if (nativePix != 0L) {
                        pix = new Pix(nativePix);
                    } else {
                        Log.e(ReadFile.a, "Failed to read pix from bitmap");
                        pix = null;
                    }
                }
                if (pix == null) {
                    throw new RuntimeException("Failed to read bitmap");
                }
                long nativeApi = api.a;
                if (pix.b) {
                    throw new IllegalStateException();
                }
                // The native pix is freed straight after nativeSetImagePix, so it must not be used
                // past this point.
                api.nativeSetImagePix(nativeApi, pix.a);
                if (!pix.b) {
                    Pix.nativeDestroy(pix.a);
                    pix.b = true;
                }

                // Collect the word boxes that fit inside the image
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                ArrayList<WordBox> words = new ArrayList<>();
                api = tesseract.baseApi;
                Pixa pixa = new Pixa(api.nativeGetWords(api.a), 0, 0);
                if (pixa.c) {
                    throw new IllegalStateException();
                }
                int count = Pixa.nativeGetCount(pixa.b);
                int[] geometry = new int[4];
                ArrayList<Rect> rects = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    if (pixa.c) {
                        throw new IllegalStateException();
                    }
                    Pixa.nativeGetBoxGeometry(pixa.b, i, geometry);
                    int left = geometry[0];
                    int top = geometry[1];
                    // Geometry is x, y, width, height, converted here to left, top, right, bottom.
                    // Example: {10, 20, 30, 40} gives Rect(10, 20, 40, 60).
                    rects.add(new Rect(left, top, geometry[2] + left, geometry[3] + top));
                }
                for (Rect rect : new ArrayList<>(rects)) {
                    // A box as wide or as tall as the whole image is dropped. Only boxes strictly
                    // smaller in both directions become selectable words.
                    if (rect.width() < imageWidth && rect.height() < imageHeight) {
                        words.add(new WordBox(false, rect, null));
                    }
                }
                pixa.a();
                // Assigned on the background thread. The main thread reads it in onComplete.
                boxes = words;
                g7.a_2.a_3 createEmitter = (g7.a_2.a_3) emitter;
                if (!createEmitter.g()) {
                    createEmitter.a();
                }
            }};
        g7.a_2 completable = new g7.a_2(source);
        Scheduler backgroundScheduler = Schedulers.b;
        Objects.requireNonNull(backgroundScheduler, "scheduler is null");
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        CompletableObserver observer = new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can release it.
                preparingDisposable = d;
                progressIndicator.setVisibility(View.INVISIBLE);
                progressIndicator.setIndeterminate(true);
                progressIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                progressIndicator.setIndeterminate(false);
                imageView.wordBoxes = boxes;
                imageView.invalidate();
                // The touch loops index boxes up to this count, so boxes must not shrink while the
                // listener is active.
                wordCount = boxes.size();
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int x, y;
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // A new touch starts a fresh selection: every box is unselected
                                // and redrawn.
                                if (ocrDisposable != null)
                                    ocrDisposable.c();
                                for (int i = 0; i < wordCount; i++)
                                    boxes.get(i).selected = false;
                                imageView.wordBoxes = boxes;
                                imageView.invalidate();
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                x = (int) motionEvent.getX();
                                y = (int) motionEvent.getY();
                                for (int i = 0; i < wordCount; i++) {
                                    WordBox wordBox = boxes.get(i);
                                    // The finger counts as a 20x20 square around the touch point.
                                    // Example: a touch at (100, 50) tests (90, 40)-(110, 60). Once
                                    // a box is selected, it stays selected for the rest of the
                                    // drag.
                                    if (!wordBox.selected && wordBox.rect.intersects(x - 10, y - 10, x + 10, y + 10)) {
                                        boxes.get(i).selected = true;
                                        imageView.wordBoxes = boxes;
                                        imageView.invalidate();
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                // Lifting the finger starts text recognition for the selected
                                // boxes.
                                startOcrProcess();
                                break;
                        }
                        // The event is always consumed, so MOVE and UP keep arriving after DOWN.
                        return true;
                    }
                });
            }
        };
        // Run the source on the background scheduler and report on the main thread
        try {
            g7.b_2 mainObserver = new g7.b_2(observer, mainScheduler);
            try {
                g7.c_2 sourceObserver = new g7.c_2(mainObserver, completable);
                mainObserver.b(sourceObserver);
                Disposable task = backgroundScheduler.b(sourceObserver);
                c7.b_2.d(sourceObserver.c, task);
                return;
            } catch (NullPointerException e) {
                // A NullPointerException passes through unchanged. Any other throwable is rethrown
                // as a NullPointerException with it as the cause, so only that type leaves this
                // method.
                throw e;
            } catch (Throwable e) {
                h4.a_2.f(e);
                o7.a_2.b(e);
                NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                wrapped.initCause(e);
                throw wrapped;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            h4.a_2.f(e);
            o7.a_2.b(e);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            wrapped.initCause(e);
            throw wrapped;
        }
    }

    /**
     * Results go to OcrTextObserver, which stores ocrDisposable and fills resultText.
     */
    private void startOcrProcess() {
        OcrTextSource source = new OcrTextSource(this);
        new i7.b_2<>(source)
                .l(Schedulers.b)
                .i(AndroidSchedulers.mainThread())
                .c(new OcrTextObserver(this));
    }
    @Override
    public void onDestroy() {
        // Either pipeline may still be running when the fragment goes away, and their callbacks
        // touch this fragment's views.
        if (preparingDisposable != null) {
            preparingDisposable.c();
        }
        if (ocrDisposable != null){
            ocrDisposable.c();
        }

        super.onDestroy();
    }

}
