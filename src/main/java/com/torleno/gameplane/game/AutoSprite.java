package com.torleno.gameplane.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A picture that moves by itself: each frame it goes up the screen by its speed (in dp, so a
 * negative speed takes it down). Once it has left the screen, or been hit, it is destroyed.
 */
public class AutoSprite {

    private Bitmap bitmap;
    private float x;
    private float y;
    private int speed;
    private boolean destroyed;

    public AutoSprite(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /** Puts the sprite's centre at (centerX, centerY). */
    public void centerTo(float centerX, float centerY) {
        x = centerX - bitmap.getWidth() / 2f;
        y = centerY - bitmap.getHeight() / 2f;
    }

    /** One frame's move; a sprite that has left a screen of the given height is destroyed. */
    public void move(float density, int screenHeight) {
        y -= speed * density;
        if (y + bitmap.getHeight() < 0 || y > screenHeight) {
            destroyed = true;
        }
    }

    public RectF getRect() {
        return new RectF(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
