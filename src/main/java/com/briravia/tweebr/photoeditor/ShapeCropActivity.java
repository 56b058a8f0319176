package com.briravia.tweebr.photoeditor;

import com.briravia.tweebr.R;

/**
 * The shapes that a photo can be cropped to, as drawable resources; ShapeAdapter lists them.
 */
public final class ShapeCropActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final int[] SHAPES = {
                R.drawable.shape_circle, R.drawable.shape_square, R.drawable.shape_rounded, R.drawable.shape_ring
        };

        /**
         * Returns the shared array itself, so writing into it changes the shapes for every caller.
         */
        public int[] getShapes() {
            return SHAPES;
        }

        private Companion() {
        }
    }
}
