// Stands for ML Kit's Face (com.google.mlkit:face-detection, not served here): one detected face,
// its bounding box in image pixels.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(val boundingBox: Rect)
