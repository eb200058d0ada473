// Stand-in for Android-Image-Cropper's CropImageActivity (not served here): asks for an image, and writes it
// whole (the crop window is the whole image) as JPEG to the output Uri. Returns RESULT_OK, the error code with the
// error, or RESULT_CANCELED when no image came.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getCharSequenceExtra("title"));
        // Asks with a plain GET_CONTENT, while the library offers a chooser with camera and
        // gallery.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            Uri output = getIntent().getParcelableExtra("output");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = getContentResolver().openOutputStream(output)) {
                Bitmap image = BitmapFactory.decodeStream(in);
                if (image == null) {
                    throw new IOException("not an image: " + data.getData());
                }
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().setData(output));
            } catch (Exception e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra("error", e));
            }
        }
        finish();
    }
}
