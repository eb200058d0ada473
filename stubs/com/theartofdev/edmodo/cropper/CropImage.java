// Stand-in for Android-Image-Cropper's CropImage (not served here), under the obfuscated names the app calls:
// a() gives the builder b_2, whose g(activity) starts CropImageActivity for result 203; b(intent) reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    // file-provider authority
    public static String a;

    public static b_2 a() {
        return new b_2();
    }

    public static CropImageView.b_2 b(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.b_2(data.getData(), (Exception) data.getSerializableExtra("error"));
    }

    public static final class b_2 {
        private Uri output;
        private CharSequence title;

        public b_2 f(Uri output) {
            this.output = output;
            return this;
        }

        // guidelines: the stand-in draws none
        public b_2 e(CropImageView.d_2 guidelines) {
            return this;
        }

        public b_2 c(CharSequence title) {
            this.title = title;
            return this;
        }

        public b_2 d(boolean value) {
            return this;
        }

        public void g(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra("output", output);
            intent.putExtra("title", title);
            activity.startActivityForResult(intent, 203);
        }
    }
}
