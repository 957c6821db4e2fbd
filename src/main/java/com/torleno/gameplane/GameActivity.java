/*
 * All game state lives in GameView. While running is true, a posted Runnable calls step and then
 * invalidate every 30 ms, and onDraw paints what step left. The activity turns this loop on in
 * onResume and off in onPause, so the game freezes while hidden. step spawns sprites by frame
 * count, moves them, resolves hits and game over, then prunes destroyed sprites; touches move the
 * plane or restart the game.
 */
package com.torleno.gameplane;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chatuidemo.R;
import com.torleno.gameplane.game.AutoSprite;
import com.torleno.gameplane.game.Bullet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The plane mini game. The player's plane follows the finger along the bottom and fires a bullet
 * every few frames; enemy planes come down from the top. A bullet that hits an enemy scores a point.
 * An enemy that reaches the plane or the bottom ends the game, and a tap starts a new one.
 */
public class GameActivity extends Activity {

	private GameView gameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameView = new GameView(this);
		setContentView(gameView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.setRunning(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameView.setRunning(false);
	}

	static class GameView extends View {

		private static final int FRAME_MILLIS = 30;

		private final Bitmap bulletBitmap;
		private final Bitmap enemyBitmap;
		private final AutoSprite plane;
		private final List<Bullet> bullets = new ArrayList<Bullet>();
		private final List<AutoSprite> enemies = new ArrayList<AutoSprite>();
		private final Random random = new Random();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float density;
		private int frames;
		private int score;
		private boolean over;
		private boolean running;

		/**
		 * Re-posts itself only while running, and setRunning always removes any queued copy first,
		 * so at most one frame is ever pending.
		 */
		private final Runnable frame = new Runnable() {
			@Override
			public void run() {
				if (running) {
					step();
					invalidate();
					postDelayed(this, FRAME_MILLIS);
				}
			}
		};

		GameView(Context context) {
			super(context);
			density = getResources().getDisplayMetrics().density;
			plane = new AutoSprite(BitmapFactory.decodeResource(getResources(), R.drawable.game_plane));
			bulletBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_bullet);
			enemyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.game_enemy);
			paint.setTextSize(18 * density);
			setBackgroundColor(Color.rgb(0xE3, 0xF2, 0xFD));
		}

		void setRunning(boolean running) {
			this.running = running;
			// Removing first stops a second setRunning(true) from starting a second loop that
			// would double the game's speed.
			removeCallbacks(frame);
			if (running) {
				post(frame);
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// The plane is placed once the view has a size. Its centre sits one plane height above
			// the bottom, so a height of 1000 and a 100-pixel plane give centre y 900 and bottom
			// edge 950.
			plane.centerTo(w / 2f, planeCenterY());
		}

		private float planeCenterY() {
			return getHeight() - plane.getRect().height();
		}

		private void step() {
			// Nothing moves before layout (height 0) or after game over, but drawing continues, so
			// the final scene stays on screen.
			if (over || getHeight() == 0) {
				return;
			}
			frames++;
			RectF planeRect = plane.getRect();
			// At 30 ms a frame, a bullet every 10 frames is about one per 300 ms, and an enemy
			// every 40 frames is about one per 1.2 s.
			if (frames % 10 == 0) {
				Bullet bullet = new Bullet(bulletBitmap);
				bullet.centerTo(planeRect.centerX(), planeRect.top);
				bullets.add(bullet);
			}
			if (frames % 40 == 0) {
				AutoSprite enemy = new AutoSprite(enemyBitmap);
				// move subtracts speed times density from y, so -2 moves the enemy down 2 dp each
				// frame.
				enemy.setSpeed(-2);
				// The centre x keeps the whole enemy inside the width, and Math.max avoids
				// nextInt(0), which throws, on a view narrower than the bitmap. The enemy starts
				// at y = -height, so its first move brings it onto the screen instead of
				// destroying it as off-screen.
				enemy.centerTo(enemyBitmap.getWidth() / 2f + random.nextInt(Math.max(1, getWidth() - enemyBitmap.getWidth())),
						-enemyBitmap.getHeight() / 2f);
				enemies.add(enemy);
			}
			for (Bullet bullet : bullets) {
				bullet.move(density, getHeight());
			}
			for (AutoSprite enemy : enemies) {
				enemy.move(density, getHeight());
				for (Bullet bullet : bullets) {
					// The destroyed checks stop one bullet from scoring twice and one enemy from
					// being counted by two bullets in the same frame.
					if (!bullet.isDestroyed() && !enemy.isDestroyed() && RectF.intersects(bullet.getRect(), enemy.getRect())) {
						bullet.destroy();
						enemy.destroy();
						score++;
					}
				}
				// Only a live enemy can end the game. Its bottom touching the screen bottom ends
				// the game before move could destroy it as off-screen.
				if (!enemy.isDestroyed() && (RectF.intersects(enemy.getRect(), planeRect) || enemy.getRect().bottom >= getHeight())) {
					over = true;
				}
			}
			// Pruning after both loops keeps the lists unchanged while they are being iterated.
			removeDestroyed(bullets);
			removeDestroyed(enemies);
		}

		private static void removeDestroyed(List<? extends AutoSprite> sprites) {
			for (Iterator<? extends AutoSprite> it = sprites.iterator(); it.hasNext();) {
				if (it.next().isDestroyed()) {
					it.remove();
				}
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			for (AutoSprite enemy : enemies) {
				enemy.draw(canvas, paint);
			}
			for (Bullet bullet : bullets) {
				bullet.draw(canvas, paint);
			}
			// Drawn after the enemies and bullets, so the plane and score sit on top.
			plane.draw(canvas, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText("得分：" + score, 10 * density, 30 * density, paint);
			if (over) {
				canvas.drawText("游戏结束，点击重新开始", 10 * density, getHeight() / 2f, paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (over) {
				// Only a press restarts the game; clearing the sprites and score is enough, since
				// the frame loop kept running and resumes spawning on the next step.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bullets.clear();
					enemies.clear();
					score = 0;
					over = false;
				}
			} else {
				// Any touch action while playing moves the plane to the finger's x and keeps its y
				// fixed.
				plane.centerTo(event.getX(), planeCenterY());
			}
			// Returning true claims the gesture, so move events keep arriving after the down.
			return true;
		}
	}
}
