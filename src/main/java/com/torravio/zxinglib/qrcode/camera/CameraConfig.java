/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.torravio.zxinglib.qrcode.camera;

public class CameraConfig {
}
