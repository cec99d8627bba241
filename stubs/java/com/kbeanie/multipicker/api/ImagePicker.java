// Replacement for multipicker's gallery picker (com.kbeanie:multipicker, not served by the
// registries): picks an image with the system's content chooser and copies it into the picker's
// folder.
package com.kbeanie.multipicker.api;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.kbeanie.multipicker.core.ImagePickerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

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
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty()) throw new IOException("No image was chosen");

        List<File> files = new ArrayList<>();
        long time = System.currentTimeMillis();
        for (int i = 0; i < uris.size(); i++) {
            File file = new File(directory(), "IMG_" + time + "_" + i + extension(uris.get(i)));
            try (InputStream in = context().getContentResolver().openInputStream(uris.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) throw new IOException("Cannot open " + uris.get(i));
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            files.add(file);
        }
        return files;
    }

    private static String extension(Uri uri) {
        String segment = uri.getLastPathSegment();
        int dot = segment == null ? -1 : segment.lastIndexOf('.');
        return dot > 0 && segment.length() - dot <= 5 ? segment.substring(dot) : ".jpg";
    }
}
