// Replacement for multipicker's camera picker (com.kbeanie:multipicker, not served by the
// registries): asks the camera app to write a photo into a file of the picker's folder, shared
// through the app's FileProvider ("<package>.fileprovider").
package com.kbeanie.multipicker.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.kbeanie.multipicker.core.ImagePickerImpl;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CameraImagePicker extends ImagePickerImpl {

    private String path;

    public CameraImagePicker(Fragment fragment) {
        super(fragment, Picker.PICK_IMAGE_CAMERA);
    }

    /** Starts the camera; the returned output path is what reinitialize() needs after recreation. */
    public String pickImage() {
        Context context = context();
        File file = new File(directory(), "CAM_" + System.currentTimeMillis() + ".jpg");
        path = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent);
        return path;
    }

    public void reinitialize(String path) {
        this.path = path;
    }

    @Override
    protected List<File> files(Intent data) throws IOException {
        File file = path == null ? null : new File(path);
        if (file == null || file.length() == 0) throw new IOException("The camera wrote no photo");
        return Collections.singletonList(file);
    }
}
