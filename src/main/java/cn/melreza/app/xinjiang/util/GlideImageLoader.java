package cn.melreza.app.xinjiang.util;

/**
 * Declares a class with no members.
 */
public class  GlideImageLoader {
}
