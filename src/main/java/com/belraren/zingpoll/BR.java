/*
 * Integer ids for bindable names; DataBinderMapperImpl's name table matches these ids.
 */
package com.belraren.zingpoll;

public class BR {
  public static final int _all = 0;

  public static final int isFocusedFullName = 1;

  public static final int viewModel = 2;
}
