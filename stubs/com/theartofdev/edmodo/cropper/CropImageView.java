// Stand-in for Android-Image-Cropper's CropImageView (not served here): d_2 guidelines, b_2 the crop result
// (i() the output Uri, e() the error).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
    public enum d_2 { ON }

    public static class b_2 {
        private Uri uri;
        private Exception error;

        b_2(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri i() {
            return uri;
        }

        public Exception e() {
            return error;
        }
    }
}
