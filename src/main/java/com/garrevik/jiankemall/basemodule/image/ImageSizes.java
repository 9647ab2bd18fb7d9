package com.garrevik.jiankemall.basemodule.image;

/**
 * 描述：现启用的图片尺寸 <br>
 */

public class ImageSizes {

  // 100
  public static String smallSize = "100x100";
  // 200
  public static String mediumSize = "200x200";
  // 400
  public static String largeSize = "400x400";
}
