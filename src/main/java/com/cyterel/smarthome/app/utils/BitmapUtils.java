/*
 * Bitmap helpers for blurring, circular cropping, measuring memory use and downscaling. Above API
 * 16, blur uses RenderScript's intrinsic blur. Otherwise it runs a two-pass Java stack blur that
 * averages each channel with triangular weights, first along rows into per-channel buffers and
 * then along columns back into the pixel array. imageZoom works out a shrink factor and passes the
 * target sizes to zoomImage, which does the matrix scaling. Every method is static and keeps no
 * state.
 */
package com.cyterel.smarthome.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapUtils {
  // 高斯模糊
  public static Bitmap blur(Context mContext, Bitmap bitmap, int degree) {
    int version = android.os.Build.VERSION.SDK_INT;
    // Above API 16 the blur runs through RenderScript and degree goes straight to setRadius. At or
    // below that level, the Java path returns null for a degree below 1.
    if (version > 16) { //API版本大于16
      // 复制一份可修改的bitmap用于保存结果
      Bitmap outBitmap = bitmap.copy(bitmap.getConfig(), true);
      // 初始化Renderscript，该类提供了RenderScript context，创建其他RS类之前必须先创建这个类，其控制RenderScript的初始化，资源管理，释放
      RenderScript rs = RenderScript.create(mContext);
      // 分配内存
      Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
      // 输出数据的内存
      Allocation blurInput = Allocation.createTyped(rs, overlayAlloc.getType());
      // 创建一个模糊效果的RenderScript的工具对象
      ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
      // 设置模糊半径，在0.0f到25.0f之间，
      blurScript.setRadius(degree);
      // 将数据填充到Allocation中
      blurScript.setInput(overlayAlloc);
      // Perform the Renderscript，对该allocation强制执行指定的功能内核，输出内核
      blurScript.forEach(blurInput);
      // The kernel wrote its output into blurInput, and copying it into the mutable copy leaves
      // the passed bitmap unchanged.
      blurInput.copyTo(outBitmap);
      return outBitmap;
    } else {
      Bitmap mNewBitmap = bitmap.copy(bitmap.getConfig(), true);
      if (degree < 1) {
        return null;
      }

      int width = mNewBitmap.getWidth();
      int height = mNewBitmap.getHeight();
      int size = width * height;
      // 每个像素的颜色值
      int[] pix = new int[size];
      mNewBitmap.getPixels(pix, 0, width, 0, 0, width, height);

      // 水平方向最大下标
      int widthMeasure = width - 1;
      // 垂直方向最大下标
      int heightMeasure = height - 1;
      // 模糊窗口大小
      int div = degree + degree + 1;

      // 水平方向模糊后的r、g、b值
      int[] redBuff = new int[size];
      int[] greenBuff = new int[size];
      int[] blueBuff = new int[size];
      // 窗口移入像素的下标缓存
      int[] vmin = new int[Math.max(width, height)];

      // divWinSize equals degree + 1, and the triangular weights 1 … degree+1 … 1 sum to its
      // square. With degree 2 the weights are 1, 2, 3, 2, 1, mulSum is 9 and colorBuff has 2304
      // entries.
      int divWinSize = (div + 1) >> 1;
      // 权重总和
      int mulSum = divWinSize * divWinSize;
      // 加权和到颜色值的查找表
      int colorBuffLen = 256 * mulSum;
      int[] colorBuff = new int[colorBuffLen];
      for (int h = 0; h < colorBuffLen; h++) {
        // Each entry divides a weighted sum by mulSum, which turns the sum into the averaged
        // channel value. The largest possible sum, 255 * mulSum, stays below colorBuffLen.
        colorBuff[h] = h / mulSum;
      }
      // Ring buffer of the div r, g, b triples currently in the sliding window, reused by both
      // passes.
      int[][] stack = new int[div][3];
      // 中心像素的权重
      int centerWeight = degree + 1;

      int pixIndex = 0;
      int rowStart = 0;
      int pixel;
      int[] sir;
      int stackPointer;
      int stackStart;
      // 加权和
      int redSum;
      int greenSum;
      int blueSum;
      // 窗口右半部分（移入侧）颜色和
      int redInSum;
      int greenInSum;
      int blueInSum;
      // 窗口左半部分（移出侧）颜色和
      int redOutSum;
      int greenOutSum;
      int blueOutSum;

    /* ↓↓--------- 水平方向模糊 --------------- */

      for (int heightIndex = 0; heightIndex < height; heightIndex++) {
        redSum = greenSum = blueSum = 0;
        redInSum = greenInSum = blueInSum = 0;
        redOutSum = greenOutSum = blueOutSum = 0;

        for (int i = -degree; i <= degree; i++) {
          // Window positions left of column 0 repeat the first pixel, and positions past the last
          // column repeat the last one, so edges are clamped rather than padded with black.
          pixel = pix[pixIndex + Math.min(widthMeasure, Math.max(i, 0))];
          // 拆分出每个像素对应r、g、b值放入sir[]数组
          sir = stack[i + degree];
          sir[0] = (pixel & 0x00ff0000) >> 16;
          sir[1] = (pixel & 0x0000ff00) >> 8;
          sir[2] = (pixel & 0x000000ff);
          // 离中心越远权重越小
          int weight = centerWeight - Math.abs(i);
          redSum += sir[0] * weight;
          greenSum += sir[1] * weight;
          blueSum += sir[2] * weight;
          // The right half of the window goes into the in sums, and the centre and left half go
          // into the out sums. The step loop below relies on this split.
          if (i > 0) {
            redInSum += sir[0];
            greenInSum += sir[1];
            blueInSum += sir[2];
          } else {
            redOutSum += sir[0];
            greenOutSum += sir[1];
            blueOutSum += sir[2];
          }
        }
        stackPointer = degree;
        // 开始每一个像素进行计算
        for (int widthIndex = 0; widthIndex < width; widthIndex++) {
          redBuff[pixIndex] = colorBuff[redSum];
          greenBuff[pixIndex] = colorBuff[greenSum];
          blueBuff[pixIndex] = colorBuff[blueSum];

          // Subtracting the out sum lowers the weight of every centre and left pixel by one, which
          // lets the window slide without re-summing it.
          redSum -= redOutSum;
          greenSum -= greenOutSum;
          blueSum -= blueOutSum;

          stackStart = stackPointer - degree + div;
          sir = stack[stackStart % div];
          // 移除窗口最左侧的像素
          redOutSum -= sir[0];
          greenOutSum -= sir[1];
          blueOutSum -= sir[2];

          if (heightIndex == 0) {
            // The incoming column depends only on widthIndex, so it is computed on the first row,
            // clamped to the last column, and reused for every later row.
            vmin[widthIndex] = Math.min(widthIndex + degree + 1, widthMeasure);
          }
          // 取出移入窗口的像素
          pixel = pix[rowStart + vmin[widthIndex]];
          sir[0] = ((pixel & 0x00ff0000) >> 16);
          sir[1] = ((pixel & 0x0000ff00) >> 8);
          sir[2] = (pixel & 0x000000ff);

          redInSum += sir[0];
          greenInSum += sir[1];
          blueInSum += sir[2];
          // Adding the in sum, which now includes the entering pixel at weight 1, raises every
          // right-side weight by one.
          redSum += redInSum;
          greenSum += greenInSum;
          blueSum += blueInSum;

          stackPointer = (stackPointer + 1) % div;
          sir = stack[stackPointer % div];

          // The pixel that becomes the new centre moves from the in side to the out side, which
          // keeps the split for the next step.
          redOutSum += sir[0];
          greenOutSum += sir[1];
          blueOutSum += sir[2];
          redInSum -= sir[0];
          greenInSum -= sir[1];
          blueInSum -= sir[2];
          pixIndex++;
        }
        rowStart += width;
      }
     /* ↓↓--------- 纵向模糊 ------------------- */
      for (int widthIndex = 0; widthIndex < width; widthIndex++) {
        redSum = greenSum = blueSum = 0;
        redInSum = greenInSum = blueInSum = 0;
        redOutSum = greenOutSum = blueOutSum = 0;

        // yw starts degree rows above the top, and max(0, yw) maps those rows to row 0. yw stops
        // advancing once i reaches heightMeasure, so rows past the bottom repeat the last row.
        int yw = -degree * width;

        for (int i = -degree; i <= degree; i++) {
          int bufferIndex = Math.max(0, yw) + widthIndex;
          sir = stack[i + degree];
          sir[0] = redBuff[bufferIndex];
          sir[1] = greenBuff[bufferIndex];
          sir[2] = blueBuff[bufferIndex];

          int weight = centerWeight - Math.abs(i);
          redSum += redBuff[bufferIndex] * weight;
          greenSum += greenBuff[bufferIndex] * weight;
          blueSum += blueBuff[bufferIndex] * weight;

          if (i > 0) {
            redInSum += sir[0];
            greenInSum += sir[1];
            blueInSum += sir[2];
          } else {
            redOutSum += sir[0];
            greenOutSum += sir[1];
            blueOutSum += sir[2];
          }

          if (i < heightMeasure) {
            yw += width;
          }
        }
        int index = widthIndex;
        stackPointer = degree;
        for (int heightIndex = 0; heightIndex < height; heightIndex++) {
          // 保留透明度，写入模糊后的rgb值
          pix[index] = (0xff000000 & pix[index]) | (colorBuff[redSum] << 16) | (colorBuff[greenSum] << 8) | colorBuff[blueSum];

          redSum -= redOutSum;
          greenSum -= greenOutSum;
          blueSum -= blueOutSum;

          stackStart = stackPointer - degree + div;
          sir = stack[stackStart % div];
          redOutSum -= sir[0];
          greenOutSum -= sir[1];
          blueOutSum -= sir[2];

          if (widthIndex == 0) {
            // vmin is rebuilt here as a row offset times width. This overwrites the column values
            // from the horizontal pass, which has finished by now.
            vmin[heightIndex] = Math.min(heightIndex + centerWeight, heightMeasure) * width;
          }
          int nextPixIndex = widthIndex + vmin[heightIndex];

          sir[0] = redBuff[nextPixIndex];
          sir[1] = greenBuff[nextPixIndex];
          sir[2] = blueBuff[nextPixIndex];

          redInSum += sir[0];
          greenInSum += sir[1];
          blueInSum += sir[2];
          redSum += redInSum;
          greenSum += greenInSum;
          blueSum += blueInSum;

          stackPointer = (stackPointer + 1) % div;
          sir = stack[stackPointer];

          redOutSum += sir[0];
          greenOutSum += sir[1];
          blueOutSum += sir[2];
          redInSum -= sir[0];
          greenInSum -= sir[1];
          blueInSum -= sir[2];

          index += width;
        }
      }

      mNewBitmap.setPixels(pix, 0, width, 0, 0, width, height);

      return mNewBitmap;
    }
  }

  /**
   * 将图片居中裁剪成圆型
   *
   * @param bitmap
   * @return
   */
  public static Bitmap toRoundBitmap(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    float roundPx;
    float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
    // The output is a square whose side is the shorter side of the image. A portrait image keeps
    // its top square and a landscape one its horizontally centred square. For 300 x 200, clip is
    // 50, src is (50, 0, 250, 200), the output is 200 x 200 and the radius is 100.
    if (width <= height) {
      // width / 2 is integer division before widening, so an odd side of 201 gives a radius of
      // 100.
      roundPx = width / 2;
      left = 0;
      top = 0;
      right = width;
      bottom = width;
      height = width;
      dst_left = 0;
      dst_top = 0;
      dst_right = width;
      dst_bottom = width;
    } else {
      roundPx = height / 2;
      float clip = (width - height) / 2;
      left = clip;
      right = width - clip;
      top = 0;
      bottom = height;
      width = height;
      dst_left = 0;
      dst_top = 0;
      dst_right = height;
      dst_bottom = height;
    }

    Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(output);

    final int color = 0xff424242;
    final Paint paint = new Paint();
    final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
    final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
    final RectF rectF = new RectF(dst);
    paint.setAntiAlias(true);

    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(color);

    // A rounded rectangle whose radius is half the side draws a filled circle that serves as the
    // mask; only the paint's alpha matters here.
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角

    // SRC_IN keeps source pixels only where the circle is already opaque, so everything outside it
    // stays transparent from the clear above.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, src, dst, paint);
    return output;
  }

  /**
   * 获取Bitmap占用内存
   *
   * @param bitmap
   * @return
   */
  public static long getBitmapSize(Bitmap bitmap) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
      return bitmap.getByteCount();
    }
    // Pre HC-MR1.
    return bitmap.getRowBytes() * bitmap.getHeight();
  }

  /**
   * 压缩图片
   *
   * @param size
   * @return
   */
  public static Bitmap imageZoom(double size, Bitmap image) {
    // 图片压缩倍率
    double ratio = 1;
    // A size of 800 or less returns the image unchanged. Above that, both sides shrink by the
    // square root of size / 800, so the area shrinks by that ratio. A size of 3200 gives ratio 4
    // and turns 1000 x 600 into 500 x 300.
    if (size > 800) {
      ratio = size / 800;
      image = zoomImage(image, image.getWidth() / Math.sqrt(ratio), image.getHeight()
              / Math.sqrt(ratio));
    }
    return image;
  }

  /**
   * 以制定宽高缩放图片，放大图要注意处理内存溢出.
   *
   * @param bgimage
   * @param newWidth
   * @param newHeight
   * @return Bitmap
   */
  public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
    float width = bgimage.getWidth();
    float height = bgimage.getHeight();
    Matrix matrix = new Matrix();
    float scaleWidht = (float) newWidth / width;
    float scaleHeight = (float) newHeight / height;
    matrix.postScale(scaleWidht, scaleHeight);
    // Passing the matrix over the full source area returns a scaled copy with filtering enabled.
    Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    return bitmap;
  }
}
