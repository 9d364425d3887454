// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android Image Cropper, not on Maven
// Central): only the Guidelines enum the app passes to the builder.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
