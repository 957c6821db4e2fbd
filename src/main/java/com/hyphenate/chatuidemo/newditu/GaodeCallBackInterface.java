/*
 * Callback taking a start and an end coordinate pair to draw between.
 */
package com.hyphenate.chatuidemo.newditu;

public interface GaodeCallBackInterface{
		public void drawLines(double startlat, double startlng, double endlat, double endlng);
}
