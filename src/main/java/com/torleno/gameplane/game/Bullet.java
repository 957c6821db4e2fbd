/*
 * Bullet sprite built from a bitmap, with its speed fixed at 3.
 */
package com.torleno.gameplane.game;

import android.graphics.Bitmap;

/**
 * 子弹
 */

public class Bullet extends AutoSprite {
    public Bullet(Bitmap bitmap) {
        super(bitmap);
        setSpeed(3);

    }
}
