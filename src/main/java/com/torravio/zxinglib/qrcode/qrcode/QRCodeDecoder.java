/*
 * Reads the text of a QR code from a Bitmap with ZXing's QRCodeReader. Builder only fixes the
 * character set, which defaults to UTF-8. The constructor turns that setting into a hints map that
 * also requests TRY_HARDER, and every decode call reuses this map. decode copies all pixels into a
 * luminance source and tries two binarizers in turn before giving up with null.
 */
package com.torravio.zxinglib.qrcode.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a QR code from a Bitmap. Built through Builder; decode returns the text, or null when
 * no code is found.
 */
public class QRCodeDecoder {

    private final Map<DecodeHintType, Object> mHints;

    private QRCodeDecoder(Builder builder) {
        mHints = new EnumMap<>(DecodeHintType.class);
        mHints.put(DecodeHintType.CHARACTER_SET, builder.mCharset);
        mHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /**
     * Tries the local-threshold binarizer first and the global-histogram one second, which copes
     * better with evenly lit photos.
     */
    public String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 100×80 bitmap fills 8000 entries.
        int[] pixels = new int[width * height];
        // A stride equal to width packs the rows back to back with no gaps.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        QRCodeReader reader = new QRCodeReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), mHints);
            return result.getText();
        } catch (ReaderException e) {
            // Clears the state that the failed attempt left in the reader, so the second try can
            // reuse the same reader.
            reader.reset();
        }
        try {
            Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), mHints);
            return result.getText();
        } catch (ReaderException e) {
            // When both binarizers fail, decode returns null instead of throwing, so callers test
            // for null.
            return null;
        }
    }

    public static class Builder {
        private String mCharset = "UTF-8";

        public QRCodeDecoder build() {
            return new QRCodeDecoder(this);
        }
    }
}
