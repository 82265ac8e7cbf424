/*
 * Draws the image as a center-cropped circle with an optional ring border. Each image setter
 * converts its input to a Bitmap, and updateShader rebuilds the BitmapShader, both radii and the
 * scaling matrix from that bitmap, the view size and the border width. onDraw then only paints two
 * circles with the prepared paints. Setup requested before the constructor finishes is deferred
 * through pendingSetup and run once the attributes are read.
 */
package com.solsanix.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solsanix.client.R;

/**
 * 自定义的圆形ImageView,可以直接当组件来使用
 */
public class CircleImageView extends ImageView {

  /**
   * Only scale type accepted, since updateMatrix always center-crops whatever type ImageView would
   * otherwise apply.
   */
  private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
  private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
  private final RectF drawRect = new RectF();
  private final RectF viewRect = new RectF();
  private final Matrix shaderMatrix = new Matrix();
  private final Paint imagePaint = new Paint();
  private final Paint borderPaint = new Paint();
  private int borderColor = 0;
  private int borderWidth = 0;
  //以下为需要的用到的位图图形等变量
  private Bitmap bitmap;
  private BitmapShader shader;
  private int bitmapWidth;
  private int bitmapHeight;
  private float radius;
  private float borderRadius;
  /**
   * These two flags must keep no field initializer: the superclass constructor may call the image
   * setters before this class's initializers run, and an explicit = false would wipe a
   * pendingSetup set there.
   */
  private boolean initialized;
  private boolean pendingSetup;

  /**
   * 构造
   */
  public CircleImageView(Context context) {
    this(context, null);
  }

  public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // super is called because this class's setScaleType only validates and never passes the value
    // on.
    super.setScaleType(SCALE_TYPE);
    //处理相关自定义属性
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView,
        defStyle, 0);
    // Both values default to 0 when the attribute is absent.
    borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
    borderColor = typedArray.getColor(R.styleable.CircleImageView_border_color, 0);
    typedArray.recycle();
    // Only now are the paints and rects usable, so a setup requested during super() is run here.
    this.initialized = true;
    if (this.pendingSetup) {
      updateShader();
      this.pendingSetup = false;
    }
  }

  public CircleImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override
  public ScaleType getScaleType() {
    return SCALE_TYPE;
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    if (SCALE_TYPE != scaleType) {
      throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Nothing is drawn without a drawable; otherwise the image circle is painted first and the
    // border ring over it.
    if (this.getDrawable() != null) {
      canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius, imagePaint);
      canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, borderRadius, borderPaint);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateShader();
  }

  public int getBorderColor() {
    return borderColor;
  }

  //borderColor设定，从外部程序调用
  public void setBorderColor(int borderColor) {
    // Color changes no geometry, so invalidate suffices without updateShader.
    if (borderColor == this.borderColor) {
      return;
    }
    this.borderColor = borderColor;
    this.borderPaint.setColor(this.borderColor);
    invalidate();
  }

  public int getBorderWidth() {
    return borderWidth;
  }

  public void setBorderWidth(int borderWidth) {
    if (borderWidth == this.borderWidth) {
      return;
    }
    this.borderWidth = borderWidth;
    // Width feeds both radii, the inset rect and the matrix offset, so everything is recomputed.
    updateShader();
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    this.bitmap = bm;
    updateShader();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    this.bitmap = drawableToBitmap(drawable);
    updateShader();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    this.bitmap = drawableToBitmap(getDrawable());
    updateShader();
  }

  /**
   * Returns null for a null drawable, for one without a size of its own, or when memory runs out.
   * The bitmap of a BitmapDrawable is used as it is.
   */
  private Bitmap drawableToBitmap(Drawable drawable) {
    Bitmap result = null;
    if (drawable != null) {
      if (drawable instanceof BitmapDrawable) {
        result = ((BitmapDrawable) drawable).getBitmap();
      } else {
        try {
          Bitmap createdBitmap;
          // A ColorDrawable has no intrinsic size, so it is drawn into one pixel, which the CLAMP
          // shader stretches over the circle.
          if (drawable instanceof ColorDrawable) {
            createdBitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
          } else {
            createdBitmap = Bitmap
                .createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    BITMAP_CONFIG);
          }
          Canvas canvas = new Canvas(createdBitmap);
          drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
          drawable.draw(canvas);
          result = createdBitmap;
        } catch (OutOfMemoryError | IllegalArgumentException ignored) {
        }
      }
    }
    return result;
  }

  private void updateShader() {
    // Before the constructor completes only a flag is recorded, and the constructor performs the
    // setup later.
    if (!this.initialized) {
      this.pendingSetup = true;
      return;
    }
    if (this.bitmap != null) {
      this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      this.imagePaint.setAntiAlias(true);
      this.imagePaint.setShader(this.shader);
      this.borderPaint.setStyle(Paint.Style.STROKE);
      this.borderPaint.setAntiAlias(true);
      this.borderPaint.setColor(this.borderColor);
      this.borderPaint.setStrokeWidth(this.borderWidth);
      this.bitmapHeight = this.bitmap.getHeight();
      this.bitmapWidth = this.bitmap.getWidth();
      this.viewRect.set(0.0F, 0.0F, getWidth(), getHeight());
      // Example: a 100x80 view with borderWidth 4 gives borderRadius min(76/2, 96/2) = 38, and the
      // centered stroke covers 36 to 40, ending at the view edge.
      this.borderRadius = Math
          .min((this.viewRect.height() - this.borderWidth) / 2.0F,
              (this.viewRect.width() - this.borderWidth) / 2.0F);
      // Same example: drawRect is (4, 4, 96, 76), 92 by 72, so radius is 36 and the image meets
      // the ring's inner edge.
      this.drawRect.set(this.borderWidth, this.borderWidth, this.viewRect.width() - this.borderWidth,
          this.viewRect.height() - this.borderWidth);
      this.radius = Math.min(this.drawRect.height() / 2.0F, this.drawRect.width() / 2.0F);
      updateMatrix();
      invalidate();
    }
  }

  /**
   * Scales the bitmap by the larger fit ratio so it fills drawRect, centers it on the overflowing
   * axis, then shifts it by borderWidth into drawRect.
   */
  private void updateMatrix() {
    final float dx;
    final float dy;
    float scale;
    this.shaderMatrix.set(null);
    // Cross-multiplied aspect test. Example: bitmap 200x100 in drawRect 92x72 gives 14400 > 9200,
    // so scale = 0.72, scaled width 144, dx = (92 - 144)/2 = -26, dy = 0.
    if (this.bitmapWidth * this.drawRect.height() > this.drawRect.width() * this.bitmapHeight) {
      scale = this.drawRect.height() / this.bitmapHeight;
      dy = 0.0F;
      dx = (this.drawRect.width() - this.bitmapWidth * scale) * 0.5F;
    } else {
      scale = this.drawRect.width() / this.bitmapWidth;
      dx = 0.0F;
      dy = (this.drawRect.height() - this.bitmapHeight * scale) * 0.5F;
    }
    shaderMatrix.setScale(scale, scale);
    // The cast truncates toward zero, so dx = -26 becomes (int)(-25.5) = -25, and adding 4 gives a
    // shift of -21.
    shaderMatrix.postTranslate(
        (int) (dx + 0.5F) + this.borderWidth,
        (int) (dy + 0.5F) + this.borderWidth);
    this.shader.setLocalMatrix(this.shaderMatrix);
  }
}
