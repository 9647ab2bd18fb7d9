/*
 * A FileProvider subclass with no behavior of its own.
 */
package com.garrevik.jiankemall.basemodule.utils;

import androidx.core.content.FileProvider;

public class JKFileProvider extends FileProvider {

}
