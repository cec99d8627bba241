package cz.jalmevel.cityguide.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.kbeanie.multipicker.api.CameraImagePicker
import com.kbeanie.multipicker.api.ImagePicker
import com.kbeanie.multipicker.api.Picker
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.core.ImagePickerImpl

/**
 * Třída starající se o práci s multipickerem pro výběr obrázku z galerie a kamery
 */
class EternalPickerHelper(private val fragment: Fragment, private val imagePickerCallback: ImagePickerCallback) {

    private var cameraImagePicker: CameraImagePicker? = null
    private var imagePicker: ImagePicker? = null
    /**
     * The camera output path. It is kept in the instance state so a camera result can still be
     * handled after the fragment is recreated.
     */
    private var pickerPath: String? = null

    /**
     * Metoda pro výběr obrázku z galerie
     */
    fun pickGallery() {
        // setupGalleryPicker must run first, or the !! throws.
        imagePicker!!.pickImage()
    }

    /**
     * Metoda pro výběr obrázku z kamery
     */
    fun pickCamera() {
        // The returned path is what reinitialize needs after recreation.
        pickerPath = cameraImagePicker!!.pickImage()
    }

    /**
     * Metoda nastavující galerii pro výběr obrázku
     */
    fun setupGalleryPicker() {
        imagePicker = ImagePicker(fragment)
        setupImagePicker(imagePicker!!)
    }

    /**
     * Metoda nastavující kameru pro výběr obrázku
     */
    fun setupCameraPicker(reinit: Boolean = false) {
        cameraImagePicker = CameraImagePicker(fragment)
        setupImagePicker(cameraImagePicker!!)
        if (reinit) {
            // Points the rebuilt picker back at the output path of the pending capture.
            cameraImagePicker!!.reinitialize(pickerPath)
        }
    }

    /**
     * Společné nastavení pickeru pro kameru i galerii
     */
    private fun setupImagePicker(imagePicker: ImagePickerImpl) {
        // Both pickers share this callback and limit images to 1024×1024 at quality 100.
        imagePicker.setCacheLocation(400)
        imagePicker.setImagePickerCallback(imagePickerCallback)
        imagePicker.shouldGenerateMetadata(false)
        imagePicker.ensureMaxSize(1024, 1024)
        imagePicker.setQuality(100)
    }

    /**
     * Zpracování odpovědi z picker activity
     */
    fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                // If this helper was recreated while the camera was open, the camera picker is
                // rebuilt with the restored path before submit.
                if (cameraImagePicker == null) {
                    setupCameraPicker(true)
                }
                cameraImagePicker?.submit(data)
            } else if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                if (imagePicker == null) {
                    setupGalleryPicker()
                }
                imagePicker?.submit(data)
            }
        }
    }

    /**
     * Uložení cesty kam se ukládá výsledný obrázek
     */
    fun saveInstanceState(outState: Bundle) {
        // The key must match the one read in loadInstanceState.
        outState.putString("picker_path", pickerPath)
    }

    /**
     * Načtení cesty kam se ukládá výsledný obrázek
     */
    fun loadInstanceState(savedInstanceState: Bundle?) {
        // With no saved bundle, pickerPath keeps its current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("picker_path")) {
                pickerPath = savedInstanceState.getString("picker_path")
            }
        }
    }
}
