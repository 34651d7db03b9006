// Stand-in for the image editor library, which no registry here serves: only the members that
// secondpage calls. The feature switches are accepted and ignored; the stand-in edits nothing.
package iamutkarshtiwari.github.io.ananas.editimage;

import android.content.Context;
import android.content.Intent;

public class ImageEditorIntentBuilder {
    static final String SOURCE_PATH = "source_path";
    static final String OUTPUT_PATH = "output_path";

    private final Intent intent;

    public ImageEditorIntentBuilder(Context context, String sourcePath, String outputPath) {
        intent = new Intent(context, EditImageActivity.class)
                .putExtra(SOURCE_PATH, sourcePath)
                .putExtra(OUTPUT_PATH, outputPath);
    }

    public ImageEditorIntentBuilder withRotateFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withCropFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withAddText() {
        return this;
    }

    public ImageEditorIntentBuilder withFilterFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withSaturationFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withStickerFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withBrightnessFeature() {
        return this;
    }

    public Intent build() {
        return intent;
    }
}
