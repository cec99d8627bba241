// Replacement for multipicker's request codes (com.kbeanie:multipicker, not served by the
// registries); the app's onActivityResult compares them as literals.
package com.kbeanie.multipicker.api;

public final class Picker {
    public static final int PICK_IMAGE_DEVICE = 3111;
    public static final int PICK_IMAGE_CAMERA = 4222;

    private Picker() {
    }
}
