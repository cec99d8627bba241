// Replacement for multipicker's picker core (com.kbeanie:multipicker, not served by the registries).
// A picker starts the gallery or camera activity for its request code; submit() takes that
// activity's result, keeps the image in the picker's folder (scaled down to the maximum size, if one
// is set), makes a thumbnail beside it and hands both paths to the callback.
package com.kbeanie.multipicker.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.Fragment;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class ImagePickerImpl {

    private static final int THUMBNAIL_SIZE = 300;

    protected final Fragment fragment;
    private final int requestCode;
    private ImagePickerCallback callback;
    private int maxWidth;
    private int maxHeight;
    private int quality = 100;

    protected ImagePickerImpl(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    /** The app's only location (400, its internal files folder) is where directory() keeps images. */
    public void setCacheLocation(int cacheLocation) {
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /** Width, height and orientation are not read by the callers. */
    public void shouldGenerateMetadata(boolean generateMetadata) {
    }

    public void ensureMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    protected Context context() {
        return fragment.requireContext();
    }

    protected File directory() {
        File dir = new File(context().getFilesDir(), "multipicker");
        dir.mkdirs();
        return dir;
    }

    protected void start(Intent intent) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The image files that the picking activity's result stands for. */
    protected abstract List<File> files(Intent data) throws IOException;

    public void submit(Intent data) {
        List<ChosenImage> images = new ArrayList<>();
        try {
            for (File file : files(data)) images.add(process(file));
        } catch (IOException e) {
            if (callback != null) callback.onError(e.getMessage());
            return;
        }
        if (callback != null) callback.onImagesChosen(images);
    }

    private ChosenImage process(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("Not an image: " + file);

        if (maxWidth > 0 && maxHeight > 0 && (bounds.outWidth > maxWidth || bounds.outHeight > maxHeight)) {
            write(scaled(file, bounds, maxWidth, maxHeight), file);
        }
        String name = file.getName().replaceFirst("\\.[^.]*$", "");
        File thumbnail = new File(file.getParentFile(), name + "_thumb.jpg");
        write(scaled(file, bounds, THUMBNAIL_SIZE, THUMBNAIL_SIZE), thumbnail);
        return new ChosenImage(file.getAbsolutePath(), thumbnail.getAbsolutePath());
    }

    /** The image fitted into width x height, keeping its proportions. */
    private static Bitmap scaled(File file, BitmapFactory.Options bounds, int width, int height) throws IOException {
        float scale = Math.min(1f, Math.min(width / (float) bounds.outWidth, height / (float) bounds.outHeight));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= bounds.outWidth * scale) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) throw new IOException("Cannot read image: " + file);
        int w = Math.max(1, Math.round(bounds.outWidth * scale));
        int h = Math.max(1, Math.round(bounds.outHeight * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    private void write(Bitmap bitmap, File to) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) throw new IOException("Cannot write " + to);
        }
    }
}
