/*
 * Keeps fixed integer codes for camera facing, white balance and HDR settings, with findKey as the
 * reverse lookup from a code to its setting.
 */
package camera;

import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;

import java.util.HashMap;
import java.util.Map;

public class CameraParams {

    public static CameraParams instance = null;

    public final static Map<Facing, Integer> facingValues = new HashMap<>();
    public final static Map<WhiteBalance, Integer> whiteBalanceValues = new HashMap<>();
    public final static Map<Hdr, Integer> hdrValues = new HashMap<>();

    static {
        facingValues.put(Facing.BACK, 1);
        facingValues.put(Facing.FRONT, 0);

        whiteBalanceValues.put(WhiteBalance.AUTO, 1);
        whiteBalanceValues.put(WhiteBalance.CLOUDY, 6);
        whiteBalanceValues.put(WhiteBalance.DAYLIGHT, 5);
        whiteBalanceValues.put(WhiteBalance.FLUORESCENT, 3);
        whiteBalanceValues.put(WhiteBalance.INCANDESCENT, 2);

        hdrValues.put(Hdr.OFF, 0);
        hdrValues.put(Hdr.ON, 18);

    }

    /**
     * Scans the map for the first key whose value equals needle and returns null when none
     * matches; codes are distinct within each map, so the match is unique. For example,
     * findKey(hdrValues, 18) gives Hdr.ON, and findKey(facingValues, 2) gives null. A null needle
     * throws NullPointerException.
     */
    public final <C extends Control, T> C findKey(Map<C, T> hayStack, T needle) {
        for (C key : hayStack.keySet()) {
            if (needle.equals(hayStack.get(key))) {
                return key;
            }
        }
        return null;
    }
}
