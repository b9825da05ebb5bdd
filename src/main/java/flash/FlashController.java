/*
 * Picks a flash-capable camera once, at construction, and wraps it in a TorchDevice. Its setTorch
 * calls CameraManager.setTorchMode on that id, and its release switches the torch off. Camera
 * errors are logged and dropped, so callers never see a failure. A device without a flash turns
 * every call into a no-op.
 */
package flash;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import device.TorchDevice;

/**
 * Holds the torch: the flash of the first camera that has one, a back camera before the others,
 * switched through CameraManager.setTorchMode.
 */
public final class FlashController {
    public final TorchDevice flashlight;

    public FlashController(Context context) {
        CameraManager cameraManager = ContextCompat.getSystemService(context, CameraManager.class);
        String cameraId = findFlashCamera(cameraManager);
        this.flashlight = new TorchDevice() {
            @Override
            public void setTorch(boolean on) {
                // Without a camera that has a flash there is nothing to switch.
                if (cameraId == null) {
                    return;
                }
                try {
                    // setTorchMode throws CameraAccessException when the camera is in use or
                    // disconnected, and IllegalArgumentException for an unknown id.
                    cameraManager.setTorchMode(cameraId, on);
                } catch (CameraAccessException | IllegalArgumentException e) {
                    Log.w("FlashController", "setTorchMode failed", e);
                }
            }

            @Override
            public void release() {
                setTorch(false);
            }
        };
    }

    /**
     * Walks the ids in CameraManager's order and returns the first back camera that has a flash.
     * Failing that, it returns the first flash camera of any facing, or null. For front (flash)
     * then back (flash) it returns the back id; for front (flash) then external (no flash), the
     * front one.
     */
    private static String findFlashCamera(CameraManager cameraManager) {
        String found = null;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                if (!Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    continue;
                }
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    return id;
                }
                if (found == null) {
                    found = id;
                }
            }
        } catch (CameraAccessException e) {
            Log.w("FlashController", "no camera list", e);
        }
        return found;
    }
}
