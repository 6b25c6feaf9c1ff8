/*
 * Callback interface through which a caller hands a typed result over to be saved.
 */
package com.android.persistence;

public interface OnHttpResultSuccess<T> {

  void saveData(T data);
}
