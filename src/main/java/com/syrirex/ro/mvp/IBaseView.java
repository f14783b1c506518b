package com.syrirex.ro.mvp;

/** The view side of a presenter: the screen. */
public interface IBaseView {
}
