/*
 * Displays a picture, finds word boxes in it with Tesseract on a background thread, and lets the
 * user pick words by dragging a finger across them. runOcr loads the chi_sim data and scales the
 * picture to the image view. It stores the boxes in boxes, then on the main thread hands them to
 * the view and installs the touch handler. Lifting the finger starts an OcrTextSource whose
 * strings go to an OcrTextObserver. Both share this fragment's public fields, such as boxes,
 * ocrDisposable, recognizedText and the result views. The picture comes either from a file path
 * argument or from CameraFragment.lastPicture.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ocr.WordBox;
import app.ui2.DictionarySearchFragment;

import com.jalrovik.hannomdict.Fragment.Fg_OCR.MyImageView;
import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.googlecode.leptonica.android.Pixa;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.otaliastudios.cameraview.BitmapCallback;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class OcrFragment extends Fragment {
    public static final int defaultIndex = 0;
    /**
     * Set to boxes.size() when detection completes. The touch loops use it as their bound.
     */
    public int wordCount;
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

    /**
     * Replaced on each runOcr call, after the previous engine is ended.
     */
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


        // Relies on context, which onCreate sets before the view is created.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.font2);
        resultText.setTypeface(typeface);

        // Opens the dictionary search with the text read so far under the key param1. The new
        // fragment is added on top in frame_layout instead of replacing this one, and the back
        // stack entry lets back return here.
        gotoDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transaction = fragmentManager.beginTransaction();
                Fragment fragment = new DictionarySearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", recognizedText);
                fragment.setArguments(bundle);
                transaction.add(R.id.frame_layout, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // An empty path means the picture comes from the camera screen through
        // CameraFragment.lastPicture. Any other value is a file to decode.
        if(imagePath.equals("")) {

            // With no captured picture there is nothing to show, so the screen is left through the
            // back action.
            if(CameraFragment.lastPicture==null){
                getActivity().onBackPressed();
            } else {
                try {
                    // The picture is decoded to at most 2000 by 2000 pixels, and detection starts
                    // once the bitmap is ready.
                    CameraFragment.lastPicture.toBitmap(2000, 2000, new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            imageView.setImageBitmap(bitmap);
                            runOcr(bitmap);
                        }
                    });
                } catch (UnsupportedOperationException e) {
                    // Formats that cannot be turned into a bitmap end here. A green placeholder is
                    // shown and the toast names the format.
                    imageView.setImageDrawable(new ColorDrawable(Color.GREEN));
                    Toast.makeText(context, getString(R.string.error_format_picture)+ CameraFragment.lastPicture.getFormat(), Toast.LENGTH_LONG).show();
                }
            }
        }else{
            // A path from the arguments is decoded directly and goes through the same detection as
            // a camera picture.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            imageView.setImageBitmap(bitmap);
            runOcr(bitmap);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = "";
        // Without arguments the path stays empty, which selects the camera picture in
        // onCreateView.
        if (getArguments() != null) {
            imagePath = getArguments().getString("keySearch");
        }
        context = getActivity();
        fragmentManager = ((MainActivity) context).getSupportFragmentManager();

    }

    /**
     * The source runs on an io thread, while the observer's callbacks run on the main thread,
     * where the view and the touch handler are updated.
     */
    public final void runOcr(Bitmap bitmapInput){

        CompletableOnSubscribe source = new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                // The engine of an earlier run is ended once no selection is read from it.
                if (tesseract != null) {
                    // Holding the engine's lock while it ends keeps this call from overlapping any
                    // other block that synchronizes on the same object.
                    synchronized (tesseract.baseApi) {
                        tesseract.baseApi.end();
                    }
                }
                tesseract = new TesseractHelper(context);

                // Check the trained data and initialise Tesseract
                TessBaseAPI api = tesseract.baseApi;
                // init checks the data path, its tessdata subfolder and chi_sim.traineddata, and
                // fails with a readable reason.
                api.init(TesseractHelper.dataPath, "chi_sim", TessBaseAPI.OEM_DEFAULT);

                Bitmap picture = bitmapInput;
                int desiredWidth = imageView.getWidth();
                int desiredHeight = imageView.getHeight();
                // Touches on the view are compared with the box rects unchanged, so the picture is
                // scaled to fit the view while keeping its aspect ratio. For example, a 1000x2000
                // picture (ratio 0.5) in a 1080x1440 view (ratio 0.75) is scaled by height to
                // 720x1440. A 2000x1500 picture in a 1080x1920 view is scaled by width to
                // 1080x810. If the view has no size yet, the picture is used unscaled.
                if(desiredHeight > 0 && desiredWidth > 0) {
                    float bitmapRatio = (float)picture.getWidth() / (float)picture.getHeight();
                    float desiredRatio = (float)desiredWidth / (float)desiredHeight;
                    if(desiredRatio > bitmapRatio)
                        picture = Bitmap.createScaledBitmap(picture, (int) (desiredHeight*bitmapRatio), desiredHeight, true);
                    else
                        picture = Bitmap.createScaledBitmap(picture, desiredWidth, (int) (desiredWidth/bitmapRatio), true);
                }

                bitmap = picture;

                // Set image as bitmap
                api.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SINGLE_BLOCK);
                api.setImage(bitmap);

                // Collect the word boxes that fit inside the image
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                ArrayList<WordBox> words = new ArrayList<>();
                Pixa pixa = api.getWords();
                ArrayList<Rect> rects = pixa.getBoxRects();
                for (Rect rect : new ArrayList<>(rects)) {
                    // Only boxes narrower and shorter than the whole picture are kept, so a box
                    // spanning the full width or height is dropped. Each kept box starts
                    // unselected and with no text.
                    if (rect.width() < imageWidth && rect.height() < imageHeight) {
                        words.add(new WordBox(false, rect, null));
                    }
                }
                // The rects have already been copied into WordBox entries, so the Pixa is released
                // here.
                pixa.recycle();
                // The field is set only once the list is complete, and the main thread reads it in
                // onComplete.
                boxes = words;
                // No completion is sent once the subscription is disposed, for example after
                // onDestroy.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }};
        CompletableObserver observer = new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can cancel detection. The indicator is hidden while it is
                // switched to indeterminate, then shown again.
                preparingDisposable = d;
                progressIndicator.setVisibility(View.INVISIBLE);
                progressIndicator.setIndeterminate(true);
                progressIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                progressIndicator.setIndeterminate(false);
                Toast.makeText(context, getString(R.string.toast_error_search), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {
                progressIndicator.setIndeterminate(false);
                // The view gets the new boxes and redraws. The touch handler is installed only
                // now, so no touch is handled before any boxes exist.
                imageView.wordBoxes = boxes;
                imageView.invalidate();
                wordCount = boxes.size();
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int x, y;
                        // A new touch cancels any reading still running and clears the selection.
                        // Moving selects boxes, and lifting reads the selected boxes.
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                if (ocrDisposable != null)
                                    ocrDisposable.dispose();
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
                                    // Tests a 20x20 pixel square around the finger; a touch at
                                    // (100, 50) checks 90 to 110 by 40 to 60. Boxes already
                                    // selected are skipped, so each box is marked and redrawn once
                                    // per gesture.
                                    if (!wordBox.selected && wordBox.rect.intersects(x - 10, y - 10, x + 10, y + 10)) {
                                        boxes.get(i).selected = true;
                                        imageView.wordBoxes = boxes;
                                        imageView.invalidate();
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                // Each lift starts a new reading, which the next touch-down
                                // disposes if it is still running.
                                startOcrProcess();
                                break;
                        }
                        return true;
                    }
                });
            }
        };
        // Run the source on the background scheduler and report on the main thread
        Completable.create(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private void startOcrProcess() {
        OcrTextSource source = new OcrTextSource(this);
        Observable.create(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OcrTextObserver(this));
    }
    @Override
    public void onDestroy() {
        // Either pipeline may still be running when the fragment goes away. Disposing them stops
        // their callbacks from reaching this fragment afterwards.
        if (preparingDisposable != null) {
            preparingDisposable.dispose();
        }
        if (ocrDisposable != null){
            ocrDisposable.dispose();
        }

        super.onDestroy();
    }

}
