/* Small replacement for the whiteboard library's SketchData written for this app: only the members the app calls. */
package com.yinghe.whiteboardlib.bean;

/**
 * The drawing kept with a picture or blank page. The app only holds references to it and reads
 * nothing from it, so it carries no data of its own.
 */
public class SketchData {
}
