// Replacement for multipicker's gallery picker (com.kbeanie:multipicker, not served by the
// registries): picks an image with the system's content chooser and copies it into the picker's
// folder.
package com.kbeanie.multipicker.api;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.kbeanie.multipicker.core.ImagePickerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Asks for any openable image, then copies the chosen content into the picker's folder for
 * ImagePickerImpl to process.
 */
public class ImagePicker extends ImagePickerImpl {

    public ImagePicker(Fragment fragment) {
        super(fragment, Picker.PICK_IMAGE_DEVICE);
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        start(intent);
    }

    @Override
    protected List<File> files(Intent data) throws IOException {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) throw new IOException("No image was chosen");
        // The .jpg name holds whatever format was picked.
        File file = new File(directory(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return Collections.singletonList(file);
    }
}
