/*
 * Provides bitmap helpers and a permission check. One helper is a stack blur: it renders the part
 * of a source bitmap under a view at one-eighth size, blurs it and sets it as the view's
 * background. Another crops the middle of a bitmap, enlarges it and darkens its colours. The third
 * reports whether the app holds the usage-stats app-op. All methods are static and share no state;
 * the blur allocates its buffers on each call.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

public class ImageEffects {
    public static Bitmap dimBitmap(Bitmap bitmap) {
        // Level 85 multiplies each colour channel by 85/127, about 0.67.
        return dimBitmap(bitmap,85);
    }

    // Draws the source at 1/8 scale, blurs it in two passes (rows, then columns)
    // and sets the result as the view's background.
    public static void blurIntoBackground(Context context, Bitmap source, View view, int width, int height) {
        // The buffer is the view size divided by eight and truncated, so a 1080×1920 view gives
        // 135×240; a side under 8 pixels gives zero, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap((int) (width / 8.0F), (int) (height / 8.0F), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Translating then scaling maps a source point p to (p − view origin)/8, so the source
        // area at the view's left and top edges lands at the buffer origin.
        canvas.translate(-view.getLeft() / 8F, -view.getTop() / 8F);
        canvas.scale(1.0F / 8F, 1.0F / 8F);
        Paint paint = new Paint();
        // Bitmap filtering averages pixels during the 8× reduction instead of sampling single
        // pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0F, 0F, paint);
        // The radius is in downscaled pixels, so 50 spans roughly 400 pixels of the full-size
        // source.
        int radius = 50;
        if (radius < 1) {
            bitmap = null;
        } else {
            int scaledWidth = bitmap.getWidth();
            int scaledHeight = bitmap.getHeight();
            int pixelCount = scaledWidth * scaledHeight;
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
            int maxX = scaledWidth - 1;
            int maxY = scaledHeight - 1;
            // Window width: 2·50 + 1 = 101 pixels.
            int div = radius + radius + 1;
            int[] reds = new int[pixelCount];
            int[] greens = new int[pixelCount];
            int[] blues = new int[pixelCount];
            int[] offsets = new int[Math.max(scaledWidth, scaledHeight)];
            // Window weights run 1, 2, …, 51, …, 2, 1 and sum to (radius + 1)² = 51² = 2601, which
            // is what halfDiv² yields for any radius.
            int halfDiv = div + 1 >> 1;
            int divSum = halfDiv * halfDiv;
            int tableSize = divSum * 256;
            // divTable turns a weighted sum into a weighted average by lookup; a channel is at
            // most 255, so the largest sum, 255·2601, stays below the table size 256·2601.
            int[] divTable = new int[tableSize];
            for (int i = 0; i < tableSize; i++) {
                divTable[i] = i / divSum;
            }
            // Circular buffer holding the RGB of the 101 pixels currently in the window;
            // stackPointer marks the centre slot.
            int[][] stack = new int[div][3];
            int radiusPlusOne = radius + 1;
            int index = 0;
            int rowOffset = 0;
            // Horizontal pass: a triangle-weighted window slides along each row, and results go to
            // reds, greens and blues while pixels keeps its original values, including alpha.
            for (int y = 0; y < scaledHeight; y++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                // Prime the window centred on x = 0, with index at the row start; taps left of 0
                // clamp to the first pixel and taps past maxX to the last, so edges are extended
                // instead of fading to black.
                for (int i = -radius; i <= radius; i++) {
                    int pixel = pixels[Math.min(maxX, Math.max(i, 0)) + index];
                    int[] entry = stack[i + radius];
                    entry[0] = (pixel & 0xFF0000) >> 16;
                    entry[1] = (pixel & 0xFF00) >> 8;
                    entry[2] = pixel & 0xFF;
                    int weight = radiusPlusOne - Math.abs(i);
                    redSum = entry[0] * weight + redSum;
                    greenSum = entry[1] * weight + greenSum;
                    blueSum = entry[2] * weight + blueSum;
                    // outSum collects the centre and left half, whose weights fall as the window
                    // moves right; inSum collects the right half, whose weights rise.
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < scaledWidth; x++) {
                    // Emit the average for this pixel before advancing the window.
                    reds[index] = divTable[redSum];
                    greens[index] = divTable[greenSum];
                    blues[index] = divTable[blueSum];
                    // Moving one step lowers every left-half weight by one, so outSum is
                    // subtracted from the total.
                    int redRest = redSum - redOutSum;
                    int greenRest = greenSum - greenOutSum;
                    int blueRest = blueSum - blueOutSum;
                    // This slot holds the pixel leaving on the left, radius places behind the
                    // centre; it is removed from outSum and then reused for the incoming pixel.
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int redOutRest = redOutSum - entry[0];
                    int greenOutRest = greenOutSum - entry[1];
                    int blueOutRest = blueOutSum - entry[2];
                    if (y == 0) {
                        // The incoming column is x + radius + 1, clamped to maxX; it depends only
                        // on x, so it is computed on the first row and reused for all others.
                        offsets[x] = Math.min(x + radius + 1, maxX);
                    }
                    int pixel = pixels[rowOffset + offsets[x]];
                    entry[0] = (pixel & 0xFF0000) >> 16;
                    entry[1] = (pixel & 0xFF00) >> 8;
                    entry[2] = pixel & 0xFF;
                    int redIn = redInSum + entry[0];
                    int greenIn = greenInSum + entry[1];
                    int blueIn = blueInSum + entry[2];
                    // Adding the updated inSum raises every right-half weight by one, bringing the
                    // new pixel in at weight 1.
                    redSum = redRest + redIn;
                    greenSum = greenRest + greenIn;
                    blueSum = blueRest + blueIn;
                    // The centre advances one slot, and the pixel now at the centre moves from the
                    // in half to the out half.
                    stackPointer++;
                    stackPointer %= div;
                    int[] next = stack[stackPointer % div];
                    redOutSum = redOutRest + next[0];
                    greenOutSum = greenOutRest + next[1];
                    blueOutSum = blueOutRest + next[2];
                    redInSum = redIn - next[0];
                    greenInSum = greenIn - next[1];
                    blueInSum = blueIn - next[2];
                    index++;
                }
                // rowOffset is the start of the current row for the offsets lookup, while index
                // walks every pixel in order.
                rowOffset += scaledWidth;
            }
            // Vertical pass: the same window runs down each column over the horizontally blurred
            // channels and writes the result back into pixels.
            for (int x = 0; x < scaledWidth; x++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                // yOffset starts radius rows above the top, and Math.max clamps those taps to row
                // 0.
                int yOffset = -radius * scaledWidth;
                for (int i = -radius; i <= radius; i++) {
                    int position = Math.max(0, yOffset) + x;
                    int[] entry = stack[i + radius];
                    entry[0] = reds[position];
                    entry[1] = greens[position];
                    entry[2] = blues[position];
                    int weight = radiusPlusOne - Math.abs(i);
                    redSum = reds[position] * weight + redSum;
                    greenSum = greens[position] * weight + greenSum;
                    blueSum = blues[position] * weight + blueSum;
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    // Advancing stops once i reaches maxY, so taps past the bottom repeat the last
                    // row; with height 10, the taps up to i = 8 advance it, leaving it on row 9
                    // for the rest.
                    if (i < maxY) {
                        yOffset += scaledWidth;
                    }
                }
                int stackPointer = radius;
                int pixelIndex = x;
                for (int y = 0; y < scaledHeight; y++) {
                    // Keeps the original alpha byte and replaces RGB; each average is at most 255,
                    // so the shifted values never spill into neighbouring bytes.
                    pixels[pixelIndex] = pixels[pixelIndex] & ~0xFFFFFF | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                    int redRest = redSum - redOutSum;
                    int greenRest = greenSum - greenOutSum;
                    int blueRest = blueSum - blueOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    int redOutRest = redOutSum - entry[0];
                    int greenOutRest = greenOutSum - entry[1];
                    int blueOutRest = blueOutSum - entry[2];
                    if (x == 0) {
                        // Stores the start of incoming row y + radius + 1, clamped to the last
                        // row, as a pixel index; it is filled on the first column and reused, and
                        // offsets is sized to the larger side so both passes fit.
                        offsets[y] = Math.min(y + radiusPlusOne, maxY) * scaledWidth;
                    }
                    int sourceIndex = offsets[y] + x;
                    entry[0] = reds[sourceIndex];
                    entry[1] = greens[sourceIndex];
                    entry[2] = blues[sourceIndex];
                    int redIn = redInSum + entry[0];
                    int greenIn = greenInSum + entry[1];
                    int blueIn = blueInSum + entry[2];
                    redSum = redRest + redIn;
                    greenSum = greenRest + greenIn;
                    blueSum = blueRest + blueIn;
                    stackPointer++;
                    stackPointer %= div;
                    int[] next = stack[stackPointer];
                    redOutSum = redOutRest + next[0];
                    greenOutSum = greenOutRest + next[1];
                    blueOutSum = blueOutRest + next[2];
                    redInSum = redIn - next[0];
                    greenInSum = greenIn - next[1];
                    blueInSum = blueIn - next[2];
                    pixelIndex += scaledWidth;
                }
            }
            // The blurred small bitmap becomes the background, which the view stretches over its
            // own bounds.
            bitmap.setPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
        }
        view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * Crops the centre of original, enlarges it 2.5× and draws it through a colour matrix that
     * scales R, G and B by level/127 while leaving alpha unchanged. For a 400×300 source, the crop
     * starts at (100, 75), measures 199×149 and comes out about 498×373.
     */
    private static Bitmap dimBitmap(Bitmap original, int level) {
        float matrixScale = 2.5f;
        Matrix matrix = new Matrix();
        matrix.postScale(matrixScale, matrixScale);

        // A source side under 4 pixels gives a crop side of zero or less, which createBitmap
        // rejects; filter true smooths the enlargement.
        Bitmap small = Bitmap.createBitmap(original, original.getWidth() / 4,
                original.getHeight() / 4, (original.getWidth() / 2) - 1,
                (original.getHeight() / 2) - 1, matrix, true);

        // Blank canvas the size of the enlarged crop, which the filtered draw covers completely.
        Bitmap dimmedBitmap = Bitmap.createBitmap(small.getWidth(), small.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dimmedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        ColorMatrix greyMatrix = new ColorMatrix();
        ColorMatrix darkMatrix = new ColorMatrix();

        // Level 85 gives about 0.669 and level 127 leaves colours unchanged; larger levels
        // brighten, with channel results clamped at 255.
        float scaleValue = (level * 1.f) / 127;
        greyMatrix.reset();
        greyMatrix.setScale(scaleValue, scaleValue, scaleValue, 1.f);
        darkMatrix.reset();
        // darkMatrix starts as identity, so after concatenation it equals greyMatrix.
        darkMatrix.postConcat(greyMatrix);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(darkMatrix);
        paint.setColorFilter(filter);

        canvas.drawBitmap(small, 0, 0, paint);
        return dimmedBitmap;
    }

    public static boolean hasUsageAccess(Context context) {
        // Below KitKat the check is skipped and access is reported as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

                aom.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);

                int mode = aom.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);

                // Only MODE_ALLOWED counts: MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give
                // false, as does any exception such as a missing package.
                return (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        return true;
    }
}
