package com.hyphenate.chatuidemo.publish.entity;

/**
 * One published record as the older screens held it. The present screens keep it only as the
 * element type of lists they never fill; the records themselves are UAllDetail and
 * PublishDetailWithGH.
 */
public class Publish {
}
