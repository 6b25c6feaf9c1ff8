// Stand-in for the image picker library's CropImageView (not served by any registry): only its crop Style enum is used.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
