// Stand-in for the image editor library, which no registry here serves. It has no editing UI: it
// writes the source image unchanged to the output path and answers is_image_edited = true and
// output_path, as the editor does after a save.
package iamutkarshtiwari.github.io.ananas.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class EditImageActivity extends Activity {

    public static void start(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sourcePath = getIntent().getStringExtra(ImageEditorIntentBuilder.SOURCE_PATH);
        String outputPath = getIntent().getStringExtra(ImageEditorIntentBuilder.OUTPUT_PATH);
        File output = new File(outputPath);
        try {
            output.getParentFile().mkdirs();
            Files.copy(new File(sourcePath).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent()
                    .putExtra("is_image_edited", true)
                    .putExtra("output_path", outputPath));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
