// Stand-in for Android-Image-Cropper's CropImage (not served here): activity() gives the builder, whose
// start(activity) starts CropImageActivity for CROP_IMAGE_ACTIVITY_REQUEST_CODE; getActivityResult(intent)
// reads its result. d(boolean) keeps the name the app calls: its use doesn't show what it sets.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public static String fileProviderAuthority;

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.CropResult(data.getData(), (Exception) data.getSerializableExtra("error"));
    }

    public static final class ActivityBuilder {
        private Uri output;
        private CharSequence title;

        public ActivityBuilder setOutputUri(Uri output) {
            this.output = output;
            return this;
        }

        // the stand-in draws no guidelines
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ActivityBuilder d(boolean value) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            // Only output and title reach the cropper; the library passes all its options along.
            intent.putExtra("output", output);
            intent.putExtra("title", title);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
