/*
 * Shows a live camera preview with a flash spinner, a capture button and a front/back toggle. A
 * captured snapshot is stored in the static lastPicture, which OcrFragment reads when its image
 * path is empty, and the activity is then told to move on through showSearchResult. The flash mode
 * follows the spinner position at view creation and on each later selection.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.jalrovik.hannomdict.MainActivity;
import com.jalrovik.hannomdict.R;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;

public class CameraFragment extends Fragment implements View.OnClickListener {
    public CameraView cameraView;

    /**
     * Static so the picture outlives this fragment and OcrFragment can read it through the class.
     * It holds only the latest capture.
     */
    public static PictureResult lastPicture;

    public Spinner flashSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_camera, container, false);

        // CameraView
        cameraView = view.findViewById(R.id.camera);

        // Binding to the view lifecycle opens and closes the camera with this fragment's view, so
        // no manual start or stop calls are needed.
        cameraView.setLifecycleOwner(getViewLifecycleOwner());

        // Cleared on each view creation so a picture from an earlier visit is not taken as the new
        // capture.
        lastPicture = null;
        // Runs when a capture finishes. The result replaces any earlier picture before the
        // activity is told to continue with an empty search string.
        cameraView.addCameraListener(new CameraListener(){
            @Override
            public void onPictureTaken(PictureResult result) {
                // Keep the taken picture for the preview screen.
                lastPicture = result;
                ((MainActivity)getActivity()).showSearchResult("");
            }
        });
        cameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());

        view.findViewById(R.id.capturePictureSnapshot).setOnClickListener(this);
        view.findViewById(R.id.toggleCamera).setOnClickListener(this);

        // Spinner
        flashSpinner = view.findViewById(R.id.spFlashCamera);

        // The spinner's current position is applied here, before the listener is attached, so the
        // camera starts in a flash mode that matches it. Positions 0 to 3 map to AUTO, ON, OFF and
        // TORCH, and any other position falls back to AUTO.
        int idSelectedItemSpinner = flashSpinner.getSelectedItemPosition();
        switch (idSelectedItemSpinner){
            case 0:
                cameraView.setFlash(Flash.AUTO);
                break;
            case 1:
                cameraView.setFlash(Flash.ON);
                break;
            case 2:
                cameraView.setFlash(Flash.OFF);
                break;
            case 3:
                cameraView.setFlash(Flash.TORCH);
                break;
            default:
                cameraView.setFlash(Flash.AUTO);
                break;
        }

        flashSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping as at view creation. For example, choosing position 3 turns the
                // torch on.
                switch (position){

                    case 0:
                        cameraView.setFlash(Flash.AUTO);
                        break;
                    case 1:
                        cameraView.setFlash(Flash.ON);
                        break;
                    case 2:
                        cameraView.setFlash(Flash.OFF);
                        break;
                    case 3:
                        cameraView.setFlash(Flash.TORCH);
                        break;
                    default:
                        cameraView.setFlash(Flash.AUTO);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capturePictureSnapshot:
                // The snapshot is taken from the preview, and its result arrives in onPictureTaken
                // above.
                cameraView.takePictureSnapshot();
                break;
            case R.id.toggleCamera:
                // Switching cameras is skipped while a capture is in progress.
                if (cameraView.isTakingPicture() || cameraView.isTakingVideo()) return;
                switch (cameraView.getFacing()) {
                    case FRONT:
                        cameraView.setFacing(Facing.BACK);
                        break;
                    case BACK:
                        cameraView.setFacing(Facing.FRONT);
                        break;
                }
                break;
        }
    }
}
