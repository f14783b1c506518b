/*
 * Checked exception, so callers must handle or declare it.
 */
package com.dorleren.baseandroiddevlibrary.user;

/**
 * 未保存登录用户信息时由 UserController.getUserInfo 抛出
 */
public class UserException extends Exception {
    public UserException() {
        super("no user info");
    }
}
