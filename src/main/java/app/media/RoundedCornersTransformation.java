/*
 * A Glide transformation that center-crops an image and then redraws it with rounded corners,
 * optionally with a stroked border. The constructors set the radius, and for the bordered variants
 * the border width and color; most of them convert dp to pixels with the system display density.
 * transform first lets CenterCrop produce the cropped bitmap, then paints it through a
 * BitmapShader into an ARGB_8888 bitmap taken from the pool, or newly created when the pool has
 * none.
 */
package app.media;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public final class RoundedCornersTransformation extends CenterCrop {
   public float radius;
   public float borderWidth;
   public String borderColor;

   public RoundedCornersTransformation() {
      this.radius = 0.0F;
      this.borderWidth = 0.0F;
      // Default radius of 10 dp; at density 3 this becomes 30 pixels.
      this.radius = Resources.getSystem().getDisplayMetrics().density * (float)10;
   }
   public RoundedCornersTransformation(float radius) {
      this.radius = 0.0F;
      this.borderWidth = 0.0F;
      this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
   }
   public RoundedCornersTransformation(int radius) {
      this.radius = 0.0F;
      this.borderWidth = 0.0F;
      this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
   }
   public RoundedCornersTransformation(int topLeft, int topRight) {
      this.radius = 0.0F;
      this.borderWidth = 0.0F;
      // This overload uses topLeft as the radius in raw pixels, with no density scaling.
      this.radius = (float)topLeft;
   }
   public RoundedCornersTransformation(String borderColor, int bottomRight) {
      // The radius is bottomRight in dp, and the border is 1 dp wide in the given color.
      this.radius = Resources.getSystem().getDisplayMetrics().density * bottomRight;
      this.borderColor = borderColor;
      this.borderWidth = Resources.getSystem().getDisplayMetrics().density * (float)1;
   }
   /**
    * The second argument only selects this overload: it gives a white 1 dp border.
    */
   public RoundedCornersTransformation(int radius, Object marker) {
      this.radius = 0.0F;
      this.borderWidth = 0.0F;
      this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
      this.borderColor = "#FFFFFF";
      this.borderWidth = Resources.getSystem().getDisplayMetrics().density * (float)1;
   }

   @Override
   public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      // The crop runs first, so the rounding applies to a bitmap of exactly the cropped size.
      Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
      Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      if (result == null) {
         result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(result);
      Paint outPaint = new Paint();
      outPaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      outPaint.setAntiAlias(true);
      if (!TextUtils.isEmpty(this.borderColor)) {
         Paint borderPaint = new Paint(1);
         // borderColor must be a string that Color.parseColor accepts, such as "#FFFFFF", or this
         // throws.
         borderPaint.setColor(Color.parseColor(this.borderColor));
         borderPaint.setStyle(Paint.Style.STROKE);
         borderPaint.setStrokeWidth(this.borderWidth);
         float width = (float)source.getWidth();
         float heightC = (float)source.getHeight();
         Path clipPath = new Path();
         // Insetting the path by half the stroke keeps the centered stroke inside the bitmap: with
         // a 3 px border, the rect starts at 1.5 px, so the outer stroke edge lands at 0.
         float borderWidthRadius = this.borderWidth / (float)2;
         float[] radii = new float[8];
         // each set bit of the mask rounds one corner; 15 rounds all four
         int cornerMask = 15;
         // radii holds x/y pairs for the corners in the order top-left, top-right, bottom-right,
         // bottom-left; looping from corner 3 down makes bit 0 control bottom-left. With a mask of
         // 15, every corner gets the radius.
         for (int corner = 3; corner >= 0; --corner) {
            int index = corner * 2;
            boolean rounded = (cornerMask & 0x1) > 0;
            radii[index + 1] = rounded ? this.radius : 0.0F;
            radii[index] = rounded ? this.radius : 0.0F;
            cornerMask >>= 1;
         }
         clipPath.addRoundRect(new RectF(borderWidthRadius, borderWidthRadius, width - borderWidthRadius, heightC - borderWidthRadius), radii, Path.Direction.CW);
         // The image is filled first and the border is stroked over it along the same path.
         canvas.drawPath(clipPath, outPaint);
         canvas.drawPath(clipPath, borderPaint);
      } else {
         float cornerRadius = this.radius;
         // Without a border, the rounded rect covers the full bitmap bounds with one radius for
         // every corner.
         canvas.drawRoundRect(new RectF((float)0, (float)0, (float)source.getWidth(), (float)source.getHeight()), cornerRadius, cornerRadius, outPaint);
      }

      return result;
   }
   @Override
   public final void updateDiskCacheKey(MessageDigest messageDigest) {
   }
}
